// Stand-in for ConstraintLayout (AndroidX, not on Maven Central): a frame layout whose children
// keep their gravity and margins; ConstraintSet `d` sets a child's size and margins.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
