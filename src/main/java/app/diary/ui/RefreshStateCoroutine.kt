package app.diary.ui

internal suspend fun PurchaseLogViewModel.refreshState() {
    // Counterpart of syncCoroutine, which writes false to the same flag.
    preferences.setTrueFlag()
}
