package advisor.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.advisor.DailyBudgetUseCase
import app.advisor.DayChangeWatcher
import app.advisor.DayFlowCollector
import app.budget.EntryRepository
import app.flowops.FlowProducer
import app.preferences.AppPreferences
import app.util.ArrayHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InsightViewModel(
    private val entryRepository: EntryRepository,
    private val preferences: AppPreferences,
    private val dailyBudgetUseCase: DailyBudgetUseCase,
    private val clock: ArrayHolder,
) : ViewModel() {

    private val recentQueries = ArrayHolder(20)
    private val history = MutableStateFlow(u5.l_2.J(recentQueries.items))
    private val loading = MutableStateFlow(false)

    /**
     * combine emits only after every source has emitted at least once. Until then, the state is
     * the loading placeholder.
     */
    val uiState: StateFlow<AdvisorUiState> = combine(
        combine(
            entryRepository.observeEntries(),
            preferences.currencySymbol,
            U5.X_2.r(
                U5.X_2.j(FlowProducer(DayChangeWatcher())),
                DayFlowCollector(dailyBudgetUseCase)
            ),
            preferences.entitlement,
            history,
            CategoryMapper()
        ),
        preferences.advisorQuery,
        loading,
        InsightSuspendLambda()
    ).stateIn(
        viewModelScope,
        U5.a0_2.a(2),
        AdvisorUiState(isLoading = true)
    )

    init {
        val uiStateFlow = uiState
        U5.u_2(uiStateFlow, 1).stateIn(
            viewModelScope,
            U5.a0_2.a(2),
            null
        )
    }

    fun askQuestion(queryText: String) {
        // Blank text is dropped, and so is any question asked while loading is already true.
        // loading is set before launch, so a second quick call is rejected.
        if (queryText.isBlank() || loading.value) return
        loading.value = true
        viewModelScope.launch(
            block = AskQuestionSuspendLambda(this, queryText)
        )
    }

}
