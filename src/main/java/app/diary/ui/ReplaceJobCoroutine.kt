/*
 * Shows a snackbar, dismissing any current one first so the message doesn't queue behind it.
 */
package app.diary.ui

import androidx.compose.material3.SnackbarHostState

suspend fun replaceJobCoroutine(
    snackbarHostState: SnackbarHostState,
    message: String,
) {
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar(message)
}
