/*
 * Static helper that creates a platform ContentInfo.Builder from clip data and a source code.
 */
package app.core;

import android.content.ClipData;
import android.view.ContentInfo;

public abstract class ClipContent
{
    public static ContentInfo.Builder newBuilder(final ClipData clipData, final int source) {
        return new ContentInfo.Builder(clipData, source);
    }
}
