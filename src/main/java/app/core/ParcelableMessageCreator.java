/*
 * Rebuilds a ParcelableMessage from a parcel laid out as a header followed by tagged fields: field
 * 2 is an int, 3 the name, 4 the message and 5 the summary. Unknown fields are skipped, so fields
 * may arrive in any order, and absent ones keep 0 or null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int i = 0;
        int end = ParcelFieldReader.readHeader(p);
        String name = null;
        String summary = null;
        String message = null;
        // Reads fields until the end position returned by readHeader.
        while(p.dataPosition() < end) {
            int fieldHeader = ParcelFieldReader.readFieldHeader(p);
            switch(ParcelFieldReader.getFieldId(fieldHeader)) {
                case 2:
                    i = ParcelFieldReader.readInt(p, fieldHeader);
                    break;
                case 3:
                    name = ParcelFieldReader.readString(p, fieldHeader);
                    break;
                case 4:
                    message = ParcelFieldReader.readString(p, fieldHeader);
                    break;
                case 5:
                    summary = ParcelFieldReader.readString(p, fieldHeader);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(p, fieldHeader);
                    break;
            }
        }
        ParcelFieldReader.validateObjectEnd(p, end);
        // The constructor takes message before summary, the reverse of their field numbers 5 and
        // 4.
        return new ParcelableMessage(i, name, message, summary);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of the requested length typed as ParcelableMessage.
        return new ParcelableMessage[i];
    }
}
