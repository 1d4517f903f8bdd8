package app.core;

import android.graphics.Color;

/**
 * A background as a setting gives it: a colour ("#RRGGBB" or "#AARRGGBB") or else the name of an
 * image resource.
 */
public class BackgroundSpec {
    public String key = "";
    public Integer value;

    /** Blank text gives a spec with neither a key nor a value; a malformed colour counts as a name. */
    public static BackgroundSpec parse(String text) {
        BackgroundSpec spec = new BackgroundSpec();
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.startsWith("#")) {
            try {
                spec.value = Color.parseColor(trimmed);
                return spec;
            } catch (IllegalArgumentException e) {
            }
        }
        spec.key = trimmed;
        return spec;
    }

    public boolean hasKey() {
        return key.length() != 0;
    }

    /** The image resource's name. */
    public String getKey() {
        return key;
    }

    public boolean hasValue() {
        return value != null;
    }

    /** The colour, as an ARGB int. */
    public int getValue() {
        return value;
    }
}
