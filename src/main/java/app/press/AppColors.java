/*
 * Defines the app's fixed palette as packed Compose color values, all set once when the class
 * loads. Some names share one value: inkDeep reuses ink, sandDeep reuses sand, and sandAlt is
 * built from the same literal as sand, so all three pairs compare equal.
 */
package app.press;

import androidx.compose.ui.graphics.ColorKt;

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
    public static final long slate;
    public static final long moss;
    public static final long paleGold;
    public static final long paleRed;
    public static final long sand;
    public static final long sandAlt;
    public static final long sandDeep;
    public static final long steel;
    public static final long white;

    static {
        // Each value is produced by Compose's Color factory from a long literal. Callers get the
        // packed long result, not a Color object.
        ivory = ColorKt.Color(4294638327L);
        white = ColorKt.Color(4294967295L);
        crimsonTint = ColorKt.Color(4294177258L);
        mint = ColorKt.Color(4294440172L);
        paleRed = ColorKt.Color(4293453276L);
        ivoryDeep = ColorKt.Color(4292268742L);
        sand = ColorKt.Color(4291301422L);
        steel = ColorKt.Color(4288941605L);
        slate = ColorKt.Color(4293024879L);
        ink = ColorKt.Color(4278938426L);
        forest = ColorKt.Color(4278734634L);
        moss = ColorKt.Color(4282293614L);
        paleGold = ColorKt.Color(4293437738L);
        need = ColorKt.Color(4294232424L);
        ColorKt.Color(4290349086L);
        // This alias must come after ink is assigned, because Java will not compile a read of a
        // blank static final before its assignment. The same holds for sandDeep just below.
        inkDeep = ink;
        sandDeep = sand;
        sandAlt = ColorKt.Color(4291301422L);
        deepTeal = ColorKt.Color(4279900698L);
        navy = ColorKt.Color(4282729797L);
        charcoal = ColorKt.Color(4285427310L);
    }
}
