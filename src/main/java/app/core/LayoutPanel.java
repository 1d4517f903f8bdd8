/*
 * A panel backed by a LinearLayout (horizontal unless a layout is passed in). Once a scroll
 * container is set, the panel routes its children, background and size to it. Setting a minimum
 * width or height marks the panel as fixed, and after that setSize only resizes the scroll
 * container. Spacer helpers add empty text views of a given width, and several methods are other
 * names for setSize or addSpacerFromValue.
 */
package app.core;

import android.widget.LinearLayout;

public class LayoutPanel extends FormPanel {

    public LinearLayout layout;
    public ScrollContainer scrollContainer;
    public boolean heightFixed;
    public int fixedHeight;
    public boolean widthFixed;
    public int fixedWidth;

    /**
     * Wraps a new horizontal LinearLayout and makes it this panel's view.
     */
    public LayoutPanel(FormScreen activity) {
        super(activity);
        LinearLayout newLayout = new LinearLayout(getContext());
        this.layout = newLayout;
        newLayout.setOrientation(LinearLayout.HORIZONTAL);
        setView(this.layout);
    }

    /**
     * Uses the given layout as it is, without changing its orientation.
     */
    public LayoutPanel(FormScreen activity, LinearLayout layout) {
        super(activity);
        this.layout = layout;
        setView(this.layout);
    }

    /**
     * An empty text view sized width by 0 serves as a horizontal gap. It goes through addChild, so
     * it lands in the scroll container when one is set.
     */
    public void addSpacerPx(int width) {
        TextViewPresenter textViewPresenter = new TextViewPresenter(this.getScreen());
        textViewPresenter.setText("");
        textViewPresenter.setLayoutSize(width, 0);
        this.addChild(textViewPresenter);
    }

    public void addSpacerFromValue(BoxedInt value) {
        this.addSpacerPx(value.getValue2());
    }

    /**
     * With a scroll container the name is passed on as its background key; otherwise the name is
     * looked up in SessionManager.resourceIds and the id found becomes the panel's background
     * resource.
     */
    public void setLabel(String name) {
        if (this.scrollContainer != null) {
            this.scrollContainer.setBackgroundKey(name);
        } else {
            super.setBackgroundResourceId((Integer) SessionManager.resourceIds.get(name));
        }
    }

    /**
     * The panel's own background is set in both branches; the scroll container also gets the
     * colour when one is present.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (this.scrollContainer != null) {
            this.scrollContainer.applyBackgroundColor(color);
            super.setBackgroundColor(color);
        } else {
            super.setBackgroundColor(color);
        }
    }

    @Override
    public void setSize(int width, int height) {
        // once a fixed width or height was set, only the scroll container is resized
        if (this.widthFixed || this.heightFixed) {
            // A fixed panel with no scroll container ignores the call entirely.
            if (this.scrollContainer != null) {
                this.scrollContainer.setWidth(width);
                this.scrollContainer.setHeight(height);
            }
        } else {
            // A panel that is not fixed resizes itself and gives the scroll container the same
            // layout size.
            super.setSize(width, height);
            if (this.scrollContainer != null) {
                this.scrollContainer.setLayoutSize(width, height);
            }
        }
    }


    @Override
    public void setGravity2(int gravity) {
        super.setGravity2(gravity);
        if (this.scrollContainer != null) {
            this.scrollContainer.setGravity2(gravity);
        }
    }

    @Override
    public void setMinHeight(int height) {
        // Besides applying the minimum, records it and sets heightFixed, which changes how every
        // later setSize call behaves.
        super.setMinHeight(height);
        if (this.scrollContainer != null) {
            this.scrollContainer.setHeight(height);
        }
        this.heightFixed = true;
        this.fixedHeight = height;
    }

    @Override
    public void setMinWidth(int width) {
        // Like setMinHeight: sets widthFixed, so later setSize calls only reach the scroll
        // container.
        super.setMinWidth(width);
        if (this.scrollContainer != null) {
            this.scrollContainer.setWidth(width);
        }
        this.widthFixed = true;
        this.fixedWidth = width;
    }

    @Override
    public void addChild(Component comp) {
        // The scroll container itself is exempt, so it can be attached to this panel without being
        // added into itself; every other component goes inside it.
        if (this.scrollContainer != null && comp != this.scrollContainer) {
            this.scrollContainer.addChild(comp);
        } else {
            super.addChild(comp);
        }
    }

    /**
     * Same as addSpacerPx: the padding is used as a width, with zero height.
     */
    public void addBlankRow(int padding) {
        TextViewPresenter textView = new TextViewPresenter(this.getScreen());
        textView.setText("");
        textView.setLayoutSize(padding, 0);
        this.addChild(textView);
    }

    /** The footer this panel stands over (a layout's overlay panel). */
    public LinearScreen content;

    public void setContent(LinearScreen content) {
        this.content = content;
    }

    /**
     * Passing false leaves the current layout size untouched.
     */
    public void setFillWidth(boolean fill) {
        if (fill) {
            setLayoutSize(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void addSpacer(BoxedInt size) {
        addSpacerFromValue(size);
    }

    /** An empty space of the given height between the components. */
    public void addSpace(BoxedInt height) {
        addSpacerFromValue(height);
    }

    /** The panel's size: the width its children take, the height (0 wraps the content). */
    public void setChildSpacing(int width, int height) {
        setSize(width, height);
    }

    /** Lays the children out in a row (true) or a column. */
    public void setHorizontal(boolean horizontal) {
        layout.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    /** Sets the panel's width (its height wraps its content). */
    public void initLayout(android.content.Context context, int width) {
        setSize(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void initLayout(int width, int height) {
        setSize(width, height);
    }
}
