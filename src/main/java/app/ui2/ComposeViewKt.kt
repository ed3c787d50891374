/*
 * Hosts a child composition inside a ViewHostHolder built for the current view and density. The
 * holder's layout gets this composition's context as its parent, and its composition is created at
 * once. Its content reads the newest content lambda through state. The holder is disposed when it
 * is replaced or leaves. After every successful recomposition it receives the current arguments
 * and layout direction.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import app.lambdas2.ViewHostHolder
import app.lambdas2.ViewHostMeasurePolicy
import app.lambdas2.ViewProperties
import java.util.UUID

@Composable
fun ViewHost (
	a: () -> Unit,
	q: ViewProperties = ViewProperties(1, true, true),
	b: @Composable () -> Unit
) {

	var view = LocalView.current
	var b1 = LocalDensity.current
	var k = LocalLayoutDirection.current

	var n = rememberCompositionContext()
	// The layout content is set only once, so it reads the newest lambda through this state.
	var x = rememberUpdatedState(b)

	// The empty key array means the UUID is generated once and then restored from saved state.
	var uuid = rememberSaveable2(arrayOf()) {UUID.randomUUID()}

	// A new holder, and so a new composition, is built only when the view or density changes.
	var s = remember(view, b1) {
		ViewHostHolder(
			parentContext = a,
			viewProperties = q,
			view = view,
			layoutDirection = k,
			density = b1,
			stateRegistryId = uuid

		).apply {
			val layout = this.layout
			// Set before createComposition so the guard below passes and the child inherits this
			// composition's locals.
			layout.setParentCompositionContext(n)
			layout.content.value = {
				ContentColumn(q = Modifier) { x.value() }
			}
			layout.createOnAttach = true
			// The composition needs a parent context or an attached window
			if (layout.parentContext == null && !layout.isAttachedToWindow) {
				throw IllegalStateException("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.")
			}
			layout.createComposition()
		}
	}

	// Keyed on the holder, so a replaced holder is disposed too.
	DisposableEffect(s) { onDispose { s.dispose() } }

	SideEffect {
		// Layout direction is not a remember key, so changes reach the holder only through this
		// update.
		s.update(a, q, k)
	}
}

@Composable fun ContentColumn (
	q: Modifier,
	b: @Composable () -> Unit
) {
	Layout (
		content = b,
		modifier = q,
		measurePolicy = ViewHostMeasurePolicy
	)
}
