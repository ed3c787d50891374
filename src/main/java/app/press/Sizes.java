/*
 * Holds a single shared height constant, set to 52 when the class loads.
 */
package app.press;

public abstract class Sizes {
    public static final float defaultHeight;

    static {
        float f = 52;
        defaultHeight = f;
    }
}
