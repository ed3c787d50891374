package app.preferences

import androidx.datastore.preferences.core.Preferences
import app.settings.PreferenceMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One stored setting as a flow of the store's [data]. [index] picks the setting (AppPreferences
 * gives each flow its own number): a setting that PreferenceMapper projects is emitted through
 * that projection, defaults included; the others emit the stored value, null while unset. With an
 * [owner] the flow emits the whole Entitlement (PreferenceMapper's entitlement read).
 */
class MappedPreferenceFlow<T>(
    private val data: Flow<Preferences>,
    private val index: Int,
    private val owner: AppPreferences? = null,
) : Flow<T> {
    constructor(data: Flow<Preferences>, index: Int) : this(data, index, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        val downstream = collector as FlowCollector<Any?>
        if (owner != null) {
            data.collect(PreferenceMapper(downstream, owner))
            return
        }
        val kind = MAPPER_KINDS[index]
        if (kind != null) {
            data.collect(PreferenceMapper(downstream, kind))
            return
        }
        val key = STORED_KEYS.getValue(index)
        data.collect { downstream.emit(if (index == 0) it[key] ?: false else it[key]) }
    }

    private companion object {
        /** Flow number to PreferenceMapper kind, matched by the key each one reads. */
        val MAPPER_KINDS = mapOf(
            1 to 5, 2 to 6, 3 to 7, 4 to 8, 9 to 15, 12 to 11, 16 to 16, 20 to 9, 21 to 26, 22 to 27,
            23 to 28, 24 to 29, 25 to 25, 26 to 13, 27 to 12, 28 to 4,
        )

        /** Flow number to the key it emits as stored (0, the sound flag, defaults to false). */
        val STORED_KEYS: Map<Int, Preferences.Key<*>> = mapOf(
            0 to AppPreferences.SFX_ENABLED_KEY,
            5 to AppPreferences.ENTITLEMENT_TIER_KEY,
            6 to AppPreferences.ENTITLEMENT_TYPE_KEY,
            7 to AppPreferences.ENTITLEMENT_EXPIRES_AT_KEY,
            8 to AppPreferences.ENTITLEMENT_PROVIDER_KEY,
            10 to AppPreferences.ENTITLEMENT_SOURCE_KEY,
            11 to AppPreferences.ENTITLEMENT_STATUS_KEY,
            13 to AppPreferences.AUTH_ACCESS_TOKEN_KEY,
            14 to AppPreferences.AUTH_REFRESH_TOKEN_KEY,
            15 to AppPreferences.AUTH_USER_ID_KEY,
            17 to AppPreferences.AUTH_EXPIRES_AT_KEY,
            18 to AppPreferences.QUOTA_DAY_KEY,
            19 to AppPreferences.FIRST_LAUNCH_KEY,
        )
    }
}
