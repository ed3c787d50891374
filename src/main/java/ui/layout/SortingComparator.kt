/*
 * Provides one comparator whose `switchValue` selects one of eight orderings. These are layout
 * nodes by z-index then placement order, semantic elements by traversal order, pairs by span
 * length, pending entries by location, spans by start date then id, stack sample groups by
 * weighted score, files by modification time, and byte arrays by length then content.
 */
package ui.layout

import androidx.compose.ui.node.LayoutNode
import io.sentry.ISpan
import io.sentry.android.core.anr.StackSampleGroup
import ui.runtime.PendingEntry
import ui.semantics.SemanticElement
import ui.semantics.SemanticKeys

import java.io.File
import java.util.Comparator

class SortingComparator(val switchValue: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        when (switchValue) {
            0 -> {
                o1 as LayoutNode
                o2 as LayoutNode
                val zIndex = o1.layoutDelegate.measurePassDelegate.zIndex
                val zIndex2 = o2.layoutDelegate.measurePassDelegate.zIndex
                return if (zIndex == zIndex2) {
                    // Equal z-index falls back to placement order, so siblings on the same layer
                    // keep their placement sequence.
                    compareValues(o1.placeOrder, o2.placeOrder)
                } else {
                    zIndex.compareTo(zIndex2)
                }
            }
            1 -> {
                o1 as SemanticElement
                o2 as SemanticElement
                // An element with no traversal order counts as 0.0, so it sorts among elements
                // explicitly set to 0.
                return (o1.config.props[SemanticKeys.traversalOrder] as Number? ?: 0.0f).toFloat()
                    .compareTo((o2.config.props[SemanticKeys.traversalOrder] as Number? ?: 0.0f).toFloat())
            }
            2 -> {
                o1 as Pair<*, *>
                o2 as Pair<*, *>
                // Compares by `second − first`, e.g. (2,5) has length 3 and (1,10) has length 9,
                // giving a negative result.
                return (o1.second as Number).toInt() - (o1.first as Number).toInt() -
                    ((o2.second as Number).toInt() - (o2.first as Number).toInt())
            }
            3 -> {
                return (o1 as PendingEntry).location.compareTo((o2 as PendingEntry).location)
            }
            4 -> {
                o1 as ISpan
                o2 as ISpan
                // Identical instances return 0 immediately; otherwise an equal start date is
                // broken by comparing span id strings.
                if (o1 === o2) {
                    return 0
                }
                val priority = o1.getStartDate().compareTo(o2.getStartDate())
                return if (priority != 0) priority else o1.getSpanContext().spanId.getValue()
                    .compareTo(o2.getSpanContext().spanId.getValue())
            }
            5 -> {
                o1 as StackSampleGroup
                o2 as StackSampleGroup
                // Score is (level + 1) × factor × weight, so level 0 still counts, e.g. level 0,
                // factor 2, weight 3 scores 6.
                return ((o1.level + 1.0f) * o1.factor * o1.weight)
                    .compareTo((o2.level + 1.0f) * o2.factor * o2.weight)
            }
            6 -> {
                o1 as File
                o2 as File
                return o1.lastModified().compareTo(o2.lastModified())
            }
            else -> {
                o1 as ByteArray
                o2 as ByteArray
                // Shorter arrays always sort first. Equal lengths compare byte by byte as signed
                // values, so 0x80 (−128) sorts before 0x01.
                if (o1.size == o2.size) {
                    val len = o1.size
                    for (i in 0 until len) {
                        val b1 = o1[i]
                        val b2 = o2[i]
                        if (b1 != b2) return b1 - b2
                    }
                    return 0
                }
                return o1.size - o2.size
            }
        }
    }

}
