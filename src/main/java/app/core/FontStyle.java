package app.core;

/**
 * A text style built from the screen settings' face, style, size and colour.
 */
public class FontStyle extends ClickAction {
    public FontStyle(FormatText fontFamily, BoxedInt fontStyle, BoxedInt textSize, BoxedInt textColor) {
        super(fontFamily, fontStyle, textSize, textColor);
    }
}
