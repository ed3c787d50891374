/*
 * A Boolean change handler whose behaviour is selected by constructor argument order. The
 * (viewModel, callbacks, enabled) form launches onToggleChanged and then plays a haptic. The
 * (callbacks, viewModel, enabled) form plays the haptic first and then launches onSwitchChanged.
 * In both forms the haptic fires only while enabled is true. The view-model call is launched in
 * its scope, so invoke does not wait for it.
 */
package app.settings3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.press.HapticFeedbackHelper
import kotlinx.coroutines.launch

class ToggleListener private constructor(
    private val variant: Int,
    private val viewModel: SettingsViewModel,
    private val callbacks: HapticFeedbackHelper,
    private val enabled: MutableState<Boolean>,
) : (Boolean) -> Unit {

    constructor(
        viewModel: SettingsViewModel,
        callbacks: HapticFeedbackHelper,
        enabled: MutableState<Boolean>,
    ) : this(0, viewModel, callbacks, enabled)

    constructor(
        callbacks: HapticFeedbackHelper,
        viewModel: SettingsViewModel,
        enabled: MutableState<Boolean>,
    ) : this(1, viewModel, callbacks, enabled)

    /**
     * checked goes to the view model unchanged. enabled only decides whether the haptic plays.
     */
    override fun invoke(checked: Boolean) {
        when (variant) {
            0 -> {
                viewModel.viewModelScope.launch { viewModel.onToggleChanged(checked) }
                if (enabled.value) {
                    callbacks.performViewHaptic(4, 4)
                }
            }
            else -> {
                if (enabled.value) {
                    callbacks.performViewHaptic(4, 4)
                }
                viewModel.viewModelScope.launch { viewModel.onSwitchChanged(checked) }
            }
        }
    }
}
