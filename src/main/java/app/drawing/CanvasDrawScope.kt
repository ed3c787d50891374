/*
 * Implements the DrawScope drawing calls by unpacking offsets, sizes and corner radii from Long
 * values into left, top, right and bottom coordinates and forwarding them to the canvas held in
 * drawParams. Two paints, one for fill and one for stroke, are created lazily and then reused by
 * every call. Before each draw, stylePaint picks and shapes the paint, and configurePaint (solid
 * color) or configureBrushPaint (brush or default color) finishes it. Each property is written
 * only when its current value differs. Color filter and blend mode are always overwritten, so
 * settings from an earlier draw do not carry into the next.
 */
package app.drawing

import app.drawing.geometry.CornerRadius
import app.drawing.geometry.Offset
import app.drawing.geometry.SizeUtil
import app.drawing.graphics.Brush
import app.drawing.graphics.ColorFilter
import app.drawing.graphics.ColorValue
import app.drawing.graphics.Image
import app.drawing.graphics.Path
import app.drawing.graphics.PathFactory
import app.drawing.paint.PaintHolder
import io.sentry.l_2
import ui.unit.LayoutDirection

class CanvasDrawScope : DrawScope {
    /**
     * The cached paint used for the [Fill] style.
     */
    var fillPaint: PaintHolder? = null

    /**
     * The cached paint used for [Stroke] styles and for lines.
     */
    var strokePaint: PaintHolder? = null

    /**
     * Contains parameters defining this DrawScope canvas, density, layout direction and size.
     */
    val drawParams = DrawParams().also {
        // Until these are reassigned, draws go to a fresh CanvasImpl with a packed size of zero,
        // using the default density and left-to-right direction.
        it.density = DrawStyle.defaultDensity
        it.layoutDirection = LayoutDirection.Ltr
        it.canvas = CanvasImpl()
        it.size = 0L
    }
    override val drawContext = l_2(this)
    /**
     * Density and font scale are read through drawParams on every access, so replacing
     * drawParams.density takes effect on the next read.
     */
    override val density: Float get() = drawParams.density.density
    override val layoutDirection: LayoutDirection get() = drawParams.layoutDirection
    override val fontScale: Float get() = drawParams.density.fontScale

    companion object {
        /**
         * Prepares the paint for [style] with a solid [color], scaled by [alpha].
         */
        @JvmStatic
        fun configurePaint(
            scope: CanvasDrawScope,
            color: Long,
            style: DrawStyle,
            alpha: Float,
            blendMode: Int
        ): PaintHolder {
            val holder = scope.stylePaint(style)
            // Alpha scales the color's own alpha rather than replacing it. A color with alpha 0.8
            // drawn at alpha 0.5 ends up at 0.4, and at exactly 1.0 the color is used unchanged.
            val targetColor = if (alpha == 1.0f) {
                color
            } else {
                ColorValue.withAlpha(ColorValue.alpha(color) * alpha, color)
            }
            // Comparing first skips redundant setter calls on the shared paint when the same color
            // is drawn repeatedly.
            if (!ColorValue.isEqual(PathFactory.toColor(holder.paint.color), targetColor)) {
                holder.setColor(targetColor)
            }
            // A shader or filter left by an earlier brush draw would override the solid color, so
            // both are cleared here.
            if (holder.shader != null) {
                holder.setShader(null)
            }
            if (holder.colorFilter != null) {
                holder.setColorFilter(null)
            }
            if (holder.blendMode != blendMode) {
                holder.setBlendMode(blendMode)
            }
            // Filter-bitmap is switched on for every paint this helper returns and is never
            // switched off here.
            if (!holder.paint.isFilterBitmap) {
                holder.enableFilterBitmap()
            }
            return holder
        }
    }

    override fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        style: DrawStyle,
        blendMode: Int
    ) {
        val canvas = drawParams.canvas
        // Only this rectangle call forwards the caller's blend mode; the other solid-color draws
        // pass the fixed value 3.
        val holder = configurePaint(this, color, style, 1.0f, blendMode)
        // Converts the top-left corner plus size into edges: for a top-left of (10, 20) and a size
        // of 30 by 40, the edges are 10, 20, 40 and 60.
        canvas.drawRect(
            Offset.x(topLeft),
            Offset.y(topLeft),
            Offset.x(topLeft) + SizeUtil.width(size),
            Offset.y(topLeft) + SizeUtil.height(size),
            holder
        )
    }

    override fun drawRectOutline(
        color: Long,
        topLeft: Long,
        size: Long,
        style: DrawStyle
    ) {
        val canvas = drawParams.canvas
        val holder = configurePaint(this, color, style, 1.0f, 3)
        canvas.drawRectOutline(
            Offset.x(topLeft),
            Offset.y(topLeft),
            Offset.x(topLeft) + SizeUtil.width(size),
            Offset.y(topLeft) + SizeUtil.height(size),
            holder
        )
    }

    override fun drawRectBrush(
        brush: Brush,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle
    ) {
        val canvas = drawParams.canvas
        val holder = configureBrushPaint(brush, style, alpha, null, 3)
        canvas.drawRect(
            Offset.x(topLeft),
            Offset.y(topLeft),
            Offset.x(topLeft) + SizeUtil.width(size),
            Offset.y(topLeft) + SizeUtil.height(size),
            holder
        )
    }

    override fun drawLine(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float,
        strokeCap: Int
    ) {
        val canvas = drawParams.canvas
        // Lines take no Stroke object, so this method shapes the shared stroke paint itself. The
        // fixed miter 4.0 and join 0 overwrite whatever a previous Stroke set, and the next stroke
        // draw restores its own values through stylePaint.
        val holder = strokePaint
            ?: PathFactory.newPaint().also {
                it.setStyle(1)
                strokePaint = it
            }
        holder.apply {
            if (!ColorValue.isEqual(PathFactory.toColor(paint.color), color)) setColor(color)
            if (shader != null) setShader(null)
            if (colorFilter != null) setColorFilter(null)
            if (blendMode != 3) {
                setBlendMode(3)
            }
            if (paint.strokeWidth != strokeWidth) setStrokeWidth(strokeWidth)
            if (paint.strokeMiter != 4.0f) paint.strokeMiter = 4.0f
            if (getStrokeCap() != strokeCap) setStrokeCap(strokeCap)
            if (getStrokeJoin() != 0) setStrokeJoin(0)
            if (!paint.isFilterBitmap) enableFilterBitmap()
        }
        canvas.drawLine(start, end, holder)
    }

    override fun drawRoundRect(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        style: DrawStyle
    ) {
        val canvas = drawParams.canvas
        val holder = configurePaint(this, color, style, 1.0f, 3)
        canvas.drawRoundRect(
            Offset.x(topLeft),
            Offset.y(topLeft),
            Offset.x(topLeft) + SizeUtil.width(size),
            Offset.y(topLeft) + SizeUtil.height(size),
            CornerRadius.x(cornerRadius),
            CornerRadius.y(cornerRadius),
            holder
        )
    }

    fun configureBrushPaint(
        brush: Brush?,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    ): PaintHolder {
        val holder = stylePaint(style)
        // The run block resets the paint when no brush is given, and by Elvis semantics also runs
        // if applyTo yields null. It clears any shader, restores the default color, and applies
        // alpha directly to the paint.
        brush?.applyTo(alpha, getSize(), holder) ?: run {
            if (holder.shader != null) {
                holder.setShader(null)
            }
            if (!ColorValue.isEqual(PathFactory.toColor(holder.paint.color), ColorValue.DEFAULT)) {
                holder.setColor(ColorValue.DEFAULT)
            }
            // The paint stores alpha as an integer out of 255, so it is converted to a fraction
            // before comparing with the requested value.
            if (holder.paint.alpha / 255.0f != alpha) {
                holder.setAlpha(alpha)
            }
        }

        // A null colorFilter clears any filter left from a previous draw, because the comparison
        // is by equality.
        if (holder.colorFilter != colorFilter) {
            holder.setColorFilter(colorFilter)
        }
        if (holder.blendMode != blendMode) {
            holder.setBlendMode(blendMode)
        }
        if (!holder.paint.isFilterBitmap) {
            holder.enableFilterBitmap()
        }
        return holder
    }

    fun fillPath(path: Path, colorFilter: ColorFilter?) {
        // With no brush, the path is filled in the default color at full alpha.
        val holder = configureBrushPaint(null, Fill, 1.0f, colorFilter, 3)
        drawParams.canvas.fillPath(path, holder)
    }

    override fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: Stroke
    ) {
        val canvas = drawParams.canvas
        // The style parameter is typed Stroke, so arcs always use the shared stroke paint.
        val holder = configurePaint(this, color, style, alpha, 3)
        canvas.drawArc(
            Offset.x(topLeft),
            Offset.y(topLeft),
            Offset.x(topLeft) + SizeUtil.width(size),
            Offset.y(topLeft) + SizeUtil.height(size),
            startAngle,
            sweepAngle,
            holder
        )
    }

    override fun drawPath(
        path: Path,
        color: Long,
        extra: Long,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        val holder = configureBrushPaint(null, Fill, alpha, colorFilter, 3)
        // The paint here carries only the default color, alpha and filter. The color and extra
        // values go to the canvas call separately.
        drawParams.canvas.drawPath(path, color, extra, holder)
    }

    fun stylePaint(style: DrawStyle): PaintHolder {
        // The when has no else branch, so Fill and Stroke must cover every DrawStyle. Each branch
        // creates its paint once with style 0 or 1 and caches it in the matching field.
        return when (style) {
            Fill -> fillPaint
                ?: PathFactory.newPaint().also {
                    it.setStyle(0)
                    fillPaint = it
                }
            is Stroke -> {
                val holder = strokePaint
                    ?: PathFactory.newPaint().also {
                        it.setStyle(1)
                        strokePaint = it
                    }
                val paint = holder.paint
                // Each stroke attribute is copied from the Stroke only when it differs, keeping
                // repeated draws with the same Stroke free of setter calls.
                if (paint.strokeWidth != style.width) {
                    holder.setStrokeWidth(style.width)
                }
                if (holder.getStrokeCap() != style.cap) {
                    holder.setStrokeCap(style.cap)
                }
                if (paint.strokeMiter != style.miter) {
                    holder.paint.strokeMiter = style.miter
                }
                if (holder.getStrokeJoin() != style.join) {
                    holder.setStrokeJoin(style.join)
                }
                holder
            }
        }
    }

    override fun drawRoundRectBrush(
        brush: Brush,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: DrawStyle
    ) {
        val canvas = drawParams.canvas
        // The paint is configured with a null color filter and blend mode 3, clearing whatever
        // filter an earlier draw set.
        val holder = configureBrushPaint(brush, style, alpha, null, 3)
        canvas.drawRoundRect(
            Offset.x(topLeft),
            Offset.y(topLeft),
            Offset.x(topLeft) + SizeUtil.width(size),
            Offset.y(topLeft) + SizeUtil.height(size),
            CornerRadius.x(cornerRadius),
            CornerRadius.y(cornerRadius),
            holder
        )
    }

    override fun drawCircle(
        color: Long,
        radius: Float,
        center: Long,
        style: DrawStyle
    ) {
        drawParams.canvas.drawCircle(
            radius,
            center,
            configurePaint(this, color, style, 1.0f, 3)
        )
    }

    override fun drawPathOrImage(
        path: Image,
        brush: Brush?,
        alpha: Float,
        style: DrawStyle,
        blendMode: Int
    ) {
        // Unlike the other brush draws, this one passes the caller's blend mode through instead of
        // the fixed 3.
        drawParams.canvas.drawImage(path, configureBrushPaint(brush, style, alpha, null, blendMode))
    }

    override fun drawImage(
        image: Image,
        color: Long,
        alpha: Float,
        style: DrawStyle
    ) {
        // The image is drawn with a solid-color paint, with alpha scaled as described in
        // configurePaint.
        drawParams.canvas.drawImage(image, configurePaint(this, color, style, alpha, 3))
    }
}
