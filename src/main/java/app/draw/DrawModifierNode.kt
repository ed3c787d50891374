/*
 * Keeps the draw result that onDraw builds in the shared DrawDensity and replays it on each b
 * call. It builds the result again only after clearDrawResult resets hasDrawn, and both K and p0
 * call clearDrawResult.
 */
package app.draw

import E0.F_2
import E0.c0_2
import E0.f_2
import E0.o_2
import g0.p_2
import app.draw.a
import app.ui2.y0_2

class DrawModifierNode(
    val drawHolder: DrawDensity,
    var onDraw: H5.c_2
) : p_2(), c0_2, a, o_2 {
    var hasDrawn = false

    init {
        // Register this node as the density source of the holder
        drawHolder.densityHolder = this
    }

    override val density: Z0.b_2
        get() = f_2.v(this).H

    override val layoutDirection: Z0.k_2
        get() = f_2.v(this).I

    override fun K() {
        clearDrawResult()
    }

    override fun p0() {
        clearDrawResult()
    }

    override fun f(): Long = y0_2.b(f_2.t(this, 128).r)

    fun clearDrawResult() {
        hasDrawn = false
        drawHolder.drawResult = null
        f_2.n(this)
    }

    /**
     * On the first call after a reset, onDraw gets the holder and must call createDrawResult. If
     * it does not, an error is reported and a NullPointerException is thrown. Later calls run the
     * stored q with the new scope.
     */
    override fun b(scope: F_2) {
        if (!hasDrawn) {
            // Clearing first means a result left over from an earlier pass cannot get past the
            // null check below.
            drawHolder.drawResult = null
            f_2.s(this) {
                onDraw.invoke(drawHolder)
            }
            if (drawHolder.drawResult == null) {
                M4.b_2.d("DrawResult not defined, did you forget to call onDraw?")
                throw NullPointerException()
            }
            hasDrawn = true
        }
        (drawHolder.drawResult!!.q as H5.c_2).invoke(scope)
    }

    override fun D0() {}
}
