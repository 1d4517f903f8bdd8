package app.core;

import android.os.Parcelable;

/** One detail of a ReceiptData (field 4); no file reads its fields. */
public final class ReceiptDetail extends EmptyRecord {
    public static final Parcelable.Creator<ReceiptDetail> CREATOR = EmptyRecord.creator(ReceiptDetail::new, ReceiptDetail[]::new);
}
