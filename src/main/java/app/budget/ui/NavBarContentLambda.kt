/*
 * Renders a bottom navigation bar that is driven by a pager. The pager's current page feeds an
 * animated float, which BarIndicator reads to slide a highlight behind a row of NavPillItems. A
 * click on an item plays haptic and sound feedback, stores its index in lastPage and launches an
 * animated scroll in the given scope. The entitlement state picks the indicator colour.
 */
package app.budget.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.advisor.Entitlement
import app.press.AnimationSpecs
import app.press.ClickFeedback
import app.press.HapticFeedbackHelper
import app.press.PaletteLocal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun NavBarContent(
    pagerState: PagerState,
    entitlement: State<Entitlement>,
    haptics: HapticFeedbackHelper,
    clickFeedback: ClickFeedback,
    scope: CoroutineScope,
    lastPage: MutableIntState,
) {
    val tabs = Tab.entries
    val currentPage = pagerState.currentPage
    // Animating the page index as a float makes the indicator pass through fractional positions,
    // so a move from page 0 to page 2 passes through 1.0.
    val indicatorOffset = animateFloatAsState(
        targetValue = currentPage.toFloat(),
        animationSpec = if (AnimationSpecs.animationsEnabled()) {
            // A damping ratio of 1 is critical damping, so the indicator settles on the target tab
            // without overshooting it.
            spring(dampingRatio = 1f, stiffness = 400f)
        } else {
            // With animations disabled, a 1 ms tween lands on the target almost at once.
            tween(durationMillis = 1)
        },
        label = "navIndicatorOffset",
    )
    // Both checks read the clock on every recomposition; the grace-period colour applies only when
    // the entitlement is not active.
    val isActive = entitlement.value.isActive(System.currentTimeMillis())
    val inGracePeriod = entitlement.value.isInGracePeriod(System.currentTimeMillis())
    val indicatorColor = when {
        isActive -> PaletteLocal.current.accent
        inGracePeriod -> PaletteLocal.current.highlight
        else -> PaletteLocal.current.accent
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        // matchParentSize sizes the indicator layer to the Box that the Row measures, so it never
        // enlarges the bar; because it comes first, it draws behind the items.
        BoxWithConstraints(Modifier.matchParentSize()) {
            BarIndicator(tabs, indicatorOffset, indicatorColor)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tabs.forEachIndexed { index, tab ->
                val item = bottomNavItems.firstOrNull { it.route == tab.route }
                if (item != null) {
                    NavPillItem(
                        item = item,
                        selected = currentPage == index,
                        entitlement = entitlement.value,
                        onClick = {
                            haptics.performTick()
                            clickFeedback.play()
                            lastPage.intValue = index
                            scope.launch { navigateToTabIndex(pagerState, index) }
                        },
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}
