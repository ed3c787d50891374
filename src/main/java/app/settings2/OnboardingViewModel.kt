package app.settings2

import app.preferences.AppPreferences
import app.entitlement.EntitlementTier
import app.palette.MarketPalette
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted

class OnboardingViewModel(preferences: AppPreferences) : ViewModel() {
	/**
	 * Each flow stays collected for 5000 ms after the last subscriber leaves, so a brief gap such
	 * as a configuration change does not restart it. Until the first emission, readers see the
	 * initial value given here.
	 */
	val palette = preferences.palette.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MarketPalette.MARKET_LIGHT)
	val entitlementTier = preferences.entitlementTier.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), EntitlementTier.DEFAULT)
	val primaryFlag = preferences.primaryFlag.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
	val secondaryFlag = preferences.secondaryFlag.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
	val tertiaryFlag = preferences.tertiaryFlag.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
}
