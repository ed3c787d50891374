/*
 * Builds a snapshot flow from ProgressLambda variant 0, which reads the pull distance fraction,
 * and hands each emitted value to a ProgressCollector that shares one holder object.
 */
package app.budget2

import androidx.compose.runtime.snapshotFlow
import app.flow.ProgressCollector
import app.press.HapticFeedbackHelper

internal suspend fun LoadSplitCoroutine(
    progress: S.o_2,
    colorScheme: HapticFeedbackHelper,
    scope: U.X_2
) {
    val ref = kotlin.jvm.internal.r_2()
    snapshotFlow(ProgressLambda(progress, 0)).collect(ProgressCollector(ref, colorScheme, scope, 3))
}
