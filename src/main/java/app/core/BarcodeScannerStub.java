/*
 * Server-side binder dispatcher that maps transaction codes 1 to 5 onto the abstract
 * BarcodeScannerApi methods a subclass supplies. For each code it reads the arguments from data,
 * calls ParcelHelper.ensureConsumed, invokes the method, then writes the no-exception marker and,
 * for the two scan calls, the typed result list into reply.
 */
package app.core;

import android.os.Parcel;

import java.util.List;

public abstract class BarcodeScannerStub extends BinderStub implements BarcodeScannerApi {
    public BarcodeScannerStub() {
        super("com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                startScanner();
                // The no-exception marker is written before any payload, so the calling side reads
                // that status first.
                reply.writeNoException();
                return true;
            case 2:
                stopScanner();
                reply.writeNoException();
                return true;
            case 3:
                // Codes 3 and 4 read a strong binder wrapped as IObjectWrapper, then ImageMetadata
                // and, for code 4, ScanOptions. This order must match the order the calling side
                // writes them.
                IObjectWrapper objectWrapperAsInterface = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ImageMetadata metadata = (ImageMetadata) ParcelHelper.readTyped(data, ImageMetadata.CREATOR);
                ParcelHelper.ensureConsumed(data);
                List listScanSingle = scanSingle(objectWrapperAsInterface, metadata);
                reply.writeNoException();
                reply.writeTypedList(listScanSingle);
                return true;
            case 4:
                IObjectWrapper objectWrapperAsInterface2 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ImageMetadata metadata2 = (ImageMetadata) ParcelHelper.readTyped(data, ImageMetadata.CREATOR);
                ScanOptions options = (ScanOptions) ParcelHelper.readTyped(data, ScanOptions.CREATOR);
                ParcelHelper.ensureConsumed(data);
                List listScanWithOptions = scanWithOptions(objectWrapperAsInterface2, metadata2, options);
                reply.writeNoException();
                reply.writeTypedList(listScanWithOptions);
                return true;
            case 5:
                ScanRequest scanRequest = (ScanRequest) ParcelHelper.readTyped(data, ScanRequest.CREATOR);
                ParcelHelper.ensureConsumed(data);
                handleScanRequest(scanRequest);
                reply.writeNoException();
                return true;
            // Any other code returns false without touching reply.
            default:
                return false;
        }
    }
}
