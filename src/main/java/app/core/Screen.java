package app.core;

/**
 * A screen's root panel, and the vertical panel that screens build their menus and bodies in:
 * children stack top to bottom. Screens build their layout in one (createLayout);
 * NetworkScreen.createLeftPanel makes one for the menu between header and footer.
 */
public class Screen extends FormLayout {
    /** An empty row of the given height. */
    public void addSpacer(BoxedInt height) {
        TextViewPresenter spacer = new TextViewPresenter(getScreen());
        spacer.setText("");
        spacer.setLayoutSize(0, height.getValue2());
        addChild(spacer);
    }

    public void addView(Component child) {
        addChild(child);
    }

    public void setGravity(int gravity) {
        setGravity2(gravity);
    }

    /** Whether the body scrolls when it is taller than the screen. */
    public boolean scrollable;

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public Screen(FormScreen screen) {
        super(screen);
    }

    /** With true, the panel fills its parent in both directions (its size is the parent's). */
    public void setFillParent(boolean fill) {
        if (fill) {
            setLayoutSize(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** 1 stacks the children top to bottom, 0 left to right. */
    public void setLayoutMode(int mode) {
        layout.setOrientation(mode == 1 ? android.widget.LinearLayout.VERTICAL : android.widget.LinearLayout.HORIZONTAL);
    }

    public void setFillWidth(boolean fill) {
        if (fill) {
            setLayoutSize(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** An empty row of the given height. */
    public void addSpace(BoxedInt height) {
        TextViewPresenter spacer = new TextViewPresenter(getScreen());
        spacer.setText("");
        spacer.setLayoutSize(0, height.getValue2());
        addChild(spacer);
    }

    public void add(Component child) {
        addChild(child);
    }
}
