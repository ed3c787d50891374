package app.diary.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.press.HapticFeedbackHelper

/**
 * Photo actions for the receipt scanner. The first closes the picker sheet and
 * opens the image picker. The second gives haptic feedback only while the picker
 * is shown, then launches its launcher without input and ignores any failure.
 */
internal fun ReceiptPhotoAction(
    host: HapticFeedbackHelper,
    pickerShown: MutableState<Boolean>,
    onPickImage: ActivityResultLauncher<String>
): () -> Unit = {
    host.perform(4, 4)
    pickerShown.value = false
    onPickImage.launch("image/*")
}

/**
 * Unlike the first overload, this leaves pickerShown as it is, so the sheet stays open; launch
 * takes null because the launcher's input type is Void?.
 */
internal fun ReceiptPhotoAction(
    host: HapticFeedbackHelper,
    receiptMode: ReceiptMode.ReceiptPhoto,
    pickerShown: MutableState<Boolean>,
    onPickImage: ActivityResultLauncher<Void?>
): () -> Unit = {
    if (pickerShown.value) host.perform(4, 4)
    runCatching { onPickImage.launch(null) }
}
