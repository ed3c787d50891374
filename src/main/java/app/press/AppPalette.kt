/*
 * Holds one theme's colours as packed Compose colour longs, plus a status-bar flag and a glass
 * fill alpha, and hands them to screens as Color values and role names. The constructor copies its
 * 22 arguments into read-only fields, so a palette never changes after it is built. Each colour
 * getter rebuilds a Color from its long on every read, and the role getters forward to those, so
 * one base colour drives all of its roles. equals, hashCode and toString walk the fields in
 * constructor order through the private helpers at the bottom, so a new field must be added to all
 * three.
 */
package app.press

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * Immutable theme record; colors are packed colour longs, compared as longs and read as Colors.
 */
class AppPalette(background: Long, surfaceCard: Long, surfaceRaised: Long, surfaceSunken: Long, divider: Long, dividerStrong: Long, crimson: Long, crimsonDeep: Long, marketGreen: Long, marketGreenDeep: Long, gold: Long, goldSoft: Long, onGold: Long, need: Long, want: Long, danger: Long, textPrimary: Long, textSecondary: Long, textMuted: Long, isLightStatusBars: Boolean, glassFillAlpha: Float, glassTint: Long) {
    /**
     * Raw packed colour longs, kept as longs so that equality and hashing work on plain numbers;
     * screens read them through the Color getters further down.
     */
    @JvmField val backgroundValue: Long
    @JvmField val crimsonValue: Long
    @JvmField val crimsonDeepValue: Long
    @JvmField val dangerValue: Long
    @JvmField val dividerValue: Long
    @JvmField val dividerStrongValue: Long
    @JvmField val glassTintValue: Long
    /**
     * The only boolean field; isDark is its negation, so a palette with light status bars counts
     * as not dark.
     */
    @JvmField val isLightStatusBarsValue: Boolean
    @JvmField val marketGreenValue: Long
    @JvmField val marketGreenDeepValue: Long
    @JvmField val needValue: Long
    @JvmField val onGoldValue: Long
    @JvmField val surfaceCardValue: Long
    @JvmField val surfaceRaisedValue: Long
    @JvmField val surfaceSunkenValue: Long
    @JvmField val textMutedValue: Long
    @JvmField val textPrimaryValue: Long
    @JvmField val textSecondaryValue: Long
    @JvmField val wantValue: Long
    @JvmField val goldValue: Long
    @JvmField val goldSoftValue: Long
    /**
     * The only float field and the only non-colour number; it is not a colour and is exposed
     * unchanged as glassFillAlpha and glassOpacity.
     */
    @JvmField val glassFillAlphaValue: Float

    /**
     * Parameter order differs from the field declarations and ends with isLightStatusBars,
     * glassFillAlpha, glassTint; equals, hashCode and toString follow this order.
     */
    init {
        // Each parameter is copied unchanged, with no range check or conversion, so an unusable
        // colour long only shows up when a getter turns it into a Color.
        this.backgroundValue = background;
        this.surfaceCardValue = surfaceCard;
        this.surfaceRaisedValue = surfaceRaised;
        this.surfaceSunkenValue = surfaceSunken;
        this.dividerValue = divider;
        this.dividerStrongValue = dividerStrong;
        this.crimsonValue = crimson;
        this.crimsonDeepValue = crimsonDeep;
        this.marketGreenValue = marketGreen;
        this.marketGreenDeepValue = marketGreenDeep;
        this.goldValue = gold;
        this.goldSoftValue = goldSoft;
        this.onGoldValue = onGold;
        this.needValue = need;
        this.wantValue = want;
        this.dangerValue = danger;
        this.textPrimaryValue = textPrimary;
        this.textSecondaryValue = textSecondary;
        this.textMutedValue = textMuted;
        this.isLightStatusBarsValue = isLightStatusBars;
        this.glassFillAlphaValue = glassFillAlpha;
        this.glassTintValue = glassTint;
    }

    /**
     * Only these two fields have long getters; every colour is also read as a Color below.
     */
    fun getMarketGreen(): Long {
        // Returns the same long that the marketGreen getter wraps into a Color.
        return this.marketGreenValue;
    }

    fun getTextSecondary(): Long {
        return this.textSecondaryValue;
    }

    /**
     * Two palettes are equal only when all 22 fields match; the colour longs are compared bit for
     * bit, so the same visible colour packed differently counts as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        // AppPalette is final, so this type check is enough to keep other classes out of the
        // comparison.
        if (other !is AppPalette) {
            return false;
        }
        val appPalette: AppPalette = other;
        // Colors go through n0.u_2.d, the flag through ==, and glassFillAlpha through
        // Float.compare, so a NaN alpha still equals itself.
        return same(this.backgroundValue, appPalette.backgroundValue) && same(this.surfaceCardValue, appPalette.surfaceCardValue) && same(this.surfaceRaisedValue, appPalette.surfaceRaisedValue) && same(this.surfaceSunkenValue, appPalette.surfaceSunkenValue) && same(this.dividerValue, appPalette.dividerValue) && same(this.dividerStrongValue, appPalette.dividerStrongValue) && same(this.crimsonValue, appPalette.crimsonValue) && same(this.crimsonDeepValue, appPalette.crimsonDeepValue) && same(this.marketGreenValue, appPalette.marketGreenValue) && same(this.marketGreenDeepValue, appPalette.marketGreenDeepValue) && same(this.goldValue, appPalette.goldValue) && same(this.goldSoftValue, appPalette.goldSoftValue) && same(this.onGoldValue, appPalette.onGoldValue) && same(this.needValue, appPalette.needValue) && same(this.wantValue, appPalette.wantValue) && same(this.dangerValue, appPalette.dangerValue) && same(this.textPrimaryValue, appPalette.textPrimaryValue) && same(this.textSecondaryValue, appPalette.textSecondaryValue) && same(this.textMutedValue, appPalette.textMutedValue) && this.isLightStatusBarsValue == appPalette.isLightStatusBarsValue && this.glassFillAlphaValue.compareTo(appPalette.glassFillAlphaValue) == 0 && same(this.glassTintValue, appPalette.glassTintValue);
    }

    /**
     * Example of one fold step: a hash of 31 and a colour long of 1 give (31 + 1) × 31 = 992, and
     * the next field is added to that result before it is multiplied again.
     */
    override fun hashCode(): Int {
        // Seeds with background times 31, then folds each color in parameter order and the flag
        // via e1.a.c; any field added to equals must be added here too.
        val hash: Int = fold(fold(fold(fold(fold(fold(fold(fold(fold(fold(fold(fold(fold(fold(fold(fold(fold(fold(fold(this.backgroundValue.hashCode() * 31, 31, this.surfaceCardValue), 31, this.surfaceRaisedValue), 31, this.surfaceSunkenValue), 31, this.dividerValue), 31, this.dividerStrongValue), 31, this.crimsonValue), 31, this.crimsonDeepValue), 31, this.marketGreenValue), 31, this.marketGreenDeepValue), 31, this.goldValue), 31, this.goldSoftValue), 31, this.onGoldValue), 31, this.needValue), 31, this.wantValue), 31, this.dangerValue), 31, this.textPrimaryValue), 31, this.textSecondaryValue), 31, this.textMutedValue), 31, this.isLightStatusBarsValue);
        // glassFillAlpha is folded last with multiplier 31, and glassTint is then added without
        // multiplying.
        return this.glassTintValue.hashCode() + fold(this.glassFillAlphaValue, hash, 31);
    }

    /**
     * Produces the fields in constructor order, with each colour shown as the hex of its high 32
     * bits.
     */
    override fun toString(): String {
        // Color fields print through n0.u_2.j; the flag and the alpha are appended directly.
        val sb: StringBuilder = StringBuilder("AppPalette(background=");
        sb.append(text(this.backgroundValue));
        sb.append(", surfaceCard=");
        sb.append(text(this.surfaceCardValue));
        sb.append(", surfaceRaised=");
        sb.append(text(this.surfaceRaisedValue));
        sb.append(", surfaceSunken=");
        sb.append(text(this.surfaceSunkenValue));
        sb.append(", divider=");
        sb.append(text(this.dividerValue));
        sb.append(", dividerStrong=");
        sb.append(text(this.dividerStrongValue));
        sb.append(", crimson=");
        sb.append(text(this.crimsonValue));
        sb.append(", crimsonDeep=");
        sb.append(text(this.crimsonDeepValue));
        sb.append(", marketGreen=");
        sb.append(text(this.marketGreenValue));
        sb.append(", marketGreenDeep=");
        sb.append(text(this.marketGreenDeepValue));
        sb.append(", gold=");
        sb.append(text(this.goldValue));
        sb.append(", goldSoft=");
        sb.append(text(this.goldSoftValue));
        sb.append(", onGold=");
        sb.append(text(this.onGoldValue));
        sb.append(", need=");
        sb.append(text(this.needValue));
        sb.append(", want=");
        sb.append(text(this.wantValue));
        sb.append(", danger=");
        sb.append(text(this.dangerValue));
        sb.append(", textPrimary=");
        sb.append(text(this.textPrimaryValue));
        sb.append(", textSecondary=");
        sb.append(text(this.textSecondaryValue));
        sb.append(", textMuted=");
        sb.append(text(this.textMutedValue));
        sb.append(", isLightStatusBars=");
        // The flag prints as true or false, and the alpha prints in Float's default form, for
        // example 0.6.
        sb.append(this.isLightStatusBarsValue);
        sb.append(", glassFillAlpha=");
        sb.append(this.glassFillAlphaValue);
        sb.append(", glassTint=");
        sb.append(text(this.glassTintValue));
        // The closing parenthesis follows glassTint, so new fields belong before it.
        sb.append(')');
        return sb.toString();
    }

    /**
     * Plain long equality, so it matches the raw bits exactly and applies no tolerance.
     */
    private fun same(a: Long, b: Long): Boolean = a == b

    /**
     * Adds the long's hash, which mixes its high and low halves, to the running hash and then
     * multiplies by the factor.
     */
    private fun fold(hash: Int, factor: Int, value: Long): Int = (hash + value.hashCode()) * factor

    /**
     * A boolean hashes as 1231 for true and 1237 for false, so the flag changes the hash by a
     * fixed step.
     */
    private fun fold(hash: Int, factor: Int, value: Boolean): Int = (hash + value.hashCode()) * factor

    /**
     * Unlike the two other overloads, this one takes the value first, so a call must pass the
     * float, then the hash, then the factor.
     */
    private fun fold(value: Float, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor

    /**
     * For an sRGB colour the high 32 bits hold ARGB, so 0xFF112233 in those bits prints as
     * #ff112233; leading zeros are dropped, which makes a fully transparent colour print shorter.
     */
    private fun text(color: Long): String = "#" + java.lang.Long.toHexString(color ushr 32)

    /**
     * Reinterprets the stored bits as a Color without any conversion, so the long must already be
     * a valid packed colour.
     */
    private fun Long.asColor(): Color = Color(this.toULong())

    // The colours as Compose colours, read by every screen.
    val background: Color get() = backgroundValue.asColor()
    /**
     * Every read creates a new Color from the stored long; nothing is cached, and the cost is
     * small because Color only wraps the long.
     */
    val surfaceCard: Color get() = surfaceCardValue.asColor()
    val surfaceRaised: Color get() = surfaceRaisedValue.asColor()
    val surfaceSunken: Color get() = surfaceSunkenValue.asColor()
    val divider: Color get() = dividerValue.asColor()
    val dividerStrong: Color get() = dividerStrongValue.asColor()
    val crimson: Color get() = crimsonValue.asColor()
    val crimsonDeep: Color get() = crimsonDeepValue.asColor()
    val marketGreen: Color get() = marketGreenValue.asColor()
    val marketGreenDeep: Color get() = marketGreenDeepValue.asColor()
    val gold: Color get() = goldValue.asColor()
    val goldSoft: Color get() = goldSoftValue.asColor()
    val onGold: Color get() = onGoldValue.asColor()
    val need: Color get() = needValue.asColor()
    val want: Color get() = wantValue.asColor()
    val danger: Color get() = dangerValue.asColor()
    val textPrimary: Color get() = textPrimaryValue.asColor()
    val textSecondary: Color get() = textSecondaryValue.asColor()
    val textMuted: Color get() = textMutedValue.asColor()
    val glassTint: Color get() = glassTintValue.asColor()
    /**
     * A plain pass-through of the stored flag, read by isDark.
     */
    val isLightStatusBars: Boolean get() = isLightStatusBarsValue
    /**
     * Passed through unchanged; glassOpacity is the same value under another name.
     */
    val glassFillAlpha: Float get() = glassFillAlphaValue

    // Role names the screens read; each is one of the palette's own colours.
    val accent: Color get() = crimson
    /** The nav bar's lapsed-plan accent and its unselected tabs. */
    val mutedAccent: Color get() = crimson.copy(alpha = 0.5f)
    /**
     * Follows textMuted, so changing the muted text colour also changes every inactive element.
     */
    val inactive: Color get() = textMuted
    /** Tabs are tinted by the plan's status. */
    val statusTint: Boolean get() = true
    /** How light the card surface is, 0 (black) to 1 (white). */
    val surfaceLuminance: Float get() = surfaceCard.luminance()
    /**
     * From here on, each role only forwards to a base colour, so editing a base colour changes
     * every role that points to it.
     */
    val accentText: Color get() = crimsonDeep
    val accentAmber: Color get() = gold
    val primary: Color get() = need
    val secondary: Color get() = want
    val tertiary: Color get() = gold
    val titleAccent: Color get() = crimson
    val indicator: Color get() = crimson
    val secondaryAccent: Color get() = marketGreen
    val success: Color get() = marketGreen
    val warning: Color get() = gold
    val info: Color get() = textSecondary
    val highlight: Color get() = goldSoft
    val needAccent: Color get() = need
    val wantAccent: Color get() = want
    val primaryFill: Color get() = need
    val secondaryFill: Color get() = want
    val surface: Color get() = surfaceCard
    val card: Color get() = surfaceCard
    val surfaceVariant: Color get() = surfaceRaised
    val surfaceSecondary: Color get() = surfaceSunken
    val cardMuted: Color get() = surfaceSunken
    val paper: Color get() = background
    val ink: Color get() = textPrimary
    val outline: Color get() = divider
    val border: Color get() = divider
    /**
     * The same divider colour as outline and border.
     */
    val track: Color get() = divider
    val outlineVariant: Color get() = dividerStrong
    val buttonBackground: Color get() = surfaceRaised
    val barBackground: Color get() = surfaceCard
    val glassOpacity: Float get() = glassFillAlpha
    /**
     * Derived from the flag rather than from any colour, so a dark-looking palette with light
     * status bars still reports false.
     */
    val isDark: Boolean get() = !isLightStatusBars
    /**
     * Calculated the same way as surfaceLuminance and recalculated from surfaceCard on each read.
     */
    val cardLuminance: Float get() = surfaceCard.luminance()
    /**
     * Recalculated from background on each read, giving 0 for black up to 1 for white.
     */
    val backgroundLuminance: Float get() = background.luminance()
}
