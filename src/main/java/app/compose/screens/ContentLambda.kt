/*
 * Runs one two-argument callback whose behaviour is picked by kind, and casts the four untyped
 * fields to whatever that branch needs. Kinds 0, 1, 4 and 6 to 9 pass the fields to a single
 * composable call, with the composer taken from the first argument. Kinds 2 and 5 build screen
 * content inline. Kind 3 parses a zip extended-timestamp extra field into three shared Ref
 * holders, and any other kind maps a drag position to a list index. Callers must match the field
 * types to the kind, because any mismatch fails at a cast.
 */
package app.compose.screens

import Q.A0_2
import Q.c1_2
import Q.h1_2
import androidx.compose.foundation.layout.LayoutWeightElement
import com.obrotec.app.MainActivity
import com.obrotec.app.data.model.Entry
import components.ActionPanel
import components.EmptyState
import components.EntryDetails
import components.EntryRow
import components.EntryScreens
import components.Formatting
import components.Labels
import components.PlanRows
import home.HomeEmpty
import home.HomeError
import home.HomeLoading
import home.HomeReady
import home.HomeScreen
import home.HomeSetup
import home.HomeUiState
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.support.V2_2
import app.support.u3_2
import app.ui2.P5_2
import model.EntrySummary
import app.advisor.RecoveryPlan
import records.Overview
import records.Progress
import review.ReviewState
import state.DetailsActions
import state.DetailsState
import theme.AppColors
import theme.Haptics
import app.press.TextStyles
import widgets.StatusViews

/**
 * The four fields carry the chosen branch's inputs in order, and kind selects the branch; any
 * value outside 0 to 9 falls to the drag branch.
 */
class ContentLambda(
   val first: Any?,
   val second: Any?,
   val third: Any?,
   val fourth: Any?,
   val kind: Int
) : Lambda<Any>(2), (Any?, Any?) -> Any {

   /**
    * Always sets kind to 4, whatever the last argument is, and its parameter types match the casts
    * made in branch 4.
    */
   constructor(first: (Any?) -> Any?, second: g0.q_2, third: (Any?) -> Any?, fourth: c1.a, ignored: Int) :
      this(first as Any?, second as Any?, third as Any?, fourth as Any?, 4)

   /**
    * The fifth argument is dropped; only the sixth becomes kind.
    */
   constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, ignored: Int, kind: Int) :
      this(first, second, third, fourth, kind)

   /**
    * o is the composer in the composable branches, the header id in kind 3 and the pointer change
    * in the drag branch, while o1 is read only by kinds 2, 3 and 5; every branch that does not
    * throw returns Unit.
    */
   override fun invoke(o: Any?, o1: Any?): Any {
      when (kind) {
         0 -> {
            val composer = o as U.p_2
            // Each forwarding branch passes first to fourth in declared order, then the composer,
            // then U.d_2.Y with a constant of its own.
            B.N.a(first as N5.g_2, second as g0.q_2, third as B.e0_2, fourth as (Any?, Any?) -> Any?, composer, U.d_2.Y(1))
            return Unit
         }
         1 -> {
            val composer = o as U.p_2
            Q.T_2.a(first as Q.y_2, second as A0_2, third as h1_2, fourth as c0.b_2, composer, U.d_2.Y(3457))
            return Unit
         }
         2 -> {
            val composer = o as U.p_2
            // When o1 masked with 0xb equals 2 and E() is true, only S() runs and no
            // state-dependent content below is emitted.
            if (((o1 as Number).toInt() and 0xb) == 2 && composer.E()) {
               composer.S()
            } else {
               // third holds the current HomeUiState; each state is matched by equality, and each
               // case wraps its content between Z with its own key and q(false).
               val uiState = (third as U.X_2).value as HomeUiState
               if (uiState == HomeLoading) {
                  composer.Z(-1931752689)
                  StatusViews.loading(0, composer)
                  composer.q(false)
               } else {
                  // The activity cast is reached only outside the loading state, so first is not
                  // read while loading.
                  val activity = first as MainActivity
                  if (uiState == HomeError) {
                     composer.Z(-1931750394)
                     val viewModel = activity.viewModel()
                     // The bound reference fixes the view model returned at this composition as
                     // the retry receiver.
                     StatusViews.error(viewModel::retry, composer, 0)
                     composer.q(false)
                  } else if (uiState == HomeEmpty) {
                     composer.Z(-1931747253)
                     EmptyState.show(false, null, null, composer, 0, 7)
                     composer.q(false)
                  } else if (uiState == HomeSetup) {
                     composer.Z(-1931744444)
                     EntryScreens.setup(C.i_2(activity, 17, fourth as U.X_2), null, null, composer, 0)
                     composer.q(false)
                  } else if (uiState == HomeReady) {
                     composer.Z(-1931728519)
                     val route = second as String?
                     val screen = route ?: "summary"
                     // A null route from second falls back to "summary", so the ready screen
                     // always receives a non-null name.
                     HomeScreen.content(screen, activity.viewModel(), composer, 64)
                     composer.q(false)
                  } else {
                     // Any other HomeUiState emits only an empty Z/q(false) pair.
                     composer.Z(246133641)
                     composer.q(false)
                  }
               }
            }
            return Unit
         }
         3 -> {
            // Reads the zip "extended timestamp" extra field (header id 0x5455).
            val headerId = (o as Number).toInt()
            // dataSize is the declared length of the extra field's data, which must hold at least
            // the one flags byte.
            val dataSize = (o1 as Number).toLong()
            // Extra fields with any other header id are ignored, and the three holders keep their
            // earlier values.
            if (headerId == 21589) {
               var requiredSize = 1L
               if (dataSize < 1L) {
                  throw IOException("bad zip: extended timestamp extra too short")
               }
               val source = first as a6.o_2
               source.i(1L)
               // Flag bits 1, 2 and 4 mark whether a modified, accessed or created time follows,
               // and each present time needs 4 more bytes.
               val flags = source.q.i().toInt()
               val hasModified = (flags and 1) == 1
               val hasAccessed = (flags and 2) == 2
               val hasCreated = (flags and 4) == 4
               // requiredSize counts the flags byte plus 4 per present time; for example flags 5
               // (modified and created) gives 5 here and 9 at the check below, so a 5-byte field
               // is rejected.
               if (hasModified) {
                  requiredSize = 5L
               }
               if (hasAccessed) {
                  requiredSize += 4L
               }
               if (dataSize < (if (hasCreated) requiredSize + 4L else requiredSize)) {
                  throw IOException("bad zip: extended timestamp extra too short")
               }
               // Times are read in modified, accessed, created order, and only holders whose flag
               // is set are written; the zip field stores Unix seconds, so the factor 1000 gives
               // milliseconds.
               if (hasModified) {
                  (second as Ref.ObjectRef<Any?>).element = source.a() * 1000L
               }
               if (hasAccessed) {
                  (third as Ref.ObjectRef<Any?>).element = source.a() * 1000L
               }
               if (hasCreated) {
                  (fourth as Ref.ObjectRef<Any?>).element = source.a() * 1000L
               }
            }
            return Unit
         }
         4 -> {
            val composer = o as U.p_2
            androidx.compose.ui.viewinterop.a.a(
               first as (Any?) -> Any?, second as g0.q_2, third as (Any?) -> Any?, fourth as c1.a, composer, U.d_2.Y(3079)
            )
            return Unit
         }
         5 -> {
            val composer = o as U.p_2
            if (((o1 as Number).toInt() and 0xb) == 2 && composer.E()) {
               composer.S()
            } else {
               // Recovery plan card: outer column, header row with dismiss icon, day rows and citation.
               val modifier = g0.n_2.a
               val padded = androidx.compose.foundation.layout.c_2.g(modifier, 16f)
               val columnArrangement = z.i_2.c
               val startAlignment = g0.b_2.B
               // The same emit sequence runs three times, for the outer column, the header row and
               // the weighted inner column; e1.a.t is called only when O is true or N() differs
               // from the hash read just before.
               val columnPolicy = z.q_2.a(columnArrangement, startAlignment, composer, 0)
               val columnHash = composer.P
               val columnLocals = composer.m()
               val columnModifier = g0.a.c(composer, padded)
               val nodeConstructor = E0.j.b
               composer.d0()
               if (composer.O) {
                  composer.l(nodeConstructor)
               } else {
                  composer.m0()
               }
               val setMeasurePolicy = E0.j.f
               U.d_2.U(setMeasurePolicy, composer, columnPolicy)
               val setLocals = E0.j.e
               U.d_2.U(setLocals, composer, columnLocals)
               val setHash = E0.j.g
               if (composer.O || composer.N() != columnHash) {
                  e1.a.t(columnHash, composer, columnHash, setHash)
               }
               val setModifier = E0.j.d
               U.d_2.U(setModifier, composer, columnModifier)

               val centerVertically = g0.b_2.y
               val rowPolicy = z.a0_2.b(z.i_2.a, centerVertically, composer, 48)
               val rowHash = composer.P
               val rowLocals = composer.m()
               val rowModifier = g0.a.c(composer, modifier)
               composer.d0()
               if (composer.O) {
                  composer.l(nodeConstructor)
               } else {
                  composer.m0()
               }
               U.d_2.U(setMeasurePolicy, composer, rowPolicy)
               U.d_2.U(setLocals, composer, rowLocals)
               if (composer.O || composer.N() != rowHash) {
                  e1.a.t(rowHash, composer, rowHash, setHash)
               }
               U.d_2.U(setModifier, composer, rowModifier)

               // A weight of 1 with fill set to true lets the inner column take the row width that
               // the 44-size dismiss icon leaves.
               if (!(1.0f > 0.0)) {
                  throw IllegalArgumentException(("invalid weight " + 1.0f + "; must be greater than zero").toString())
               }
               val weight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
               val weightElement = LayoutWeightElement(weight, true)
               val innerPolicy = z.q_2.a(columnArrangement, startAlignment, composer, 0)
               val innerHash = composer.P
               val innerLocals = composer.m()
               val innerModifier = g0.a.c(composer, weightElement)
               composer.d0()
               if (composer.O) {
                  composer.l(nodeConstructor)
               } else {
                  composer.m0()
               }
               U.d_2.U(setMeasurePolicy, composer, innerPolicy)
               U.d_2.U(setLocals, composer, innerLocals)
               if (composer.O || composer.N() != innerHash) {
                  e1.a.t(innerHash, composer, innerHash, setHash)
               }
               U.d_2.U(setModifier, composer, innerModifier)

               val colors = second as AppColors
               // The header uses the highlight colour from the AppColors in second.
               Labels.sectionLabel("RECOVERY PLAN", null, n0.u_2(colors.highlight), 11, null, false, 0, composer, 3078, 114)
               val smallGap = 8f
               z.b_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, smallGap))
               val plan = first as RecoveryPlan
               val overAmount = plan.overAmount
               val currency = fourth as String
               // The summary is "3-day plan · over by " followed by overAmount formatted with the
               // currency string from fourth.
               val summary = "3-day plan \u00b7 over by " + Formatting.formatAmount(currency, overAmount)
               val bodyStyle = TextStyles.body
               c1_2.b(summary, null, colors.text, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 1572864, 65530)
               // The three q(true) calls close the blocks in reverse order: this one the inner
               // column, the next one the header row, the last one the outer column.
               composer.q(true)

               val closeIcon = u3_2.a()
               // The dismiss box receives the no-argument callback from third.
               val closeModifier = androidx.compose.foundation.a.e(
                  P5_2.a(androidx.compose.foundation.layout.d_2.k(modifier, 44f), F.e_2.a), false, null, null, third as () -> Unit, 7
               )
               val mediumGap = 12f
               Q.Q_2.b(closeIcon, "Dismiss recovery plan", androidx.compose.foundation.layout.c_2.g(closeModifier, mediumGap),
                  colors.icon, composer, 48, 0)
               composer.q(true)
               z.b_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, mediumGap))

               // Each daily amount becomes one row numbered from 1, so three amounts give D+1, D+2
               // and D+3, all in the same currency.
               composer.Z(84752665)
               plan.dailyAmounts.forEachIndexed { index, amount ->
                  PlanRows.day(0, (amount as Number).toLong(), composer, "D+" + (index + 1), currency)
               }
               composer.q(false)

               composer.Z(84761439)
               // The remainder note and its 8 gap appear only when hasRemainder is set, while the
               // Z/q group around them is opened either way.
               if (plan.hasRemainder) {
                  z.b_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, smallGap))
                  PlanRows.remainderNote(0, composer)
               }
               composer.q(false)

               // The citation block follows a divider, with a gap of 12 above it and 10 below it.
               z.b_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, mediumGap))
               Labels.divider(null, 28, 0.0f, composer, 48, 5)
               z.b_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, 10f))
               Labels.sectionLabel("CITATION", null, n0.u_2(colors.subtle), 11, null, false, 0, composer, 3078, 114)
               val captionStyle = TextStyles.caption
               c1_2.b("NotebookLM Section 4.5 \u2014 Compensatory Sinking Protocol",
                  androidx.compose.foundation.layout.c_2.j(modifier, 0.0f, 4f, 0.0f, 0.0f, 13), colors.secondaryText, 0L,
                  null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 48, 1572864, 65528)
               composer.q(true)
            }
            return Unit
         }
         6 -> {
            val composer = o as U.p_2
            EntryRow.show(first as Entry, second as String, third as () -> Unit, fourth as G.h, composer, U.d_2.Y(385))
            return Unit
         }
         7 -> {
            val composer = o as U.p_2
            EntryDetails.show(first as EntrySummary, second as String, third as DetailsState, fourth as DetailsActions, composer, U.d_2.Y(9))
            return Unit
         }
         8 -> {
            val composer = o as U.p_2
            EntryScreens.detail(first as Overview, second as F0.r_2, third as F0.r_2, fourth as F0.p_2, composer, U.d_2.Y(1))
            return Unit
         }
         9 -> {
            val composer = o as U.p_2
            ActionPanel.show(first as () -> Unit, second as () -> Unit, third as ReviewState, fourth as Progress, composer, U.d_2.Y(55))
            return Unit
         }
         else -> {
            // Maps the horizontal drag position onto an index of the option list.
            val change = o as y0.q_2
            // options only supplies the count; the chosen index lives in the holder from fourth.
            val options = first as List<*>
            val size = options.size
            val x = m0.c_2.d(change.c)
            // The width is taken from the upper 32 bits of K on the second field.
            val width = ((second as y0.E_2).K shr 32).toInt().toFloat()
            var index = 0
            // With zero or one option the index stays 0; otherwise x / width is clamped to 0..1
            // and scaled by size - 1, so 5 options, x 150 and width 300 give 0.5 × 4 = 2.0, which
            // is passed to J5.a.b.
            if (size > 1) {
               index = J5.a.b(V2_2.b(x / width, 0.0f, 1.0f) * (size - 1))
            }
            val selected = fourth as U.b0_2
            // Only a new in-range index updates the selection and plays a 0.55 tick, so moving
            // within one slot gives no repeated haptics.
            if (index != selected.i() && index >= 0 && index < options.size) {
               selected.j(index)
               (third as Haptics).tick(0.55f)
            }
            return Unit
         }
      }
   }
}
