package app.drawing

import app.drawing.geometry.SizeUtil
import app.drawing.graphics.Canvas2
import ui.unit.Density
import ui.unit.LayoutDirection

/**
 * Mutable holder of the canvas, density, layout direction and packed size a scope draws with. The
 * lateinit fields must be set before equals, hashCode or toString run, since each reads them all
 * and would otherwise throw.
 */
class DrawParams {
    /** The draw density. */
    lateinit var density: Density
    /** The draw layout direction. */
    lateinit var layoutDirection: LayoutDirection
    /** The draw canvas. */
    lateinit var canvas: Canvas2
    /** The draw size. */
    var size: Long = 0L

    /**
     * Returns true if this object is the same as the given [other] object.
     */
    override fun equals(other: Any?) = if (this === other) true else
        other is DrawParams &&
        density == other.density &&
        layoutDirection == other.layoutDirection &&
        canvas == other.canvas &&
        SizeUtil.isEqual(size, other.size)

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + canvas.hashCode()
        // Hashes the same four fields that equals compares.
        result = 31 * result + size.hashCode()
        return result
    }

    /**
     * size is a packed Long, so SizeUtil formats it instead of printing the raw number.
     */
    override fun toString() = "DrawParams(" +
        "density=$density, " +
        "layoutDirection=$layoutDirection, " +
        "canvas=$canvas, " +
        "size=${SizeUtil.format(size)})"
}
