/*
 * Rebuilds a ParcelableBarcode from a safe-parcel stream. It reads the object header to learn
 * where the object ends, then reads one field after another by id until that position. Fields that
 * never appear keep their defaults of 0 or null. Ids 1 to 15 fill the fifteen constructor
 * arguments, and unknown ids are skipped, so a parcel with extra fields still reads.
 */
package app.core;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position just after this object. The loop stops there, which leaves
        // any data written after the object for the caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        int secondInt = 0;
        String firstString = null;
        String secondString = null;
        byte[] bytes = null;
        Point[] points = null;
        StatusInfo statusInfo = null;
        ContactInfo emailData = null;
        StringPairParcelable phoneData = null;
        EmailInfo smsData = null;
        GeoPoint wifiData = null;
        PhoneInfo urlData = null;
        SmsInfo geoPoint = null;
        ReceiptData receiptData = null;
        TextRecord txtRecord = null;
        // Fields may arrive in any order, and each header carries the field's id. A repeated id
        // overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    // Id 5 is an array of android.graphics.Point read with Point.CREATOR.
                    points = (Point[]) SafeParcelReader.createTypedArray(parcel, header, Point.CREATOR);
                    break;
                case 6:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    // Ids 7 to 15 each read one nested Parcelable with the CREATOR of the type it
                    // is cast to. The local that holds it follows the constructor's argument
                    // order, not the type name.
                    statusInfo = (StatusInfo) SafeParcelReader.createParcelable(parcel, header, StatusInfo.CREATOR);
                    break;
                case 8:
                    emailData = (ContactInfo) SafeParcelReader.createParcelable(parcel, header, ContactInfo.CREATOR);
                    break;
                case 9:
                    phoneData = (StringPairParcelable) SafeParcelReader.createParcelable(parcel, header, StringPairParcelable.CREATOR);
                    break;
                case 10:
                    smsData = (EmailInfo) SafeParcelReader.createParcelable(parcel, header, EmailInfo.CREATOR);
                    break;
                case 11:
                    wifiData = (GeoPoint) SafeParcelReader.createParcelable(parcel, header, GeoPoint.CREATOR);
                    break;
                case 12:
                    urlData = (PhoneInfo) SafeParcelReader.createParcelable(parcel, header, PhoneInfo.CREATOR);
                    break;
                case 13:
                    geoPoint = (SmsInfo) SafeParcelReader.createParcelable(parcel, header, SmsInfo.CREATOR);
                    break;
                case 14:
                    receiptData = (ReceiptData) SafeParcelReader.createParcelable(parcel, header, ReceiptData.CREATOR);
                    break;
                case 15:
                    txtRecord = (TextRecord) SafeParcelReader.createParcelable(parcel, header, TextRecord.CREATOR);
                    break;
                default:
                    // An unknown id is skipped using its header, and the loop continues.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The position is checked against end before the result is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order must match the constructor: the first int is argument 1, and the
        // second int, read from id 6, is argument 6.
        return new ParcelableBarcode(firstInt, firstString, secondString, bytes, points, secondInt, statusInfo, emailData, phoneData, smsData, wifiData, urlData, geoPoint, receiptData, txtRecord);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed array of i null slots.
        return new ParcelableBarcode[i];
    }

}
