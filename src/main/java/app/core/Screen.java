package app.core;

import android.widget.LinearLayout;

/**
 * A screen's root panel, and the vertical panel that screens build their menus and bodies in:
 * children stack top to bottom. Screens build their layout in one (createLayout);
 * NetworkScreen.createLeftPanel makes one for the menu between header and footer.
 */
public class Screen extends FormLayout {
    /** Whether the body scrolls when it is taller than the screen. */
    public boolean scrollable;

    public Screen(FormScreen screen) {
        super(screen);
    }

    /** One column stacks the children top to bottom; more put them side by side. */
    public void setColumnCount(int columns) {
        layout.setOrientation(columns <= 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        layout.setVerticalScrollBarEnabled(scrollable);
    }

    /** An empty row of the given height. */
    public void addSpace(BoxedInt height) {
        TextViewPresenter space = new TextViewPresenter(getScreen());
        space.setText("");
        space.setLayoutSize(0, height == null ? 0 : height.getValue2());
        addChild(space);
    }

    public void addComponent(Component child) {
        addChild(child);
    }

    public void addView(Component child) {
        addChild(child);
    }

    public void addSpacing(BoxedInt height) {
        addSpace(height);
    }
}
