/*
 * Calls StreakMarkDialog with the stored mode and scopes each time a Composer invokes this object.
 * Either variant value leads to the same call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui2.StreakMarkDialog

internal class ComposeSpacerLambda(
    private val mode: StreakMode,
    private val scopes: StreakScopes,
    flags: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming Int is ignored. The changed value is always updateChangedFlags(1), independent
     * of the constructor flags.
     */
    override operator fun invoke(composer: Composer, ignored: Int) {
        when (variant) {
            0 -> {
                val changed: Int = updateChangedFlags(1)
                StreakMarkDialog(
                    mode,
                    scopes,
                    composer,
                    changed,
                )
            }

            else -> {
                val changed: Int = updateChangedFlags(1)
                StreakMarkDialog(
                    mode,
                    scopes,
                    composer,
                    changed,
                )
            }

        }
    }

}
