package app.budget2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Mirrors every value of the repository's shared flow into [source]. The flow never
 * completes, so this only ends by cancellation.
 */
class SplitCollectLambda(
  private val repository: BudgetViewModel,
  private val source: MutableState<Any?>,
) {
  /**
   * Declared Nothing because collect on a shared flow never returns, so this can only end by
   * throwing, usually through cancellation.
   */
  suspend operator fun invoke(scope: CoroutineScope): Nothing {
    repository.syncingFlow.collect { source.value = it }
  }
}
