package app.draw

import K3.i_2
import app.draw.a
import app.draw.g_2
import kotlin.jvm.internal.k_2

class DrawDensity : Z0.b_2 {

    // Supplies the density; DrawModifierNode sets itself here when it is created
    var densityHolder: a = g_2.p

    /**
     * Result built by the last onDraw call, or null when it has to be built again.
     */
    var drawResult: i_2? = null

    override val density: Float
        get() = densityHolder.density.density

    override fun s(): Float = densityHolder.density.s()

    /**
     * The block is kept as q, and DrawModifierNode invokes it on every draw until the result is
     * cleared.
     */
    fun createDrawResult(block: H5.c_2): i_2 {
        val result = i_2(23, false)
        result.q = block as k_2
        drawResult = result
        return result
    }
}
