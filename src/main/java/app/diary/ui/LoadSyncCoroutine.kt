/*
 * Builds a set of pointer gesture handlers for a PointerInputScope and installs them through
 * w.J_2.e, sharing the budget state, the clearance offset and the sheet state among them.
 */
package app.diary.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.compose.BudgetState
import kotlinx.coroutines.CoroutineScope

class LoadSyncCoroutine(
    private val scope: CoroutineScope,
    private val budgetState: BudgetState,
    private val clearance: MutableFloatState,
    private val sheetState: U.X_2,
) {
    suspend operator fun invoke(owner: PointerInputScope) {
        // All four gesture callbacks share one animatable.
        val animatable = Animatable(0.0f)
        val onStart = io.sentry.android.replay.capture.n_2(scope, 7, animatable)
        val onEnd = d0.b_2(owner, budgetState, scope, clearance, sheetState, animatable, 4)
        val onCancel = A.o_2(scope, animatable, clearance, 22)
        val onDrag = B.P_2(owner, 20, clearance)
        w.J_2.e(owner, onStart, onEnd, onCancel, onDrag)
    }
}
