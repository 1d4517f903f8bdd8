package app.core;

import android.os.Parcelable;

/** A barcode's contact value in ParcelableBarcode (field 8); no file reads its fields. */
public final class ContactInfo extends EmptyRecord {
    public static final Parcelable.Creator<ContactInfo> CREATOR = EmptyRecord.creator(ContactInfo::new, ContactInfo[]::new);
}
