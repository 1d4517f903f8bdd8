package app.core;

import android.os.IInterface;

/**
 * The barcode module's detector-creator binder interface, as BarcodeDetectorCreatorStub hands
 * it out.
 */
public interface BarcodeDetectorCreator extends IInterface {
}
