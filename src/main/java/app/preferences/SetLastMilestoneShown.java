/*
 * Edit transform that records the last milestone shown under LAST_MILESTONE_SHOWN_KEY in
 * AppPreferences' store, in one set inside PreferencesKt.edit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetLastMilestoneShown extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * The milestone number captured at construction, passed on to each copy made by create.
     */
    public final int $milestone;

    public SetLastMilestoneShown(int milestone, Continuation continuation) {
        super(2, continuation);
        this.$milestone = milestone;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetLastMilestoneShown) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // A fresh instance per edit carries the milestone together with that edit's
        // MutablePreferences.
        SetLastMilestoneShown setLastMilestoneShown = new SetLastMilestoneShown(this.$milestone, continuation);
        setLastMilestoneShown.prefs = receiver;
        return setLastMilestoneShown;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result, then stores the milestone boxed as an Integer. Any int is
        // accepted, so a lower milestone overwrites a higher one.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AppPreferences.LAST_MILESTONE_SHOWN_KEY, new Integer(this.$milestone));
        return Unit.INSTANCE;
    }
}
