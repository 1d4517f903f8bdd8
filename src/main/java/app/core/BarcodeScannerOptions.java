package app.core;

import android.os.Parcelable;

/** The options a barcode scanner is created with (BarcodeScannerCreator); no file reads its fields. */
public final class BarcodeScannerOptions extends EmptyRecord {
    public static final Parcelable.Creator<BarcodeScannerOptions> CREATOR = EmptyRecord.creator(BarcodeScannerOptions::new, BarcodeScannerOptions[]::new);
}
