package app.press;

/**
 * Immutable theme record; colors are longs compared through n0.u_2.d and printed through n0.u_2.j.
 */
public final class AppPalette {
    public final long background;
    public final long crimson;
    public final long crimsonDeep;
    public final long danger;
    public final long divider;
    public final long dividerStrong;
    public final long glassTint;
    public final boolean isLightStatusBars;
    public final long marketGreen;
    public final long marketGreenDeep;
    public final long need;
    public final long onGold;
    public final long surfaceCard;
    public final long surfaceRaised;
    public final long surfaceSunken;
    public final long textMuted;
    public final long textPrimary;
    public final long textSecondary;
    public final long want;
    public final long gold;
    public final long goldSoft;
    public final float glassFillAlpha;

    /**
     * Parameter order differs from the field declarations and ends with isLightStatusBars,
     * glassFillAlpha, glassTint; equals, hashCode and toString follow this order.
     */
    public AppPalette(long background, long surfaceCard, long surfaceRaised, long surfaceSunken, long divider, long dividerStrong, long crimson, long crimsonDeep, long marketGreen, long marketGreenDeep, long gold, long goldSoft, long onGold, long need, long want, long danger, long textPrimary, long textSecondary, long textMuted, boolean isLightStatusBars, float glassFillAlpha, long glassTint) {
        this.background = background;
        this.surfaceCard = surfaceCard;
        this.surfaceRaised = surfaceRaised;
        this.surfaceSunken = surfaceSunken;
        this.divider = divider;
        this.dividerStrong = dividerStrong;
        this.crimson = crimson;
        this.crimsonDeep = crimsonDeep;
        this.marketGreen = marketGreen;
        this.marketGreenDeep = marketGreenDeep;
        this.gold = gold;
        this.goldSoft = goldSoft;
        this.onGold = onGold;
        this.need = need;
        this.want = want;
        this.danger = danger;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textMuted = textMuted;
        this.isLightStatusBars = isLightStatusBars;
        this.glassFillAlpha = glassFillAlpha;
        this.glassTint = glassTint;
    }

    /**
     * Only these two fields have getters; every other value is read as a public field.
     */
    public final long getMarketGreen() {
        return this.marketGreen;
    }

    public final long getTextSecondary() {
        return this.textSecondary;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppPalette)) {
            return false;
        }
        AppPalette appPalette = (AppPalette) other;
        // Colors go through n0.u_2.d, the flag through ==, and glassFillAlpha through
        // Float.compare, so a NaN alpha still equals itself.
        return n0.u_2.d(this.background, appPalette.background) && n0.u_2.d(this.surfaceCard, appPalette.surfaceCard) && n0.u_2.d(this.surfaceRaised, appPalette.surfaceRaised) && n0.u_2.d(this.surfaceSunken, appPalette.surfaceSunken) && n0.u_2.d(this.divider, appPalette.divider) && n0.u_2.d(this.dividerStrong, appPalette.dividerStrong) && n0.u_2.d(this.crimson, appPalette.crimson) && n0.u_2.d(this.crimsonDeep, appPalette.crimsonDeep) && n0.u_2.d(this.marketGreen, appPalette.marketGreen) && n0.u_2.d(this.marketGreenDeep, appPalette.marketGreenDeep) && n0.u_2.d(this.gold, appPalette.gold) && n0.u_2.d(this.goldSoft, appPalette.goldSoft) && n0.u_2.d(this.onGold, appPalette.onGold) && n0.u_2.d(this.need, appPalette.need) && n0.u_2.d(this.want, appPalette.want) && n0.u_2.d(this.danger, appPalette.danger) && n0.u_2.d(this.textPrimary, appPalette.textPrimary) && n0.u_2.d(this.textSecondary, appPalette.textSecondary) && n0.u_2.d(this.textMuted, appPalette.textMuted) && this.isLightStatusBars == appPalette.isLightStatusBars && Float.compare(this.glassFillAlpha, appPalette.glassFillAlpha) == 0 && n0.u_2.d(this.glassTint, appPalette.glassTint);
    }

    public final int hashCode() {
        int unused = n0.u_2.h;
        // Seeds with background times 31, then folds each color in parameter order and the flag
        // via e1.a.c; any field added to equals must be added here too.
        int hash = e1.a.c(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(e1.a.b(Long.hashCode(this.background) * 31, 31, this.surfaceCard), 31, this.surfaceRaised), 31, this.surfaceSunken), 31, this.divider), 31, this.dividerStrong), 31, this.crimson), 31, this.crimsonDeep), 31, this.marketGreen), 31, this.marketGreenDeep), 31, this.gold), 31, this.goldSoft), 31, this.onGold), 31, this.need), 31, this.want), 31, this.danger), 31, this.textPrimary), 31, this.textSecondary), 31, this.textMuted), 31, this.isLightStatusBars);
        // glassFillAlpha is folded last with multiplier 31, and glassTint is then added without
        // multiplying.
        return Long.hashCode(this.glassTint) + e1.a.a(this.glassFillAlpha, hash, 31);
    }

    public final String toString() {
        // Color fields print through n0.u_2.j; the flag and the alpha are appended directly.
        StringBuilder sb = new StringBuilder("AppPalette(background=");
        sb.append(n0.u_2.j(this.background));
        sb.append(", surfaceCard=");
        sb.append(n0.u_2.j(this.surfaceCard));
        sb.append(", surfaceRaised=");
        sb.append(n0.u_2.j(this.surfaceRaised));
        sb.append(", surfaceSunken=");
        sb.append(n0.u_2.j(this.surfaceSunken));
        sb.append(", divider=");
        sb.append(n0.u_2.j(this.divider));
        sb.append(", dividerStrong=");
        sb.append(n0.u_2.j(this.dividerStrong));
        sb.append(", crimson=");
        sb.append(n0.u_2.j(this.crimson));
        sb.append(", crimsonDeep=");
        sb.append(n0.u_2.j(this.crimsonDeep));
        sb.append(", marketGreen=");
        sb.append(n0.u_2.j(this.marketGreen));
        sb.append(", marketGreenDeep=");
        sb.append(n0.u_2.j(this.marketGreenDeep));
        sb.append(", gold=");
        sb.append(n0.u_2.j(this.gold));
        sb.append(", goldSoft=");
        sb.append(n0.u_2.j(this.goldSoft));
        sb.append(", onGold=");
        sb.append(n0.u_2.j(this.onGold));
        sb.append(", need=");
        sb.append(n0.u_2.j(this.need));
        sb.append(", want=");
        sb.append(n0.u_2.j(this.want));
        sb.append(", danger=");
        sb.append(n0.u_2.j(this.danger));
        sb.append(", textPrimary=");
        sb.append(n0.u_2.j(this.textPrimary));
        sb.append(", textSecondary=");
        sb.append(n0.u_2.j(this.textSecondary));
        sb.append(", textMuted=");
        sb.append(n0.u_2.j(this.textMuted));
        sb.append(", isLightStatusBars=");
        sb.append(this.isLightStatusBars);
        sb.append(", glassFillAlpha=");
        sb.append(this.glassFillAlpha);
        sb.append(", glassTint=");
        sb.append(n0.u_2.j(this.glassTint));
        // The closing parenthesis follows glassTint, so new fields belong before it.
        sb.append(')');
        return sb.toString();
    }
}
