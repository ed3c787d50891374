package app.press

internal suspend fun startContainerFade(
    press: PressState
) {
    // Animates containerAlpha from its current value up to 1 using the standard tween.
    press.containerAlpha.animateTo(1f,
        AnimationSpecs.standardTween()
    )
}
