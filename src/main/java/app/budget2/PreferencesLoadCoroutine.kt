package app.budget2

import app.preferences.SetBooleanFlagValueAction
import app.support.u_2

internal suspend fun loadPreferences(viewModel: BudgetViewModel) {
    // Writes true through the preferences data store via u_2.b.
    val action = SetBooleanFlagValueAction(true, null)
    u_2.b(viewModel.preferences.dataStore, action)
}
