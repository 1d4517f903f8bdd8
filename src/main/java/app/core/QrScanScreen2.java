/*
 * Takes a QR code from a picked image, or from a "qrdata" entry already in the data source, and
 * routes its text into a payment or transfer inquiry. onFormCleared acts once per start, guarded
 * by the started flag: it either handles stored qrdata or launches the image picker.
 * onActivityResult passes the chosen image to decodeQrImage, which hands off to a second decoder
 * when the first is not operational. handleQrData sends QRIS-prefixed text to startQrisPayment and
 * other text to a handler chosen by the JSON "k" field. Each start method opens an inquiry screen
 * carrying the text and menu ids taken from DebugSettings2.
 */
package app.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.SparseArray;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public class QrScanScreen2 extends AccountFormScreen {
    /**
     * For both patterns, a null or empty value turns that check off; the patterns are applied only
     * to image-decoded text, not to stored qrdata.
     */
    public String validRegex;      // Regex for checking the result of qr scanning
    public String invalidRegex;    // Regex for checking the invalid result of qr scanning
    
    /**
     * compareAndSet in onFormCleared lets the pick-or-handle step run once; restartScan, called
     * from beginForm and from the storage permission callback, arms it again.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * onActivityResult reacts only to results carrying this request code.
     */
    public int pickRequestCode = 101;
    
    /**
     * Both flags stay false until beginForm finds "allowPayment" or "allowTransfer" equal to "1";
     * a missing key or any other value keeps them false.
     */
    public boolean paymentAllowed = false;
    public boolean transferAllowed = false;

    public QrScanScreen2(FormScreen screen) {
        super(screen);
    }

    public interface QrHandler {
        void handle(String data);
    }
    
    /**
     * Add codes to handle certain types of QR text data.
     * The key (index) are codes that should be found on the JSON data entry at `k`.
     * The value are implementation of the callback interface that receives the original QR text data.
     */
    public final Map handlers = new HashMap() {
        {
            // The initializer runs while this screen is constructed, so the SessionManager flags
            // are read once per instance. If both flags are off, the map is empty and every
            // non-QRIS code ends in an error.
            if (SessionManager.paymentEnabled) {
                put("unknown", new QrHandler() {
                    @Override
                    public void handle(String data) {
                        QrScanScreen2.this.startPayment(data);
                    }
                });
            }
            
            if (SessionManager.transferEnabled) {
                QrHandler transferHandler = new QrHandler() {
                    @Override
                    public void handle(String data) {
                        QrScanScreen2.this.startTransfer(data);
                    }
                };
                
                String qrisCode =
                    DebugSettings2.getString(SessionManager.qrisPrefixKey);
                // The key is the prefix from DebugSettings2 followed by ",30,0,1"; for prefix "P"
                // it is "P,30,0,1", and the JSON "k" value must equal it exactly.
                put(qrisCode + ",30,0,1", transferHandler);
            }
        }
    };
    
    /** The body of the screen is its createContent. */
    @Override
    public Screen createLeftPanel() {
        return createContent();
    }

    @Override
    public Screen createContent() {
        Screen content = super.createContent();
        if (content == null) {
            return null;
        }
        
        content.setGravity(1);
        content.setScrollable(true);
        content.addSpacer(separatorHeightShort);
        content.addView(createHeaderView());
        content.addSpacer(separatorHeightMedium);
        content.addSpacer(separatorHeightMedium);
        
        nextButton = createViewForTrx(nextButtonCaption);
        nextButton.setId(AppConfig.getVersion111() + 2);
        // 8 is View.GONE: the button is hidden and takes no layout space until made visible.
        nextButton.setVisibility(8);
        
        content.addView(nextButton);
        content.addSpacer(separatorHeightMedium);
        
        return content;
    }
    
    @Override
    public boolean beginForm(int mode) {
        boolean result = super.beginForm(mode);
        if (!result) {
            return false;
        }
        
        ValueStore eb = obtainDataSource();
        
        String qrData = (String) eb.entries.get("qrdata");
        paymentAllowed  = "1".equals(eb.entries.get("allowPayment"));
        transferAllowed = "1".equals(eb.entries.get("allowTransfer"));
        
        // With an empty validRegex any text passes; the default invalidRegex "\\d*" rejects text
        // made only of digits, including the empty string.
        validRegex = getString("Screen.Trx.Payment.Qr.Valid.Regex", "").getText();
        invalidRegex = getString("Screen.Trx.Payment.Qr.Invalid.Regex", "\\d*").getText();
        
        // Re-arms the started flag so the next onFormCleared picks an image or handles qrdata
        // again.
        restartScan();
        
        return result;
    }
    
    @Override
    public void onFilesPicked(String[] premissions) {
        // Scanning is re-armed only when the first name is the storage-read permission; the pick
        // itself waits for the next onFormCleared.
        if (premissions.length > 0) {
            if ("android.permission.READ_EXTERNAL_STORAGE".equals(premissions[0])) {
                restartScan();
            }
        }
    }
    
    @Override
    public void handleQrData(String data) {
        super.handleQrData(data);
        if (data == null) {
            return;
        }
        
        // The QRIS prefix check comes before any JSON parsing, so text starting with it (default
        // "000201") never reaches the handler map.
        if (data.startsWith(getString("Screen.Node.QRIS.Prefix", "000201").getText())) {
            startQrisPayment(data);
            return;
        }
        
        try {
            JsonObjectWrapper jo = new JsonObjectWrapper(new org.json.JSONObject(data));
            String id = jo.getString("k");
            // A missing, empty or unmapped "k" falls back to "unknown"; for example, {"k":"X"}
            // with no "X" entry goes to the payment handler if that handler was registered.
            id = (id != null && !"".equals(id) && handlers.containsKey(id)) ? id : "unknown";
            // This fails only when "unknown" is absent, which happens when payment was disabled in
            // SessionManager.
            if (handlers.containsKey(id)) {
                QrHandler handler = (QrHandler) handlers.get(id);
                handler.handle(data);
            } else {
                showError(qrInvalidMessage);
            }
        } catch (JSONException e) {
            // Text that is not JSON is also given to the "unknown" handler when one exists.
            if (handlers.containsKey("unknown")) {
                QrHandler handler = (QrHandler) handlers.get("unknown");
                handler.handle(data);
            } else {
                showError(qrInvalidMessage);
            }
        } catch (Exception e) {

        }
    }
    
    @Override
    public boolean loadSettings() {
        boolean result = super.loadSettings();
        if (!result) {
            return false;
        }
        // Keys are built from getResponseMessage(); "Berita" and "Lanjut" are the fallback texts.
        productLabel = getString("Screen." + getResponseMessage() + ".Screen[input].Label[notes].Caption", "Berita");
        nextButtonCaption = getString("Screen." + getResponseMessage() + ".Screen[input].Button[next].Caption", "Lanjut");
        return result;
    }
    
    @Override
    public void onFormCleared() {
        super.onFormCleared();
        
        // Only the first clear after a restartScan proceeds; later clears return here.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        
        String qrData = (String) obtainDataSource().entries.get("qrdata");
        // Stored qrdata goes straight to handleQrData, without the picker and without the regex
        // checks.
        if (qrData != null && !qrData.isEmpty()) {
            handleQrData(qrData);
            return;
        } 
        pickImage();
    }
    
    @Override
    public boolean onSubmitInput(String choice, String buttonLabel) {
		boolean returnValue = super.onSubmitInput(choice, buttonLabel);
        // The screen completes after submission whatever the parent returned.
        completeOnUi();
        return returnValue;
    }
    
    @Override
    public boolean onValidate() {
        boolean result = super.onValidate();
        if (!result) {
            onValidationFailed();
            return false;
        }
        
        // Makes sure a BillPaymentData source exists once validation passes.
        if (getDataSource() == null) {
            BillPaymentData bpd = new BillPaymentData();
            storeDataSource(bpd);
        }
        return result;
    }
    
    public void decodeQrImage(final Intent data) {
        BarcodeReader detector = new BarcodeReader.Builder(getActivity())
            .setNumber(256)
            .build();

        // A detector that is not operational hands the same intent to the second decoder, which
        // shows its own failure dialog.
        if (!detector.isOperational()) {
            decodeQrImageFallback(data);
            return;
        }
        
        postShowLoading();
        
        try {
            Uri uri = data.getData();
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            Bitmap bmp;
            try {
                bmp = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            
            // One int per pixel, so a 1000x1000 image needs a million-entry array.
            int[] intArray = new int[bmp.getWidth() * bmp.getHeight()];
            bmp.getPixels(intArray, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

            PixelSource source = new PixelSource(bmp.getWidth(), bmp.getHeight(), intArray);
            BinaryBitmap sub = new BinaryBitmap(source);
            
            SparseArray codes = detector.detect(new FrameInput.Builder().setBitmap(bmp).build());
            // Only the first detected code is considered, even when several are found.
            if(codes.size() > 0) {
                Barcode code = (Barcode) codes.valueAt(0);
                String result = code.value;
                if (result != null) {
                    // String.matches tests the whole text. A result is accepted when validRegex is
                    // off or matches, and invalidRegex is off or does not match. With the
                    // defaults, "12345" is rejected and "{\"k\":\"a\"}" passes.
                    if ((validRegex == null 
                        || "".equals(validRegex) 
                        || result.matches(validRegex))
                    && (invalidRegex == null 
                        || "".equals(invalidRegex) 
                        || !result.matches(invalidRegex))
                    ) {
                        handleQrData(result);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            
        }
        
        // Any path that reaches this point ends here: no code found, a rejected result or an
        // exception. The "GV: " or "ZX: " prefix tells which decoder failed, and OK clears the
        // loading indicator and completes the screen.
        AlertDialogHelper adh = new AlertDialogHelper(this) {
            @Override
            public void doOk() {
                super.doOk();
                QrScanScreen2.this.dismissProgress();
                QrScanScreen2.this.completeOnUi();
            }
        };
        adh.showInfoFor(alertTitle, qrFailedError.prepend("GV: "));
    }
    
    public void decodeQrImageFallback(final Intent data) {
        postShowLoading();
        
        ScanResult rawResult = null;
        try {
            Uri uri = data.getData();
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            Bitmap bmp;
            try {
                bmp = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            
            int[] intArray = new int[bmp.getWidth() * bmp.getHeight()];
            bmp.getPixels(intArray, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

            PixelSource source = new PixelSource(bmp.getWidth(), bmp.getHeight(), intArray);
            BinaryBitmap bitmap = new BinaryBitmap(source);

            MultiFormatReader reader = new MultiFormatReader();
            
            Hashtable hints = new Hashtable();
            try {
                // Decoding errors on the first pass become a null result, which leads to the
                // inverted retry; reset runs either way.
                rawResult = reader.decodeWithState(bitmap);
            } catch (NoStackTraceException re) {
                rawResult = null;
            } catch (NullPointerException re) {
                rawResult = null;
            } catch (ArrayIndexOutOfBoundsException re) {
                rawResult = null;
            } finally {
                reader.reset();
            }

            // Retry on the inverted image
            if (rawResult == null) {
                LuminanceSource invertedSource = source.invert();
                bitmap = new BinaryBitmap(invertedSource);
                try {
                    // An exception from this second attempt is caught by the outer catch and leads
                    // to the failure dialog.
                    rawResult = reader.decodeWithState(bitmap);
                } finally {
                    reader.reset();
                }
            }
            
            String result = rawResult.getText().toString();
            if (result != null) {
                if ((validRegex == null 
                    || "".equals(validRegex) 
                    || result.matches(validRegex))
                && (invalidRegex == null 
                    || "".equals(invalidRegex) 
                    || !result.matches(invalidRegex))
                ) {
                    handleQrData(result);
                    return;
                }
            }
        } catch (Exception e) {
            
        }
        
        AlertDialogHelper adh = new AlertDialogHelper(this) {
            @Override
            public void doOk() {
                super.doOk();
                QrScanScreen2.this.dismissProgress();
                QrScanScreen2.this.completeOnUi();
            }
        };
        adh.showInfoFor(alertTitle, qrFailedError.prepend("ZX: "));
    }
    
    /**
     * Runs only when transferAllowed is set. It opens inquiry CODE_144 with the transfer menu id
     * (default 215) under the root id (default 0), and the fresh store carries the QR text as
     * "qrdata".
     */
    public void startTransfer(String data) {
        if (!transferAllowed) {
            showError(qrInvalidMessage);
            return;
        }
        
        int menuRoot       = DebugSettings2.getInt("Screen.Node.Xid.Root", 0);
        int menuPayment    = DebugSettings2.getInt("Screen.Node.Xid.Transfer.By.Qr", 215);
        
        InquiryScreen2 screen = InquiryScreen2.openInquiry(this, ScreenSettings.CODE_144);
        
        
        // The store must be installed before getDataSource, so that "qrdata" lands in the new
        // BillPaymentData.
        BillPaymentData bpd = new BillPaymentData();
        screen.storeDataSource(bpd);
        
        ValueStore dataSource = screen.getDataSource();
        dataSource.entries.put("qrdata", data);
        
        // Only OtpScreen instances get this screen added as a child.
        if (screen instanceof OtpScreen) {
            ((OtpScreen)screen).addChild(this);
        }
        
        screen.requestInquiryFolder(menuRoot, menuPayment);
    }
    
    /**
     * Same flow as startTransfer, but gated by paymentAllowed, reporting qrUnknownError, and
     * opening CODE_145 with the payment menu id (default 2701).
     */
    public void startPayment(String data) {
        if (!paymentAllowed) {
            showError(qrUnknownError);
            return;
        }
        
        int menuRoot       = DebugSettings2.getInt("Screen.Node.Xid.Root", 0);
        int menuPayment    = DebugSettings2.getInt("Screen.Node.Xid.Payment.By.Qr", 2701);
        
        InquiryScreen2 screen = InquiryScreen2.openInquiry(this, ScreenSettings.CODE_145);
        
        
        BillPaymentData bpd = new BillPaymentData();
        screen.storeDataSource(bpd);
        
        ValueStore dataSource = screen.getDataSource();
        dataSource.entries.put("qrdata", data);
        
        if (screen instanceof OtpScreen) {
            ((OtpScreen)screen).addChild(this);
        }
        
        screen.requestInquiryFolder(menuRoot, menuPayment);
    }

    /**
     * QRIS text uses CODE_154 with the same payment menu key and default as startPayment, gated by
     * paymentAllowed rather than by the SessionManager flag.
     */
    public void startQrisPayment(String data) {
        if (!paymentAllowed) {
            // OK dismisses any progress shown by the decode path and completes the screen.
            AlertDialogHelper adh = new AlertDialogHelper(this) {
                @Override
                public void doOk() {
                    QrScanScreen2.this.dismissProgress();
                    QrScanScreen2.this.completeOnUi();
                }
            };
            adh.showInfoFor(alertTitle, qrUnknownError);
            return;
        }
        
        int menuRoot       = DebugSettings2.getInt("Screen.Node.Xid.Root", 0);
        int menuPayment    = DebugSettings2.getInt("Screen.Node.Xid.Payment.By.Qr", 2701);
        
        InquiryScreen2 screen = InquiryScreen2.openInquiry(this, ScreenSettings.CODE_154);
        
        BillPaymentData bpd = new BillPaymentData();
        screen.storeDataSource(bpd);
        
        ValueStore dataSource = screen.getDataSource();
        dataSource.entries.put("qrdata", data);
        
        if (screen instanceof OtpScreen) {
            ((OtpScreen)screen).addChild(this);
        }
        
        screen.requestInquiryFolder(menuRoot, menuPayment);
    }
    
    /** Lets the next start pick an image again. */
    public void restartScan() {
        started.set(false);
    }

    public final boolean pickImage() {
        // The picker's result is matched in onActivityResult by pickRequestCode.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        getActivity().startActivityForResult(pickPhoto, pickRequestCode);
        // Always returns true once the pick has been started.
        return true;
    }


    public final void showError(FormatText message) {
        // Unlike the decode failure dialogs, this OK only completes the screen and does not
        // dismiss progress.
        AlertDialogHelper adh = new AlertDialogHelper(this) {
            @Override
            public void doOk() {
                QrScanScreen2.this.completeOnUi();
            }
        };
        adh.showInfoFor(alertTitle, message);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are left to the parent; a cancelled or failed pick
        // completes the screen.
        if (requestCode == pickRequestCode) {
            if (resultCode == getActivity().RESULT_OK) {
                decodeQrImage(data);
            } else {
                completeOnUi();
            }
        }
	}
    
    @Override
    public void onCancel() {
        // Cancelling completes the screen directly, without any dialog.
        completeOnUi();
    }
}
