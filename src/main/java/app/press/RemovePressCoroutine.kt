package app.press

import androidx.compose.animation.core.tween

internal suspend fun RemovePressCoroutine(
    state: PressState,
    node: PressIndicationNode,
) {
    // With motion off the release takes 1 ms, so the fade is effectively instant.
    val releaseDuration = if (AnimationSpecs.isMotionEnabled()) 150 else 1
    state.alpha.animateTo(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = releaseDuration,
            easing = AnimationSpecs.slowSpring,
        ),
    )
    // Removed only after the fade completes, so the ripple keeps drawing while it fades.
    node.presses.remove(state)
}
