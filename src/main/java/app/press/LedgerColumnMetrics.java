package app.press;

public final class LedgerColumnMetrics {
    public final float costW;
    public final float gutter;
    public final float timeW;
    public final float trail;
    public final float typeW;

    /**
     * Argument order is timeW, costW, typeW, gutter, trail; equals, hashCode and toString follow
     * it, not the field order.
     */
    public LedgerColumnMetrics(float timeW, float costW, float typeW, float gutter, float trail) {
        this.timeW = timeW;
        this.costW = costW;
        this.typeW = typeW;
        this.gutter = gutter;
        this.trail = trail;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LedgerColumnMetrics)) {
            return false;
        }
        LedgerColumnMetrics ledgerColumnMetrics = (LedgerColumnMetrics) other;
        // Each width is compared through Z0.e_2.a, stopping at the first mismatch.
        return Z0.e_2.a(this.timeW, ledgerColumnMetrics.timeW) && Z0.e_2.a(this.costW, ledgerColumnMetrics.costW) && Z0.e_2.a(this.typeW, ledgerColumnMetrics.typeW) && Z0.e_2.a(this.gutter, ledgerColumnMetrics.gutter) && Z0.e_2.a(this.trail, ledgerColumnMetrics.trail);
    }

    public final int hashCode() {
        // Folds timeW through gutter with multiplier 31, then adds trail last without multiplying.
        return Float.hashCode(this.trail) + e1.a.a(this.gutter, e1.a.a(this.typeW, e1.a.a(this.costW, Float.hashCode(this.timeW) * 31, 31), 31), 31);
    }

    public final String toString() {
        // Every value is formatted through Z0.e_2.b before being joined.
        String strType = Z0.e_2.b(this.timeW);
        String strType2 = Z0.e_2.b(this.costW);
        String strType3 = Z0.e_2.b(this.typeW);
        String strType4 = Z0.e_2.b(this.gutter);
        String strType5 = Z0.e_2.b(this.trail);
        StringBuilder sbStart = U.d0_2.n("LedgerColumnMetrics(timeW=", strType, ", costW=", strType2, ", typeW=");
        U.d0_2.s(sbStart, strType3, ", gutter=", strType4, ", trail=");
        return U.d0_2.m(sbStart, strType5, ")");
    }
}
