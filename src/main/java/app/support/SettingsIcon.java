/*
 * Builds a gear-shaped vector image from four subpaths, all centred on (12,12) and filled with one
 * brush: an outer toothed outline, an inset toothed outline, a circle of radius 4 and a circle of
 * radius 2. The image is built once and kept in a public static field.
 */
package app.support;

import graphics.ColorPalette;
import graphics.SolidBrush;
import paths.IconPathBuilder;
import vector.VectorDefaults;
import vector.VectorImage;
import vector.VectorImageBuilder;

public abstract class SettingsIcon {
    public static VectorImage cachedIcon;

    public static final VectorImage getIcon() {
        VectorImage cached = cachedIcon;
        // Later calls return this instance unchanged, so the path below runs only while cachedIcon
        // is null.
        if (cached != null) return cached;

        VectorImageBuilder b = new VectorImageBuilder("Outlined.Settings", false);
        int fillType = VectorDefaults.defaultFillType;
        SolidBrush fill = new SolidBrush(ColorPalette.defaultColor);

        IconPathBuilder path = new IconPathBuilder(2);
        // The outer outline starts at (19.43,12.98). The two curves reach (19.5,12) and then
        // (19.43,11.02), so the right edge bulges to x 19.5 and is symmetric about y 12.
        path.moveTo(19.43F, 12.98F);
        path.curveToRelative(0.04F, -0.32F, 0.07F, -0.64F, 0.07F, -0.98F);
        path.curveToRelative(0.0F, -0.34F, -0.03F, -0.66F, -0.07F, -0.98F);
        // Straight segments such as (2.11,-1.65), (-2,-3.46) and (-2.49,1) form the tooth sides,
        // and the short curves between them round each corner.
        path.lineToRelative(2.11F, -1.65F);
        path.curveToRelative(0.19F, -0.15F, 0.24F, -0.42F, 0.12F, -0.64F);
        path.lineToRelative(-2.0F, -3.46F);
        path.curveToRelative(-0.09F, -0.16F, -0.26F, -0.25F, -0.44F, -0.25F);
        path.curveToRelative(-0.06F, 0.0F, -0.12F, 0.01F, -0.17F, 0.03F);
        path.lineToRelative(-2.49F, 1.0F);
        path.curveToRelative(-0.52F, -0.4F, -1.08F, -0.73F, -1.69F, -0.98F);
        path.lineToRelative(-0.38F, -2.65F);
        // The top tooth's flat edge runs from (14,2) to (10,2). The matching bottom edge, from
        // horizontalLineToRelative(4.0F) further down, runs from (10,22) to (14,22), so the
        // outline is symmetric about x 12 and about y 12.
        path.curveTo(14.46F, 2.18F, 14.25F, 2.0F, 14.0F, 2.0F);
        path.horizontalLineToRelative(-4.0F);
        path.curveToRelative(-0.25F, 0.0F, -0.46F, 0.18F, -0.49F, 0.42F);
        path.lineToRelative(-0.38F, 2.65F);
        path.curveToRelative(-0.61F, 0.25F, -1.17F, 0.59F, -1.69F, 0.98F);
        path.lineToRelative(-2.49F, -1.0F);
        path.curveToRelative(-0.06F, -0.02F, -0.12F, -0.03F, -0.18F, -0.03F);
        path.curveToRelative(-0.17F, 0.0F, -0.34F, 0.09F, -0.43F, 0.25F);
        path.lineToRelative(-2.0F, 3.46F);
        path.curveToRelative(-0.13F, 0.22F, -0.07F, 0.49F, 0.12F, 0.64F);
        path.lineToRelative(2.11F, 1.65F);
        // Traced from the start, the path is now at (4.57,11.02), and these curves pass through
        // (4.5,12). This mirrors the right edge at (19.5,12) about x 12.
        path.curveToRelative(-0.04F, 0.32F, -0.07F, 0.65F, -0.07F, 0.98F);
        path.curveToRelative(0.0F, 0.33F, 0.03F, 0.66F, 0.07F, 0.98F);
        path.lineToRelative(-2.11F, 1.65F);
        path.curveToRelative(-0.19F, 0.15F, -0.24F, 0.42F, -0.12F, 0.64F);
        path.lineToRelative(2.0F, 3.46F);
        path.curveToRelative(0.09F, 0.16F, 0.26F, 0.25F, 0.44F, 0.25F);
        path.curveToRelative(0.06F, 0.0F, 0.12F, -0.01F, 0.17F, -0.03F);
        path.lineToRelative(2.49F, -1.0F);
        path.curveToRelative(0.52F, 0.4F, 1.08F, 0.73F, 1.69F, 0.98F);
        path.lineToRelative(0.38F, 2.65F);
        path.curveToRelative(0.03F, 0.24F, 0.24F, 0.42F, 0.49F, 0.42F);
        path.horizontalLineToRelative(4.0F);
        path.curveToRelative(0.25F, 0.0F, 0.46F, -0.18F, 0.49F, -0.42F);
        path.lineToRelative(0.38F, -2.65F);
        path.curveToRelative(0.61F, -0.25F, 1.17F, -0.59F, 1.69F, -0.98F);
        path.lineToRelative(2.49F, 1.0F);
        path.curveToRelative(0.06F, 0.02F, 0.12F, 0.03F, 0.18F, 0.03F);
        path.curveToRelative(0.17F, 0.0F, 0.34F, -0.09F, 0.43F, -0.25F);
        path.lineToRelative(2.0F, -3.46F);
        path.curveToRelative(0.12F, -0.22F, 0.07F, -0.49F, -0.12F, -0.64F);
        path.lineToRelative(-2.11F, -1.65F);
        path.close();
        // The inset outline starts at (17.45,11.27) and bulges to (17.5,12) like the outer start.
        // It follows the same teeth at a smaller size, with flat tooth edges about 1.4 units wide
        // instead of 4.
        path.moveTo(17.45F, 11.27F);
        path.curveToRelative(0.04F, 0.31F, 0.05F, 0.52F, 0.05F, 0.73F);
        path.curveToRelative(0.0F, 0.21F, -0.02F, 0.43F, -0.05F, 0.73F);
        path.lineToRelative(-0.14F, 1.13F);
        path.lineToRelative(0.89F, 0.7F);
        path.lineToRelative(1.08F, 0.84F);
        path.lineToRelative(-0.7F, 1.21F);
        path.lineToRelative(-1.27F, -0.51F);
        path.lineToRelative(-1.04F, -0.42F);
        path.lineToRelative(-0.9F, 0.68F);
        path.curveToRelative(-0.43F, 0.32F, -0.84F, 0.56F, -1.25F, 0.73F);
        path.lineToRelative(-1.06F, 0.43F);
        path.lineToRelative(-0.16F, 1.13F);
        path.lineToRelative(-0.2F, 1.35F);
        path.horizontalLineToRelative(-1.4F);
        path.lineToRelative(-0.19F, -1.35F);
        path.lineToRelative(-0.16F, -1.13F);
        path.lineToRelative(-1.06F, -0.43F);
        path.curveToRelative(-0.43F, -0.18F, -0.83F, -0.41F, -1.23F, -0.71F);
        path.lineToRelative(-0.91F, -0.7F);
        path.lineToRelative(-1.06F, 0.43F);
        path.lineToRelative(-1.27F, 0.51F);
        path.lineToRelative(-0.7F, -1.21F);
        path.lineToRelative(1.08F, -0.84F);
        path.lineToRelative(0.89F, -0.7F);
        path.lineToRelative(-0.14F, -1.13F);
        path.curveToRelative(-0.03F, -0.31F, -0.05F, -0.54F, -0.05F, -0.74F);
        path.reflectiveCurveToRelative(0.02F, -0.43F, 0.05F, -0.73F);
        path.lineToRelative(0.14F, -1.13F);
        path.lineToRelative(-0.89F, -0.7F);
        path.lineToRelative(-1.08F, -0.84F);
        path.lineToRelative(0.7F, -1.21F);
        path.lineToRelative(1.27F, 0.51F);
        path.lineToRelative(1.04F, 0.42F);
        path.lineToRelative(0.9F, -0.68F);
        path.curveToRelative(0.43F, -0.32F, 0.84F, -0.56F, 1.25F, -0.73F);
        path.lineToRelative(1.06F, -0.43F);
        path.lineToRelative(0.16F, -1.13F);
        path.lineToRelative(0.2F, -1.35F);
        path.horizontalLineToRelative(1.39F);
        path.lineToRelative(0.19F, 1.35F);
        path.lineToRelative(0.16F, 1.13F);
        path.lineToRelative(1.06F, 0.43F);
        path.curveToRelative(0.43F, 0.18F, 0.83F, 0.41F, 1.23F, 0.71F);
        path.lineToRelative(0.91F, 0.7F);
        path.lineToRelative(1.06F, -0.43F);
        path.lineToRelative(1.27F, -0.51F);
        path.lineToRelative(0.7F, 1.21F);
        path.lineToRelative(-1.07F, 0.85F);
        path.lineToRelative(-0.89F, 0.7F);
        path.lineToRelative(0.14F, 1.13F);
        path.close();
        // A circle of radius 4 traced (12,8)→(8,12)→(12,16)→(16,12)→(12,8). The last three
        // quarters use reflectiveCurveToRelative, which mirrors the previous control point, so
        // each supplies only one new control point.
        path.moveTo(12.0F, 8.0F);
        path.curveToRelative(-2.21F, 0.0F, -4.0F, 1.79F, -4.0F, 4.0F);
        path.reflectiveCurveToRelative(1.79F, 4.0F, 4.0F, 4.0F);
        path.reflectiveCurveToRelative(4.0F, -1.79F, 4.0F, -4.0F);
        path.reflectiveCurveToRelative(-1.79F, -4.0F, -4.0F, -4.0F);
        path.close();
        // A circle of radius 2 traced the other way round, (12,14)→(10,12)→(12,10)→(14,12). Its
        // direction, opposite to the radius-4 circle, affects the result under a nonzero fill
        // rule.
        path.moveTo(12.0F, 14.0F);
        path.curveToRelative(-1.1F, 0.0F, -2.0F, -0.9F, -2.0F, -2.0F);
        path.reflectiveCurveToRelative(0.9F, -2.0F, 2.0F, -2.0F);
        path.reflectiveCurveToRelative(2.0F, 0.9F, 2.0F, 2.0F);
        path.reflectiveCurveToRelative(-0.9F, 2.0F, -2.0F, 2.0F);
        path.close();

        VectorImageBuilder.addPath(b, path.nodes, fill);

        VectorImage built = b.build();
        cachedIcon = built;
        return built;
    }
}
