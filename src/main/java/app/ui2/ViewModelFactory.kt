/*
 * Builds a Hilt view-model factory for a ViewModelStoreOwner inside composition. Owners without a
 * default factory give null. Otherwise the composition's context is unwrapped to its
 * ComponentActivity, and that activity, together with the owner's default factory, goes to
 * HiltViewModelFactory.createInternal.
 */
package app.ui2

import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

@Composable
internal fun ViewModelStoreOwner.createHiltViewModelFactory(): ViewModelProvider.Factory? =
	(this@createHiltViewModelFactory as? HasDefaultViewModelProviderFactory)?.let {
		// Reading LocalContext means this can only be called from a composable.
		var context = LocalContext.current
		val delegateFactory = it.defaultViewModelProviderFactory

		// Unwrap context wrappers until the hosting activity is reached.
		while (context !is ComponentActivity) {
			context = when (context) {
				is ContextWrapper -> context.baseContext
				else -> throw IllegalStateException(
					"Expected an activity context for creating a HiltViewModelFactory " +
						"but instead found: $context"
				)
			}
		}

		HiltViewModelFactory.createInternal(context, delegateFactory)
	}
