/*
 * Runs one of eight callback bodies chosen by kind, with the five untyped fields holding that
 * body's captured values, which each branch casts back to the types it needs. Kind 0 draws a
 * cursor line, 1 fills a node's fields, 2 adds a popup view, 3 stores a registration result in a
 * holder, and 4 masks a Sentry replay view node. Kinds 5 and 6 react to a settings switch, and any
 * other kind maps a touch position to a list index. Only kinds 1 and 6 have their own constructor;
 * callers of the others pass kind to the primary one.
 */
package app.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.press.HapticFeedbackHelper
import app.settings3.SettingsToggleTask
import app.settings3.SettingsViewModel
import kotlin.math.roundToInt

/** Several single-argument lambdas merged into one class; [kind] selects which body runs. */
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Kind 1 constructor. It takes its values in the order third, first, second, but stores each
     * in the field of the same name, which branch 1 reads back.
     */
    constructor(third: T0.x_2?, first: I.f_2?, second: T0.m_2?, fourth: G.h?, fifth: G.u_2?) :
        this(first, second, third, fourth, fifth, 1)

    // The second argument is accepted but not stored.
    constructor(
        first: HapticFeedbackHelper?,
        extra: z.s_2?,
        second: SettingsViewModel?,
        third: U.X_2<Boolean>?,
        fourth: U.X_2<String?>?,
        fifth: e.f_2?,
    ) : this(first, second, third, fourth, fifth, 6)

    /**
     * What p1 holds depends on kind. Each branch casts it, so passing the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                // Draws the content, then the cursor line on top of it.
                val scope = p1 as E0.F_2
                scope.a()
                val alpha = (this.first as I.o_2).b.i()
                // At zero alpha nothing is drawn and the branch just returns Unit.
                if (alpha != 0.0f) {
                    val value = this.third as T0.x_2
                    // The offset is the upper 32 bits of value.b; for example, a b of
                    // 0x0000000500000007 gives 5.
                    val offset = (value.b shr 32).toInt()
                    val transformedOffset = (this.second as G.D0_2).a(offset)
                    val layout = (this.fourth as G.X_2).d()
                    // Without a layout the rectangle is all zeros, so the line ends up at x =
                    // strokeWidth / 2.
                    val cursorRect = if (layout != null) {
                        layout.a.c(transformedOffset)
                    } else {
                        m0.d_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val strokeWidth = scope.B(G.k0_2.a)
                    // x is kept between strokeWidth / 2 and maxX. With strokeWidth 2, an m0.f_2.d
                    // result of 100 and a rect a_2 of 99, clamped is 100 and is capped to 99. With
                    // a_2 of -5, clamped is -4, which is below 1, so x stays 1.
                    var x = strokeWidth / 2
                    var clamped = cursorRect.a_2 + x
                    val drawScope = scope.p
                    val maxX = m0.f_2.d(drawScope.f()) - x
                    if (clamped > maxX) {
                        clamped = maxX
                    }
                    if (!(clamped < x)) {
                        x = clamped
                    }
                    // Both points share x, so the segment runs straight between the rect's b and d
                    // values.
                    val start = m4.h6.a(x, cursorRect.b)
                    val end = m4.h6.a(x, cursorRect.d)
                    val brush = this.fifth as n0.V_2
                    val canvas = drawScope.p.c
                    // The paint is created once and cached in drawScope.s, so m(1) is applied only
                    // on creation and later draws reuse the same object.
                    var paint = drawScope.s
                    if (paint == null) {
                        paint = n0.N.g()
                        paint.m(1)
                        drawScope.s = paint
                    }
                    brush.a(alpha, drawScope.f(), paint)
                    // Each of the following setters runs only when the cached paint differs from
                    // the wanted value, so repeated draws skip redundant changes.
                    if ((paint.e as n0.m_2?) != null) {
                        paint.g(null)
                    }
                    if (paint.b != 3) {
                        paint.e(3)
                    }
                    val androidPaint = paint.c as Paint
                    if (androidPaint.strokeWidth != strokeWidth) {
                        paint.l(strokeWidth)
                    }
                    if (androidPaint.strokeMiter != 4.0f) {
                        (paint.c as Paint).strokeMiter = 4.0f
                    }
                    if (paint.b() != 0) {
                        paint.j(0)
                    }
                    if (paint.c() != 0) {
                        paint.k(0)
                    }
                    if (!androidPaint.isFilterBitmap) {
                        paint.h()
                    }
                    canvas.c(start, end, paint)
                }
                return Unit
            }
            1 -> {
                // Copies the captured values onto the node. e, f and g become null when the first
                // capture's a_2 is null.
                val node = p1 as I.B_2
                val state = (this.first as I.f_2).a_2
                node.h = this.third as T0.x_2
                node.i = this.second as T0.m_2
                node.c = this.fourth as G.h
                node.d = this.fifth as G.u_2
                node.e = state?.D
                node.f = state?.E
                node.g = if (state != null) E0.f_2.i(state, F0.y0_2.q) as F0.i1 else null
                return Unit
            }
            2 -> {
                val popup = this.first as d1.u_2
                val params = popup.D
                // The popup is added to popup.C with its D params before i is called, and the
                // result of B.O(popup, 7) is returned.
                popup.C.addView(popup, params)
                val testTag = this.fourth as String
                val layoutDirection = this.fifth as Z0.k_2
                popup.i(this.second as Function0<Unit>, this.third as d1.y_2, testTag, layoutDirection)
                return B.O(popup, 7)
            }
            3 -> {
                // The fifth capture is wrapped in an E2.q_2, then passed with the third capture
                // and the contract to c on the second capture. The result goes into holder.a
                // before B.O(holder, 8) is returned.
                val callback = E2.q_2(this.fifth as U.X_2<*>, 3)
                val contract = this.fourth as M1.A_2
                val launcher = (this.second as d.k_2).c(this.third as String, contract, callback)
                val holder = this.first as e.a
                holder.a = launcher
                return B.O(holder, 8)
            }
            4 -> {
                // Paints a mask over a visible view node and collects the masked bounds.
                val node = p1 as io.sentry.android.replay.viewhierarchy.g_2
                // Nodes without d set, or with a non-positive a or b, return true untouched. A
                // node whose f is null returns false.
                if (node.d && node.a > 0 && node.b > 0) {
                    val bounds = node.f ?: return false
                    var color = -16777216
                    val renderer = this.first as io.sentry.android.replay.util.d_2
                    val masked: Pair<List<Rect>, Int>
                    if (node is io.sentry.android.replay.viewhierarchy.d_2) {
                        val list = listOf(bounds)
                        val bitmap = this.second as Bitmap
                        if (!bitmap.isRecycled) {
                            // Both the source bitmap and renderer.p's bitmap must be unrecycled.
                            // Otherwise the default color stays.
                            val pixel = renderer.p
                            if (!((pixel as Lazy<*>).value as Bitmap).isRecycled) {
                                val rect = Rect(bounds)
                                val mapped = RectF(rect)
                                val matrix = this.third as Matrix?
                                if (matrix != null) {
                                    // Without a matrix the bounds are used unmapped. round writes
                                    // the rounded result back into rect, which is then drawn into
                                    // a 1×1 target so pixel (0, 0) of renderer.p's bitmap becomes
                                    // the color.
                                    matrix.mapRect(mapped)
                                }
                                mapped.round(rect)
                                ((renderer.q as Lazy<*>).value as Canvas)
                                    .drawBitmap(bitmap, rect, Rect(0, 0, 1, 1), null)
                                color = ((pixel as Lazy<*>).value as Bitmap).getPixel(0, 0)
                            }
                        }
                        masked = Pair(list, color)
                    } else if (node is io.sentry.android.replay.viewhierarchy.f_2) {
                        val layout = node.h
                        // The color comes from layout.l(), falling back to node.i. If both are
                        // null the default stays.
                        val textColor = layout?.l() ?: node.i
                        if (textColor != null) {
                            color = textColor
                        }
                        val list: List<Rect>
                        if (layout == null) {
                            list = listOf(bounds)
                        } else {
                            val rects = ArrayList<Rect>()
                            val lineCount = layout.c()
                            for (line in 0 until lineCount) {
                                val lineLeft = layout.B(line).toInt()
                                val lineRight = layout.d(line).toInt()
                                val lineTop = layout.m(line)
                                val lineBottom = layout.x(line)
                                // There is one rect per line, offset by node.j horizontally and
                                // node.k vertically. With bounds.left 10, j 4 and a line spanning
                                // 0 to 50, the rect runs from 14 to 64, and its height is
                                // lineBottom minus lineTop.
                                val rect = Rect()
                                val left = bounds.left
                                val padding = node.j
                                rect.left = left + padding + lineLeft
                                rect.right = bounds.left + padding + lineRight
                                rect.top = bounds.top + node.k + lineTop
                                rect.bottom = lineBottom - lineTop + rect.top
                                rects.add(rect)
                            }
                            list = rects
                        }
                        masked = Pair(list, color)
                    } else {
                        // Any other node type masks its whole bounds with the default color.
                        masked = Pair(listOf(bounds), -16777216)
                    }
                    val rects = masked.first
                    val colorValue = masked.second.toInt()
                    ((renderer.r as Lazy<*>).value as Paint).color = colorValue
                    // Each rect is drawn with corner radius 10 on the fifth capture's canvas using
                    // the shared paint. Afterwards all rects are appended to the fourth capture's
                    // list.
                    for (rect in rects) {
                        val area = RectF(rect)
                        val maskPaint = (renderer.r as Lazy<*>).value as Paint
                        (this.fifth as Canvas).drawRoundRect(area, 10.0f, 10.0f, maskPaint)
                    }
                    (this.fourth as ArrayList<Rect>).addAll(rects)
                }
                return true
            }
            5 -> {
                val enabled = p1 as Boolean
                // The haptic runs only when D6.i of the fifth capture is true.
                if (app.ui2.D6.i(this.fifth as U.X_2<Boolean>)) {
                    (this.first as HapticFeedbackHelper).perform(4, 4)
                }
                val viewModel = this.second as SettingsViewModel
                val context = this.third as Context
                if (!enabled) {
                    viewModel.setNotificationsEnabled(context, false)
                } else if (Build.VERSION.SDK_INT >= 33) {
                    // From API 33, turning on needs m4.n5_2.a to return 0 for POST_NOTIFICATIONS.
                    // Otherwise the fourth capture's a is called with that permission and the
                    // setting is not changed here. Below 33 the setting is enabled directly.
                    if (m4.n5_2.a(context, "android.permission.POST_NOTIFICATIONS") == 0) {
                        viewModel.setNotificationsEnabled(context, true)
                    } else {
                        (this.fourth as e.f_2).a("android.permission.POST_NOTIFICATIONS", null)
                    }
                } else {
                    viewModel.setNotificationsEnabled(context, true)
                }
                return Unit
            }
            6 -> {
                val enabled = p1 as Boolean
                if (app.ui2.D6.i(this.third as U.X_2<Boolean>)) {
                    (this.first as HapticFeedbackHelper).perform(4, 4)
                }
                // With a null value, the fifth capture's a(null, null) is called and any throwable
                // goes to C7.a instead of propagating. Otherwise a SettingsToggleTask carrying the
                // new state is started through R5.F_2.u in the view model's scope.
                if ((this.fourth as U.X_2<String?>).value == null) {
                    val launcher = this.fifth as e.f_2
                    try {
                        launcher.a(null, null)
                    } catch (error: Throwable) {
                        app.ui2.C7.a(error)
                    }
                } else {
                    val viewModel = this.second as SettingsViewModel
                    R5.F_2.u(viewModel.viewModelScope, null, 0, SettingsToggleTask(viewModel, enabled, null), 3)
                }
                return Unit
            }
            else -> {
                // Maps the touch position onto one of the list's entries.
                val position = (p1 as m0.c_2).a
                (this.fourth as U.X_2<Boolean>).value = false
                val size = (this.first as List<*>).size
                val touchX = m0.c_2.d(position)
                // The divisor is the upper 32 bits of K, converted to a float.
                val width = ((this.second as y0.E_2).K shr 32).toInt().toFloat()
                // The ratio is clamped to 0..1 and scaled to the last index. With 5 entries,
                // touchX 30 and width 100, 0.3 × 4 = 1.2 rounds to 1, and a touch past the end
                // gives 4. Lists of 0 or 1 entries give 0.
                val index = if (size > 1) ((touchX / width).coerceIn(0.0f, 1.0f) * (size - 1)).roundToInt() else 0
                (this.fifth as U.b0_2).j(index)
                (this.third as HapticFeedbackHelper).perform(0.55f)
                return Unit
            }
        }
    }
}
