package app.press;

import Q.h1_2;

import app.support.V2_2;
import app.support.z4_2;

public abstract class StyleTokens {
    /**
     * The three shape fields must stay above typography, because TextStyles' static block reads
     * them, possibly while this class is still initializing.
     */
    public static final S0.l_2 iconShapes = new S0.l_2(u5.k_2.d(new S0.z_2[]{z4_2.a(2131230723, S0.t_2.v), z4_2.a(2131230722, S0.t_2.w)}));
    public static final S0.l_2 cardShapes = new S0.l_2(u5.k_2.d(new S0.z_2[]{z4_2.a(2131230721, S0.t_2.t), z4_2.a(2131230720, S0.t_2.w)}));
    public static final S0.l_2 buttonShapes = new S0.l_2(u5.k_2.d(new S0.z_2[]{z4_2.a(2131230726, S0.t_2.t), z4_2.a(2131230725, S0.t_2.u), z4_2.a(2131230727, S0.t_2.v), z4_2.a(2131230724, S0.t_2.w)}));
    public static final h1_2 typography = new h1_2(TextStyles.titleLarge, TextStyles.titleMedium, N0.G_2.a(TextStyles.titleMedium, 0L, m4.z0_2.c(26), null, null, 0L, 0, m4.z0_2.c(34), null, 16646141), N0.G_2.a(TextStyles.titleMedium, 0L, m4.z0_2.c(26), null, null, 0L, 0, m4.z0_2.c(34), null, 16646141), TextStyles.bodyLarge, N0.G_2.a(TextStyles.bodyLarge, 0L, m4.z0_2.c(18), null, null, 0L, 0, m4.z0_2.c(26), null, 16646141), N0.G_2.a(TextStyles.bodyMedium, 0L, m4.z0_2.c(20), null, null, 0L, 0, m4.z0_2.c(28), null, 16646141), TextStyles.bodySmall, TextStyles.labelLarge, TextStyles.labelMedium, TextStyles.labelSmall, TextStyles.overline, TextStyles.subtitle, TextStyles.buttonSmall, TextStyles.buttonLarge);

    // The font scale is clamped to [0.85, 1.45] and only 55% of its deviation from 1 is applied.
    public static final float scaleByFontScale(float value, U.p_2 composer) {
        composer.Z(2109135953);
        float density = ((Z0.b_2) composer.k(F0.y0_2.f)).s();
        float clamp = V2_2.b(density, 0.85f, 1.45f);
        // Example: 2.0 clamps to 1.45, so scale = 1 + 0.45 × 0.55 = 1.2475; 0.5 clamps to 0.85,
        // giving 0.9175.
        float scale = 1.0f + ((clamp - 1.0f) * 0.55f);
        float result = value * scale;
        // Closes the group opened by Z above; any new return must come after it.
        composer.q(false);
        return result;
    }
}
