/*
 * Passes all eleven arguments unchanged, in the same positional order, to BudgetScreen and adds no
 * state or logic, so any change to BudgetScreen's parameter list must be mirrored here.
 */
package app.diary.ui

import androidx.compose.runtime.Composable
import app.advisor.SpendingInsights

@Composable
fun BudgetScreenLambda(
    viewModel: SpendingInsights,
    title: String,
    subtitle: String,
    isEnabled: Boolean,
    isSaving: Boolean,
    onAmountChange: (String) -> Unit,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    onCancel: () -> Unit,
    onSave: () -> Unit,
    onDelete: () -> Unit,
) = BudgetScreen(
    viewModel,
    title,
    subtitle,
    isEnabled,
    isSaving,
    onAmountChange,
    onFirst,
    onSecond,
    onCancel,
    onSave,
    onDelete,
)
