/*
 * Wraps a LuminanceSource for subclasses. getSize reports the source's height and getDepth its
 * width. Subclasses supply row replacement, a BitMatrix, and a copy built on another source.
 */
package app.core;

import com.google.zxing.common.BitMatrix;

public abstract class ColorSchemeBase {
    public final LuminanceSource scheme;
    public abstract ColorSchemeBase withScheme(LuminanceSource scheme);
    public abstract BitRow replaceNode(int leaf, BitRow n);
    public abstract BitMatrix getTextStyle();

    public ColorSchemeBase(LuminanceSource scheme) {
        this.scheme = scheme;
    }

    public final int getSize() {
       return scheme.getHeight();
    }

    public final LuminanceSource getScheme() {
       return scheme;
    }

    public final int getDepth() {
      return scheme.getWidth();
    }
}
