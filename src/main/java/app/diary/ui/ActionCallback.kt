/*
 * Builds click handlers as lambdas that do nothing until they are invoked. The first handler plays
 * a haptic tick and sets one of two boolean states, depending on composeSkipLambda. The second
 * picks the settings field by the state number, reads it from behaviorControls, and launches the
 * update in the view model's scope.
 */
package app.diary.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.press.HapticFeedbackHelper
import app.settings3.CurrencyOption
import app.settings3.FontScaleOption
import app.settings3.SettingsViewModel
import app.settings3.ThemeOption
import app.settings3.applyUpdate
import kotlinx.coroutines.launch

// Plays a haptic tick, then raises one of the two flags.
internal fun ActionCallback(
    hapticView: HapticFeedbackHelper,
    composeSkipLambda: Boolean,
    direction: MutableState<Boolean>,
    permission: MutableState<Boolean>
): () -> Unit = {
    hapticView.performViewHaptic(4, 4)
    if (composeSkipLambda) {
        // Only one of the two states is changed per click, and the other keeps its value.
        direction.value = true
    } else {
        permission.value = true
    }
}

// Settings option clicks: 1 = theme, 2 = currency, otherwise font scale.
internal fun PreviewAppTheme(
    composeSkipLambda: Boolean,
    hapticView: HapticFeedbackHelper,
    viewModel: SettingsViewModel,
    behaviorControls: Any,
    state: Int
): () -> Unit = when (state) {
    // The cast happens inside the lambda, so a mismatched behaviorControls fails only when the
    // handler is clicked.
    1 -> {
        {
            // Unlike ActionCallback, this handler skips the haptic when composeSkipLambda is true.
            if (!composeSkipLambda) hapticView.performViewHaptic(4, 4)
            val theme = (behaviorControls as ThemeOption).id
            viewModel.viewModelScope.launch { viewModel.applyUpdate { it.copy(theme = theme) } }
        }
    }
    2 -> {
        {
            if (!composeSkipLambda) hapticView.performViewHaptic(4, 4)
            val opt = behaviorControls as CurrencyOption
            val symbol = opt.symbol
            val code = opt.code
            viewModel.viewModelScope.launch {
                // Symbol and code change together in a single copy.
                viewModel.applyUpdate { it.copy(currencySymbol = symbol, currencyCode = code) }
            }
        }
    }
    else -> {
        {
            if (!composeSkipLambda) hapticView.performViewHaptic(4, 4)
            val step = (behaviorControls as FontScaleOption).step
            viewModel.viewModelScope.launch { viewModel.applyUpdate { it.copy(fontScaleStep = step) } }
        }
    }
}
