package app.budget.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.OnboardingState
import app.onboarding.OnboardingViewModel
import app.press.StyleTokens
import app.ui2.classifyPage
import app.ui2.explainerPage
import app.ui2.goalPage
import app.ui2.statementPage

@Composable
fun PagerContentLambda(
    it: Int,
    orientation: MutableState<OnboardingState>,
    message: MutableState<String>,
    checked: MutableState<Boolean?>,
    presenter: OnboardingViewModel
) {
    val scenes = orientation.value.scenes
    // Scene type of the current step; 0 when the step is out of range.
    val onboarding = if (it >= 0 && it <= scenes.lastIndex) scenes[it] else 0
    // The column scrolls vertically so tall scenes stay reachable, and its padding follows the
    // font scale.
    Column(
        Modifier.fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(vertical = StyleTokens.scaleByFontScale(8.0F).dp)
    ) {
        // Scenes follow onboardingScreen: 0 (and an out-of-range step) explains, 1 classifies, 2 shows
        // the statement, 3 asks for the goal.
        when (onboarding) {
            1 -> classifyPage(message.value)
            // A null checked counts as no full history.
            2 -> statementPage(message.value, checked.value == true)
            3 -> {
                val goal: String = orientation.value.goal
                goalPage(goal, { presenter.selectGoal(it) })
            }
            else -> explainerPage(message.value)
        }
    }
}
