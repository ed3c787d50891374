/*
 * Builds a Compose Saver from plain lambdas; save receives the SaverScope first and the value
 * second.
 */
package app.ui2

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

fun transformWithSentryDebugMeta(save: (Any?, Any?) -> Any?, restore: (Any?) -> Any?): Saver<Any?, Any> =
    Saver<Any?, Any>(save, restore)
