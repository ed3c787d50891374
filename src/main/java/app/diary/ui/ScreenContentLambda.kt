/*
 * Holds the arguments of one of two composable calls in generic slots and replays that call when
 * invoked with a Composer. Each public constructor fixes the kind and places its arguments in the
 * slots, and invoke casts them back by position, so the constructors and invoke must agree slot by
 * slot.
 */
package app.diary.ui

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.advisor.ReceiptItem
import app.state.EntryType
import app.ui2.ReceiptComposables
import app.ui2.f7

// Restart lambda shared by two composables: kind 0 redraws a receipt item row,
// kind 1 redraws an enter/exit animated block.
class ScreenContentLambda private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val callback: Function1<*, *>,
    private val third: Any,
    private val fourth: Function<*>,
    private val fifth: Function<*>,
    private val modifier: Modifier,
    private val flags: Int,
) : (Composer, Int) -> Unit {

    /**
     * Slots fill in declaration order: item, title, onChange as callback, then onOtherChange,
     * onKindSelected and action.
     */
    constructor(
        item: ReceiptItem,
        title: String,
        onChange: Function1<*, *>,
        onOtherChange: Function1<*, *>,
        onKindSelected: (EntryType) -> Unit,
        action: ReceiptItemAction,
        modifier: Modifier,
        flags: Int,
    ) : this(0, item, title, onChange, onOtherChange, onKindSelected, action, modifier, flags)

    /**
     * Slot order differs from parameter order here: enter goes to second, visible to callback,
     * exit to third, shouldDispose to fourth and content to fifth, matching the casts in the kind
     * 1 branch.
     */
    constructor(
        transition: Transition<*>,
        visible: Function1<*, *>,
        modifier: Modifier,
        enter: EnterTransition,
        exit: ExitTransition,
        shouldDispose: Function2<*, *, *>,
        content: ComposableLambda,
        flags: Int,
    ) : this(1, transition, enter, visible, exit, shouldDispose, content, modifier, flags)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored; both branches rebuild flags from the value stored
        // at construction, with the lowest bit set, through updateChangedFlags.
        when (kind) {
            0 -> {
                val updatedFlags = updateChangedFlags(flags or 1)
                ReceiptComposables.ReceiptItemRow(
                    first as ReceiptItem,
                    second as String,
                    callback,
                    third as Function1<*, *>,
                    fourth as (EntryType) -> Unit,
                    fifth as ReceiptItemAction,
                    modifier,
                    composer,
                    updatedFlags,
                )
            }
            else -> {
                // Only kind 1 reaches here, because the private constructor is called only through
                // the two public ones.
                val updatedFlags = updateChangedFlags(flags or 1)
                f7.a(
                    first as Transition<*>,
                    callback,
                    modifier,
                    second as EnterTransition,
                    third as ExitTransition,
                    fourth as Function2<*, *, *>,
                    fifth as ComposableLambda,
                    composer,
                    updatedFlags,
                )
            }
        }
    }
}
