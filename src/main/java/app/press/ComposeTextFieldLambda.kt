/*
 * Stores every argument of a LabeledTextField call and replays them when a Composer invokes this
 * object, so the field is composed again with its original inputs. The file-level suppression
 * opens internal Compose runtime members such as updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.press

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui2.LabeledTextField

/**
 * keyboardOptions and textStyle may be null; they are passed on as given.
 */
internal class ComposeTextFieldLambda(
    private val title: String,
    private val onValueChange: (String) -> Unit,
    private val placeholder: String,
    private val modifier: Modifier,
    private val isError: Boolean,
    private val keyboardOptions: KeyboardOptions?,
    private val singleLine: Boolean,
    private val supportingText: String,
    private val textStyle: TextStyle?,
    private val contentDescription: String,
    private val flags: Int,
    private val changed1: Int,
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, ignored: Int) {
        // Sets the lowest bit of the stored flags through updateChangedFlags. The second flag word
        // is passed as stored, and the incoming Int is ignored.
        val changed: Int = updateChangedFlags(flags or 1)
        val supporting: String = supportingText
        val changed2 = changed1
        LabeledTextField(
            title,
            onValueChange,
            placeholder,
            modifier,
            isError,
            keyboardOptions,
            singleLine,
            supporting,
            textStyle,
            contentDescription,
            composer,
            changed,
            changed2,
        )
    }

}
