package app.core;

import android.os.IInterface;

import java.util.List;

/**
 * The barcode scanner's calls as its binder side (BarcodeScannerStub) takes them: start (1),
 * stop (2), a scan of a picture (3), a scan with options (4) and a scan request (5).
 */
public interface BarcodeScannerApi extends IInterface {
    void startScanner();

    void stopScanner();

    List scanSingle(IObjectWrapper picture, ImageMetadata metadata);

    List scanWithOptions(IObjectWrapper picture, ImageMetadata metadata, ScanOptions options);

    void handleScanRequest(ScanRequest request);
}
