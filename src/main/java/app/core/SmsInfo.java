package app.core;

import android.os.Parcelable;

/** A barcode's SMS value in ParcelableBarcode (field 13); no file reads its fields. */
public final class SmsInfo extends EmptyRecord {
    public static final Parcelable.Creator<SmsInfo> CREATOR = EmptyRecord.creator(SmsInfo::new, SmsInfo[]::new);
}
