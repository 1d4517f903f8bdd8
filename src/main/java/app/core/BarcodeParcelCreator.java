package app.core;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class BarcodeParcelCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position after this object's data. The loop below must not read past it.
        int end = SafeParcelReader.beginHeader(parcel);
        // Any field missing from the parcel keeps this default: 0, 0.0, false or null.
        double d = 0.0d;
        String firstString = null;
        int firstInt = 0;
        int secondInt = 0;
        String secondString = null;
        ParcelableBillInfo billInfo = null;
        Point[] points = null;
        SizeInfo sizeInfo = null;
        StatusResult3 statusResult3 = null;
        LocationInfo locationInfo = null;
        ItemRecord itemRecord = null;
        ExtraData extraData = null;
        Metadata metadata = null;
        Frame frame = null;
        Contour contour = null;
        byte[] bytes = null;
        boolean flag = false;
        // Fields may arrive in any order. Each one is dispatched by id, and the ids match the
        // constructor's argument order from 2 to 18.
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
                    points = (Point[]) SafeParcelReader.readParcelableArray(parcel, header, Point.CREATOR);
                    break;
                case 7:
                    sizeInfo = (SizeInfo) SafeParcelReader.readParcelable(parcel, header, SizeInfo.CREATOR);
                    break;
                case 8:
                    statusResult3 = (StatusResult3) SafeParcelReader.readParcelable(parcel, header, StatusResult3.CREATOR);
                    break;
                case 9:
                    locationInfo = (LocationInfo) SafeParcelReader.readParcelable(parcel, header, LocationInfo.CREATOR);
                    break;
                case 10:
                    itemRecord = (ItemRecord) SafeParcelReader.readParcelable(parcel, header, ItemRecord.CREATOR);
                    break;
                case 11:
                    extraData = (ExtraData) SafeParcelReader.readParcelable(parcel, header, ExtraData.CREATOR);
                    break;
                case 12:
                    metadata = (Metadata) SafeParcelReader.readParcelable(parcel, header, Metadata.CREATOR);
                    break;
                case 13:
                    billInfo = (ParcelableBillInfo) SafeParcelReader.readParcelable(parcel, header, ParcelableBillInfo.CREATOR);
                    break;
                case 14:
                    frame = (Frame) SafeParcelReader.readParcelable(parcel, header, Frame.CREATOR);
                    break;
                case 15:
                    contour = (Contour) SafeParcelReader.readParcelable(parcel, header, Contour.CREATOR);
                    break;
                case 16:
                    bytes = SafeParcelReader.readByteArray(parcel, header);
                    break;
                case 17:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 18:
                    d = SafeParcelReader.readDouble(parcel, header);
                    break;
                default:
                    // Unknown ids, including 1, are skipped by their length. Parcels carrying
                    // extra fields therefore still decode.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at end.
        SafeParcelReader.finishHeader(parcel, end);
        return new BarcodeResult(firstInt, firstString, secondString, secondInt, points, sizeInfo, statusResult3, locationInfo, itemRecord, extraData, metadata, billInfo, frame, contour, bytes, flag, d);
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcelable requires a typed array here, so this is BarcodeResult[] rather than Object[].
        return new BarcodeResult[size];
    }
}
