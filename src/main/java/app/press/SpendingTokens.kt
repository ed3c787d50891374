package app.press

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The kinds of glass surface: a small chip-like panel or a full card. */
enum class SurfaceKind { CHIP, CARD }

/** Whether motion is on (see AnimationSpecs.isMotionEnabled, which gates it). */
fun animationsEnabled(): Boolean = AnimationSpecs.animationsEnabled()

/** The spring or tween for value changes, snapping when motion is off. */
fun <T> motionSpec(): FiniteAnimationSpec<T> =
    if (AnimationSpecs.animationsEnabled()) AnimationSpecs.standardTween() else androidx.compose.animation.core.snap()

/** Screen paddings: [screen] at the sides, [section] between sections. */
class ScreenSpacing(val screen: Dp, val section: Dp)

@Composable
fun rememberSpacingTokens(): ScreenSpacing = ScreenSpacing(SpacingTokens.scaled(20f), SpacingTokens.scaled(16f))
