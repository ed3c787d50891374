package app.ui.layout;

import C0.M;
import C0.O;
import C0.P_2;
import C0.Y_2;

import E0.l0_2;
import E0.n_2;
import E0.x_2;

import l0.q_2;

import app.ui2.q0_2;

import u5.u_2;

import y0.E_2;
import y0.h;
import y0.i_2;
import y0.y_2;

/**
 * Modifier node that widens its child by the handwriting offsets, tracks focus and forwards
 * pointer input to a delegated pointer input node.
 */
public final class HandwritingPaddingNode extends n_2 implements x_2, l0_2, l0.c_2 {
    public final E_2 delegate;
    public H5.a callback;
    public boolean handwritingEnabled;

    public HandwritingPaddingNode(H5.a callback) {
        this.callback = callback;
        // The handler is given this node, so pointer handling can reach the node's state.
        HandwritingPointerInputHandler handler = new HandwritingPointerInputHandler(this, null);
        h emptyEvent = y_2.a;
        E_2 pointerInputNode = new E_2(null, null, handler);
        // The pointer input node is registered before it is stored; S and f0 forward to it
        // afterwards.
        K0(pointerInputNode);
        delegate = pointerInputNode;
    }

    @Override
    public final void G(q_2 focusState) {
        // Updated on every focus change, so the flag always mirrors the latest focus state.
        handwritingEnabled = focusState.a();
    }

    @Override
    public final void S(
            h event,
            i_2 pass,
            long bounds) {
        // Every pointer pass reaches the delegated node unchanged.
        delegate.S(event, pass, bounds);
    }

    @Override
    public final void f0() {
        delegate.f0();
    }

    @Override
    public final O h(
            P_2 scope,
            M measurable,
            long constraints) {
        int verticalOffset = scope.P(androidx.compose.foundation.text.handwriting.a.a);
        int horizontalOffset = scope.P(androidx.compose.foundation.text.handwriting.a.b);
        // Measure with the constraints grown by both offsets on each side, then report the size without them.
        Y_2 placeable = measurable.a(
                q0_2.j(horizontalOffset * 2, verticalOffset * 2, constraints));
        // With offsets of 10 and 4, the child is measured 20 wider and 8 taller, and the reported
        // size drops those 20 and 8 again.
        int width = placeable.p - horizontalOffset * 2;
        int height = placeable.q_3 - verticalOffset * 2;
        return scope.r(width, height, u_2.p,
                new PaddedPlacement(placeable, horizontalOffset, verticalOffset, 0));
    }
}
