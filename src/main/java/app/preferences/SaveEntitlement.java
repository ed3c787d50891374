/*
 * Edit transform that copies an EntitlementSnapshot into the entitlement keys of AppPreferences.
 * It always overwrites tier and type, and for the four nullable fields it either sets the key or
 * removes it.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.entitlement.EntitlementSnapshot;

public final class SaveEntitlement extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    /**
     * Captured snapshot. create hands it to every copy, so each edit run writes the same snapshot.
     */
    public final EntitlementSnapshot $entitlement;

    public SaveEntitlement(EntitlementSnapshot entitlementSnapshot, Continuation continuation) {
        super(2, continuation);
        this.$entitlement = entitlementSnapshot;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        return ((SaveEntitlement) create(prefs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // A new instance per edit keeps the prefs receiver separate between runs while sharing the
        // captured snapshot.
        SaveEntitlement saveEntitlement = new SaveEntitlement(this.$entitlement, continuation);
        saveEntitlement.prefs = receiver;
        return saveEntitlement;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        // Tier and type are stored as enum constant names. If getTier() or getType() returned
        // null, name() would throw before anything is written.
        mutablePreferences.set(AppPreferences.ENTITLEMENT_TIER_KEY, this.$entitlement.getTier().name());
        mutablePreferences.set(AppPreferences.ENTITLEMENT_TYPE_KEY, this.$entitlement.getType().name());
        Long expiresAtEpochMillis = this.$entitlement.getExpiresAtEpochMillis();
        // A null field removes its key so no value is left over from an earlier snapshot. For
        // example, saving a snapshot with provider "x" and then one with a null provider leaves no
        // provider key.
        if (expiresAtEpochMillis != null) {
            mutablePreferences.set(AppPreferences.ENTITLEMENT_EXPIRES_AT_KEY, expiresAtEpochMillis);
        } else {
            mutablePreferences.remove(AppPreferences.ENTITLEMENT_EXPIRES_AT_KEY);
        }
        String provider = this.$entitlement.getProvider();
        if (provider != null) {
            mutablePreferences.set(AppPreferences.ENTITLEMENT_PROVIDER_KEY, provider);
        } else {
            mutablePreferences.remove(AppPreferences.ENTITLEMENT_PROVIDER_KEY);
        }
        String source = this.$entitlement.getSource();
        if (source != null) {
            mutablePreferences.set(AppPreferences.ENTITLEMENT_SOURCE_KEY, source);
        } else {
            mutablePreferences.remove(AppPreferences.ENTITLEMENT_SOURCE_KEY);
        }
        String status = this.$entitlement.getStatus();
        if (status != null) {
            mutablePreferences.set(AppPreferences.ENTITLEMENT_STATUS_KEY, status);
        } else {
            mutablePreferences.remove(AppPreferences.ENTITLEMENT_STATUS_KEY);
        }
        // ENTITLEMENT_SYNCED_AT_KEY is never set or removed here, so a stored sync time is kept
        // across saves.
        return Unit.INSTANCE;
    }
}
