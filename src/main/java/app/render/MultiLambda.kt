/*
 * Stores the arguments of one of two composable calls and replays that call when invoked with a
 * composer, returning Unit. Both public constructors feed the private one, fixing kind at 0 or 1
 * and differing only in parameter order and accepted types. invoke then casts each untyped field
 * back to the type its constructor took before forwarding it.
 */
package app.render

/** Two composable-call lambdas merged into one class; [kind] selects which one runs. */
class MultiLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: ((Any?) -> Any?)?,
    val third: g0.q_2?,
    val fourth: N0.G_2?,
    val fifth: F0.g1_2?,
    val sixth: Any?,
    val brush: n0.V_2?,
    val seventh: Boolean,
    val eighth: Int,
    val ninth: Int,
    val tenth: Any?,
    val counter1: G.V_2?,
    val counter2: Boolean,
    val flag: c0.b_2?,
    val index1: Int,
    val index2: Int,
) : Function2<Any?, Any?, Any?> {

    constructor(
        first: T0.x_2?,
        second: ((Any?) -> Any?)?,
        third: g0.q_2?,
        fourth: N0.G_2?,
        fifth: F0.g1_2?,
        sixth: ((Any?) -> Any?)?,
        brush: n0.V_2?,
        seventh: Boolean,
        eighth: Int,
        ninth: Int,
        tenth: T0.m_2?,
        counter1: G.V_2?,
        counter2: Boolean,
        flag: c0.b_2?,
        index1: Int,
        index2: Int,
    ) : this(
        1, first, second, third, fourth, fifth, sixth, brush, seventh, eighth, ninth,
        tenth, counter1, counter2, flag, index1, index2,
    )

    /**
     * Sets kind 0. The parameters follow the argument order of G.j.a, so their names do not match
     * their positions; for example, seventh comes fourth.
     */
    constructor(
        first: String?,
        second: ((Any?) -> Any?)?,
        third: g0.q_2?,
        seventh: Boolean,
        fourth: N0.G_2?,
        sixth: G.W_2?,
        counter1: G.V_2?,
        counter2: Boolean,
        eighth: Int,
        ninth: Int,
        fifth: F0.g1_2?,
        tenth: G.g_2?,
        brush: n0.V_2?,
        flag: c0.b_2?,
        index1: Int,
        index2: Int,
    ) : this(
        0, first, second, third, fourth, fifth, sixth, brush, seventh, eighth, ninth,
        tenth, counter1, counter2, flag, index1, index2,
    )

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The second argument is never read, and the first must be a U.p_2 or the cast throws.
        val composer = p1 as U.p_2
        when (this.kind) {
            0 -> {
                // Sets the lowest bit of index1 before passing it through U.d_2.Y, while index2
                // goes to G.j.a unchanged as the last argument.
                val changed = U.d_2.Y(this.index1 or 1)
                G.j.a(
                    this.first as String, this.second, this.third, this.seventh, this.fourth,
                    this.sixth as G.W_2, this.counter1, this.counter2, this.eighth, this.ninth,
                    this.fifth, this.tenth as G.g_2, this.brush, this.flag, composer, changed, this.index2,
                )
                return Unit
            }
            else -> {
                val changed = U.d_2.Y(this.index1 or 1)
                // Unlike kind 0, index2 is also passed through U.d_2.Y before forwarding.
                val changedHigh = U.d_2.Y(this.index2)
                G.T_2.c(
                    this.first as T0.x_2, this.second, this.third, this.fourth, this.fifth,
                    this.sixth as ((Any?) -> Any?)?, this.brush, this.seventh, this.eighth, this.ninth,
                    this.tenth as T0.m_2, this.counter1, this.counter2, this.flag, composer, changed, changedHigh,
                )
                return Unit
            }
        }
    }
}
