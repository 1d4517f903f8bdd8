package app.core;

/**
 * The layout registered with a screen configuration (ScreenSettings.registerConfig); a screen
 * inherits it from its parent together with the configuration.
 */
public class LayoutSettings {
    /** The folder's nodes (NodeData), in the gateway's order. */
    public final LegacyVector nodes = new LegacyVector();
    public final LegacyVector greetings = new LegacyVector();
    public String mode;
    public String backgroundColor;
    public String foregroundColor;
    /** The folder's title (screen.title), shown as the screen's label. */
    public String title;
    public String headerText;

    public LegacyVector getNodes() {
        return nodes;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void addGreeting(String greeting) {
        greetings.addElement(greeting);
    }

    public void setBackgroundColor(String color) {
        backgroundColor = color;
    }

    public void setForegroundColor(String color) {
        foregroundColor = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getFooterText() {
        return title;
    }
}
