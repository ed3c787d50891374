/*
 * Immutable value holder for five column widths, given in Dp units as raw floats. equals, hashCode
 * and toString work field by field in a fixed order, timeW, costW, typeW, gutter, trail, which
 * matches the constructor.
 */
package app.press;

public final class LedgerColumnMetrics {
    public final float costW;
    public final float gutter;
    public final float timeW;
    public final float trail;
    public final float typeW;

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
        // Each width is compared as a Dp value, stopping at the first mismatch.
        return same(this.timeW, ledgerColumnMetrics.timeW) && same(this.costW, ledgerColumnMetrics.costW) && same(this.typeW, ledgerColumnMetrics.typeW) && same(this.gutter, ledgerColumnMetrics.gutter) && same(this.trail, ledgerColumnMetrics.trail);
    }

    public final int hashCode() {
        // Folds the fields as a base-31 polynomial, giving ((((h(timeW)·31 + h(costW))·31 +
        // h(typeW))·31 + h(gutter))·31) + h(trail), where h is Float.hashCode.
        return Float.hashCode(this.trail) + fold(this.gutter, fold(this.typeW, fold(this.costW, Float.hashCode(this.timeW) * 31, 31), 31), 31);
    }

    public final String toString() {
        // Every value is formatted as a Dp before being joined.
        String strType = dp(this.timeW);
        String strType2 = dp(this.costW);
        String strType3 = dp(this.typeW);
        String strType4 = dp(this.gutter);
        String strType5 = dp(this.trail);
        // Example: timeW 56f becomes "56.0.dp", so the output begins
        // "LedgerColumnMetrics(timeW=56.0.dp, costW=…".
        StringBuilder sbStart = new StringBuilder("LedgerColumnMetrics(timeW=").append(strType).append(", costW=").append(strType2).append(", typeW=");
        sbStart.append(strType3).append(", gutter=").append(strType4).append(", trail=");
        return sbStart.append(strType5).append(")").toString();
    }

    /**
     * Primitive float equality, not Float.compare.
     */
    private static boolean same(float a, float b) {
        return a == b;
    }

    private static int fold(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    private static String dp(float value) {
        // Float concatenation always keeps a decimal point, so 8f gives "8.0.dp".
        return value + ".dp";
    }
}
