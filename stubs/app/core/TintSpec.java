// Stands in for appcompat's tint info (not on Maven Central): a tint list and mode, each with
// whether it is set.
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintSpec {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;
}
