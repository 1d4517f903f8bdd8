/*
 * Wraps one PendingIntent so it can be written to a Parcel as field 1 of a header-framed block.
 * CREATOR is a ParcelableCreator instance.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelablePendingIntent extends ParcelableBase2
{
    public static final Parcelable.Creator<ParcelablePendingIntent> CREATOR;
    public final PendingIntent pendingIntent;

    static {
        CREATOR = new ParcelableCreator();
    }

    public ParcelablePendingIntent(final PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // finishHeader takes the position that beginHeader returned, so the field write must stay
        // between these two calls.
        final int headerPosition = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.getPendingIntent(), n, false);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
