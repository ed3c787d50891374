/*
 * Supplies lazy-list items from source, and key lookups go through slots first. Method e emits one
 * item inside a restart group, then stores a ComposableCallLambda so the composer can rerun it for
 * the same index and label. Equality and hashing depend only on source.
 */
package app.ui.compose

// Item provider over the interval content; keys come from the key index map first.
class LazyItemProvider(
    val context: A.G_2,
    val source: A.i_2,
    val key: A.c_2,
    val slots: B.s0_2,
) : B.U_2 {
    override fun a(value: Any): Int = slots.a(value)
    override fun b(): Int = source.i().a_2
    override fun c(index: Int): Any? = slots.g(index) ?: source.j(index)

    /**
     * Finds the entry holding index and calls its type function with the index relative to the
     * entry's a_2; for example, a_2 of 10 and index 12 give 2.
     */
    override fun d(index: Int): Any? {
        val entry = source.b.f(index)
        return entry.c.type.invoke(
            index - entry.a_2
        )
    }

    override fun e(
        index: Int,
        label: Any?,
        composer: U.p_2,
        flags: Int
    ) {
        composer.b0(-462424778)
        // Each input adds a changed or unchanged bit: index 4 or 2, label 32 or 16, provider 256
        // or 128. With all three unchanged and flags 0, the value is 2+16+128 = 146.
        val dirty = (if (composer.d(index)) 4 else 2) or flags or (if (composer.h(label)) 32 else 16) or (if (composer.f(this)) 256 else 128)
        // Skip when index, key and provider are unchanged.
        if ((dirty and 0x93) == 146 && composer.E()) {
            composer.S()
        } else {
            B.N.b(
                label,
                index,
                context.r,
                c0.c_2.c(-824725566, composer, A.j(index, 0, this)),
                composer,
                (dirty shr 3 and 0xe) or 0xc00 or (dirty shl 3 and 0x70)
            )
        }
        val endRestartGroup = composer.v()
        // A scope is only set up when v returns one; in that case a null result leaves nothing to
        // store.
        if (endRestartGroup != null) endRestartGroup.d = ComposableCallLambda(this, index, label, flags, 0)
    }

    /**
     * Two providers over the same source are equal whatever their other fields hold, and hashCode
     * follows source to match.
     */
    override fun equals(other: Any?): Boolean = other === this || (other is LazyItemProvider) && other.source == source
    override fun hashCode(): Int = source.hashCode()
}
