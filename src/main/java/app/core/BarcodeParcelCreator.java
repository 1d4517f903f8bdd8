/*
 * Rebuilds a Barcode from a Parcel written in the SafeParcel field-id layout. createFromParcel
 * reads the header to learn where this object's data ends, then reads one field header at a time
 * and dispatches on its id (2 to 18) into a local variable. Ids it does not know are skipped. Any
 * field missing from the parcel keeps its default of null, 0, false or 0.0 when the Barcode is
 * constructed.
 */
package app.core;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class BarcodeParcelCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's data stops; the loop below must not read
        // past it.
        int end = SafeParcelReader.beginHeader(parcel);
        double d = 0.0d;
        String firstString = null;
        int firstInt = 0;
        int secondInt = 0;
        String secondString = null;
        ParcelableBillInfo billInfo = null;
        Point[] points = null;
        Barcode.Email sizeInfo = null;
        StatusResult3 statusResult3 = null;
        Barcode.Sms locationInfo = null;
        ItemRecord itemRecord = null;
        Barcode.Url extraData = null;
        Barcode.GeoPoint metadata = null;
        Barcode.ContactInfo frame = null;
        Barcode.DriverLicense contour = null;
        byte[] bytes = null;
        boolean flag = false;
        // Fields may arrive in any order because each header carries its id; if an id repeats, the
        // later value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readFieldHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    firstString = SafeParcelReader.readString(parcel, header);
                    break;
                case 4:
                    secondString = SafeParcelReader.readString(parcel, header);
                    break;
                case 5:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    points = (Point[]) SafeParcelReader.createTypedArray(parcel, header, Point.CREATOR);
                    break;
                case 7:
                    sizeInfo = (Barcode.Email) SafeParcelReader.createParcelable(parcel, header, Barcode.Email.CREATOR);
                    break;
                case 8:
                    statusResult3 = (StatusResult3) SafeParcelReader.createParcelable(parcel, header, StatusResult3.CREATOR);
                    break;
                case 9:
                    locationInfo = (Barcode.Sms) SafeParcelReader.createParcelable(parcel, header, Barcode.Sms.CREATOR);
                    break;
                case 10:
                    itemRecord = (ItemRecord) SafeParcelReader.createParcelable(parcel, header, ItemRecord.CREATOR);
                    break;
                case 11:
                    extraData = (Barcode.Url) SafeParcelReader.createParcelable(parcel, header, Barcode.Url.CREATOR);
                    break;
                case 12:
                    metadata = (Barcode.GeoPoint) SafeParcelReader.createParcelable(parcel, header, Barcode.GeoPoint.CREATOR);
                    break;
                case 13:
                    billInfo = (ParcelableBillInfo) SafeParcelReader.createParcelable(parcel, header, ParcelableBillInfo.CREATOR);
                    break;
                case 14:
                    frame = (Barcode.ContactInfo) SafeParcelReader.createParcelable(parcel, header, Barcode.ContactInfo.CREATOR);
                    break;
                case 15:
                    contour = (Barcode.DriverLicense) SafeParcelReader.createParcelable(parcel, header, Barcode.DriverLicense.CREATOR);
                    break;
                case 16:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 17:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 18:
                    d = SafeParcelReader.readDouble(parcel, header);
                    break;
                default:
                    // The default case moves past the payload of an unrecognised id, so the next
                    // header is read at the right position instead of from inside that payload.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // finishHeader is given the same end offset that beginHeader returned.
        SafeParcelReader.finishHeader(parcel, end);
        // The arguments follow field-id order, from 2 (firstInt) to 18 (d); reordering them would
        // silently swap same-typed values such as the two ints or the two strings.
        return new Barcode(firstInt, firstString, secondString, secondInt, points, sizeInfo, statusResult3, locationInfo, itemRecord, extraData, metadata, billInfo, frame, contour, bytes, flag, d);
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcelable requires a typed array here, so this is Barcode[] rather than Object[].
        return new Barcode[size];
    }
}
