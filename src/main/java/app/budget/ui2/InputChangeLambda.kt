package app.budget.ui2

import androidx.compose.runtime.MutableState
import app.ui2.sanitizeNumber

// Input handler: variant 0 stores the text as typed, any other variant stores it sanitized.
class InputChangeLambda(
    private val budget: MutableState<String?>,
    private val showBudgetError: MutableState<Boolean>,
    private val variant: Int
) : Function1<String, Unit> {
    /**
     * Both branches clear the error flag, so an earlier validation error is hidden as soon as the
     * text changes.
     */
    override fun invoke(it: String) {
        if (variant == 0) {
            budget.value = it
            showBudgetError.value = false
        } else {
            // The cleaned text, not the typed text, becomes the field value.
            val clean = sanitizeNumber(it)
            budget.value = clean
            showBudgetError.value = false
        }
    }
}
