/*
 * Exposes the advisor screen state by combining stored entries, currency symbol, today's budget,
 * entitlement, chat history, spending goal and a loading flag, then passing them through
 * InsightSuspendLambda. askQuestion sets the loading flag, and because that flag feeds the same
 * combine, a new state is produced as soon as loading changes.
 */
package advisor.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.advisor.ChatMessage
import app.advisor.DailyBudgetUseCase
import app.advisor.dayChangeFlow
import app.budget.EntryRepository
import app.preferences.AppPreferences
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class InsightViewModel(
    private val entryRepository: EntryRepository,
    private val preferences: AppPreferences,
    private val dailyBudgetUseCase: DailyBudgetUseCase,
    internal val clock: AdvisorRepository,
) : ViewModel() {

    /** The conversation, the newest last; at most 20 messages are kept. */
    internal val recentQueries = ArrayList<ChatMessage>(20)
    /**
     * Starts as an empty copy of recentQueries. Changing recentQueries alone emits nothing; the
     * state changes only when a new list is assigned here.
     */
    internal val history = MutableStateFlow(recentQueries.toList())
    internal val loading = MutableStateFlow(false)

    /**
     * The last argument to the inner combine is the transform that builds AdvisorInputs from the
     * five flows. The result stays shared while subscribed and for 5 seconds after, and shows
     * isLoading true until the first values arrive.
     */
    val uiState: StateFlow<AdvisorUiState> = combine(
        combine(
            entryRepository.observeEntries(),
            preferences.currencySymbolFlow,
            // Today's budget, read again from the budget table at each local midnight.
            dayChangeFlow().distinctUntilChanged().flatMapLatest { dayKey ->
                flow { emit(dailyBudgetUseCase.budgetRepository.getBudgetForDay(dayKey)) }
            },
            preferences.entitlementFlow,
            history,
            CategoryMapper()
        ) as Flow<AdvisorInputs>,
        preferences.dataStore.data.map { it[AppPreferences.SPENDING_GOAL_KEY] ?: "track" },
        loading,
        InsightSuspendLambda()
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        AdvisorUiState(isLoading = true)
    )

    init {
        val uiStateFlow = uiState
        uiStateFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            null
        )
    }

    fun askQuestion(queryText: String) {
        // Blank text, or a question sent while one is still loading, is dropped. Setting loading
        // before launching means a second send in the meantime is ignored.
        if (queryText.isBlank() || loading.value) return
        loading.value = true
        viewModelScope.launch(
            block = AskQuestionSuspendLambda(this, queryText)
        )
    }

    /** The screen's send action: the same as asking the question. */
    fun send(text: String) = askQuestion(text)

}
