/*
 * A no-argument click handler. Variant 0 launches syncNow and any other variant launches
 * restoreNow. Both run in the view model's scope, so the work keeps going after the composable
 * that made the handler is gone.
 */
package app.settings3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// starts the background work only while the state is false
class DeferredLaunch(
    private val viewModel: SettingsViewModel,
    private val signedIn: MutableState<Boolean>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> if (!signedIn.value) {
                viewModel.viewModelScope.launch { viewModel.syncNow() }
            }
            else -> if (!signedIn.value) {
                viewModel.viewModelScope.launch { viewModel.restoreNow() }
            }
        }
    }
}
