package app.press;

import U.V0_2;

public abstract class PaletteLocal {
    /**
     * Seeded with LocalDefaults.PALETTE as its starting value.
     */
    public static final V0_2 paletteLocal = new V0_2(LocalDefaults.PALETTE);
}
