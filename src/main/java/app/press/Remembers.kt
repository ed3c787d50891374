package app.press

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.currentComposer

/** The haptics helper of the current view, enabled as ViewLocals.viewFlagLocal says. */
@Composable
fun rememberHaptics(): HapticFeedbackHelper = ViewLocals.rememberViewState(currentComposer)

/** The click-sound player provided through ControllerLocal.localController. */
@Composable
fun rememberSoundPlayer(): Toggleable = ControllerLocal.rememberController(currentComposer)

/** The sound-player local under the name the app's root provides it by. */
object SoundLocals {
    val localSoundPlayer: ProvidableCompositionLocal<Any> get() = ControllerLocal.localController
}

/** Whether the paper and motion effects run: the motion flag of AnimationSpecs. */
fun paperEffectsEnabled(): Boolean = AnimationSpecs.isMotionEnabled()

/** Whether the charts animate, and how: the motion flag and spec of AnimationSpecs. */
object ChartEffects {
    fun enabled(): Boolean = AnimationSpecs.isMotionEnabled()

    fun <T> animationSpec(): androidx.compose.animation.core.FiniteAnimationSpec<T> = AnimationSpecs.standardTween()
}
