package app.core;

import android.os.Parcelable;

/** The header of a ReceiptData (field 1); no file reads its fields. */
public final class ReceiptHeader extends EmptyRecord {
    public static final Parcelable.Creator<ReceiptHeader> CREATOR = EmptyRecord.creator(ReceiptHeader::new, ReceiptHeader[]::new);
}
