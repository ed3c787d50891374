/*
 * Edit transform that stores only the font scale step from an AdvisorSettings, under
 * FONT_SCALE_STEP_KEY. Every other field of the settings object is ignored.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.advisor.AdvisorSettings;

public final class SetFontScaleStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * The whole settings object is captured, but only its font scale step is read.
     */
    public final AdvisorSettings $settings;

    public SetFontScaleStep(AdvisorSettings advisorSettings, Continuation continuation) {
        super(2, continuation);
        this.$settings = advisorSettings;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetFontScaleStep) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // Each edit run gets its own copy bound to that run's MutablePreferences.
        SetFontScaleStep setFontScaleStep = new SetFontScaleStep(this.$settings, continuation);
        setFontScaleStep.prefs = receiver;
        return setFontScaleStep;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // After rethrowing any failure, this stores getFontScaleStep().getId() as a string. A
        // value saved this way matches only a step whose id is the same string.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AppPreferences.FONT_SCALE_STEP_KEY, this.$settings.getFontScaleStep().getId());
        return Unit.INSTANCE;
    }
}
