package app.core;

import android.os.Parcelable;

/** A barcode's e-mail value in ParcelableBarcode (field 10); no file reads its fields. */
public final class EmailInfo extends EmptyRecord {
    public static final Parcelable.Creator<EmailInfo> CREATOR = EmptyRecord.creator(EmailInfo::new, EmailInfo[]::new);
}
