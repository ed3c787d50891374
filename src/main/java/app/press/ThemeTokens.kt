package app.press

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

/** The paper looks a surface can take; code keys on the ordinal in this order. */
enum class ButtonVariant { RAISED, FLAT, FIELD, CHIP, RECEIPT }

/** The same looks under the name the onboarding pages use. */
typealias PaperLevel = ButtonVariant

/** The app's named shapes, all built from the corner steps of SpacingTokens. */
object ShapeTokens {
    @JvmField val small: Shape = SpacingTokens.space8
    @JvmField val medium: Shape = SpacingTokens.space12
    @JvmField val card: Shape = SpacingTokens.space16
    @JvmField val cardLarge: Shape = SpacingTokens.space20
    @JvmField val panel: Shape = SpacingTokens.space20
    @JvmField val sheet: Shape = SpacingTokens.space28
    @JvmField val chip: Shape = SpacingTokens.space12
    @JvmField val button: Shape = SpacingTokens.space14
    @JvmField val rounded: Shape = SpacingTokens.space12
    @JvmField val tab: Shape = SpacingTokens.space8
    @JvmField val badge: Shape = SpacingTokens.space6
    @JvmField val bar: Shape = SpacingTokens.space6
    @JvmField val pill: Shape = RoundedCornerShape(50)
    @JvmField val circle: Shape = CircleShape
}

/** The same shapes under the names other screens use. */
val PaperShapes: ShapeTokens get() = ShapeTokens
val AppShapes: ShapeTokens get() = ShapeTokens
val SwatchShape: Shape get() = ShapeTokens.circle

/** Enter and exit specs of the onboarding and split screens; each is an AnimationSpecs spec. */
object Motion {
    fun <T> enter(): FiniteAnimationSpec<T> = AnimationSpecs.snappyTween()
    fun <T> exit(): FiniteAnimationSpec<T> = AnimationSpecs.fastTween()
    fun <T> fadeInSpec(): FiniteAnimationSpec<T> = AnimationSpecs.quickTween()
    fun <T> scaleInSpec(): FiniteAnimationSpec<T> = AnimationSpecs.snappyTween()
    fun <T> fadeOutSpec(): FiniteAnimationSpec<T> = AnimationSpecs.fastTween()
}

/** Text styles under the names a few screens use; each is a TextStyles style. */
object AppTypography {
    @JvmField val title: TextStyle = TextStyles.title
    @JvmField val body: TextStyle = TextStyles.body
    @JvmField val label: TextStyle = TextStyles.label
    @JvmField val caption: TextStyle = TextStyles.caption
}
