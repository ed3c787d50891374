/*
 * Packs three unrelated four-argument bodies into one function object, with the captured value and
 * an integer selector fixed at construction. Kind 0 turns font parameters into a Typeface through
 * a resolver held on a captured owner, and it may replace that owner's y field. Kind 1 renders a
 * centred label and helper text for an optional EntryType in Compose, coloured from a captured
 * palette. Any other kind acts as a SQLite cursor factory that binds a captured SupportSQLiteQuery
 * before it builds the cursor. Each branch casts its arguments to the types it expects, so a
 * mismatched call throws ClassCastException.
 */
package app.lambdas

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
import app.model.EntryType
import app.press.AppPalette
import app.press.TextStyles
import app.theme.scaledDp
import app.ui2.SectionLabel
import B.x0_2
import S0.F_2
import S0.j
import V0.d_2
import g0.b_2
import kotlin.jvm.internal.Lambda

/**
 * Four-argument lambda whose body is chosen by [kind]; [captured] holds the value the body closes over.
 */
class MixedFunctionLambda(
    private val captured: Any?,
    private val kind: Int
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Only kind 0 reads the first argument; kind 1 reads the second and third, and the cursor
     * branch reads the last three.
     */
    override fun invoke(a: Any?, b: Any?, c: Any?, d: Any?): Any? {
        return when (kind) {
            0 -> {
                // Resolves a typeface; results that are not immutable are tracked on the owner
                val fontFamily = a as FontFamily?
                val fontWeight = b as FontWeight
                val fontStyle = c as FontStyle
                val fontSynthesis = d as FontSynthesis
                val owner = captured as d_2
                // The owner's t is cast to j, and its b receives all four font arguments
                // unchanged.
                val result = (owner.t as j).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                if (result !is F_2) {
                    // The new x0_2 takes the previous owner.y, and it is stored back before the
                    // typeface is read, so repeated calls keep replacing y.
                    val tracker = x0_2(result, owner.y)
                    owner.y = tracker
                    tracker.s as Typeface
                } else {
                    // An F_2 result leaves owner.y untouched and gives its Typeface directly from
                    // p.
                    result.p as Typeface
                }
            }
            1 -> {
                // AnimatedContent body: label and hint for the selected seal
                val targetState = b as EntryType?
                val composer = c as Composer
                // Every colour below comes from this captured palette.
                val palette = captured as AppPalette
                val content: @Composable () -> Unit = {
                    Column(Modifier.fillMaxWidth(1f), horizontalAlignment = b_2.C) {
                        SectionLabel(
                            when {
                                // A null target means no seal has been chosen yet, and it gets its
                                // own wording.
                                targetState == null -> "Tap a seal to try it"
                                targetState == EntryType.NEED -> "SEALED AS NEED"
                                else -> "SEALED AS WANT"
                            },
                            color = when (targetState) {
                                // This when lists null, NEED and WANT, so it needs no else branch.
                                null -> palette.textMuted
                                EntryType.NEED -> palette.need
                                EntryType.WANT -> palette.want
                            }
                        )
                        Spacer(Modifier.height(scaledDp(6f)))
                        Text(
                            text = when {
                                targetState == null -> "The sample row stays out of your diary either way."
                                targetState == EntryType.NEED -> "Staples and bills keep the diary green."
                                else -> "A want is still allowed. Now you can see it."
                            },
                            color = palette.textSecondary,
                            textAlign = TextAlign.Center,
                            style = TextStyles.helper
                        )
                    }
                }
                // Composable lambdas take the composer and change flags as trailing arguments
                @Suppress("UNCHECKED_CAST")
                val render = content as (Composer, Int) -> Unit
                // The content runs at once with a change mask of 0 rather than being returned for
                // later use.
                render(composer, 0)
            }
            else -> {
                // Cursor factory: binds the query's arguments before the cursor is created
                val masterQuery = b as SQLiteCursorDriver
                val editTable = c as String?
                val sqLiteQuery = d as SQLiteQuery?

                val wrapper = FrameworkSQLiteProgram(sqLiteQuery!!)
                (captured as SupportSQLiteQuery).bindTo(wrapper)

                // The cursor reuses the bound SQLiteQuery object, not a copy.
                SQLiteCursor(masterQuery, editTable, sqLiteQuery)
            }
        }
    }
}
