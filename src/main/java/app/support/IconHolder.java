package app.support;

import vector.VectorImage;

public abstract class IconHolder {
    /**
     * Nothing in this class assigns it, so it stays null until assigned from outside.
     */
    public static VectorImage cachedIcon;
}
