/*
 * Adds fixed x and y offsets to the incoming values, passes each through q0_2 with the stored
 * constraints, and calls owner.q.r with them and the callback in p3. Both kind branches run
 * identical code, so kind does not change the result.
 */
package app.ui.compose

import B.Y_2

import app.ui2.q0_2

class OffsetLambda
    (
    val owner: Y_2,
    val constraints: Long,
    val offsetX: Int,
    val offsetY: Int,
    val kind: Int,
) : H5.f_2 {

    override fun f(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // p1 and p2 must be Numbers, and each offset is added before q0_2 sees the value.
                return owner.q.r(
                    q0_2.h((p1 as Number).toInt() + offsetX, constraints),
                    q0_2.g((p2 as Number).toInt() + offsetY, constraints),
                    u5.u_2.p,
                    p3 as H5.c_2
                )
            }
            else -> {
                return owner.q.r(
                    q0_2.h((p1 as Number).toInt() + offsetX, constraints),
                    q0_2.g((p2 as Number).toInt() + offsetY, constraints),
                    u5.u_2.p,
                    p3 as H5.c_2
                )
            }
        }
    }

}
