package app.diary.ui

/** The item field's suggestion list: hidden, or one suggestion picked. */
sealed class LogKeyboardState {
    object Hidden : LogKeyboardState()

    data class Selected(val item: String) : LogKeyboardState()
}
