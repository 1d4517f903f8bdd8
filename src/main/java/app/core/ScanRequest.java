package app.core;

import android.os.Parcelable;

/** A scan request handed to the barcode scanner (BarcodeScannerStub, code 5); no file reads its fields. */
public final class ScanRequest extends EmptyRecord {
    public static final Parcelable.Creator<ScanRequest> CREATOR = EmptyRecord.creator(ScanRequest::new, ScanRequest[]::new);
}
