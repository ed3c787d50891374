package app.press;

public abstract class TextStyles {
    public static final N0.G_2 bodyLarge;
    public static final N0.G_2 bodyMedium;
    public static final N0.G_2 bodySmall;
    public static final N0.G_2 buttonLarge;
    public static final N0.G_2 buttonMedium;
    public static final N0.G_2 buttonSmall;
    public static final N0.G_2 caption;
    public static final N0.G_2 captionEmphasis;
    public static final N0.G_2 helper;
    public static final N0.G_2 heroAmount;
    public static final N0.G_2 heroCaption;
    public static final N0.G_2 heroTitle;
    public static final N0.G_2 labelLarge;
    public static final N0.G_2 labelMedium;
    public static final N0.G_2 labelSmall;
    public static final N0.G_2 mono;
    public static final N0.G_2 numericLarge;
    public static final N0.G_2 numericMedium;
    public static final N0.G_2 numericSmall;
    public static final N0.G_2 overline;
    public static final N0.G_2 sectionBody;
    public static final N0.G_2 sectionTitle;
    public static final N0.G_2 subtitle;
    public static final N0.G_2 subtitleSmall;
    public static final N0.G_2 tagLine;
    public static final N0.G_2 tagLineSmall;
    public static final N0.G_2 titleLarge;
    public static final N0.G_2 titleMedium;

    static {
        // Reads StyleTokens shape fields while StyleTokens.typography reads styles from here, so
        // the shapes must be set before typography is built.
        S0.l_2 iconShapes = StyleTokens.iconShapes;
        // In every style the second m4.z0_2.c value is 3 to 9 above the first, for example 34 and
        // 42 here.
        titleLarge = new N0.G_2(0L, m4.z0_2.c(34), S0.t_2.v, iconShapes, m4.z0_2.b(0.1), 0, m4.z0_2.c(42), 16645977);
        titleMedium = new N0.G_2(0L, m4.z0_2.c(30), S0.t_2.v, iconShapes, m4.z0_2.b(0.1), 0, m4.z0_2.c(38), 16645977);
        // From here on, styles use buttonShapes; only the two title styles use iconShapes, and
        // only heroAmount and heroCaption use cardShapes.
        S0.l_2 buttonShapes = StyleTokens.buttonShapes;
        // StyleTokens.typography derives resized copies from bodyLarge, bodyMedium and
        // titleMedium, so changes here flow into it.
        bodyLarge = new N0.G_2(0L, m4.z0_2.c(20), S0.t_2.v, buttonShapes, m4.z0_2.b(0.05), 0, m4.z0_2.c(28), 16645977);
        bodyMedium = new N0.G_2(0L, m4.z0_2.c(22), S0.t_2.v, buttonShapes, m4.z0_2.b(0.05), 0, m4.z0_2.c(30), 16645977);
        bodySmall = new N0.G_2(0L, m4.z0_2.c(17), S0.t_2.v, buttonShapes, m4.z0_2.b(0.1), 0, m4.z0_2.c(24), 16645977);
        labelLarge = new N0.G_2(0L, m4.z0_2.c(15), S0.t_2.v, buttonShapes, m4.z0_2.b(0.1), 0, m4.z0_2.c(22), 16645977);
        labelMedium = new N0.G_2(0L, m4.z0_2.c(17), S0.t_2.t, buttonShapes, m4.z0_2.b(0.1), 0, m4.z0_2.c(26), 16645977);
        labelSmall = new N0.G_2(0L, m4.z0_2.c(16), S0.t_2.t, buttonShapes, m4.z0_2.b(0.1), 0, m4.z0_2.c(24), 16645977);
        caption = new N0.G_2(0L, m4.z0_2.c(15), S0.t_2.t, buttonShapes, m4.z0_2.b(0.08), 0, m4.z0_2.c(22), 16645977);
        // Copies caption with only the S0.t_2 argument changed to v, so other edits to caption
        // carry over.
        captionEmphasis = N0.G_2.a(caption, 0L, 0L, S0.t_2.v, null, 0L, 0, 0L, null, 16777211);
        overline = new N0.G_2(0L, m4.z0_2.c(13), S0.t_2.t, buttonShapes, m4.z0_2.b(0.1), 0, m4.z0_2.c(18), 16645977);
        buttonLarge = new N0.G_2(0L, m4.z0_2.c(12), S0.t_2.v, buttonShapes, m4.z0_2.b(1.4), 0, m4.z0_2.c(16), 16645977);
        buttonMedium = new N0.G_2(0L, m4.z0_2.c(11), S0.t_2.v, buttonShapes, m4.z0_2.b(1.2), 0, m4.z0_2.c(15), 16645977);
        buttonSmall = new N0.G_2(0L, m4.z0_2.c(15), S0.t_2.v, buttonShapes, m4.z0_2.b(0.8), 0, m4.z0_2.c(20), 16645977);
        subtitle = new N0.G_2(0L, m4.z0_2.c(13), S0.t_2.u, buttonShapes, m4.z0_2.b(0.1), 0, m4.z0_2.c(18), 16645977);
        subtitleSmall = new N0.G_2(0L, m4.z0_2.c(12), S0.t_2.t, buttonShapes, m4.z0_2.b(0.1), 0, m4.z0_2.c(17), 16645977);
        numericLarge = new N0.G_2(0L, m4.z0_2.c(11), S0.t_2.u, buttonShapes, m4.z0_2.b(0.15), 0, m4.z0_2.c(14), 16645977);
        numericMedium = new N0.G_2(0L, m4.z0_2.c(16), S0.t_2.v, buttonShapes, m4.z0_2.b(0.02), 0, m4.z0_2.c(22), 16645977);
        // numericSmall, the tagLine styles, heroTitle and the section styles pass 16645913 as the
        // last argument; all others pass 16645977. Copying a line between groups changes that
        // argument too.
        numericSmall = new N0.G_2(0L, m4.z0_2.c(12), S0.t_2.t, buttonShapes, m4.z0_2.b(0.05), 0, m4.z0_2.c(16), 16645913);
        mono = new N0.G_2(0L, m4.z0_2.c(11), S0.t_2.v, buttonShapes, m4.z0_2.b(0.9), 0, m4.z0_2.c(15), 16645977);
        tagLine = new N0.G_2(0L, m4.z0_2.c(24), S0.t_2.w, buttonShapes, m4.z0_2.b(0.05), 0, m4.z0_2.c(32), 16645913);
        tagLineSmall = new N0.G_2(0L, m4.z0_2.c(28), S0.t_2.w, buttonShapes, m4.z0_2.b(0.05), 0, m4.z0_2.c(36), 16645913);
        heroTitle = new N0.G_2(0L, m4.z0_2.c(36), S0.t_2.w, buttonShapes, m4.z0_2.b(0.02), 0, m4.z0_2.c(44), 16645913);
        sectionTitle = new N0.G_2(0L, m4.z0_2.c(17), S0.t_2.v, buttonShapes, m4.z0_2.b(0.05), 0, m4.z0_2.c(24), 16645913);
        sectionBody = new N0.G_2(0L, m4.z0_2.c(15), S0.t_2.v, buttonShapes, m4.z0_2.b(0.05), 0, m4.z0_2.c(20), 16645913);
        new N0.G_2(0L, m4.z0_2.c(30), S0.t_2.w, buttonShapes, m4.z0_2.b(0.02), 0, m4.z0_2.c(38), 16645913);
        helper = new N0.G_2(0L, m4.z0_2.c(17), S0.t_2.u, buttonShapes, m4.z0_2.b(0.05), 0, m4.z0_2.c(24), 16645977);
        S0.l_2 cardShapes = StyleTokens.cardShapes;
        heroAmount = new N0.G_2(0L, m4.z0_2.c(32), S0.t_2.w, cardShapes, m4.z0_2.b(1.5), 0, m4.z0_2.c(40), 16645977);
        heroCaption = new N0.G_2(0L, m4.z0_2.c(20), S0.t_2.t, cardShapes, m4.z0_2.b(0.4), 0, m4.z0_2.c(27), 16645977);
    }
}
