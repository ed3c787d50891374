package app.diary.ui

/** How a receipt photo is taken: picked from the gallery or taken with the camera. */
sealed class ReceiptMode {
    object ReceiptPhoto : ReceiptMode()
}
