package app.core;

import android.widget.LinearLayout;

/**
 * A row of components (a horizontal LinearLayout) that wraps and places others, such as a
 * centred header image; it can also take over a LinearLayout of an inflated layout.
 */
public class ContainerLayout extends LayoutPanel {
    public ContainerLayout(FormScreen screen) {
        super(screen);
    }

    public ContainerLayout(FormScreen screen, LinearLayout layout) {
        super(screen, layout);
    }

    /** The same padding on the left and right, and on the top and bottom. */
    /** The space between the children, in pixels (their top margin). */
    public void setSpacing(int spacing) {
        android.graphics.drawable.ShapeDrawable gap = new android.graphics.drawable.ShapeDrawable();
        gap.setIntrinsicWidth(spacing);
        gap.setIntrinsicHeight(spacing);
        gap.getPaint().setColor(android.graphics.Color.TRANSPARENT);
        layout.setDividerDrawable(gap);
        layout.setShowDividers(android.widget.LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void setPadding(int horizontal, int vertical) {
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    /** An empty space of the given size between the components. */
    public void addSpacing(BoxedInt size) {
        TextViewPresenter space = new TextViewPresenter(getScreen());
        space.setText("");
        space.setLayoutSize(size.getValue2(), size.getValue2());
        addChild(space);
    }

    /** A line of the given size and colour after the children so far (between list rows). */
    public void addSpacer(int width, int height, int color) {
        TextViewPresenter line = new TextViewPresenter(getScreen());
        line.setText("");
        line.setLayoutSize(width == 0 ? android.view.ViewGroup.LayoutParams.MATCH_PARENT : width, height);
        line.setBackgroundColor(color);
        addChild(line);
    }

    /** The layout its children are placed in. */
    public android.view.ViewGroup getInnerView() {
        return layout;
    }
}
