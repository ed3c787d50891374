/*
 * Adds a back-press callback for as long as this composable stays in the composition. When back is
 * pressed, the callback runs onBack in this composition's coroutine scope. The dispatcher owner is
 * looked up in order: the composition local, then the owner tags up the view tree, then the
 * ContextWrapper chain. If none is found, it throws. The callback is tied to the current lifecycle
 * owner and removed when the composable leaves.
 */
package app.ui2

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

@Composable
fun backPressHandler (
	onBack: suspend (Flow<BackEventCompat>) -> Unit
) {
	// The callback is created once, so it reads the lambda through this state to always call the
	// newest onBack, not the first one captured.
	val currentOnBack = rememberUpdatedState(onBack)
	val scope = rememberCoroutineScope()
	var backJob: Job? = null

	// Kept across recompositions so the add in DisposableEffect and the remove in onDispose act on
	// the same object.
	val backCallback = remember {
		object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed () {
				// Each press starts a new coroutine. The handler gets an empty Flow, so it
				// receives no back-progress events.
				backJob = scope.launch { currentOnBack.value(emptyFlow()) }
			}
		}
	}

	// Keyed on a constant, so it runs only once, when the composable enters the composition.
	LaunchedEffect(true) {
		backCallback.isEnabled = true
	}

	var backDispatcherOwner: OnBackPressedDispatcherOwner? = LocalOnBackPressedDispatcherOwner.current
	if (backDispatcherOwner == null) {
		var view = LocalView.current
		// Walk up the view tree looking for a registered owner
		backDispatcherOwner = generateSequence(view) { it.parent as? View }
			.mapNotNull { it.getTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner }
			.firstOrNull()
	}
	// Third fallback: the context chain. An Activity is usually reached this way through wrappers.
	if (backDispatcherOwner == null) {
		var context: Context = LocalContext.current
		// Unwraps via baseContext until an owner is found or the context is no longer a wrapper.
		while (context is ContextWrapper) {
			if (context is OnBackPressedDispatcherOwner) {
				backDispatcherOwner = context
				break
			}
			context = context.baseContext
		}
	}

	if (backDispatcherOwner == null) {
		// error() throws IllegalStateException, so composition fails here rather than handling
		// back silently.
		error ("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
	}

	val backDispatcher = backDispatcherOwner.onBackPressedDispatcher
	val lifecycleOwner = LocalLifecycleOwner.current

	// Re-registers whenever the lifecycle owner or dispatcher changes. Adding with a lifecycle
	// owner makes the dispatcher follow that lifecycle.
	DisposableEffect(lifecycleOwner, backDispatcher) {
		backDispatcher.addCallback(lifecycleOwner, backCallback)
		
			onDispose {backCallback.remove()}
	}
}
