/*
 * Builds, on the first call only, a vector image from four subpaths and caches it in a public
 * static field. The subpaths are a small circle, a short bar, an outer silhouette and the
 * silhouette's inset outline.
 */
package app.support;

import graphics.ColorPalette;
import graphics.SolidBrush;
import paths.IconPathBuilder;
import vector.VectorDefaults;
import vector.VectorImage;
import vector.VectorImageBuilder;

public abstract class SavingsIcon {
    public static VectorImage cachedIcon;

    public static final VectorImage getIcon() {
        VectorImage cached = cachedIcon;
        if (cached != null) return cached;

        VectorImageBuilder b = new VectorImageBuilder("Outlined.Savings", false);
        int fillType = VectorDefaults.defaultFillType;
        SolidBrush fill = new SolidBrush(ColorPalette.defaultColor);

        IconPathBuilder path = new IconPathBuilder(2);
        // A circle of radius 1 centred at (16,10), traced (15,10)→(16,9)→(17,10)→(16,11)→(15,10).
        path.moveTo(15.0F, 10.0F);
        path.curveToRelative(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
        path.reflectiveCurveToRelative(1.0F, 0.45F, 1.0F, 1.0F);
        path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
        path.reflectiveCurveTo(15.0F, 10.55F, 15.0F, 10.0F);
        path.close();
        // A bar from x 8 to 13, between y 7 and 9.
        path.moveTo(8.0F, 9.0F);
        path.horizontalLineToRelative(5.0F);
        path.verticalLineTo(7.0F);
        path.horizontalLineTo(8.0F);
        path.verticalLineTo(9.0F);
        path.close();
        // The outer silhouette is traced from (22,7.5). It goes down to (22,14.47), out to
        // (19.18,15.41) and down to (17.5,21). Along the base it has a 2-wide notch between x 10
        // and 12 up to y 19. It then rounds the left curve through (2,9.5) to (7.5,4), climbs to a
        // top running from (16.5,2) to (18,3.5), and returns via (19.83,7.5) to the start.
        path.moveTo(22.0F, 7.5F);
        path.verticalLineToRelative(6.97F);
        path.lineToRelative(-2.82F, 0.94F);
        path.lineTo(17.5F, 21.0F);
        path.lineTo(12.0F, 21.0F);
        path.verticalLineToRelative(-2.0F);
        path.horizontalLineToRelative(-2.0F);
        path.verticalLineToRelative(2.0F);
        path.lineToRelative(-5.5F, 0.0F);
        path.curveTo(4.5F, 21.0F, 2.0F, 12.54F, 2.0F, 9.5F);
        path.reflectiveCurveTo(4.46F, 4.0F, 7.5F, 4.0F);
        path.lineToRelative(5.0F, 0.0F);
        path.curveToRelative(0.91F, -1.21F, 2.36F, -2.0F, 4.0F, -2.0F);
        path.curveTo(17.33F, 2.0F, 18.0F, 2.67F, 18.0F, 3.5F);
        path.curveToRelative(0.0F, 0.21F, -0.04F, 0.4F, -0.12F, 0.58F);
        path.curveToRelative(-0.14F, 0.34F, -0.26F, 0.73F, -0.32F, 1.15F);
        path.lineToRelative(2.27F, 2.27F);
        path.horizontalLineTo(22.0F);
        path.close();
        // The inset outline lies about 2 units inside the silhouette. It has a raised step from x
        // 8 to 14 up to y 17 and ends at (20,13.03) before rising back to the start at (20,9.5).
        path.moveTo(20.0F, 9.5F);
        path.horizontalLineToRelative(-1.0F);
        path.lineTo(15.5F, 6.0F);
        path.curveToRelative(0.0F, -0.65F, 0.09F, -1.29F, 0.26F, -1.91F);
        path.curveTo(14.79F, 4.34F, 14.0F, 5.06F, 13.67F, 6.0F);
        path.lineTo(7.5F, 6.0F);
        path.curveTo(5.57F, 6.0F, 4.0F, 7.57F, 4.0F, 9.5F);
        path.curveToRelative(0.0F, 1.88F, 1.22F, 6.65F, 2.01F, 9.5F);
        path.lineTo(8.0F, 19.0F);
        path.verticalLineToRelative(-2.0F);
        path.horizontalLineToRelative(6.0F);
        path.verticalLineToRelative(2.0F);
        path.lineToRelative(2.01F, 0.0F);
        path.lineToRelative(1.55F, -5.15F);
        path.lineTo(20.0F, 13.03F);
        path.verticalLineTo(9.5F);
        path.close();

        VectorImageBuilder.addPath(b, path.nodes, fill);

        VectorImage built = b.build();
        cachedIcon = built;
        return built;
    }
}
