package app.budget.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.onboarding.OnboardingPresenter
import app.onboarding.OnboardingState
import app.press.Navigator
import app.press.StyleTokens
import app.ui2.classifyPage
import app.ui2.goalPage
import app.ui2.sectionTitle
import app.ui2.statementPage

@Composable
fun PagerContentLambda(
    it: Int,
    orientation: MutableState<OnboardingState>,
    message: MutableState<String>,
    checked: MutableState<Boolean?>,
    navigator: Navigator,
    presenter: OnboardingPresenter
) {
    val scenes = orientation.value.scenes
    // Scene type of the current step; 0 when the step is out of range.
    val onboarding = if (it >= 0 && it <= scenes.lastIndex) scenes[it] else 0
    // The column scrolls vertically so tall scenes stay reachable, and its padding follows the
    // font scale.
    Column(
        Modifier.fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(vertical = StyleTokens.scaleByFontScale(8.0F))
    ) {
        // Scene 0, any unlisted value, and an out-of-range step all fall through to classifyPage.
        when (onboarding) {
            1 -> sectionTitle(message.value)
            // checked may be null and is passed through unchanged.
            2 -> statementPage(message.value, checked.value)
            3 -> {
                val goal: String = orientation.value.goal
                goalPage(goal, { presenter.onGoalConfirmed(navigator) })
            }
            else -> classifyPage(message.value)
        }
    }
}
