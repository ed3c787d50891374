/*
 * Shows a result card with a title, category, divider, body and two action buttons, and reports
 * the user's choice through two shared Boolean states. Each button only sets its flag. One effect
 * watches both flags and calls the matching callback, and the card's visibility is tied to the
 * same flags. Pressing a button therefore both starts the exit animation and fires the callback.
 */
package app.press

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui2.Divider
import app.ui2.PillButton
import app.ui2.SectionLabel
import app.ui2.paperShadow
import app.ui2.paperShadowStyle

@Composable
private fun ToggleResultContent(
    onDismiss: () -> Unit,
    onDismissAndQuick: () -> Unit,
    dismissed: MutableState<Boolean>,
    quickScanRequested: MutableState<Boolean>,
    resultTitle: String?,
    resultColor: Color?,
    colors: AppPalette,
    resultCategory: String,
    resultContent: (@Composable () -> Unit)?,
    text: String?,
    showResult: Boolean,
    quickScanText: String,
    dismissText: String
){
    // Keyed on both flags, the effect reruns whenever either one changes and calls at most one
    // callback per run. If both flags are true, onDismiss runs and onDismissAndQuick does not. If
    // a flag is already true on first composition, its callback fires at once.
    LaunchedEffect(dismissed.value, quickScanRequested.value) {
        if (dismissed.value) {
            onDismiss()
        } else if (quickScanRequested.value) {
            onDismissAndQuick()
        }
    }

    // The card stays visible only while neither flag is set. It enters with a fade and a scale
    // from 96 percent using the enter tween, and leaves the mirrored way using the standard tween.
    AnimatedVisibility(
        visible = !dismissed.value && !quickScanRequested.value,
        enter = fadeIn(AnimationSpecs.enterTween()) +
            scaleIn(AnimationSpecs.enterTween(), initialScale = 0.96f),
        exit = fadeOut(AnimationSpecs.standardTween()) +
            scaleOut(AnimationSpecs.standardTween(), targetScale = 0.96f)
    ) {
        // The Surface colour is transparent; its look comes from the paperShadow modifier at the
        // raised level together with the card shape.
        Surface(
            modifier = Modifier.paperShadow(paperShadowStyle(PaperLevel.RAISED, true), AppShapes.card),
            shape = AppShapes.card,
            color = Color.Transparent
        ) {
            Column(
                Modifier.padding(22.dp)
            ) {

                if (resultTitle != null) {
                    // Without a resultColor, the title falls back to the palette's title accent.
                    SectionLabel(resultTitle, color = resultColor ?: colors.titleAccent)
                    Spacer(Modifier.height(6.dp))
                }

                // Category
                Text(
                    resultCategory,
                    style = AppTypography.title,
                    color = colors.textPrimary
                )

                Spacer(Modifier.height(8.dp))

                Divider(length = 32.dp)

                Spacer(Modifier.height(14.dp))

                // Content: custom content takes precedence over plain text
                if (resultContent != null) {
                    resultContent()
                } else if (text != null) {
                    Text(
                        text,
                        style = AppTypography.body,
                        color = colors.textSecondary
                    )
                }

                Spacer(Modifier.height(20.dp))

                // Both buttons get weight 1f, so the dismiss and quick-scan actions split the row
                // width equally, with 8 dp between them.
                Row(
                    modifier =  Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    OutlinedButton(
                        onClick = { dismissed.value = true },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(dismissText, color = colors.textSecondary)
                    }

                    // When showResult is true, the quick-scan action is a Material button filled
                    // with the accent colour at 18 percent alpha and outlined in the full accent.
                    // Otherwise it is a 46 dp PillButton with the same label and action.
                    if (showResult) {
                        Button(
                            onClick = { quickScanRequested.value = true },
                            modifier = Modifier.weight(1f),
                            shape = AppShapes.button,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colors.accent.copy(alpha = 0.18f),
                                contentColor = colors.accent
                            ),
                            border = BorderStroke(1.dp, colors.accent)
                        ) {
                            Text(quickScanText)
                        }
                    } else {
                        PillButton(
                            text = quickScanText,
                            onClick = { quickScanRequested.value = true },
                            modifier = Modifier.weight(1f),
                            height = 46.dp
                        )
                    }

                }

            }
        }
    }
}
