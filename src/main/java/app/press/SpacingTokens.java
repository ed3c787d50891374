package app.press;

public abstract class SpacingTokens {
    /**
     * Steps are 6, 8, 12, 14, 16, 20 and 28; no other sizes exist here.
     */
    public static final F.d_2 space6 = F.e_2.a(6);
    public static final F.d_2 space8 = F.e_2.a(8);
    public static final F.d_2 space12 = F.e_2.a(12);
    public static final F.d_2 space14 = F.e_2.a(14);
    public static final F.d_2 space16 = F.e_2.a(16);
    public static final F.d_2 space20 = F.e_2.a(20);
    public static final F.d_2 space28 = F.e_2.a(28);
}
