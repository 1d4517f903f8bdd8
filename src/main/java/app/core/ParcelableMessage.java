package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** A number, a name, a message and a summary, written as fields 2 to 5. */
public final class ParcelableMessage extends ParcelableBase2 {
    public static final Parcelable.Creator<ParcelableMessage> CREATOR = new ParcelableMessageCreator();
    public final int number;
    public final String name;
    public final String message;
    public final String summary;

    public ParcelableMessage(int number, String name, String message, String summary) {
        this.number = number;
        this.name = name;
        this.message = message;
        this.summary = summary;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 2, number);
        SafeParcelWriter.writeString(dest, 3, name, false);
        SafeParcelWriter.writeString(dest, 4, message, false);
        SafeParcelWriter.writeString(dest, 5, summary, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
