package app.budget.ui2

import U5.a0_2
import U5.q_2
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.advisor.BudgetPeriod
import app.advisor.Entitlement
import app.budget.BudgetRepository
import app.budget.DailyBudgetFlowBlock
import app.budget.EntryRepository
import app.entitlement.EntitlementRepository
import app.flow.FlowProducer
import app.preferences.AppPreferences
import app.summary.AdvisorUiLambda
import com.obrotec.app.data.model.Entry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * context may be null; the entry coroutines then skip the widget refresh.
 */
class BudgetViewModel(
    val entryRepository: EntryRepository,
    dailyBudgetRepository: BudgetRepository,
    preferences: AppPreferences,
    entitlementRepository: EntitlementRepository,
    val context: Context?
) : ViewModel() {
    init {
        // Starts collecting the entitlement state in the view model scope; the resulting flow is not kept.
        entitlementRepository.entitlementFlow.stateIn(viewModelScope, a0_2.a(2), Entitlement.FREE)
    }

    private val _premiumFlow = MutableStateFlow(true)
    val premiumFlow: StateFlow<Boolean> = _premiumFlow.asStateFlow()

    /**
     * Readers see the initial value until the repository first emits.
     */
    val entriesFlow: StateFlow<List<Entry>> = q_2(entryRepository.observeEntries(), 4, NavItem(this, null)).stateIn(viewModelScope, a0_2.a(2), u5.t_2.p)

    /**
     * Until preferences emit, readers get this fixed default symbol.
     */
    val currencySymbolFlow: StateFlow<String> = preferences.currencyFlow.stateIn(viewModelScope, a0_2.a(2), "\u20b1")

    /**
     * Private; it feeds only budgetSummaryFlow.
     */
    private val dailyBudgetFlow = FlowProducer(FlowProducer(DailyBudgetFlowBlock(dailyBudgetRepository, null)), 2).stateIn(viewModelScope, a0_2.a(2), u5.u_2.p)

    private val _searchQuery = MutableStateFlow("")
    val searchQueryFlow: StateFlow<String> = _searchQuery.asStateFlow()

    private val _selectedEntry = MutableStateFlow<Entry?>(null)
    val selectedEntryFlow: StateFlow<Entry?> = _selectedEntry.asStateFlow()

    private val _filter = MutableStateFlow(BudgetPeriod.ALL)
    val filterFlow: StateFlow<BudgetPeriod> = _filter.asStateFlow()

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below entriesFlow and
     * the three MutableStateFlows, or it would read them as null.
     */
    init {
        // Starts collecting the filtered entries; the resulting flow is not kept.
        combine(entriesFlow, _searchQuery, _selectedEntry, _filter, EntryFilterLambda(5, null)).stateIn(viewModelScope, a0_2.a(2), u5.t_2.p)
    }

    /**
     * Declared after dailyBudgetFlow and the filter flows for the same initializer-order reason.
     */
    val budgetSummaryFlow: StateFlow<Any> = combine(entriesFlow, dailyBudgetFlow, _searchQuery, _selectedEntry, _filter, AdvisorUiLambda(1, null)).stateIn(viewModelScope, a0_2.a(2), u5.t_2.p)

    val hasDiscountFlow: StateFlow<Boolean> = entitlementRepository.hasDiscountFlow.stateIn(viewModelScope, a0_2.a(2), false)

    /**
     * Setting the period that is already current emits nothing, because StateFlow skips equal
     * values.
     */
    fun setFilter(period: BudgetPeriod) {
        _filter.value = period
    }
}
