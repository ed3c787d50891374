package app.preferences;

import app.advisor.AdvisorSettings;
import app.ui2.C7;

/**
 * Edit step that takes only fontScaleStep from the AdvisorSettings object. Other fields are
 * ignored, and the step is stored without any range check.
 */
public final class SetFontScaleStep extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final AdvisorSettings $settings;

    public SetFontScaleStep(AdvisorSettings advisorSettings, x5.d_2 continuation) {
        super(2, continuation);
        this.$settings = advisorSettings;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetFontScaleStep) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        // A fresh instance per run keeps prefs from being shared between runs.
        SetFontScaleStep setFontScaleStep = new SetFontScaleStep(this.$settings, continuation);
        setFontScaleStep.prefs = receiver;
        return setFontScaleStep;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        ((F1.b_2) this.prefs).e(AppPreferences.FONT_SCALE_STEP_KEY, this.$settings.fontScaleStep);
        return t5.r_2.a;
    }
}
