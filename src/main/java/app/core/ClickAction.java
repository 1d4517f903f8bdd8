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
