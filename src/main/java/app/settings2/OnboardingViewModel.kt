/*
 * Turns five preference flows into StateFlows in the view model scope, each kept alive for 5
 * seconds after its last subscriber leaves. Until a stored value arrives, each holds its default:
 * light market theme, default tier name, sound off, haptics on and reduced motion off.
 */
package app.settings2

import app.preferences.AppPreferences
import app.advisor.AdvisorTheme
import app.advisor.EntitlementTier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted

class OnboardingViewModel(preferences: AppPreferences) : ViewModel() {
	val theme = preferences.themeIdFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AdvisorTheme.MARKET_LIGHT)
	val screenState = preferences.entitlementTierFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), EntitlementTier.DEFAULT.name)
	val soundEnabled = preferences.sfxEnabledFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
	val featureFlag = preferences.hapticsEnabledFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
	val overlayState = preferences.reducedMotionFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
}
