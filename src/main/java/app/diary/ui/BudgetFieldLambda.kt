/*
 * Draws the daily budget form as a stateless composable: the caller owns the amount text, the
 * error flag and all three actions, and every edit goes back through onAmountChange. The isUpdate
 * flag switches the header text, the save label and whether the explanatory caption appears, so
 * the same form serves both first setup and later edits.
 */
package app.diary.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.press.AppPalette
import app.press.TextStyles
import app.ui2.ActionButton
import app.ui2.AnimatedButton
import app.ui2.CapsLabel
import app.ui2.LabeledField

@Composable
fun BudgetFieldLambda(
    isUpdate: Boolean,
    budget: AppPalette,
    isError: Boolean,
    amount: String,
    onAmountChange: (String) -> Unit,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) {
    Column(Modifier.padding(16.dp)) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val label = if (isUpdate) "UPDATE LIMIT" else "DAILY BUDGET"
            CapsLabel(label, color = budget.marketGreen)
            ActionButton("Cancel", onCancel)
        }
        // The caption appears only when creating a budget; in update mode the amount field follows
        // the header after just the 10 dp spacer.
        if (!isUpdate) {
            Spacer(Modifier.height(4.dp))
            Text(
                "Optional. Off until you set an amount.",
                color = budget.textSecondary,
                style = TextStyles.caption,
            )
        }
        Spacer(Modifier.height(10.dp))
        // The decimal keyboard only limits what the on-screen keyboard offers and the text is not
        // parsed here, so the caller must set isError for invalid input, which also shows the
        // helper line.
        LabeledField(
            amount,
            onAmountChange,
            "Amount",
            Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            isError = isError,
            supportingText = if (isError) "Enter a valid amount" else null,
        )
        Spacer(Modifier.height(10.dp))
        val saveLabel = if (isUpdate) "Update budget" else "Save budget"
        // The third argument is amount.isNotBlank(), so "  " gives false while an invalid number
        // such as "1.2.3" still gives true.
        AnimatedButton(onSave, Modifier.fillMaxWidth(), amount.isNotBlank(), saveLabel, 46.dp)
    }
}
