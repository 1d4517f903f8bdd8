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

    /** Rounds the corners of the container (its view is clipped to a rounded outline). */
    public void setRadius(BoxedInt radius) {
        final int r = radius.getValue2();
        getView().setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
            }
        });
        getView().setClipToOutline(true);
    }

    public void setSize(BoxedInt width, BoxedInt height) {
        setSize(width.getValue2(), height.getValue2());
    }

    /** A space of the given size after the children so far. */
    public void setSpacing(BoxedInt size) {
        addSpacerFromValue(size);
    }

    public void setMinSize(BoxedInt width, int height) {
        setMinWidth(width.getValue2());
        setMinHeight(height);
    }

    public void setBackgroundColor(BoxedInt color) {
        setBackgroundColor(color.getValue2());
    }

    /** A line of text in the style given. */
    @Override
    public TextViewPresenter addText(String text, ClickAction style) {
        TextViewPresenter line = new TextViewPresenter(getScreen());
        line.setText(text);
        line.applyStyle(style);
        addChild(line);
        return line;
    }

    /** The text colour of the container's lines and its background colour. */
    public int textColor;

    public void setColors(int textColor, int backgroundColor) {
        this.textColor = textColor;
        setBackgroundColor(backgroundColor);
    }

    /** Its one line of text, in the style given. */
    public void setContent(String text, ClickAction style) {
        addText(text, style);
    }

    /** An empty space of the given size (addSpacing). */
    public void addSpacer(BoxedInt size) {
        addSpacing(size);
    }

    /** The layout its children are placed in. */
    public android.view.ViewGroup getInnerView() {
        return layout;
    }

    /** The border around the children: padding of the given size. */
    public void setBorder(BoxedInt size) {
        setPadding(size);
    }
}
