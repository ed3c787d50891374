package app.preferences;

import app.entitlement.EntitlementSnapshot;
import app.ui2.C7;

/**
 * Edit step that writes an entitlement snapshot. The synced-at key is not touched by this step.
 */
public final class SaveEntitlement extends z5.i_2 implements H5.e_2 {
    public Object prefs;
    public final EntitlementSnapshot $entitlement;

    public SaveEntitlement(EntitlementSnapshot entitlementSnapshot, x5.d_2 continuation) {
        super(2, continuation);
        this.$entitlement = entitlementSnapshot;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SaveEntitlement) n(prefs, (x5.d_2) continuation)).p(t5.r_2.a);
    }

    @Override
    public final x5.d_2 n(Object receiver, x5.d_2 continuation) {
        SaveEntitlement saveEntitlement = new SaveEntitlement(this.$entitlement, continuation);
        saveEntitlement.prefs = receiver;
        return saveEntitlement;
    }

    @Override
    public final Object p(Object result) {
        C7.b(result);
        F1.b_2 mutablePreferences = (F1.b_2) this.prefs;
        // tier and type are dereferenced unconditionally, so a snapshot with either one null
        // throws NullPointerException before anything else is written. Their name() strings are
        // what gets persisted.
        mutablePreferences.e(AppPreferences.ENTITLEMENT_TIER_KEY, this.$entitlement.tier.name());
        mutablePreferences.e(AppPreferences.ENTITLEMENT_TYPE_KEY, this.$entitlement.type.name());
        Long expiresAtEpochMillis = this.$entitlement.expiresAtEpochMillis;
        // Each nullable field is never passed to the setter as null; it goes to the d branch on
        // the same key instead. Example: a null provider leaves no provider value written by this
        // step.
        if (expiresAtEpochMillis != null) {
            mutablePreferences.e(AppPreferences.ENTITLEMENT_EXPIRES_AT_KEY, expiresAtEpochMillis);
        } else {
            mutablePreferences.d(AppPreferences.ENTITLEMENT_EXPIRES_AT_KEY);
        }
        String provider = this.$entitlement.provider;
        if (provider != null) {
            mutablePreferences.e(AppPreferences.ENTITLEMENT_PROVIDER_KEY, provider);
        } else {
            mutablePreferences.d(AppPreferences.ENTITLEMENT_PROVIDER_KEY);
        }
        String source = this.$entitlement.source;
        if (source != null) {
            mutablePreferences.e(AppPreferences.ENTITLEMENT_SOURCE_KEY, source);
        } else {
            mutablePreferences.d(AppPreferences.ENTITLEMENT_SOURCE_KEY);
        }
        String status = this.$entitlement.status;
        if (status != null) {
            mutablePreferences.e(AppPreferences.ENTITLEMENT_STATUS_KEY, status);
        } else {
            mutablePreferences.d(AppPreferences.ENTITLEMENT_STATUS_KEY);
        }
        return t5.r_2.a;
    }
}
