/*
 * startStateTask asks for the camera permission and calls loadScanConfig, which sets allowPayment,
 * allowTransfer and the two regex filters from the current node id and settings. createContentView
 * looks up the preview and overlay, builds the CameraSource with a BarcodeProcessor and starts the
 * preview, which raises the shared scanInProgress flag. The first detection lowers the flag, stops
 * the preview and reaches handleQrData through onResult. handleQrData restarts the camera for
 * rejected data, or opens a QrScanScreen2 with the copied entries plus qrdata. The restart button
 * and the storage-permission path open that request without qrdata.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.mlkit.vision.demo.CameraSourcePreview;
import com.google.mlkit.vision.demo.GraphicOverlay;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Screen that scans QR codes with the camera and passes the scanned data on
 * to a payment or transfer request screen.
 */
public class QrScanScreen extends AccountFormScreen {

  public ActionButton generateQrButton;
  public FormatText generateQrCaption;

  /**
   * Static, so every QrScanScreen shares it: startCamera sets it, and the first detection clears
   * it, so later detections are ignored until the camera starts again.
   */
  public static final AtomicBoolean scanInProgress = new AtomicBoolean();
  public CameraSourcePreview cameraPreview;
  public GraphicOverlay graphicOverlay;
  /**
   * Set by loadScanConfig from the current node id and passed on to the request screen as "1" or
   * "0".
   */
  public boolean allowPayment = false;
  public boolean allowTransfer = false;

  public CameraSource imageProcessor = null;
  /**
   * Filters for scanned data; null or empty turns a filter off.
   */
  public String validRegex;
  public String invalidRegex;

  public QrScanScreen(FormScreen parent) {
    super(parent);
    setShowHeader(true);
    setShowFooter(true);
    layoutId = Layouts.qrScanScreen;
    rootViewId = ViewIds.rootView;
    headerViewId = ViewIds.headerView;
    footerViewId = ViewIds.footerView;
  }

  @Override
  public void onAttach() {
    super.onAttach();
    if (imageProcessor != null) {
      imageProcessor.release();
    }
  }

  @Override
  public Screen createContentView() {
    Screen p = super.createContentView();
    // Both views must be found before startImageProcessor and startCamera, which hand the overlay
    // to CameraSource and start the preview.
    cameraPreview = (CameraSourcePreview) contentView.findViewById(ViewIds.cameraPreview);
    graphicOverlay = (GraphicOverlay) contentView.findViewById(ViewIds.graphicOverlay);

    startImageProcessor();
    startCamera();

    Integer supportImageId = (Integer) SessionManager.resourceIds.get("qris_support");
    // The support image is set up only when the session has a "qris_support" resource id;
    // otherwise the layout is left as it is.
    if (supportImageId != null) {
      int imageId = ViewIds.qrisSupportImage;
      ImageView imageView = (ImageView) contentView.findViewById(imageId);
      imageView.setImageResource(supportImageId.intValue());
      imageView.setVisibility(View.VISIBLE);

      ConstraintLayout constraintLayout = (ConstraintLayout) contentView.findViewById(ViewIds.constraintLayout);
      androidx.constraintlayout.widget.d set = new androidx.constraintlayout.widget.d();
      set.f(constraintLayout);

      int ratioPercent = getIntSetting("Screen." + getScreenName() + ".QrisSupportImage.Ratio", 10).getValue();
      int widthRatio = getIntSetting("Screen." + getScreenName() + ".QrisSupportImage.WidthRatio", 4).getValue();
      int marginDp = getIntSetting("Screen." + getScreenName() + ".QrisSupportImage.Margin", 40).getValue();

      // With the defaults ratio 10 and width ratio 4, these values work out to 4*10/100 = 0.4 and
      // a tenth of the screen width, e.g. 108 for a width of 1080; the margin defaults to 40.
      set.i(imageId, widthRatio * 1.0F * ratioPercent / 100.0F);
      set.h(imageId, getWidth() * ratioPercent / 100);
      set.u(imageId, 4, marginDp);

      set.c(constraintLayout);

    }

    return p;

  }

  @Override
  public LinearScreen createFooterPanel() {
    LinearScreen p = super.createFooterPanel();
    LayoutPanel l = new LayoutPanel(this);
    // The panel height is one short button plus four short separators, e.g. 48 + 4*8 = 80.
    l.setSize(getWidth(), buttonHeightShort.getValue() + separatorHeightShort.getValue() * 4);
    l.setGravity(17);
    l.setBackgroundColor(-16777216);

    l.add(createRestartButton());
    l.addSpacerFromValue(separatorWidthShort);
    l.add(createFlashToggle());

    p.add(l);

    nextButton = createButton(nextButtonCaption);
    // IDs are offset from the same base, +2 here and +3 for the generate QR button, so the two
    // buttons stay distinct.
    nextButton.setId(AppConfig.getVersion111() + 2);
    
    nextButton.setVisibility(8);
    p.add(nextButton);

    // The generate QR button is only shown when transfer by QR is allowed
    if( this.allowTransfer ){
      generateQrButton = createButton(generateQrCaption.getText());
      generateQrButton.bindSize(getWidth(), buttonHeightShort);
      generateQrButton.setId(AppConfig.getVersion111() + 3);
      generateQrButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {

          // Get the ID of the screen that is used to create the QRIS
          int root = DebugSettings2.getInt("Screen.Node.Xid.Root", 0);
          int generateQrScreenId = DebugSettings2.getInt("Screen.Node.Xid.Generate.Qr", 214);

          // Opens the generate-QR node under the root node; the debug settings supply both ids,
          // defaulting to 0 and 214.
          InquiryScreen2.openInquiryFolder(QrScanScreen.this, ScreenSettings.CODE_30, root, generateQrScreenId);

        }
      });


      p.add(generateQrButton);
    }

    return p;
  }

  @Override
  public boolean startStateTask(int code) {
    if (!super.startStateTask(code)) {
      return false;
    }

    /* the camera permission is required for scanning */
    if (!getActivity().requestPermissionsForForm(this, android.Manifest.permission.CAMERA)) {
      return false;
    }

    // If the permission request returns false nothing more happens here; a later onFilesPicked
    // call whose first name is CAMERA runs loadScanConfig instead.
    return loadScanConfig();

  }

  @Override
  public void onBeforeClose() {
    super.onBeforeClose();
    // Clearing the flag first makes any detection that arrives during close do nothing.
    scanInProgress.set(false);
    cameraPreview.stop();
  }

  @Override
  public void onFilesPicked(String permissions[]) {

    // Only the first name is checked: CAMERA loads the scan config, READ_EXTERNAL_STORAGE opens
    // the request screen without QR data, and anything else, or an empty array, does nothing.
    if (permissions.length > 0 && android.Manifest.permission.CAMERA.equals(permissions[0])) {
      loadScanConfig();
      return;
    }

    if (permissions.length > 0 && android.Manifest.permission.READ_EXTERNAL_STORAGE
            .equals(permissions[0])) {
      openEmptyResult();
      return;
    }


  }

  @Override
  public void finishIfCurrent() {
    super.finishIfCurrent();

    // Rebuilds the barcode processor and restarts the preview, reusing a camera source that is
    // still held.
    startImageProcessor();
    startCamera();
  }

  @Override
  public void onResult(String qrData) {
    super.onResult(qrData);

    handleQrData(qrData);
  }

  @Override
  public boolean loadCaptions() {

    boolean result = super.loadCaptions();
    if (!result) {
      return false;
    }
    // Defaults are used when the settings have no caption under this screen's name.
    productLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[notes].Caption", "Berita");

    nextButtonCaption = getString("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");

    generateQrCaption = getString("Screen." + getScreenName() + ".Screen[input].Button[generateQrCode].Caption",
            "Buat Kode QR");

    return result;
  }

  @Override
  public boolean onValidate() {
    boolean ret = super.onValidate();
    if (!ret) {
      // A failed base validation closes the screen instead of leaving it open.
      close();
      return false;
    }

    BillPaymentData d = getPaymentData();
    if (d == null) {
      d = new BillPaymentData();
      setPaymentData(d);
    }

    return ret;
  }

  public final void restartScanner() {
    // Used by the restart button: the scan stops and the request screen opens without qrdata.
    scanInProgress.set(false);
    cameraPreview.stop();
    openEmptyResult();
  }

  public final ActionButton createFlashToggle() {
    final ActionButton b = new ActionButton(this);
    final int btnSize = buttonHeightShort.getValue();
    BitmapWrapper image = BitmapWrapper.fromResourceSized (Drawables.flashOffIcon, btnSize, btnSize);
    b.setSize(btnSize, btnSize);
    b.setIcons(image, image);
    b.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        if (imageProcessor == null) {
          return;
        }
        boolean f = imageProcessor.isFlashOn();
        imageProcessor.toggleFlash();
        // The icon is swapped only when toggleFlash actually changed the state.
        if (f == imageProcessor.isFlashOn()) {
          return;
        }
        int id = imageProcessor.isFlashOn() ? Drawables.flashOnIcon
                : Drawables.flashOffIcon;
        BitmapWrapper image = BitmapWrapper.fromResourceSized (id, btnSize, btnSize);
        b.setIcons(image, image);
      }
    });
    return b;
  }

  public final ActionButton createRestartButton() {
    final ActionButton b = new ActionButton(this);
    final int btnSize = buttonHeightShort.getValue();
    BitmapWrapper image = BitmapWrapper.fromResourceSized (Drawables.restartIcon, btnSize, btnSize);
    b.setSize(btnSize, btnSize);
    b.setIcons(image, image);
    b.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        restartScanner();
      }
    });
    return b;
  }

  /**
   * Creates the camera source if needed and attaches a barcode processor to it.
   */
  public final void startImageProcessor() {
    if (imageProcessor == null) {
      // A failed start in startCamera sets the source back to null, so the next call here builds a
      // new one.
      imageProcessor = new CameraSource(getActivity(), graphicOverlay);
    }
    try {
      BarcodeProcessor l = new BarcodeProcessor(getActivity());
      // Each detection result is forwarded as a String to onBarcodeDetected.
      l.setResultListener(result -> onBarcodeDetected((String) result));

      imageProcessor
              .setFrameProcessor(l);

    } catch (java.lang.RuntimeException e) {
      // A runtime failure is shown as a long toast and not rethrown.
      Toast.makeText(getActivity().getApplicationContext(),
              "Can not create image processor: " + e.getMessage(), Toast.LENGTH_LONG)
              .show();
    }
  }

  /** A copy of the screen's payment data (its entries), for the screen it opens. */
  public final BillPaymentData copyPaymentData() {
    BillPaymentData copy = new BillPaymentData();
    copy.entries.putAll(obtainDataSource().entries);
    return copy;
  }

  public final QrScanScreen2 buildScanRequest() {
    QrScanScreen2 request = new QrScanScreen2(this);
    request.setTitleText(formTitle);
    request.setResponseMessage(getResponseMessage());
    request.setScreenCode(getScreenCode());
    request.setConfig(getConfig());
    // The request gets a fresh BillPaymentData filled from this screen's entries, and the allow
    // flags are written into it as "1" or "0"; its product code is this node's type id.
    request.setPaymentData(copyPaymentData());
    /*Allow payment and transfer by qr request nodes*/
    request.getPaymentData().entries.put("allowPayment", allowPayment ? "1" : "0");
    request.getPaymentData().entries.put("allowTransfer", allowTransfer ? "1" : "0");
    request.setPaymentType(1);
    request.getPaymentData().setProductCode(getConfig().typeId);
    request.setCancelable(this.cancelable);
    return request;
  }

  public final void onBarcodeDetected(String data) {
    // compareAndSet lets exactly one detection through per camera start: it needs the flag true
    // and clears it atomically, so concurrent callbacks cannot both proceed.
    if (!scanInProgress.compareAndSet(true, false)) {
      return;
    }
    cameraPreview.stop();
    onResult(data);
  }

  public final void handleQrData(String qrData) {
    // Rejects null data, data not wholly matching a non-empty validRegex, or data matching a
    // non-empty invalidRegex; e.g. with validRegex "[0-9]+", "12ab" fails and the camera restarts
    // instead of opening a request.
    if (qrData == null
            || (validRegex != null && !"".equals(validRegex) && !qrData
            .matches(validRegex))
            || (invalidRegex != null && !"".equals(invalidRegex) && qrData
            .matches(invalidRegex))) {

      startCamera();
      return;
    }
    QrScanScreen2 scanRequest = buildScanRequest();

    // Accepted data travels to the request screen as the "qrdata" entry.
    scanRequest.getPaymentData().entries.put("qrdata", qrData);
    scanRequest.beginForm(2);
    scanRequest.openFormActivity();
  }

  public final boolean loadScanConfig() {
    // Node ids default to 70, 71 and 72 when the debug settings lack them.
    int scanQrNodeId = DebugSettings2.getInt("Screen.Node.Xid.Scan.Qr", 70);
    int scanPaymentQrNodeId = DebugSettings2.getInt("Screen.Node.Xid.Scan.Payment.By.Qr", 71);
    int scanTransferQrNodeId = DebugSettings2.getInt("Screen.Node.Xid.Scan.Transfer.By.Qr", 72);
    // The default is AppSetup.defaultZoom's value, 1 (AppSetup is out of the build).
    int transferByQrAllowed = DebugSettings2.getInt("Screen.Transfer.By.Qr.Allowed", 1);
    // Any value but 1, e.g. 2, becomes 0 and turns transfer off.
    transferByQrAllowed = (transferByQrAllowed == 1) ? 1 : 0;
    int currentNodeId = getConfig().getId();

    // With the defaults, node 70 allows payment and transfer, 71 only payment, 72 only transfer;
    // transfer also needs the setting above to be 1, and any other node allows neither.
    this.allowPayment = (currentNodeId == scanQrNodeId || currentNodeId == scanPaymentQrNodeId);
    this.allowTransfer = ( transferByQrAllowed == 1) && (currentNodeId == scanQrNodeId || currentNodeId == scanTransferQrNodeId);

    // Empty defaults leave both filters off.
    validRegex = getString("Screen.Trx.Payment.Qr.Valid.Regex", "").getText();
    invalidRegex = getString("Screen.Trx.Payment.Qr.Invalid.Regex", "").getText();

    // The flags and filters are set before openFormActivity runs, and the method returns true
    // whenever it gets here.
    openFormActivity();
    return true;
  }

  public final void openEmptyResult() {
    QrScanScreen2 scanRequest = buildScanRequest();
    // Removes any qrdata the copied entries might carry, so the request opens without scanned
    // data.
    scanRequest.getPaymentData().entries.remove("qrdata");
    scanRequest.beginForm(2);
    scanRequest.openFormActivity();
  }

  public final void startCamera() {
    if (imageProcessor != null) {
      try {
        cameraPreview.start(imageProcessor, graphicOverlay);
        // The flag is raised only after the preview has started, so detections count only while it
        // runs.
        scanInProgress.set(true);
      } catch (IOException e) {
        // A failed start releases and drops the camera source; startCamera then does nothing and
        // the flash toggle returns early until startImageProcessor creates a new one.
        imageProcessor.release();
        imageProcessor = null;
      }
    }
  }

}
