package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The metadata of a frame as it is handed to a detector: width, height, id, time stamp and
 * rotation, written as numbered fields 2 to 6 (ProgressCreator reads them back).
 */
public final class Progress extends ParcelableBase2 {
    public static final Parcelable.Creator<Progress> CREATOR = new ProgressCreator();
    public final int width;
    public final int height;
    public final int id;
    public final long timestampMillis;
    public final int rotation;

    public Progress(int width, int height, int id, long timestampMillis, int rotation) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.timestampMillis = timestampMillis;
        this.rotation = rotation;
    }

    public static Progress fromFrame(Frame frame) {
        return new Progress(frame.width, frame.height, frame.id, frame.timestampMillis, frame.rotation);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, width);
        SafeParcelWriter.writeInt(parcel, 3, height);
        SafeParcelWriter.writeInt(parcel, 4, id);
        SafeParcelWriter.writeLong(parcel, 5, timestampMillis);
        SafeParcelWriter.writeInt(parcel, 6, rotation);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
