package app.diary.ui

/**
 * Writes false to the flag; refreshState is the counterpart that sets it true.
 */
internal suspend fun PurchaseLogViewModel.syncCoroutine() {
    preferences.setBooleanFlag(value = false)
}
