/*
 * Defines the abstract action bar that concrete bars implement: they supply a themed context, the
 * title, up-navigation, visibility, action modes and key shortcuts. onDestroy does nothing by
 * default and hide-on-content-scroll reports false. The nested LayoutParams adds a gravity value
 * to margin layout params.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;

public abstract class ActionBarBase {
    public abstract Context getThemedContext();

    public abstract void setDisplayHomeAsUp(boolean b);

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setHomeAsUpEnabled(boolean b);

    public abstract void setShowing(boolean b);

    public abstract boolean isShowing();

    public abstract ActionMode startActionMode(ActionMode.ActionModeCallback actionModeCallback);

    public abstract boolean onKeyShortcut(int i, KeyEvent keyEvent);

    public void onDestroy() {
    }

    public boolean isHideOnContentScrollEnabled() {
        return false;
    }

    public static abstract class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
            // The width and height constructor is the only one that starts with a fixed non-zero
            // gravity; every other constructor starts from 0.
            this.gravity = 8388627;
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            this.gravity = 0;
            // A copy from another LayoutParams of this type keeps its gravity; the generic
            // ViewGroup source below has none, so it stays 0.
            this.gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            this.gravity = 0;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            this.gravity = 0;
            TypedArray a = c.obtainStyledAttributes(attrs, StyleableIds.layoutAttrs);
            // Gravity comes from the styled layout attributes and is 0 when the attribute is
            // absent. The TypedArray is recycled straight after the read.
            this.gravity = a.getInt(StyleableIds.layoutGravity, 0);
            a.recycle();
        }
    }
}
