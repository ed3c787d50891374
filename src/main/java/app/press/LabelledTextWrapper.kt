/*
 * Passes all eight arguments unchanged and in the same order to app.ui2.LabeledTextField, giving
 * this package an internal entry point to that field with no logic of its own.
 */
package app.press

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun LabelledTextWrapper(
    label: String,
    requiresInput: Boolean,
    color: Color,
    modifier: Modifier,
    enabled: Boolean,
    description: String,
    loading: Boolean,
    onClick: () -> Unit,
) {
    app.ui2.LabeledTextField(
        label,
        requiresInput,
        color,
        modifier,
        enabled,
        description,
        loading,
        onClick
    )
}
