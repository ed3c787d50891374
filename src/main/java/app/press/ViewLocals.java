/*
 * Provides a static boolean-flag composition local and a composable that returns a haptic helper
 * tied to the current Android View. The helper is remembered per View, and the flag is reapplied
 * to it on every composition.
 */
package app.press;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class ViewLocals {
    /**
     * Static local seeded with LocalDefaults.VIEW_FLAG. Readers unbox it as a Boolean, so any
     * value supplied here must be a Boolean.
     */
    public static final ProvidableCompositionLocal<Object> viewFlagLocal = CompositionLocalKt.staticCompositionLocalOf(LocalDefaults.VIEW_FLAG);
    /** The same local under the name the app's root provides it by. */
    public static final ProvidableCompositionLocal<Object> featureFlagLocal = viewFlagLocal;

    public static final HapticFeedbackHelper rememberViewState(Composer composer) {
        composer.startReplaceGroup(-1764342509);
        View localView = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
        boolean viewEnabled = ((Boolean) composer.consume(viewFlagLocal)).booleanValue();
        composer.startReplaceGroup(-252666267);
        // The remembered helper is rebuilt only when the View changes or nothing is stored yet.
        // Otherwise the same instance survives recompositions.
        boolean changed = composer.changed(localView);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new HapticFeedbackHelper(localView);
            composer.updateRememberedValue(remembered);
        }
        HapticFeedbackHelper hapticFeedbackHelper = (HapticFeedbackHelper) remembered;
        composer.endReplaceGroup();
        // This runs on every call, not just on creation, so a changed flag reaches an existing
        // helper without rebuilding it.
        hapticFeedbackHelper.setEnabled(viewEnabled);
        composer.endReplaceGroup();
        return hapticFeedbackHelper;
    }
}
