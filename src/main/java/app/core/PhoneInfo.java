package app.core;

import android.os.Parcelable;

/** A barcode's phone value in ParcelableBarcode (field 12); no file reads its fields. */
public final class PhoneInfo extends EmptyRecord {
    public static final Parcelable.Creator<PhoneInfo> CREATOR = EmptyRecord.creator(PhoneInfo::new, PhoneInfo[]::new);
}
