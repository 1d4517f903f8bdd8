package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ix.y(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        EightFieldRecord firstDetail = null;
        EightFieldRecord secondDetail = null;
        // Reads field by field up to the end position taken from the parcel; field ids 1 to 7 fill
        // the record, others go to ix.x.
        while (parcel.dataPosition() < end) {
            int header = ix.s(parcel);
            switch (ix.m(header)) {
                case 1:
                    str = ix.g(parcel, header);
                    break;
                case 2:
                    str2 = ix.g(parcel, header);
                    break;
                case 3:
                    str3 = ix.g(parcel, header);
                    break;
                case 4:
                    str4 = ix.g(parcel, header);
                    break;
                case 5:
                    str5 = ix.g(parcel, header);
                    break;
                case 6:
                    firstDetail = (EightFieldRecord) ix.f(parcel, header, EightFieldRecord.CREATOR);
                    break;
                case 7:
                    secondDetail = (EightFieldRecord) ix.f(parcel, header, EightFieldRecord.CREATOR);
                    break;
                default:
                    ix.x(parcel, header);
                    break;
            }
        }
        ix.l(parcel, end);
        // Fields missing from the parcel reach the constructor as null.
        return new LinkedPayload(str, str2, str3, str4, str5, firstDetail, secondDetail);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed as LinkedPayload so the array matches what createFromParcel returns.
        return new LinkedPayload[i];
    }
}
