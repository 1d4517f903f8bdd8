package app.core;

import android.os.Parcelable;

/** The options of a barcode scan with options (BarcodeScannerStub, code 4); no file reads its fields. */
public final class ScanOptions extends EmptyRecord {
    public static final Parcelable.Creator<ScanOptions> CREATOR = EmptyRecord.creator(ScanOptions::new, ScanOptions[]::new);
}
