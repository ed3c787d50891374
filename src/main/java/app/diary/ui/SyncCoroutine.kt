/*
 * Suspends while a boolean flag in preferences is written as false.
 */
package app.diary.ui

import app.preferences.setBooleanFlag

internal suspend fun PurchaseLogViewModel.syncCoroutine() {
    preferences.setBooleanFlag(value = false)
}
