/*
 * Fades a press's alpha to zero with the shared fast tween.
 */
package app.press

internal suspend fun ResetAlphaCoroutine(state: PressState) {
    state.alpha.animateTo(0f, AnimationSpecs.fastTween())
}
