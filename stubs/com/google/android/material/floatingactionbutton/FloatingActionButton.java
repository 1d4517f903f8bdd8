package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Stand-in for Material's FloatingActionButton (not on Maven Central): a platform ImageButton;
 * the app only sets its click listener, image and insets.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    /** As a layout (xmenu) inflates it. */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
