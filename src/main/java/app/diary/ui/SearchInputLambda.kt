/*
 * Mode 0 saves the input as a sanitized amount, and any other mode saves it as a filtered note.
 */
package app.diary.ui

import app.common.sanitizeNumber

internal class SearchInputLambda(val viewModel: PurchaseLogViewModel, private val mode: Int) : (String) -> Unit {

    override fun invoke(input: String) {
        when (mode) {
            0 -> viewModel.save(amount = input.sanitizeNumber())
            else -> viewModel.save(
                note = buildString {
                    // Only letters, digits, whitespace, hyphen, period, apostrophe and comma are
                    // kept, so "Milk & eggs!" becomes "Milk  eggs".
                    for (ch in input) {
                        if (ch.isLetterOrDigit() || ch.isWhitespace() || ch == '-' || ch == '.' || ch == '\'' || ch == ',') append(ch)
                    }
                },
            )
        }
    }
}
