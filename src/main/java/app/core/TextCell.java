/*
 * Field that shows text in a TextView created in the constructor and registered with setView.
 * Layout calls are forwarded to that TextView: gravity and size also go to the base field, while
 * background colour and padding go only to the TextView. setText(FormatText), setTextStyle,
 * setMargins and setCellSize each call one of the core setters.
 */
package app.core;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextCell extends BaseField
{
    public TextView textView;

    public ClickAction style;

    public TextCell(FormScreen s)
    {
        super(s);
        textView = new TextView(getContext());
        setView(textView);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        textView.setGravity(gravity);
    }

    @Override
    public void setBackgroundColor(int color) {
        textView.setBackgroundColor(color);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        textView.setPadding(left,top,right,bottom);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // A zero width or height leaves the TextView's current value for that dimension in place.
        if (width != 0)
            textView.setWidth(width);

        if (height != 0)
            textView.setHeight(height);
    }

    public void applyStyle(final ClickAction style) {
        // The font style goes to Typeface.create and again to setTypeface, so Android synthesises
        // bold or italic when the family lacks that style.
        textView.setTypeface(Typeface.create(style.getFontFamily(),style.getFontStyle()), style.getFontStyle());
        textView.setTextSize(style.getTextSize());
        textView.setTextColor(style.getTextColor());
        // Stored after it is applied, so this field holds the last ClickAction applied.
        this.style = style;
    }

    public void setText(final String txt) {
        textView.setText(txt);
    }

    public void setTextFrom(FormatText t)
    {
        setText(t.getText());
    }

    public void setText(FormatText t) {
        setTextFrom(t);
    }

    public void setTextStyle(ClickAction style) {
        applyStyle(style);
    }

    /** Space left and right of the text, and above and below it. */
    public void setMargins(int horizontal, int vertical) {
        // Sets padding inside the TextView, not layout margins: setMargins(4, 2) pads 4 left and
        // right and 2 top and bottom.
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    public void setCellSize(int width, int height) {
        setSize(width, height);
    }
}
