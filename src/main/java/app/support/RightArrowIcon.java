/*
 * Builds a right-pointing chevron as a vector image on the first call and keeps it in a public
 * static field, which later calls return.
 */
package app.support;

import java.util.ArrayList;

import graphics.ColorPalette;
import graphics.SolidBrush;
import vector.CloseNode;
import vector.LineToNode;
import vector.MoveToNode;
import vector.RelativeLineToNode;
import vector.VectorDefaults;
import vector.VectorImage;
import vector.VectorImageBuilder;

public abstract class RightArrowIcon {
    public static VectorImage cachedIcon;

    public static final VectorImage getIcon() {
        VectorImage cached = cachedIcon;
        // The field is public, so setting it back to null makes the next call rebuild the image.
        if (cached != null) return cached;

        VectorImageBuilder b = new VectorImageBuilder("AutoMirrored.Outlined.KeyboardArrowRight", true);
        int fillType = VectorDefaults.defaultFillType;
        SolidBrush fill = new SolidBrush(ColorPalette.defaultColor);
        ArrayList pathNodes = new ArrayList(32);
        // The absolute points trace the chevron: it starts at (8.59,16.59), reaches the inner tip
        // at (13.17,12), then goes to (8.59,7.41) and (10,6).
        MoveToNode start = new MoveToNode(8.59F, 16.59F);
        pathNodes.add(start);
        LineToNode line0 = new LineToNode(13.17F, 12.0F);
        pathNodes.add(line0);
        LineToNode line1 = new LineToNode(8.59F, 7.41F);
        pathNodes.add(line1);
        LineToNode line2 = new LineToNode(10.0F, 6.0F);
        pathNodes.add(line2);
        // The relative steps go (10,6)→(16,12)→(10,18)→(8.59,16.59), landing exactly on the start
        // point before the close.
        RelativeLineToNode step0 = new RelativeLineToNode(6.0F, 6.0F);
        pathNodes.add(step0);
        RelativeLineToNode step1 = new RelativeLineToNode(-6.0F, 6.0F);
        pathNodes.add(step1);
        RelativeLineToNode step2 = new RelativeLineToNode(-1.41F, -1.41F);
        pathNodes.add(step2);
        pathNodes.add(CloseNode.INSTANCE);

        VectorImageBuilder.addPath(b, pathNodes, fill);

        VectorImage built = b.build();
        cachedIcon = built;
        return built;
    }
}
