/*
 * Rebuilds a LinkedPayload from a parcel in the SafeParcelReader field format. A header gives the
 * end position, then each field header carries an id that chooses which of five strings or two
 * nested EightFieldRecord values it fills. Fields absent from the parcel stay null, and an id seen
 * twice keeps the later value.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position at which this object's fields end.
        int end = SafeParcelReader.readHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        EightFieldRecord firstDetail = null;
        EightFieldRecord secondDetail = null;
        // Reads field by field up to the end position taken from the parcel; field ids 1 to 7 fill
        // the record, others go to SafeParcelReader.skipUnknownField.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readFieldHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    str5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    // Nested records are read with EightFieldRecord's own CREATOR.
                    firstDetail = (EightFieldRecord) SafeParcelReader.createParcelable(parcel, header, EightFieldRecord.CREATOR);
                    break;
                case 7:
                    secondDetail = (EightFieldRecord) SafeParcelReader.createParcelable(parcel, header, EightFieldRecord.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that the read position matches the end taken from the header before the object is
        // built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the field ids, 1 to 7.
        return new LinkedPayload(str, str2, str3, str4, str5, firstDetail, secondDetail);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed as LinkedPayload so the array matches what createFromParcel returns.
        return new LinkedPayload[i];
    }
}
