// Stand-in for ConstraintLayout's ConstraintSet under its short name `d` (AndroidX, not on Maven
// Central): only what the scan screen calls: f clones a layout's children's sizes and margins,
// i sets a child's width as a fraction of the layout's, h its height, u one margin (3 top, 4
// bottom, 6 start, 7 end), c applies them to the layout.
package androidx.constraintlayout.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class d {
    public static final class Constraint {
        public int width;
        public int height;
        public float percentWidth = -1;
        public final int[] margins = new int[8];
    }

    public final Map<Integer, Constraint> constraints = new HashMap<>();

    public void f(ConstraintLayout layout) {
        constraints.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            Constraint c = new Constraint();
            c.width = params.width;
            c.height = params.height;
            c.margins[3] = params.topMargin;
            c.margins[4] = params.bottomMargin;
            c.margins[6] = params.getMarginStart();
            c.margins[7] = params.getMarginEnd();
            constraints.put(child.getId(), c);
        }
    }

    public Constraint get(int id) {
        return constraints.computeIfAbsent(id, k -> new Constraint());
    }

    public void i(int id, float percent) {
        get(id).percentWidth = percent;
    }

    public void h(int id, int height) {
        get(id).height = height;
    }

    public void u(int id, int side, int margin) {
        get(id).margins[side] = margin;
    }

    public void c(ConstraintLayout layout) {
        int layoutWidth = layout.getWidth() > 0 ? layout.getWidth() : layout.getResources().getDisplayMetrics().widthPixels;
        for (Map.Entry<Integer, Constraint> e : constraints.entrySet()) {
            View child = layout.findViewById(e.getKey());
            if (child == null) {
                continue;
            }
            Constraint c = e.getValue();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            params.width = c.percentWidth >= 0 ? (int) (layoutWidth * c.percentWidth) : c.width;
            params.height = c.height;
            params.topMargin = c.margins[3];
            params.bottomMargin = c.margins[4];
            params.setMarginStart(c.margins[6]);
            params.setMarginEnd(c.margins[7]);
            child.setLayoutParams(params);
        }
    }
}
