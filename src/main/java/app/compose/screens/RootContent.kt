package app.compose.screens

import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.hilt.navigation.compose.hiltViewModel
import app.advisor.AdvisorTheme
import app.budget.ui.RouteScreen
import app.budget.ui.SettingsViewModel
import app.press.AnimationSpecs
import app.press.AppPalette
import app.press.PaletteLocal
import app.press.SoundEffectPlayer
import app.press.SoundLocals
import app.press.SpacingTokens
import app.press.StyleTokens
import app.press.ThemeColors
import app.press.ViewLocals
import app.settings2.OnboardingViewModel
import app.ui2.OfferDialog
import app.ui2.PaletteFactory
import app.ui2.onboardingScreen
import com.obrotec.app.MainActivity

/**
 * MainActivity's root content (ScreenLambda kind 10): the root settings (theme, sound, haptics,
 * reduced motion), the shared sound player, the palette, the system bars, and the start route.
 */
@Composable
fun RootContent(activity: MainActivity, action: String) {
    val vm: OnboardingViewModel = hiltViewModel()
    val theme = vm.theme.collectAsState()
    val screenState = vm.screenState.collectAsState()
    // Settings never stored read as null: the defaults the view model starts with apply.
    val soundEnabled = vm.soundEnabled.collectAsState().value ?: false
    val featureFlag = vm.featureFlag.collectAsState().value ?: true
    val overlayState = vm.overlayState.collectAsState()
    // The Context from the composition local keys the stored player. A new Context
    // re-runs the lookup but still returns the shared instance once it exists.
    val soundContext = LocalContext.current
    val player = remember(soundContext) {
        // Shared player instance, created once under the companion's lock.
        SoundEffectPlayer.instance ?: synchronized(SoundEffectPlayer) {
            // The instance is read again inside the lock because another thread
            // may have set it between the first check and taking the lock, so only
            // one player is ever stored. It is built from the application context,
            // so the shared player keeps no reference to this activity's context.
            SoundEffectPlayer.instance ?: SoundEffectPlayer(soundContext.applicationContext).also { SoundEffectPlayer.instance = it }
        }
    }
    // enabled is written on every pass, not only when the player is created, so a
    // change in soundEnabled reaches the single shared player even when the stored
    // value is reused.
    player.setEnabled(soundEnabled)
    // uiMode is masked with 0x30 and compared with 32 (0x20), the night-mode bits of
    // Configuration. For example, 0x21 masked gives 0x20, so isDark is true, while
    // 0x11 gives 0x10, so it is false.
    val isDark = (LocalConfiguration.current.uiMode and 0x30) == 32
    // The palette is rebuilt only when the theme or isDark changes. Otherwise the
    // stored AppPalette is reused.
    val currentTheme = theme.value ?: AdvisorTheme.MARKET_LIGHT
    val brandPalette = remember(currentTheme, isDark) { PaletteFactory.paletteFor(currentTheme, isDark) }
    // The system bars follow the palette (DispatchLambda kind 16).
    SideEffect {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = brandPalette.isLightStatusBars
    }
    val showInput = rememberSaveable { mutableStateOf(false) }
    // Both the action string and the showInput value key the stored result. Changing
    // either one recomputes dispatch.
    val dispatch = remember(action, showInput.value) {
        // "input" wins whenever showInput is true, whatever the action is. Otherwise
        // the action "log" also maps to "input", and any other action, such as "home",
        // gives null.
        when {
            showInput.value -> "input"
            action == "log" -> "input"
            else -> null
        }
    }
    // Exactly two values are provided, the shared sound player and the feature flag,
    // in that order, and both are in scope for ScreenLambdaBody.
    CompositionLocalProvider(
        SoundLocals.localSoundPlayer provides player,
        ViewLocals.featureFlagLocal provides featureFlag,
    ) {
        ScreenLambdaBody(isDark, currentTheme, screenState.value ?: "FREE", overlayState.value ?: false, activity, dispatch, showInput)
    }
}

/**
 * The app under its theme: onboarding on a first launch (it ends on the Log page, the plans over it
 * once), then the five-page shell from the start route.
 */
@Composable
fun ScreenLambdaBody(
    isDark: Boolean,
    theme: AdvisorTheme,
    screenState: Any,
    overlayState: Boolean,
    onDispatch: MainActivity,
    dispatch: String?,
    showInput: MutableState<Boolean>,
) {
    val palette = remember(theme, isDark) { PaletteFactory.paletteFor(theme, isDark) }
    // Reduced motion turns the motion flag off.
    AnimationSpecs.motionEnabledState.value = !overlayState
    CompositionLocalProvider(PaletteLocal.paletteLocal provides palette) {
        AppTheme(lightColorScheme(primary = palette.primary, background = palette.background, surface = palette.surfaceCard)) {
            val main: SettingsViewModel = hiltViewModel()
            // Null until the settings are read; a first launch flag never stored means a first launch.
            val firstLaunch by remember(main) { main.preferences.firstLaunchFlow.map { it ?: true } }.collectAsState(initial = null)
            onDispatch.launchStateLoaded = firstLaunch != null
            // The first value read picks the start: finishing the onboarding writes first launch
            // off before onFinished runs, and the onboarding stays until then.
            val onboarding = rememberSaveable { mutableStateOf<Boolean?>(null) }
            if (onboarding.value == null && firstLaunch != null) onboarding.value = firstLaunch
            when (onboarding.value) {
                true -> onboardingScreen(onFinished = { showInput.value = true; onboarding.value = false })
                false -> {
                    RouteScreen(dispatch ?: "summary", main)
                    // The plans open once after the intro (LaunchSnapshot's introPaywallPending);
                    // the shell view model's load clears the flag.
                    var introOffer by remember { mutableStateOf(false) }
                    LaunchedEffect(main) {
                        if (main.preferences.launchSnapshotFlow.first().introPaywallPending) {
                            introOffer = true
                            main.reload()
                        }
                    }
                    if (introOffer) OfferDialog(onDismiss = { introOffer = false })
                }
                null -> Unit
            }
        }
    }
}

/** The app's MaterialTheme (ScreenLambda's default branch), with the press indication. */
@Composable
fun AppTheme(colorScheme: ColorScheme, content: @Composable () -> Unit) {
    val palette = PaletteLocal.current
    // The ThemeColors instance is rebuilt only when the palette read from paletteLocal
    // changes. Later passes reuse the stored one.
    val themeColors = remember(palette) {
        // Light surfaces get stronger alphas.
        val light = palette.surfaceLuminance > 0.95f
        // With surfaceLuminance 0.97 this gives 0.12 and 0.4. At exactly 0.95 the test
        // fails, so the darker 0.07 and 0.28 apply.
        val lowAlpha = if (light) 0.12f else 0.07f
        val highAlpha = if (light) 0.4f else 0.28f
        ThemeColors(palette.textPrimary, lowAlpha, palette.primary, highAlpha)
    }
    // The shape arguments go from smallest to largest, extraSmall through extraLarge,
    // whatever order the tokens are read in above.
    val shapes = Shapes(SpacingTokens.extraSmall, SpacingTokens.small, SpacingTokens.medium, SpacingTokens.large, SpacingTokens.extraLarge)
    MaterialTheme(colorScheme = colorScheme, shapes = shapes, typography = StyleTokens.typography) {
        CompositionLocalProvider(LocalIndication provides themeColors, content = content)
    }
}
