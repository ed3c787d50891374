/*
 * Runs one of many small single-argument callbacks, picked by an integer `kind` fixed when the
 * object is built. Each branch casts the held `captured` object, and usually the argument `p1`, to
 * the types it needs, then acts on them. Branches cover ID allocation, locking, replay capture
 * state, graphics-layer setup, list paging, accessibility semantics, drawing (a paper texture and
 * a shape border), scrolling and toString formatting. Several branches change state kept on the
 * captured object, such as cached bitmaps and paths, a fractional scroll remainder or an atomic
 * flag, so repeated calls build on earlier ones. The caller must pair each kind with an object of
 * the matching type, or the cast throws.
 */
package d0

import D2.L
import G.c0_2
import R5.F_2
import U.U0_2
import U.p0_2
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.lifecycle.S_2
import com.obrotec.app.data.model.Entry
import content.InitialState
import e0.t_2
import io.sentry.SentryLevel
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.capture.b_2
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import app.support.V2_2
import app.ui2.F7
import app.ui2.h6
import app.ui2.j6
import app.ui2.k6
import app.ui2.x0_2
import app.ui2.y0_2
import n0.E_2
import n0.H_2
import n0.I_2
import n0.J_2
import n0.P_2
import n0.U_2
import prompt.PromptHandler
import q.w_2
import q.x_2
import s.O
import summary.SummaryController
import u.t0_2
import ui.DragCallback
import ui.PaperTexture
import viewmodel.LoadStatus
import viewmodel.ReloadTask
import viewmodel.StatusViewModel

/**
 * A one-argument function object (the `1` passed to Lambda is its arity) that holds one captured
 * object and a branch selector. `kind` values 0 to 28 each have their own branch, and any other
 * value, negatives included, falls into the final drag branch. Each `as` cast throws
 * ClassCastException when `captured` or `p1` has the wrong type for the chosen kind.
 */
class g_2(@JvmField val captured: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Dispatches on `kind`. Branches that only cause side effects return Unit, and the rest return
     * the value they compute, so the caller must know which kind it built to read the result.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // If `c` is null, or its `a` returns null, the result falls back to true, so a missing
            // handler counts as a positive answer.
            0 -> return (captured as j).c?.a(p1) ?: true
            1 -> {
                val invalid = p1 as e0.l_2
                // The counter is post-incremented under the lock on `e0.n_2.b`, so the call gets
                // the old value and concurrent callers never share an ID. For example, with `d` at
                // 5 the ID is 5 and `d` becomes 6.
                val id = synchronized(e0.n_2.b) { e0.n_2.d++ }
                // Bundles the new ID, the argument and the captured callback into one `e0.f_2`,
                // which is what this branch returns.
                return e0.f_2(
                    id,
                    invalid,
                    captured as (Any) -> Unit
                )
            }
            2 -> {
                val shared = captured as t_2
                // The whole update runs while holding `shared.f`, so the lazy creation below and
                // the final call cannot interleave with another thread doing the same.
                synchronized(shared.f) {
                    // Both `h` and `h.b` must already be set; the `!!` throws NullPointerException
                    // otherwise.
                    val h = shared.h!!
                    val b = h.b!!
                    val n = h.d
                    var base = h.c
                    // Creates the `w_2` on first use, stores it in `h.c` and registers it through
                    // `h.f.i`, so later calls reuse the same instance instead of making a new one.
                    if (base == null) {
                        base = w_2()
                        h.c = base
                        h.f.i(b, base)
                    }
                    // Passes the argument, the count read from `h.d`, and the two objects obtained
                    // above.
                    h.c(p1, n, b, base)
                }

                return Unit
            }

            3 -> {
                val future = captured as O2.k_2
                // Cancels the captured handle with false as the argument; the branch ignores the
                // argument it receives.
                future.cancel(false)
                return Unit
            }

            4 -> {
                val source = captured as PromptHandler
                // The argument must be a String; it goes to the handler unchanged.
                source.submit(p1 as String)
                return Unit
            }

            5 -> {
                val vals = captured as P5.d_2
                // Reads the element at the argument's integer index; the value read is not
                // returned, and the branch yields null.
                vals.get((p1 as Number).toInt())

                return null

            }

            6 -> {
                // Reads `sh.C` again before each of its three steps, and each step has its own
                // null check. When `C` is null, that step is skipped and the rest still run.
                val date = p1 as Date
                val sh = captured as ReplayIntegration
                val prev = sh.C
                if (prev != null) {
                    val captureStrategy = prev as b_2
                    // Increments the strategy's counter by one through its getter and setter pair.
                    captureStrategy.m(captureStrategy.k() + 1)
                }
                val current = sh.C
                if (current != null) {
                    (current as b_2).o(date)
                }
                val captureStrategy = sh.C
                if (captureStrategy != null) {
                    val strategy = captureStrategy as b_2
                    val bool =
                        true
                    // The new flag value is true. `getAndSet` swaps it in atomically and returns
                    // the old value, so the work below runs only when the flag actually changes. A
                    // second call that finds true already set does nothing here.
                    val delegate = strategy.p
                    val previous =
                        delegate.a.getAndSet(bool)
                    if (previous != bool) {
                        // Builds the task from the old value, the new value and `delegate.c`;
                        // nothing runs until the executor step below.
                        val task = A.o_2(
                            previous,
                            bool,
                            delegate.c,
                            11
                        )
                        val executor =
                            delegate.b
                        // When `threadChecker.c()` returns true, the task is submitted to the
                        // executor under the name "CaptureStrategy.runInBackground". Otherwise it
                        // runs on the current thread right away.
                        if (executor.a.threadChecker.c()) executor.e.submit(
                            io.sentry.android.replay.util.f_2(
                                L(
                                    task,
                                    19
                                ), "CaptureStrategy.runInBackground"
                            )
                        ) else try { task.invoke() } catch (e: Throwable) {
                            // A failure in the inline run is logged at ERROR and not rethrown, so
                            // the branch still returns Unit.
                            executor.a.logger.log(
                                SentryLevel.ERROR,
                                "Failed to execute task CaptureStrategy.runInBackground",
                                e
                            )
                        }
                    }
                }

                return Unit
            }

            7 -> {
                // The argument must be an ArrayList; its elements are appended to the recorder's
                // list `s`.
                val evs = (p1 as ArrayList<*>)
                val recorderInput = captured as io.sentry.android.replay.s_2
                val lock = recorderInput.q
                // `a()` takes the lock before `use`, and `use` closes it when the block ends, even
                // if `addAll` throws, so the append always happens while the lock is held.
                lock.a()
                // Returns the same list object after the append, not a copy. Elements already
                // present are added again, not merged.
                return lock.use {
                    val roots = recorderInput.s
                    roots.addAll(evs)
                    roots
                }
            }

            8 -> {
                val scope = p1 as P_2
                val modifier =
                    captured as ShadowGraphicsLayerElement
                // The first value is multiplied by the scope's density, turning a
                // density-independent amount into pixels; the other four are copied as they are.
                scope.l(scope.density * modifier.a_2)
                scope.m(modifier.b)
                scope.d(modifier.c)
                scope.b(modifier.d)
                scope.o(modifier.e)
                return Unit
            }

            9 -> {
                val scope = p1 as P_2
                val graphicsLayerScope =
                    captured as U_2
                // Copies the captured settings into the scope, sets five of the setters (`u`, `w`,
                // `e`, `g`, `h`) to zero, and passes the rest straight through from `C` to `L`.
                scope.i(graphicsLayerScope.C)
                scope.k(graphicsLayerScope.D)
                scope.a(graphicsLayerScope.E)
                scope.u(0.0f)
                scope.w(0.0f)
                scope.l(graphicsLayerScope.F)
                scope.e(0.0f)
                scope.g(0.0f)
                scope.h(0.0f)
                scope.c(graphicsLayerScope.G)
                scope.q(graphicsLayerScope.H)
                scope.m(graphicsLayerScope.I)
                scope.d(graphicsLayerScope.J)
                scope.b(graphicsLayerScope.K)
                scope.o(graphicsLayerScope.L)
                return Unit
            }

            10 -> {
                // True when the list has scrolled to its end. In that case a reload is launched
                // and both status flows are reset. Otherwise the status becomes Exhausted, unless
                // the state is still InitialState, in which case nothing changes.
                val isAtBottom = p1 as Boolean
                val vm = captured as StatusViewModel
                val st = vm.uiState
                val pri = vm.loadStatus
                if (isAtBottom) {
                    // Launches `ReloadTask` for this view model through `F_2.u`, scoped by
                    // `S_2.h(vm)`. The status changes below happen right away and do not wait for
                    // the task.
                    F_2.u(
                        S_2.h(vm),
                        null,
                        0,
                        ReloadTask(vm, null),
                        3
                    )
                    pri.value = LoadStatus.Idle
                    st.value = InitialState
                } else if (st.value !is InitialState) {
                    pri.value = LoadStatus.Exhausted
                }

                return Unit
            }

            11 -> {
                val configuration = p1 as SemanticsConfiguration
                // Builds an accessibility action labelled "Refresh summary" whose handler is
                // `p0_2` over the captured controller.
                val description = L0.d_2(
                    "Refresh summary",
                    p0_2(
                        captured as SummaryController,
                        19
                    )
                )
                // Wraps the action in a collection and stores it under key `L0.j.v` in the node's
                // semantics configuration.
                val set = Y3.h.c(
                    description
                )
                val key = L0.j.v
                key.a(
                    configuration, set
                )
                return Unit
            }

            12 -> {
                val s = captured as x_2
                // Compares by identity so that a collection holding itself prints "(this)" instead
                // of calling its own toString again without end.
                return if (p1 === s) "(this)" else p1.toString()
            }

            13 -> {
                val configuration = p1 as SemanticsConfiguration
                // The enum constant's name becomes a label. It is lowercased with Locale.ROOT so
                // the result doesn't depend on the device language, then its first character is
                // uppercased. For example, "DAILY_NOTE" becomes "Daily_note"; underscores are
                // kept.
                val value = (captured as Entry).type.name
                val key = Locale.ROOT
                var label = value.lowercase(key)
                // The length check prevents `label[0]` from throwing on an empty string.
                if (label.length > 0) {
                    label = label[0].toString().uppercase(key) + label.substring(1)
                }
                // Stores the label on the accessibility node's configuration.
                L0.t_2.d(configuration, label)
                return Unit
            }

            14 -> {
                // Draws a paper look in layers: background, ruled lines, top shade, specks and a
                // serrated top edge. Each layer after the background is skipped when its alpha is
                // 0.001 or less, or, for the edge, when `serratedEdge` is false. Draw order sets
                // stacking, so the background must come first.
                val drawScope = p1 as p0.d_2
                val shared = captured as PaperTexture

                val size = drawScope.f()
                // Fills the whole canvas with the background colour, starting at the origin
                // (offset 0L).
                p0.d_2.v(drawScope, shared.background, 0L, size, 122)

                // Horizontal ruled lines
                val ruleAlpha = shared.ruleAlpha
                // Lines are 8 dp apart and start one gap below the top. They stop before the last
                // quarter gap of height, so no line hugs the bottom edge. With density 2 and
                // height 100: spacing 16, lines at 16, 32, 48, 64 and 80, and the loop ends
                // because 96 is not below 96.
                if (ruleAlpha > 0.001f) {
                    val spacing = drawScope.density * 8.0f
                    if (spacing > 0.5f) {
                        val ruleColor = n0.u_2.c(ruleAlpha, shared.ruleColor)
                        val strokeWidth = drawScope.density * 0.6f
                        // Stroke width is 0.6 dp but at least 1 px. At density 2 that is 1.2 px;
                        // at density 1 it is raised from 0.6 to 1.0.
                        val minWidth = if (1.0f < strokeWidth) strokeWidth else 1.0f

                        var y = spacing
                        // Height is re-read from the scope on every pass, and the lines run the
                        // full width from x = 0.
                        while (y < m0.f_2.b(drawScope.f()) - spacing * 0.25f) {
                            p0.d_2.n(
                                drawScope,
                                ruleColor,
                                h6.a(0.0f, y),
                                h6.a(m0.f_2.d(drawScope.f()), y),
                                minWidth,
                                0,
                                496
                            )
                            y += spacing
                        }
                    }
                }

                // Shade fading down from the top edge
                val shadeAlpha = shared.shadeAlpha
                if (shadeAlpha > 0.001f) {
                    // The shade reaches 8% of the width, but never less than 10 dp. With width 400
                    // and density 2: 32 vs 20, so 32 is used; with width 200: 16 vs 20, so 20.
                    val inset = m0.f_2.d(drawScope.f()) * 0.08f
                    val minInset = drawScope.density * 10.0f
                    val insetSize = if (inset < minInset) minInset else inset

                    val black = n0.u_2.b
                    // Three colour stops run from the full shade alpha, to a quarter of it, to
                    // `n0.u_2.f`, across offsets 0 to `insetSize`.
                    val edgeGradient = J4.b_2.g(
                        listOf(
                            n0.u_2(n0.u_2.c(shadeAlpha, black)),
                            n0.u_2(n0.u_2.c(shadeAlpha * 0.25f, black)),
                            n0.u_2(n0.u_2.f)
                        ),
                        0.0f,
                        insetSize
                    )

                    // Paints the gradient over the whole canvas size; beyond `insetSize` the last
                    // stop applies.
                    p0.d_2.N(
                        drawScope, edgeGradient, 0L, drawScope.f(), 0.0f,
                        null, 122
                    )
                }

                // Fixed specks at relative positions
                val speckAlpha = shared.speckAlpha
                if (speckAlpha > 0.001f) {
                    val speckColor = n0.u_2.c(speckAlpha, n0.u_2.b)
                    // Twelve positions given as fractions of width and height, so the specks stay
                    // in the same spots from frame to frame and spread out as the canvas grows.
                    val positions = listOf(
                        Pair(0.12f, 0.18f), Pair(0.41f, 0.33f),
                        Pair(0.73f, 0.22f), Pair(0.28f, 0.61f),
                        Pair(0.55f, 0.72f), Pair(0.88f, 0.48f),
                        Pair(0.19f, 0.84f), Pair(0.66f, 0.11f),
                        Pair(0.91f, 0.79f), Pair(0.07f, 0.45f),
                        Pair(0.48f, 0.91f), Pair(0.82f, 0.63f)
                    )
                    // Each speck is a circle 0.9 dp in radius centred at its fraction of the
                    // current size; for example, (0.5, 0.5) would be the centre.
                    val speckRadius = drawScope.density * 0.9f
                    for ((xRatio, yRatio) in positions) {
                        p0.d_2.X(
                            drawScope,
                            speckColor,
                            speckRadius,
                            h6.a(
                                m0.f_2.d(drawScope.f()) * xRatio,
                                m0.f_2.b(drawScope.f()) * yRatio
                            ),
                            null, 120
                        )
                    }
                }

                // Serrated top edge with outlined teeth
                if (shared.serratedEdge) {
                    // Teeth are 8 dp wide and 4 dp tall. The path starts at the left edge at band
                    // height and zig-zags up to each tooth's midpoint at y = 0, then down to its
                    // right edge.
                    val segmentWidth = drawScope.density * 8.0f
                    val bandHeight = drawScope.density * 4.0f
                    val path = n0.N.h()
                    path.e(0.0f, bandHeight)
                    // The tooth count is rounded up so the last tooth reaches the right edge, and
                    // it is raised to at least 1 so that zero width still gives a closed path.
                    // With width 100 and density 2: 100 / 16 = 6.25, so 7 teeth.
                    var segmentCount = ceil(m0.f_2.d(drawScope.f()) / segmentWidth).toInt()
                    if (segmentCount < 1) {
                        segmentCount = 1
                    }

                    var rightEdge = 0.0f
                    for (index in 0 until segmentCount) {
                        var midPoint = segmentWidth * 0.5f + rightEdge
                        rightEdge += segmentWidth
                        // The last tooth can pass the width, so both its right edge and midpoint
                        // are clamped to it. In the 7-tooth example the right edge would be 112
                        // and the midpoint 104; both become 100.
                        val safeRight = rightEdge.coerceAtMost(m0.f_2.d(drawScope.f()))
                        midPoint = midPoint.coerceAtMost(m0.f_2.d(drawScope.f()))
                        path.d(midPoint, 0.0f)
                        path.d(safeRight, bandHeight)
                    }
                    // Closes along the right side up to the top and back to the origin. The filled
                    // area is then the notches between the teeth and the top edge, and filling
                    // them with the background cuts the teeth out of the layers below.
                    path.d(
                        m0.f_2.d(drawScope.f()),
                        bandHeight
                    )
                    path.d(
                        m0.f_2.d(drawScope.f()),
                        0.0f
                    )
                    path.d(0.0f, 0.0f)
                    path.a.close()
                    p0.d_2.t(drawScope, path, shared.background, 0.0f, null, 60)

                    // The tooth outlines use the edge colour at 35% alpha and a fixed 1 px width,
                    // whatever the density.
                    val hashColor =
                        n0.u_2.c(0.35f, shared.edgeColor)

                    var index = 0
                    var leftEdge = 0.0f
                    // Repeats the same tooth geometry as the fill path, drawing two strokes per
                    // tooth (rising edge and falling edge) with the same clamping at the right
                    // side.
                    while (index < segmentCount) {
                        val midPoint = segmentWidth * 0.5f + leftEdge
                        val nextEdge = leftEdge + segmentWidth
                        val safeRight = nextEdge.coerceAtMost(m0.f_2.d(drawScope.f()))
                        val start = h6.a(leftEdge, bandHeight)
                        p0.d_2.n(
                            drawScope,
                            hashColor,
                            start,
                            h6.a(midPoint.coerceAtMost(m0.f_2.d(drawScope.f())), 0.0f),
                            1.0f, 0, 496
                        )
                        p0.d_2.n(
                            drawScope,
                            hashColor,
                            h6.a(midPoint.coerceAtMost(m0.f_2.d(drawScope.f())), 0.0f),
                            h6.a(safeRight, bandHeight),
                            1.0f, 0, 496
                        )
                        index++
                        leftEdge = nextEdge
                    }
                }

                return Unit
            }

            15 -> {
                // Looks up the argument in the captured map `d`. A present entry yields its stored
                // packed size, and a missing one yields `Z0.j` built from 0L.
                val key = (captured as s.j).d.e(p1) as U0_2<*>?
                val intSize = Z0.j(if (key != null) (key.value as Z0.j).a else 0L)
                return intSize
            }

            16 -> {
                val state6 = captured as s.q_2
                // Ignores the argument and returns the captured object's `e`.
                return state6.e
            }

            17 -> {
                // Clamps the first channel and alpha to 0..1 and the two axis channels to ±0.5
                // before packing, so out-of-range animated values never reach the colour
                // conversion. For example, 1.2 becomes 1.0 and -0.7 becomes -0.5.
                val visualState = p1 as t.q_2
                val lightness = visualState.b.coerceAtLeast(0.0f).coerceAtMost(1.0f)
                val axisA = visualState.c.coerceAtLeast(-0.5f).coerceAtMost(0.5f)
                val axisB = visualState.d.coerceAtLeast(-0.5f).coerceAtMost(0.5f)
                val alpha = visualState.a_2.coerceAtLeast(0.0f).coerceAtMost(1.0f)
                val colorSpace = o0.e_2.t
                val packed = n0.N.b(lightness, axisA, axisB, alpha, colorSpace)
                // The colour is packed in colour space `o0.e_2.t`, then converted to the captured
                // colour space before being returned as a colour value.
                val color = n0.u_2.b(packed, captured as o0.c_2)

                return n0.u_2(color)
            }

            18 -> {
                // Takes the low 32 bits of the packed argument as the height; the high half is
                // ignored.
                val height = ((p1 as Z0.j).a and 0xffffffffL).toInt()
                // The captured function maps the height to a number, which is truncated to Int and
                // used as the second value of `x0_2.a`, with 0 as the first.
                return Z0.h(
                    x0_2.a(
                        0,
                        ((captured as F0.x_2)
                            .invoke(height) as Number).toInt()
                    )
                )
            }

            19 -> {
                val interaction = captured as E0.F_2
                // Calls `a()` on the captured object; the argument is ignored.
                interaction.a()
                return Unit
            }

            20 -> {
                val all = captured as O
                // Calls `f()` on the captured object; the argument is ignored.
                all.f()
                return Unit
            }

            21 -> {
                val reason = p1 as t0.v_2
                val decoration = captured as t0.a
                // The captured object handles the reason through `g` first; only after that does
                // the optional callback `i`, if set, get the same reason.
                decoration.g(reason)
                val block3 = decoration.i
                if (block3 != null) {
                    (block3 as (Any?) -> Any?).invoke(reason)
                }
                return Unit
            }

            22 -> {
                // Draws a border of width `F` (scaled by density) around the outline shape `H`.
                // Drawing needs a non-negative width and a smallest side above zero; otherwise the
                // fallback at the end is drawn.
                val draw = (p1 as k0.c_2)
                val shared = captured as u.u_2
                if (draw.density * shared.F >= 0.0f && m0.f_2.c(
                        draw.p.f()
                    ) > 0.0f
                ) {
                    // A zero width means a one pixel hairline
                    val inset = if (Z0.e_2.a(
                            shared.F, 0.0f
                        )
                    ) 1.0f else ceil(draw.density * shared.F)
                    // The inset is capped at half the smallest side, rounded up, so opposite
                    // borders cannot overlap by more than that. With density 3, F = 2 and smallest
                    // side 10: ceil(6) = 6, the cap is ceil(5) = 5, so the inset is 5.
                    val maxInset = m0.f_2.c(
                        draw.p.f()
                    )
                    val safeInset = minOf(
                        inset,
                        ceil(maxInset / 2.0f)
                    )
                    // A stroke is centred on its line, so shifting by half the inset and shrinking
                    // the size by the full inset keeps the stroke's outer edge on the bounds. In
                    // the example above: offset (2.5, 2.5) and size (w − 5, h − 5).
                    val insetHalf = safeInset / 2.0f
                    val offset = h6.a(
                        insetHalf, insetHalf
                    )
                    val outerSize = k6.a(
                        m0.f_2.d(draw.p.f()) - safeInset,
                        m0.f_2.b(draw.p.f()) - safeInset
                    )
                    // When two insets exceed the smallest side, the border would cover the whole
                    // shape, so it is filled instead of stroked. With smallest side 9: the cap is
                    // ceil(4.5) = 5, 10 > 9, so it is filled; with side 10, 10 > 10 is false, so
                    // it is stroked.
                    val margin = safeInset * 2.0f
                    val useAlphaOnly =
                        margin > m0.f_2.c(
                            draw.p.f()
                        )

                    // The outline depends on size, layout direction and density. The three handled
                    // kinds follow; any other kind throws.
                    val maskPath = shared.H.g(
                        draw.p.f(), draw.p.layoutDirection, draw
                    )
                    val result = when (maskPath) {
                        is H_2 -> {
                            val brush = shared.G
                            // The fill-only case draws the outline path directly through `u.s_2`,
                            // with mode 0 and the brush.
                            if (useAlphaOnly) {
                                draw.a(
                                    u.s_2(
                                        maskPath,
                                        0,
                                        brush
                                    )
                                )
                            } else {
                                val bitmapConfig: Int
                                val colorFilter: n0.m_2?
                                if (brush != null) {
                                    val color = brush.a
                                    colorFilter = n0.m_2(
                                        color,
                                        5,
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) n0.n_2.a.a(
                                            color,
                                            5
                                        ) else PorterDuffColorFilter(
                                            n0.N.z(color),
                                            n0.N.C(5)
                                        )
                                    )
                                    bitmapConfig = 1
                                } else {
                                    bitmapConfig = 0
                                    colorFilter = null
                                }
                                val outlinePath = maskPath.a
                                val bounds = outlinePath.c()
                                // The holder of reusable objects is created on the captured node
                                // the first time it's needed, so later draws reuse it.
                                if (shared.E == null) shared.E = u.q_2()
                                val holder = shared.E!!
                                var borderPath = holder.d
                                if (borderPath == null) {
                                    borderPath = n0.N.h()
                                    holder.d = borderPath
                                }

                                // Resets the cached path, adds the outline's bounding rectangle,
                                // then combines it with the outline using op 0. The result is
                                // stored back in the same path.
                                borderPath.g()
                                n0.L.b(borderPath, bounds)
                                borderPath.f(
                                    borderPath, outlinePath, 0
                                )
                                val maskRef = Ref.ObjectRef<n0.h?>()
                                // The bitmap size is the outline bounds rounded up to whole pixels
                                // on each axis.
                                val size = y0_2.a(
                                    ceil(bounds.e()).toInt(),
                                    ceil(bounds.b()).toInt()
                                )
                                val holder1 = shared.E!!
                                var bitmap = holder1.a
                                var canvas2 = holder1.b
                                val lastConfig =
                                    if (bitmap != null) E_2(bitmap.a()) else null
                                var configMatches = false
                                // A cached bitmap whose config value is 0 counts as fitting either
                                // requested config; any other cached config must equal
                                // `bitmapConfig`. With no cached bitmap this stays false, but the
                                // null check below forces a new one anyway.
                                if (lastConfig == null || lastConfig.a != 0) {
                                    val currentConfig =
                                        if (bitmap != null) E_2(bitmap.a()) else null
                                    if (currentConfig != null && bitmapConfig == currentConfig.a) {
                                        configMatches = true
                                    }
                                } else {
                                    configMatches = true
                                }

                                // Reuse the cached bitmap only if it is large enough and of a fitting config
                                if (bitmap == null || canvas2 == null ||
                                    m0.f_2.d(draw.p.f()) > bitmap.a.width ||
                                    m0.f_2.b(draw.p.f()) > bitmap.a.height ||
                                    !configMatches
                                ) {
                                    // A new bitmap and canvas are made when either is missing,
                                    // when the drawing area is wider or taller than the cached
                                    // bitmap, or when the config doesn't fit. Both are stored in
                                    // the holder so later draws can reuse them.
                                    bitmap = n0.N.f(
                                        (size shr 32).toInt(),
                                        (size and 0xffffffffL).toInt(),
                                        bitmapConfig
                                    )
                                    holder1.a = bitmap
                                    canvas2 = n0.N.a(bitmap)
                                    holder1.b = canvas2
                                }
                                var drawParams = holder1.c
                                if (drawParams == null) {
                                    drawParams = p0.b_2()
                                    holder1.c = drawParams
                                }
                                val wholeRenderingForDrawScope =
                                    y0_2.b(
                                        size
                                    )
                                val layoutDirection = draw.p.layoutDirection
                                // Saves the reusable draw scope's density, direction, canvas and
                                // size, then points it at the offscreen canvas. The saved values
                                // are put back at the end, so the shared scope is left as it was
                                // found.
                                val drawParams2 = drawParams.p
                                val previousDensity = drawParams2.a
                                val previousLayoutDirection = drawParams2.b
                                val previousCanvas =
                                    drawParams2.c
                                val sizeRef =
                                    drawParams2.d

                                drawParams2.a =
                                    draw
                                drawParams2.b =
                                    layoutDirection
                                drawParams2.c =
                                    canvas2
                                drawParams2.d =
                                    wholeRenderingForDrawScope

                                // Paired with `canvas2.j()` after drawing, around all offscreen
                                // drawing.
                                canvas2.l()
                                // Fills the whole bitmap area with `n0.u_2.b` using mode 58 before
                                // any border is drawn, so this fill runs over whatever an earlier
                                // use left in a reused bitmap.
                                p0.d_2.v(
                                    drawParams,
                                    n0.u_2.b,
                                    0L,
                                    wholeRenderingForDrawScope,
                                    58
                                )
                                // Shifts by minus the bounds origin so the outline's top-left
                                // lands at bitmap (0, 0). The `finally` below undoes the shift
                                // even if drawing throws.
                                val translateX = -bounds.a_2
                                val translateY = -bounds.b
                                val drawContext = drawParams.q
                                (drawContext.b as K3.i_2).w(translateX, translateY)
                                try {
                                    // Strokes the outline with a width of `margin`, twice the
                                    // inset.
                                    p0.d_2.p(
                                        drawParams,
                                        maskPath.a,
                                        brush,
                                        0.0f,
                                        p0.g_2(margin, 0.0f, 0, 0, 30),
                                        52
                                    )
                                    val one = 1f
                                    // Scales up by one pixel over each dimension. For example,
                                    // with width 100 the factor is 101 / 100 = 1.01, taken about
                                    // the `cx` read from the draw scope.
                                    val scaleX = (m0.f_2.d(drawParams.f()) + one) / m0.f_2.d(
                                        drawParams.f()
                                    )
                                    val scaleY = (m0.f_2.b(
                                        drawParams.f()
                                    ) + one) / m0.f_2.b(drawParams.f())
                                    val cx = drawParams.V()
                                    val cy = drawContext.W()
                                    // The `finally` pairs the canvas call `l()` with `j()` and
                                    // restores the value read into `cy`, so the scale never leaks
                                    // into later drawing.
                                    drawContext.P()
                                        .l()
                                    try {
                                        (drawContext.b as K3.i_2).t(
                                            scaleX,
                                            scaleY,
                                            cx
                                        )
                                        // Draws the combined rectangle-and-outline path from above
                                        // with mode 28, inside the scaled frame.
                                        p0.d_2.p(
                                            drawParams, borderPath, brush,
                                            0.0f, null, 28
                                        )
                                    } finally {
                                        drawContext.P()
                                            .j()
                                        drawContext.e0(cy)
                                    }
                                } finally {
                                    (drawContext.b as K3.i_2).w(-translateX, -translateY)
                                }

                                canvas2.j()

                                drawParams2.a = previousDensity
                                drawParams2.b = previousLayoutDirection
                                drawParams2.c = previousCanvas
                                drawParams2.d = sizeRef

                                // Lets the platform prepare the finished bitmap before it is
                                // drawn, then hands it out through `maskRef`.
                                bitmap.a.prepareToDraw()
                                maskRef.element = bitmap

                                // The draw step gets the bounds, the bitmap holder, the pixel size
                                // and the colour filter, which is null when there is no brush.
                                draw.a(
                                    N0.l_2(
                                        bounds,
                                        maskRef,
                                        size,
                                        colorFilter
                                    )
                                )
                            }
                        }

                        is J_2 -> {
                            val color3 = shared.G
                            val roundRect =
                                maskPath.a
                            // When `j6.a` accepts the rounded rectangle, it is stroked directly
                            // through `u.t_2` using the first corner radius `e` and the inset
                            // geometry computed above.
                            if (j6.a(roundRect)) {
                                val stroke = p0.g_2(
                                    safeInset,
                                    0.0f, 0, 0, 30
                                )
                                draw.a(
                                    u.t_2(
                                        useAlphaOnly,
                                        color3,
                                        roundRect.e,
                                        insetHalf,
                                        safeInset,
                                        offset,
                                        outerSize,
                                        stroke
                                    )
                                )
                            } else {
                                if (shared.E == null) shared.E = u.q_2()
                                val radial = shared.E!!
                                // Otherwise the cached path is reset and filled with the rounded
                                // rectangle. The path lives in the same holder as the bitmap case,
                                // so it is reused across draws.
                                var paint = radial.d
                                if (paint == null) {
                                    paint = n0.N.h()
                                    radial.d = paint
                                }

                                paint.g()
                                n0.L.a(paint, roundRect)
                                // For a real border, an inner rounded rectangle inset by
                                // `safeInset` on every side is combined with the outer one using
                                // op 0. Each inner corner radius comes from `F7.c` applied to the
                                // inset and the outer radius.
                                if (!useAlphaOnly) {
                                    val innerPath = n0.N.h()
                                    val innerRight = roundRect.b() - safeInset
                                    val innerBottom = roundRect.a() - safeInset
                                    val topLeftRadius = F7.c(safeInset, roundRect.e)
                                    val topRightRadius = F7.c(safeInset, roundRect.f)
                                    val bottomLeftRadius = F7.c(safeInset, roundRect.h)
                                    val bottomRightRadius = F7.c(safeInset, roundRect.g)
                                    n0.L.a(
                                        innerPath,
                                        m0.e_2(
                                            safeInset,
                                            safeInset, innerRight, innerBottom,
                                            topLeftRadius,
                                            topRightRadius,
                                            bottomRightRadius,
                                            bottomLeftRadius
                                        )
                                    )

                                    paint.f(
                                        paint,
                                        innerPath,
                                        0
                                    )
                                }
                                // Draws the resulting path with mode 1 and the brush.
                                draw.a(
                                    u.s_2(
                                        paint,
                                        1,
                                        color3
                                    )
                                )
                            }
                        }

                        is I_2 -> {
                            val brush = shared.G
                            // A filled border covers the whole area from the origin. A stroked one
                            // uses the half-inset offset, the shrunk size and a stroke as wide as
                            // the inset.
                            val topLeft =
                                if (useAlphaOnly) 0L else offset
                            val size2 =
                                if (useAlphaOnly) draw.p.f() else outerSize
                            val quality: p0.c_2 =
                                if (useAlphaOnly) p0.f_2.b else p0.g_2(
                                    safeInset, 0.0f, 0, 0, 30
                                )

                            draw.a(
                                s.y_2(
                                    brush,
                                    topLeft,
                                    size2,
                                    quality,
                                    1
                                )
                            )
                        }

                        else -> {
                            // Any other outline kind stops drawing with an exception instead of
                            // silently drawing nothing.
                            throw NoWhenBranchMatchedException()
                        }
                    }

                    return result
                }

                // Used when the width is negative or the shape has no area.
                return draw.a(u.r_2.q)
            }

            23 -> {
                // Calls `J` only while the flag `I` is set; the cast in the condition makes
                // `captured` usable as that type here.
                if ((captured as u.x_2).I) captured.J.invoke()
                return Unit
            }

            24 -> {
                // Adds the delta to the current integer position plus the fractional remainder
                // left by the last call, and clamps the sum to 0..`d`. The integer position moves
                // by the rounded amount, and the leftover fraction is carried to the next call.
                val scrollBy = (p1 as Number).toFloat()
                val thumbDelta = captured as t0_2
                val position = thumbDelta.a_2.i() + scrollBy + thumbDelta.e
                val clamped = V2_2.b(
                    position, 0.0f, thumbDelta.d.i().toFloat()
                )

                // If clamping changed the target, the call returns only what was applied;
                // otherwise it returns the full delta. Example: position 10, remainder 0.3, delta
                // 2.4 gives target 12.7 and consumed 2.7; the position becomes 13, the remainder
                // −0.3, and 2.4 is returned. At position 98 with max 100, a delta of 5 clamps to
                // 100, applies 2 and returns 2.0.
                val reachedTarget = position == clamped

                val intState = thumbDelta.a_2
                val consumed = clamped - intState.i()
                val rounded = Math.round(consumed)
                intState.j(intState.i() + rounded)
                // Keep the fractional remainder for the next call
                thumbDelta.e = consumed - rounded
                return if (!reachedTarget) consumed else scrollBy
            }

            25 -> {
                // Checks identity so that a collection containing itself prints "(this
                // Collection)" instead of recursing.
                if (p1 === captured as AbstractCollection<*>) return "(this Collection)"
                return p1.toString()
            }

            26 -> {
                // Formats one map entry as key=value, with "(this Map)" in place of either side
                // that is the map itself. A null key or value prints as "null"; for example, key
                // "a" with value 1 gives "a=1".
                val element = p1 as Map.Entry<*, *>
                val unmodifiableMap = captured as AbstractMap<*, *>
                val sb2 = StringBuilder()
                val s1 = element.key
                val s2 = sb2.append(
                    if (s1 === unmodifiableMap) "(this Map)" else s1.toString()
                )
                    .append('=')
                val value = element.value
                return s2.append(if (value !== unmodifiableMap) value.toString() else "(this Map)")
                    .toString()
            }

            27 -> {
                // Wraps the packed position from the argument in `v.k_2` and publishes it by
                // assigning the captured state's `value`.
                val position = (p1 as m0.c_2).a
                val update = v.k_2(position)
                (captured as v.m_2).a.value = update
                return Unit
            }
            28 -> {
                (captured as c0_2).invoke()
                return Unit
            }

            else -> {
                // Reached for every `kind` outside 0..28. The drag amount is taken from the
                // pointer change with false passed to `y0.o_2.f`, then packed.
                val change = p1 as y0.q_2
                val amount = m0.c_2.e(y0.o_2.f(change, false))
                val callback = captured as DragCallback
                callback.invoke(change, amount)
                // `change.a()` runs only after the callback returns, so the callback sees the
                // change before `a()` acts on it.
                change.a()
                return Unit
            }

        }
    }
}
