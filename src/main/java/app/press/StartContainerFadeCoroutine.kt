package app.press

internal suspend fun startContainerFade(
    press: PressState
) {
    // Animates the press alpha from its current value up to 1 using the standard tween.
    press.alpha.animateTo(1f,
        AnimationSpecs.standardTween()
    )
}
