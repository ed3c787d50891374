/*
 * Checks that the amount formatters keep a minus sign, and that an entry row shows its fields and
 * sends taps and long presses to separate callbacks. The row test renders into a bare
 * ComponentActivity under Robolectric and idles the main looper. It then finds the row in the
 * semantics tree and invokes its click actions directly, without Compose's ui-test library.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.obrotec.app.data.model.Entry
import com.obrotec.app.data.model.EntryType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComponentsTest {
    @Test
    fun negativeAmountsKeepTheirSign() {
        assertEquals("-0.50", formatCents(-50))
        assertEquals("-19.99", formatCents(-1999))
        // Whole amounts drop the fraction here: 1900 cents prints as "19", while -1999 keeps both
        // decimals as "-19.99".
        assertEquals("19", formatCents(1900))
        assertEquals("₱ -0.05", formatWithSymbol("₱", -5))
        assertEquals("₱ -12.30", formatWithSymbol("₱", -1230))
    }

    @Test
    fun entryRowTapOpensAndLongPressDeletes() {
        var tapped = 0
        var deleted = 0
        // 12550 cents is the amount under test, expected on screen as "₱ 125.50".
        val entry = Entry(1, 0L, "2026-01-02", "09:30", "Coffee", 12550, EntryType.WANT)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { EntryRow(entry, "₱", onDelete = { deleted++ }, onTap = { tapped++ }) }
        // Runs the queued main-looper work so the composition is in place before the semantics
        // tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode
        // rootSemanticsNode is the merged tree, so the clickable row's config carries its
        // children's texts in order, which texts() reads.
        val row = find(root) { SemanticsActions.OnClick in it.config }!!
        assertEquals(listOf("09:30", "Coffee", "₱ 125.50", "WANT"), texts(row))

        // The two counters show that each action fires only its own callback: a tap leaves deleted
        // at 0, and the later long press leaves tapped at 1.
        row.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, tapped)
        assertEquals(0, deleted)
        row.config[SemanticsActions.OnLongClick].action!!.invoke()
        assertEquals(1, tapped)
        assertEquals(1, deleted)
    }

    /**
     * Searches the view hierarchy depth-first for the first ViewRootForTest, the Compose host. It
     * returns null when there is none, and the caller's !! turns that into a test failure.
     */
    private fun findRoot(view: View): ViewRootForTest? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Pre-order search: the node is tested before its children, and the first match wins.
     */
    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }

    /**
     * A node with no Text property yields an empty list rather than throwing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }
}
