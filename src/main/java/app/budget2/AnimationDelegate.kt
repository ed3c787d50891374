package app.budget2

import S.o_2
import S.q_2
import app.press.AnimationSpecs

internal class AnimationDelegate(private val delegate: q_2) : o_2 {
    /**
     * When isDarkMode is false, b skips the delegate's b and jumps straight to 0f via c. a does
     * the same with 1f.
     */
    override suspend fun b() {
        if (AnimationSpecs.isDarkMode()) {
            delegate.b()
        } else {
            delegate.c(0f)
        }
    }

    override suspend fun a() {
        if (AnimationSpecs.isDarkMode()) {
            delegate.a()
        } else {
            delegate.c(1f)
        }
    }

    /**
     * The remaining members forward to the delegate unchanged.
     */
    override suspend fun c(f: Float) = delegate.c(f)

    override fun d(): Boolean = delegate.d()

    override fun e(): Float = delegate.e()
}
