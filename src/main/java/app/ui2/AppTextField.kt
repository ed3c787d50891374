/*
 * A labelled outlined text field that stays single-line unless singleLineOff is true, and that can
 * show an error message under the box.
 */
package app.ui2

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** The app's labelled text field, with an error state and its message below. */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier,
    singleLineOff: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isError: Boolean = false,
    errorText: String? = null,
    textStyle: TextStyle,
) {
    // isError and errorText work apart: the field can be marked in error with no message, and a
    // null errorText leaves the supporting slot empty.
    OutlinedTextField(
        value, onValueChange, modifier, textStyle = textStyle, label = { Text(label) }, isError = isError,
        supportingText = errorText?.let { { Text(it) } }, keyboardOptions = keyboardOptions, singleLine = !singleLineOff,
    )
}
