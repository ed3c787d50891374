package app.press

internal suspend fun startContentFade(
    press: PressState
) {
    // Animates contentAlpha from its current value up to 1 using the standard tween.
    press.contentAlpha.animateTo(1f,
        AnimationSpecs.standardTween()
    )
}
