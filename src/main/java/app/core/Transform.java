package app.core;

import android.content.ClipData;
import android.view.WindowInsets;

/**
 * The window insets handed to an InsetsListener and passed on by it; or, for a content
 * receiver, the content handed over (clip, its source and flags).
 */
public class Transform {
    public final WindowInsets insets;
    /** The content offered, its source (2 is passed back unconsumed) and its flags (bit 1: plain text). */
    public final ClipData clip;
    public final int source;
    public final int flags;

    public Transform(WindowInsets insets) {
        this.insets = insets;
        this.clip = null;
        this.source = 0;
        this.flags = 0;
    }

    public Transform(ClipData clip, int source, int flags) {
        this.insets = null;
        this.clip = clip;
        this.source = source;
        this.flags = flags;
    }

    public ClipData getClip() {
        return clip;
    }

    public int getSource() {
        return source;
    }

    public int getFlags() {
        return flags;
    }
}
