/*
 * Adapts a layout modifier coordinator's lookahead pass into a placeable. Measuring and every
 * intrinsic query are forwarded to the coordinator's layout modifier node. The scope passed along
 * is the lookahead delegate of the wrapped coordinator. Alignment-line positions are computed on
 * request and cached per line.
 */
package ui.layout

import androidx.compose.ui.node.LayoutModifierNodeCoordinator
import ui.measure.AlignmentGuide
import ui.measure.PlaceableItem
import ui.unit.SizeConstraints

class NodeCoordinatorPlaceable(
    val wrapper: LayoutModifierNodeCoordinator
) : CoroutineStarter(wrapper) {

    override fun minIntrinsicHeight(dimension: Int): Int {
        // Both `!!` throw if there is no wrapped coordinator or it has no lookahead delegate; the
        // other intrinsic overrides below follow the same pattern.
        val lookaheadDelegate = wrapper.wrapped!!
        val scope = lookaheadDelegate.lookaheadDelegate!!
        return wrapper.layoutModifierNode.minIntrinsicHeight(this, scope, dimension)
    }

    override fun measure(constraints: Long): PlaceableItem {
        // Constraints are applied and saved as lookahead constraints before measuring, so the
        // node's measure call already sees them.
        applyConstraints(constraints)
        wrapper.lookaheadConstraints = SizeConstraints(constraints)
        val lookaheadDelegate = wrapper.wrapped!!
        val scope = lookaheadDelegate.lookaheadDelegate!!
        // The node's result becomes this placeable's measure result, and the method returns `this`
        // rather than a new placeable.
        CoroutineStarter.updateMeasureResult(this, wrapper.layoutModifierNode.measure(this, scope, constraints))
        return this
    }

    override fun maxIntrinsicWidth(dimension: Int): Int {
        val lookaheadDelegate = wrapper.wrapped!!
        val scope = lookaheadDelegate.lookaheadDelegate!!
        return wrapper.layoutModifierNode.maxIntrinsicWidth(this, scope, dimension)
    }

    override fun minIntrinsicWidth(dimension: Int): Int {
        val lookaheadDelegate = wrapper.wrapped!!
        val scope = lookaheadDelegate.lookaheadDelegate!!
        return wrapper.layoutModifierNode.minIntrinsicWidth(this, scope, dimension)
    }

    override fun maxIntrinsicHeight(dimension: Int): Int {
        val lookaheadDelegate = wrapper.wrapped!!
        val scope = lookaheadDelegate.lookaheadDelegate!!
        return wrapper.layoutModifierNode.maxIntrinsicHeight(this, scope, dimension)
    }

    override fun alignmentLinePosition(line: AlignmentGuide): Int {
        // Each call recomputes the position and overwrites the cached entry for that line.
        val value = AlignmentCalculator.calculate(this, line)
        cachedAlignmentLines[line] = value
        return value
    }
}
