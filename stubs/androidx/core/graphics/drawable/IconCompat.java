// Stands in for AndroidX core's IconCompat (not on Maven Central): an icon handed on to the
// platform as an android.graphics.drawable.Icon.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.drawable.Icon;

public class IconCompat {
    public final Icon icon;

    public IconCompat(Icon icon) {
        this.icon = icon;
    }

    public Icon toIcon() {
        return icon;
    }

    public Icon toIcon(Context context) {
        return icon;
    }
}
