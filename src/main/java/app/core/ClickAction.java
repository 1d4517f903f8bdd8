package app.core;

/**
 * The text style that fields and buttons apply: font family and style, size and colour.
 */
public class ClickAction {
    public final String fontFamily;
    public final int fontStyle;
    public final int textSize;
    public final int textColor;
    public int justificationMode;

    public ClickAction(String fontFamily, int fontStyle, int textSize, int textColor) {
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    /** The same, from the settings that hold the face, style, size and colour. */
    public ClickAction(FormatText fontFamily, BoxedInt fontStyle, BoxedInt textSize, BoxedInt textColor) {
        this(fontFamily.getText(), fontStyle.getValue2(), textSize.getValue2(), textColor.getValue2());
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getJustificationMode() {
        return justificationMode;
    }
}
