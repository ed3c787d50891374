/*
 * Declares one public static ImageVector slot, which starts as null.
 */
package app.support;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class IconHolder {
    public static ImageVector cachedIcon;
}
