package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ReceiptData: header (1), code (2), message (3), details (4), payments (5), notes (6),
 * fees (7); unknown fields are skipped.
 */
public final class ReceiptDataCreator implements Parcelable.Creator<ReceiptData> {
    @Override
    public ReceiptData createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ReceiptHeader header = null;
        String code = null;
        String message = null;
        ReceiptDetail[] details = null;
        StatusInfo[] payments = null;
        String[] notes = null;
        CodeValuesParcel[] fees = null;
        while (parcel.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    header = (ReceiptHeader) SafeParcelReader.createParcelable(parcel, field, ReceiptHeader.CREATOR);
                    break;
                case 2:
                    code = SafeParcelReader.createString(parcel, field);
                    break;
                case 3:
                    message = SafeParcelReader.createString(parcel, field);
                    break;
                case 4:
                    details = (ReceiptDetail[]) SafeParcelReader.createTypedArray(parcel, field, ReceiptDetail.CREATOR);
                    break;
                case 5:
                    payments = (StatusInfo[]) SafeParcelReader.createTypedArray(parcel, field, StatusInfo.CREATOR);
                    break;
                case 6:
                    notes = SafeParcelReader.readStringArray(parcel, field);
                    break;
                case 7:
                    fees = (CodeValuesParcel[]) SafeParcelReader.createTypedArray(parcel, field, CodeValuesParcel.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ReceiptData(header, code, message, details, payments, notes, fees);
    }

    @Override
    public ReceiptData[] newArray(int size) {
        return new ReceiptData[size];
    }
}
