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

    /** With true, the panel fills its parent in both directions (its size is the parent's). */
    public void setFillParent(boolean fill) {
        if (fill) {
            setLayoutSize(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** 1 stacks the children top to bottom, 0 left to right. */
    public void setLayoutMode(int mode) {
        layout.setOrientation(mode == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    /** The gravity of the children (Gravity flags). */
    public void setLayoutFlags(int gravity) {
        layout.setGravity(gravity);
    }

    /** Takes a command (a button of the panel) away; none is a no-op. */
    public void removeCommand(Component command) {
        if (command != null) {
            removeChild(command);
        }
    }

    /** LinearLayout's orientation: VERTICAL stacks the children top to bottom. */
    public void setOrientation(int orientation) {
        layout.setOrientation(orientation);
    }

    public void addSeparator(BoxedInt height) {
        addSpace(height);
    }

    public void setLayoutType(int type) {
        setLayoutMode(type);
    }

    /** One column stacks the children top to bottom; more put them side by side. */
    public void setColumnCount(int columns) {
        layout.setOrientation(columns <= 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    /** The screen fills its parent both ways. */
    public void setStretch(boolean stretch) {
        setFillParent(stretch);
    }

    public void setFillWidth(boolean fill) {
        if (fill) {
            setLayoutSize(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        layout.setVerticalScrollBarEnabled(scrollable);
    }

    public void setScrollEnabled(boolean scrollable) {
        setScrollable(scrollable);
    }

    public void setGravity(int gravity) {
        setGravity2(gravity);
    }

    /** An empty row of the given height. */
    public void addSpace(BoxedInt height) {
        TextViewPresenter space = new TextViewPresenter(getScreen());
        space.setText("");
        space.setLayoutSize(0, height == null ? 0 : height.getValue2());
        addChild(space);
    }

    public void addSpacer(BoxedInt height) {
        addSpace(height);
    }

    public void addSpacing(BoxedInt height) {
        addSpace(height);
    }

    public void addDivider(BoxedInt height) {
        addSpace(height);
    }

    public void setColumns(int columns) {
        setColumnCount(columns);
    }

    public void add(Component child) {
        addChild(child);
    }

    public void addComponent(Component child) {
        addChild(child);
    }

    public void addView(Component child) {
        addChild(child);
    }

    public void setFullWidth(boolean full) {
        setFillWidth(full);
    }

    /** A space of the given height after the children so far. */
    public void setSpacing(BoxedInt height) {
        addSpacing(height);
    }

    /** An empty row of the given height in pixels. */
    public void addSpace(int height) {
        addSpace(BoxedInt.of(height));
    }

    /** The children are centred across the screen's width. */
    public void setCentered(boolean centered) {
        if (centered) {
            setGravity2(android.view.Gravity.CENTER_HORIZONTAL);
        }
    }

    /** The screen's background colour, from the theme's setting. */
    public void setTheme(BoxedInt color) {
        setBackground(color);
    }

    public void setStyle(BoxedInt color) {
        setTheme(color);
    }

    /** The commands the screen offers (none unless given). */
    public LegacyVector commands;

    public void setCommands(LegacyVector commands) {
        this.commands = commands;
    }
}
