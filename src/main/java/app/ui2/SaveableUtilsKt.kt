/*
 * Calls rememberSaveable with an explicit key taken from the composite key hash.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Builds the message from o's string form.
 */
fun notSaveableMessage (o: Any?) : String = "$o cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."

@Composable
fun <T : Any> rememberSaveable2 (
	v: Array<Any?>,
	saver: Saver<T, Any> = autoSaver(),
	init: () -> T
) : T {
	var i = currentCompositeKeyHash
	// Renders the hash in base 36. For example, 35 gives "z" and -1 gives "-1".
	var key = i.toString(36)
	return rememberSaveable(*v, saver = saver, key = key, init = init)
}
