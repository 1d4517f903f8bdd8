package app.core;

/**
 * One line of an information list (a log entry, a variable row): its text, description and
 * colours, which the list's item factory copies into the row it shows.
 */
public class InfoItem {
    public String text = "";
    public String description = "";
    public int textColor = 0xff000000;
    public int backgroundColor = 0xffffffff;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public String getDescription() { return description; }

    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }

    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
}
