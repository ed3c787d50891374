/*
 * Draws the need-or-want badge and an optional shader overlay. NEEDED_BADGE places a circular,
 * highlighted and ringed badge label next to a caption, both tinted with one color. DecisionVfx
 * wraps a modifier. On API 33 and above, it creates one RuntimeShader, animates an alpha toward 1
 * or 0 whenever needed changes, and paints the shader at that alpha. Below API 33 it returns the
 * modifier unchanged.
 */
package app.onboarding

import android.graphics.RuntimeShader
import android.os.Build
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import app.press.TextStyles
import app.press.scaledDp
import app.ui2.BadgeText
import app.ui2.borderStroke
import app.ui2.clipToShape
import app.ui2.highlight
import app.ui2.outline

@Composable
fun AnimatedVisibilityScope.NEEDED_BADGE(needed: Boolean, color: Color) {
    Row(verticalAlignment = g0.b_2.z) {
        // The ring is the badge color at 60% alpha.
        val ring = borderStroke(2, color.copy(alpha = 0.6f))
        // The selected semantics property follows needed, so accessibility services report a
        // needed badge as selected.
        Box(
            modifier = androidx.compose.foundation.layout.d_2.k(Modifier, scaledDp(64f))
                .clipToShape(CircleShape)
                .highlight(true, color)
                .outline(ring.width, ring.brush, CircleShape)
                .semantics { selected = needed },
            contentAlignment = g0.b_2.t,
        ) {
            BadgeText(text = if (needed) "NEED" else "WANT", color = color, fontSize = 11, align = TextAlign.Center)
        }
        Spacer(modifier = androidx.compose.foundation.layout.d_2.o(Modifier, scaledDp(8f)))
        androidx.compose.material3.Text(text = if (needed) "Needed" else "Wanted", color = color, style = TextStyles.heroCaption)
    }
}

fun Modifier.DecisionVfx(needed: Boolean, color: Color): Modifier = composed {
    // RuntimeShader is only available from API 33 on
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return@composed this
    // Remembered, so the shader is created once rather than on every recomposition. If the result
    // is null, the modifier is returned unchanged.
    val shader = remember {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) RuntimeShader(VfxShaders.Green) else null
    } ?: return@composed this
    val progress = remember { Animatable(0f) }

    // Keyed on needed, so each change cancels any running animation and restarts from the current
    // alpha toward 1 or 0.
    LaunchedEffect(needed) {
        progress.animateTo(if (needed) 1f else 0f)
    }
    // The lambda fills the draw area with the shader brush at the animated alpha. When needed is
    // false, the alpha settles at 0 and nothing shows.
    androidx.compose.ui.draw.a.a(this) { scope ->
        scope.drawRect(ShaderBrush(shader), alpha = progress.value)
    }
}
