package app.press;

public abstract class AppColors {
    public static final long crimsonTint;
    public static final long deepTeal;
    public static final long forest;
    public static final long ink;
    public static final long inkDeep;
    public static final long ivory;
    public static final long ivoryDeep;
    public static final long mint;
    public static final long navy;
    public static final long need;
    public static final long charcoal;
    public static final long paleGold;
    public static final long paleRed;
    public static final long sand;
    public static final long sandAlt;
    public static final long sandDeep;
    public static final long steel;
    public static final long white;

    static {
        ivory = n0.N.d(4294638327L);
        white = n0.N.d(4294967295L);
        crimsonTint = n0.N.d(4294177258L);
        mint = n0.N.d(4294440172L);
        paleRed = n0.N.d(4293453276L);
        ivoryDeep = n0.N.d(4292268742L);
        sand = n0.N.d(4291301422L);
        steel = n0.N.d(4288941605L);
        n0.N.d(4293024879L);
        ink = n0.N.d(4278938426L);
        forest = n0.N.d(4278734634L);
        n0.N.d(4282293614L);
        paleGold = n0.N.d(4293437738L);
        need = n0.N.d(4294232424L);
        n0.N.d(4290349086L);
        // inkDeep and sandDeep alias ink and sand, so those must be assigned first, and any change
        // to them carries over.
        inkDeep = ink;
        sandDeep = sand;
        // Same argument as sand but a separate call, so editing sand leaves sandAlt unchanged.
        sandAlt = n0.N.d(4291301422L);
        deepTeal = n0.N.d(4279900698L);
        navy = n0.N.d(4282729797L);
        charcoal = n0.N.d(4285427310L);
    }
}
