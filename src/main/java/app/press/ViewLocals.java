package app.press;

import U.V0_2;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class ViewLocals {
    public static final V0_2 viewFlagLocal = new V0_2(LocalDefaults.VIEW_FLAG);

    public static final HapticFeedbackHelper rememberViewState(U.p_2 composer) {
        composer.Z(-1764342509);
        View localView = (View) composer.k(AndroidCompositionLocals_androidKt.f);
        boolean viewEnabled = ((Boolean) composer.k(viewFlagLocal)).booleanValue();
        composer.Z(-252666267);
        // A new helper is built only when the view changes or nothing has been remembered yet.
        boolean changed = composer.f(localView);
        Object remembered = composer.N();
        if (changed || remembered == U.l_2.a) {
            remembered = new HapticFeedbackHelper(localView);
            composer.j0(remembered);
        }
        HapticFeedbackHelper hapticFeedbackHelper = (HapticFeedbackHelper) remembered;
        composer.q(false);
        // Assigned on every call, so a changed flag reaches a helper kept from an earlier call.
        hapticFeedbackHelper.enabled = viewEnabled;
        composer.q(false);
        return hapticFeedbackHelper;
    }
}
