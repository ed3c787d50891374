/*
 * Clears the flag after 1200 ms unless the coroutine is cancelled first.
 */
package app.diary.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun flagResetCoroutine(
    flag: MutableState<Boolean>,
) {
    delay(1200L)
    flag.value = false
}
