/*
 * Builds, on the first call only, a vector image of a square outline with one clipped corner, an
 * inner outline, a circle and a small rectangle, and caches it in a public static field.
 */
package app.support;

import graphics.ColorPalette;
import graphics.SolidBrush;
import paths.IconPathBuilder;
import vector.VectorDefaults;
import vector.VectorImage;
import vector.VectorImageBuilder;

public abstract class SaveIcon {
    public static VectorImage cachedIcon;

    public static final VectorImage getIcon() {
        VectorImage cached = cachedIcon;
        if (cached != null) return cached;

        VectorImageBuilder b = new VectorImageBuilder("Outlined.Save", false);
        int fillType = VectorDefaults.defaultFillType;
        SolidBrush fill = new SolidBrush(ColorPalette.defaultColor);

        IconPathBuilder path = new IconPathBuilder(2);
        // The outer outline runs from (17,3) left to (5,3), rounds the corners at top-left,
        // bottom-left and bottom-right with radius-2 curves, rises to (21,7), and takes the
        // diagonal (-4,-4) back to (17,3).
        path.moveTo(17.0F, 3.0F);
        path.lineTo(5.0F, 3.0F);
        path.curveToRelative(-1.11F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
        path.verticalLineToRelative(14.0F);
        path.curveToRelative(0.0F, 1.1F, 0.89F, 2.0F, 2.0F, 2.0F);
        path.horizontalLineToRelative(14.0F);
        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
        path.lineTo(21.0F, 7.0F);
        path.lineToRelative(-4.0F, -4.0F);
        path.close();
        // The inner outline is inset by 2: it runs from (5,5) right by 11.17 to (16.17,5),
        // diagonally to (19,7.83), then down to (19,19).
        path.moveTo(19.0F, 19.0F);
        path.lineTo(5.0F, 19.0F);
        path.lineTo(5.0F, 5.0F);
        path.horizontalLineToRelative(11.17F);
        path.lineTo(19.0F, 7.83F);
        path.lineTo(19.0F, 19.0F);
        path.close();
        // A circle of radius 3 centred at (12,15), traced through (9,15), (12,18) and (15,15).
        path.moveTo(12.0F, 12.0F);
        path.curveToRelative(-1.66F, 0.0F, -3.0F, 1.34F, -3.0F, 3.0F);
        path.reflectiveCurveToRelative(1.34F, 3.0F, 3.0F, 3.0F);
        path.reflectiveCurveToRelative(3.0F, -1.34F, 3.0F, -3.0F);
        path.reflectiveCurveToRelative(-1.34F, -3.0F, -3.0F, -3.0F);
        path.close();
        // A rectangle from (6,6) to (15,10).
        path.moveTo(6.0F, 6.0F);
        path.horizontalLineToRelative(9.0F);
        path.verticalLineToRelative(4.0F);
        path.lineTo(6.0F, 10.0F);
        path.close();

        VectorImageBuilder.addPath(b, path.nodes, fill);

        VectorImage built = b.build();
        cachedIcon = built;
        return built;
    }
}
