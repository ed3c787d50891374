/*
 * Declares one mutable static ImageVector field, which stays null until something assigns it.
 */
package app.support;

public abstract class IconHolder2 {
    public static androidx.compose.ui.graphics.vector.ImageVector icon;
}
