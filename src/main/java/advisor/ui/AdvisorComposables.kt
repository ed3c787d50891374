/*
 * Renders one of four advisor UI pieces chosen by kind. The constructor takes untyped values, and
 * invoke casts them back in each branch, so every kind needs its matching argument types or the
 * cast throws. Kinds 0 to 2 draw composables: a recovery plan card, a theme option row and a
 * centred overlay card. Any other kind draws nothing and returns a clickable Modifier, so callers
 * must chain that result.
 */
package advisor.ui

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.advisor.RecoveryPlan
import app.settings3.ThemeOption
import app.press.AppPalette
import app.press.AppTypography
import app.press.LocalAppPalette
import app.ui2.PlanCards
import app.ui2.ThemeSwatches
import app.ui2.inkBleed

// kind 0: recovery plan item, 1: theme option row, 2: overlay card, else: clickable modifier
internal class AdvisorComposables(private val kind: Int, private val target: Any?, private val selected: Any?, private val state: Any?, private val extra: Boolean) {
    /**
     * Maps the clickable arguments onto the generic slots as kind 3: the label goes into target,
     * the role into selected, onClick into state and enabled into extra.
     */
    constructor(enabled: Boolean, onClickLabel: String?, role: Role?, onClick: () -> Unit) : this(3, onClickLabel, role, onClick, enabled)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(): Any = when (kind) {
        0 -> {
            // The toggle lambda holds the MutableState itself, so each tap flips the current
            // value. Reading state.value for the title here makes the card recompose when that
            // state changes.
            val recoveryVisible = selected as MutableState<Boolean>
            PlanCards.showRecoveryPlanCard(
                target as RecoveryPlan,
                (state as MutableState<AdvisorUiState>).value.sourceOfTruthTitle,
                { recoveryVisible.value = !recoveryVisible.value },
                extra,
            )
        }
        1 -> {
            // The swatch draws the target palette, while the label colors come from the state
            // palette. extra marks the selected row and gives it primary color and semibold text.
            ThemeSwatches.Swatch(target as AppPalette)
            Spacer(Modifier.width(12.dp))
            val palette = state as AppPalette
            Text(
                text = (selected as ThemeOption).label,
                color = if (extra) palette.textPrimary else palette.textSecondary,
                fontWeight = if (extra) FontWeight.SemiBold else FontWeight.Normal,
                style = AppTypography.body,
            )
        }
        2 -> {
            val title = selected as String
            Box(
                modifier = (target as Modifier).semantics { contentDescription = title }.background(Color.White),
                contentAlignment = Alignment.Center,
            ) {
                val palette = LocalAppPalette.current
                Box(Modifier.inkBleed(extra, palette.accent).padding(horizontal = 36.dp, vertical = 26.dp)) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(title, color = palette.accent.copy(alpha = 0.92f), style = AppTypography.label)
                        (state as String?)?.let { subtitle ->
                            Spacer(Modifier.height(6.dp))
                            Text(subtitle, color = palette.textSecondary, style = AppTypography.caption)
                        }
                    }
                }
            }
        }
        else -> {
            val indication = LocalIndication.current
            // With an IndicationNodeFactory, clickable gets a null source and creates one lazily
            // itself. Other indications get a remembered source, so press state survives
            // recomposition.
            val interactionSource = if (indication is IndicationNodeFactory) null else remember { MutableInteractionSource() }
            Modifier.clickable(interactionSource, indication, extra, target as String?, selected as Role?, state as () -> Unit)
        }
    }
}
