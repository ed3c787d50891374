/*
 * Holds the budget screen's state as StateFlows built from the repositories and preferences, and
 * derives a filtered entry list from the entries, search text, type filter and period. Edits
 * launch the top-level suspend functions of this package, which write through the DAO and then
 * refresh the widgets.
 */
package app.budget.ui2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.advisor.BudgetPeriod
import app.advisor.Entitlement
import app.budget.BudgetRepository
import app.budget.EntryRepository
import app.entitlement.EntitlementRepository
import app.preferences.AppPreferences
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class BudgetViewModel(
    val entryRepository: EntryRepository,
    dailyBudgetRepository: BudgetRepository,
    preferences: AppPreferences,
    entitlementRepository: EntitlementRepository,
    val context: Context?
) : ViewModel() {
    init {
        // Starts collecting the entitlement state in the view model scope; the resulting flow is not kept.
        entitlementRepository.stateFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Entitlement.DEFAULT)
    }

    private val _premiumFlow = MutableStateFlow(true)
    val premiumFlow: StateFlow<Boolean> = _premiumFlow.asStateFlow()

    /**
     * WhileSubscribed stops the upstream when the last collector leaves; the empty list is the
     * value until the repository first emits.
     */
    val entriesFlow: StateFlow<List<Entry>> = entryRepository.observeEntries().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * The escaped symbol is the value until the preference flow first emits.
     */
    val currencySymbolFlow: StateFlow<String> = preferences.currencySymbolFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "\u20b1")

    private val _searchQuery = MutableStateFlow("")
    val searchQueryFlow: StateFlow<String> = _searchQuery.asStateFlow()

    private val _selectedEntry = MutableStateFlow<Entry?>(null)
    val selectedEntryFlow: StateFlow<Entry?> = _selectedEntry.asStateFlow()

    /** The type filter: null shows every type. */
    val filterState = MutableStateFlow<EntryType?>(null)

    private val _filter = MutableStateFlow(BudgetPeriod.ALL)
    val filterFlow: StateFlow<BudgetPeriod> = _filter.asStateFlow()

    /**
     * Recomputed whenever any of the four sources emits, passing entries, search text, type filter
     * and period to filterHistory in that order.
     */
    val filteredEntriesFlow: StateFlow<List<Entry>> =
        combine(entriesFlow, _searchQuery, filterState, _filter, ::filterHistory).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    fun setFilter(period: BudgetPeriod) {
        _filter.value = period
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun deleteEntry(entry: Entry) {
        // With two arguments this resolves to the top-level deleteEntry in this package, not to
        // this method, so it does not recurse.
        viewModelScope.launch { deleteEntry(this@BudgetViewModel, entry) }
    }

    /**
     * Runs in the caller's coroutine rather than viewModelScope, so the restore has finished when
     * this returns.
     */
    suspend fun deleteEntryRestore(entry: Entry) = restoreEntry(this, entry)

    /** Saves the edited item, amount and type; an amount that does not parse leaves the entry as it is. */
    fun updateEntry(entry: Entry, item: String, amountText: String, type: EntryType) {
        val cents = app.ui2.parseCents(amountText) ?: return
        viewModelScope.launch { updateEntry(this@BudgetViewModel, entry.copy(item = item, costCents = cents, type = type)) }
    }

    /**
     * Writes every entry shown to the picked file as CSV: a header, then date,time,item,costCents,type
     * rows, with an item that holds a comma or a quote put in quotes.
     */
    fun exportCsv(context: Context, uri: android.net.Uri) {
        // Taken on the calling thread before launching; with no collector of filteredEntriesFlow
        // this can be the empty initial list or the last value held.
        val rows = filteredEntriesFlow.value
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            try {
                // A null stream skips writing with nothing logged; use closes the writer even when
                // a write throws.
                context.contentResolver.openOutputStream(uri)?.bufferedWriter(Charsets.UTF_8)?.use { out ->
                    out.write("date,time,item,costCents,type\n")
                    for (e in rows) {
                        // Inner quotes are doubled, so Rice, "beans" is written as "Rice,
                        // ""beans""".
                        val item = if (e.item.contains(',') || e.item.contains('"')) "\"" + e.item.replace("\"", "\"\"") + "\"" else e.item
                        out.write("${e.date},${e.time},$item,${e.costCents},${e.type.name}\n")
                    }
                }
            } catch (ex: java.io.IOException) {
                // Only IOException and SecurityException are caught and logged here.
                android.util.Log.w("BudgetViewModel", "CSV export failed", ex)
            } catch (ex: SecurityException) {
                android.util.Log.w("BudgetViewModel", "CSV export failed", ex)
            }
        }
    }

    /** Inserts the entries of a confirmed CSV import. */
    fun insertAll(entries: List<Entry>) {
        // Copying the list keeps later changes to the caller's list out of the insert loop.
        viewModelScope.launch { insertAllEntries(this@BudgetViewModel, ArrayList(entries)) }
    }
}
