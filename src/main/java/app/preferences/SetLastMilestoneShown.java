package app.preferences;

import app.ui2.C7;

/**
 * Edit step for the last milestone shown. The int is stored as given, so a lower value overwrites
 * a higher one.
 */
public final class SetLastMilestoneShown extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final int $milestone;

    public SetLastMilestoneShown(int milestone, x5.d_2 continuation) {
        super(2, continuation);
        this.$milestone = milestone;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SetLastMilestoneShown) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        // A fresh instance per run keeps prefs from being shared between runs.
        SetLastMilestoneShown setLastMilestoneShown = new SetLastMilestoneShown(this.$milestone, continuation);
        setLastMilestoneShown.prefs = receiver;
        return setLastMilestoneShown;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        ((F1.b_2) this.prefs).e(AppPreferences.LAST_MILESTONE_SHOWN_KEY, new Integer(this.$milestone));
        return t5.r_2.a;
    }
}
