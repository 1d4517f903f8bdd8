package app.core;

import android.os.Parcelable;

/** A barcode's geographic point in ParcelableBarcode (field 11); no file reads its fields. */
public final class GeoPoint extends EmptyRecord {
    public static final Parcelable.Creator<GeoPoint> CREATOR = EmptyRecord.creator(GeoPoint::new, GeoPoint[]::new);
}
