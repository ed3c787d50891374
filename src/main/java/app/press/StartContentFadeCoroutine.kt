package app.press

internal suspend fun startContentFade(
    press: PressState
) {
    // Animates the press radius from its current value up to 1 using the standard tween.
    press.radius.animateTo(1f,
        AnimationSpecs.standardTween()
    )
}
