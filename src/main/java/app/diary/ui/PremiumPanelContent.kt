/*
 * Renders one of three small premium panels, picked by an integer variant fixed at construction
 * and backed by one shared MutableState<Any?>. The completed-sheet and settings-row variants only
 * write true into that state when tapped. The sign-in variant only reads it, as the email text.
 * Callers build an instance and then call it like a function inside composition, as
 * SealCardTransition does with variant 0.
 */
package app.diary.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.support.RightArrowIcon
import app.support.localizedString
import app.press.AppPalette
import app.theme.AppText
import app.theme.NoticeText
import app.ui2.ActionButton
import app.ui2.SectionLabel

/**
 * Panel content chosen by [variant]: 0 shows the completed sheet, 1 the paywall sign-in notice,
 * any other value the settings row.
 */
class PremiumPanelContent(
    private val colors: AppPalette,
    private val state: MutableState<Any?>,
    private val variant: Int,
) {
    /**
     * Secondary constructor that takes the state first and always selects variant 2, so callers
     * using it get the tappable settings row.
     */
    constructor(state: MutableState<Any?>, colors: AppPalette) : this(colors, state, 2)

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                Column(Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    SectionLabel("SHEET COMPLETE", color = colors.accent)
                    Spacer(Modifier.height(8.dp))
                    Text("20 / 20 entries sealed", color = colors.textSecondary, style = AppText.body)
                    Spacer(Modifier.height(12.dp))
                    // Remembered so the same lambda instance is passed on each recomposition;
                    // tapping only flips the shared state to true and leaves any reaction to
                    // whoever observes that state.
                    val onStartNewSheet = remember { { state.value = true } }
                    ActionButton(onStartNewSheet, text = "Start new sheet", height = 48)
                }
            }
            1 -> {
                // In this variant the state must hold a String or null; null falls back to "you",
                // giving "Signed in as you".
                val signedInEmail = state.value as String?
                Text(
                    "Signed in as ".plus(signedInEmail ?: "you"),
                    color = colors.textSecondary,
                    maxLines = 2,
                    style = NoticeText.emphasis,
                )
                Text("Tap continue to open checkout.", color = colors.textSubtle, style = NoticeText.body)
            }
            else -> {
                // Same write-true pattern as the completed sheet, but here the whole row is the
                // click target and the Role announces it as a button.
                val onOpen = remember { { state.value = true } }
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable(role = Role.Button, onClick = onOpen)
                        .padding(horizontal = 16.dp, vertical = 18.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column {
                        Text(
                            localizedString(2131689662),
                            color = colors.textPrimary,
                            fontWeight = FontWeight.SemiBold,
                            style = AppText.title,
                        )
                        Spacer(Modifier.height(2.dp))
                        Text(localizedString(2131689658), color = colors.textSubtle, style = AppText.caption)
                    }
                    // The arrow has no content description because the row's texts already
                    // describe the action; alpha 0.6 dims it against the title colour.
                    Icon(RightArrowIcon, contentDescription = null, tint = colors.textPrimary.copy(alpha = 0.6f))
                }
            }
        }
    }
}
