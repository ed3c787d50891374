package app.ui.compose

import app.budget.ui.navItems
import app.diary.ui.diaryNavItems
import app.diary.ui.updateState

// Shared state lambda; index picks what is read from or written to the captured state.
class StateToggleAction(
    state: U.X_2<*>,
    val index: Int,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    val `object`: U.X_2<Any?> = state as U.X_2<Any?>

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (index) {
            0 -> return A.i_2(`object`.value as (Any?) -> Unit)
            1 -> return (`object`.value as () -> Any?).invoke() as B.U_2
            2 -> return `object`.value as Boolean
            3 -> return `object`.value as P.h
            4, 5, 6, 7, 8 -> {
                // Reading the list initialises its file before the update.
                navItems
                `object`.value = true
            }
            9 -> `object`.value = false
            10 -> `object`.value = true
            // Flips the stored Boolean; a null value fails the cast.
            11 -> `object`.value = !(`object`.value as Boolean)
            12, 13, 14 -> `object`.value = null
            15 -> {
                // Reading the list initialises its file before the update.
                diaryNavItems
                `object`.value = true
            }
            16 -> updateState(`object`, true)
            17, 18, 19 -> `object`.value = false
            20 -> `object`.value = null
            21 -> `object`.value = false
            22 -> `object`.value = true
            23 -> `object`.value = false
            24 -> `object`.value = null
            // Open the given section, or close it when it is already open.
            25 -> `object`.value = if (`object`.value as String? != "appearance") "appearance" else null
            26 -> `object`.value = true
            // All three sections share one state, so opening one closes any other.
            27 -> `object`.value = if (`object`.value as String? != "currency") "currency" else null
            28 -> `object`.value = if (`object`.value as String? != "text") "text" else null
            else -> `object`.value = false
        }
        // Only indexes 0 to 3 return what they read; every writing branch returns Unit.
        return Unit
    }
}
