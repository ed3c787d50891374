/*
 * Calls either PaperButton or PaperCard with arguments captured at construction, depending on
 * which constructor built the object. Each constructor fixes mode and fills only the fields its
 * target uses, setting the rest to null. invoke branches on mode and unwraps those fields with !!,
 * so the mode and the filled fields have to agree.
 */
package app.press

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui2.ComponentsKt
import c0.b_2
import n0.T_2

class PaperActionComposable : Function2<Composer, Int, Unit>
{
    /**
     * Set to 0 by the text constructor and 1 by the shape constructor; invoke sends every value
     * but 0 to the card branch.
     */
    val mode: Int

    val modifier: Modifier
    val done: (() -> Unit)?
    val shape: T_2?
    val text: String?
    val isEnabled: Boolean
    val selected: Boolean
    val bgColor: Int
    val r: Int
    val content: b_2?

    constructor(text: String,
                done: () -> Unit,
                modifier: Modifier,
                isEnabled: Boolean,
                selected: Boolean,
                changed: Int,
                defaults: Int)
    {
        mode = 0
        this.text = text
        this.done = done
        this.modifier = modifier
        this.isEnabled = isEnabled
        this.selected = selected
        this.bgColor = changed
        this.r = defaults
        this.shape = null
        this.content = null
    }

    constructor(modifier: Modifier,
                shape: T_2,
                isEnabled: Boolean,
                selected: Boolean,
                content: b_2,
                changed: Int,
                defaults: Int)
    {
        mode = 1
        this.modifier = modifier
        this.shape = shape
        this.isEnabled = isEnabled
        this.selected = selected
        this.content = content
        this.bgColor = changed
        this.r = defaults
        this.text = null
        this.done = null
    }

    override fun invoke(p1: Composer, p2: Int)
    {
        when (mode)
        {
            0 ->
            {
                // This local r shadows the field, so the button call below reaches the stored
                // defaults through this.r.
                val r = updateChangedFlags(bgColor or 1)

                ComponentsKt.PaperButton(text!!, done!!, modifier, isEnabled, selected, p1, r, this.r)
            }

            else ->
            {
                val flags = updateChangedFlags(bgColor or 1)

                // Here r is the stored defaults field.
                ComponentsKt.PaperCard(modifier, shape!!, isEnabled, selected, content!!, p1, flags, r)
            }
        }
    }
}
