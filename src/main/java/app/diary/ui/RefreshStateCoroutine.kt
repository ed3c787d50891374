/*
 * Suspends while a flag in preferences is set to true.
 */
package app.diary.ui

import app.preferences.setTrueFlag

internal suspend fun PurchaseLogViewModel.refreshState() {
    preferences.setTrueFlag()
}
