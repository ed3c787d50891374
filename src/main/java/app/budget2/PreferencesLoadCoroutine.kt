package app.budget2

import app.preferences.SetBooleanFlagValueAction
import app.preferences.edit

internal suspend fun loadPreferences(viewModel: BudgetViewModel) {
    // Writes true through the preferences data store.
    val action = SetBooleanFlagValueAction(true, null)
    viewModel.preferences.dataStore.edit(action)
}
