/*
 * Immutable holder of a request, a title, a summary and arrays of images, previews, labels and
 * details that writes itself to a Parcel in the SafeParcelWriter format. CREATOR is a
 * ResultParcelCreator assigned in the static initializer and is what Parcelable uses to read the
 * object back.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends ParcelableBase2 {
    public static final Parcelable.Creator<ResultParcel> CREATOR;

    public final RequestInfo request;
    public final String title;
    public final String summary;
    public final ImageInfo[] images;
    public final PreviewInfo[] previews;
    public final String[] labels;
    public final DetailInfo[] details;

    public ResultParcel(RequestInfo request, String title, String summaryText, ImageInfo[] imgs, PreviewInfo[] previewsText, String[] labelsText, DetailInfo[] details) {
        this.request = request;
        this.title = title;
        this.summary = summaryText;
        this.images = imgs;
        this.previews = previewsText;
        this.labels = labelsText;
        this.details = details;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the header position that finishObjectHeader needs to fill in
        // the total length, so every field write has to come between the two calls.
        int tail = SafeParcelWriter.beginObjectHeader(dest);
        // Field ids 1 to 7 are how the reader tells the values apart, so they must stay stable and
        // unique. The false argument means a null value is left out rather than written.
        SafeParcelWriter.writeParcelable(dest, 1, this.request, flags, false);
        SafeParcelWriter.writeString(dest, 2, this.title, false);
        SafeParcelWriter.writeString(dest, 3, this.summary, false);
        SafeParcelWriter.writeTypedArray(dest, 4, this.images, flags, false);
        SafeParcelWriter.writeTypedArray(dest, 5, this.previews, flags, false);
        SafeParcelWriter.writeStringArray(dest, 6, this.labels, false);
        SafeParcelWriter.writeTypedArray(dest, 7, this.details, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, tail);
    }

    static {
        ResultParcelCreator creator = new ResultParcelCreator();
        CREATOR = creator;
    }
}
