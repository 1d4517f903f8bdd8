/*
 * Fetches QR code data from the server, then shows and shares it as an image. startStateTask
 * triggers requestInquiry, which stores bill fields as session values and runs an InquiryTask
 * against the InquiryQrCodeData endpoint. A successful reply flows through onInquiryResult and
 * showQrCode into parseResponse, which either returns the parsed JSON or shows an error dialog.
 * showQrCode renders the "data" field into qrBitmap before opening the form. createLeftPanel and
 * onCreateForm then display and share that bitmap.
 */
package app.core;

import org.json.JSONException;

public class QrCodeInquiryScreen extends OtpScreen {

    public Screen contentLayout;
    public ContentView qrCodeView;

    /**
     * Set by showQrCode; createLeftPanel puts it in the QR view and onCreateForm shares it, so
     * both use whatever it holds at that moment.
     */
    public BitmapWrapper qrBitmap;

    /**
     * Filled by loadSettings and passed to createViewForTrx when the panel is built.
     */
    public FormatText shareCaption;

    public ActionButton shareButton;

    /**
     * Replaced at the start of each requestInquiry call, including retries.
     */
    public InquiryTask inquiryTask;

    public QrCodeInquiryScreen(FormScreen formScreen) {

        super(formScreen);

        setShowHeader(true);
    }

    /**
     * These accessors let the anonymous task callbacks reach inherited message fields: three of
     * them return alertTitle as the dialog title, while noReceiveError and timeoutError give the
     * network-error and timeout messages.
     */
    public static FormatText getPrimaryText(QrCodeInquiryScreen screen) {
        return screen.alertTitle;
    }

    public static FormatText getPrimaryLabel(QrCodeInquiryScreen screen) {
        return screen.alertTitle;
    }

    public static FormatText getSecondaryText(QrCodeInquiryScreen screen) {

        return screen.noReceiveError;
    }

    public static FormatText getPrimaryHint(QrCodeInquiryScreen screen) {
        return screen.alertTitle;
    }

    public static FormatText getTertiaryText(QrCodeInquiryScreen screen) {

        return screen.timeoutError;
    }

    public boolean requestInquiry() {
        try {
            this.inquiryTask =
                    new InquiryTask(this, "Inquiry QR Code Data") {

                        @Override
                        public boolean retry(Object param) {

                            // Retrying builds a fresh task and request rather than re-running this
                            // one.
                            return QrCodeInquiryScreen.this.requestInquiry();
                        }

                        @Override
                        public void onError(boolean skip, Exception exception) {

                            // The error, timeout and network-error callbacks act only when skip is
                            // true: they close the progress indicator and show an information
                            // dialog.
                            if (skip) {
                                QrCodeInquiryScreen.this.dismissProgress();

                                new AlertDialogHelper(QrCodeInquiryScreen.this).showInfo(
                                        getPrimaryText(QrCodeInquiryScreen.this).getText(),
                                        exception.getMessage());
                            }
                        }

                        @Override
                        public void onTimeout(boolean skip, Exception exception) {

                            if (skip) {
                                QrCodeInquiryScreen.this.dismissProgress();

                                new AlertDialogHelper(QrCodeInquiryScreen.this).showInfoFor(
                                        getPrimaryHint(QrCodeInquiryScreen.this),
                                        getTertiaryText(QrCodeInquiryScreen.this));
                            }
                        }

                        @Override
                        public void onSuccess(boolean skip, String response) {

                            // The base handling runs before the response is parsed.
                            super.onSuccess(skip, response);

                            QrCodeInquiryScreen.this.onInquiryResult(response, this);
                        }

                        @Override
                        public void onNetworkError(boolean skip, Exception exception) {

                            if (skip) {
                                QrCodeInquiryScreen.this.dismissProgress();

                                new AlertDialogHelper(QrCodeInquiryScreen.this).showInfoFor(
                                        getPrimaryLabel(QrCodeInquiryScreen.this),
                                        getSecondaryText(QrCodeInquiryScreen.this));
                            }
                        }
                    };

            BillPaymentData billPaymentData =
                    getDataSource();

            // These session values are written before the network check, so they are set even when
            // the request is never sent.
            AppConfig.putSessionValue("session.trx.toaccount.no",
                    billPaymentData.getDueDate());

            AppConfig.putSessionValue("session.trx.toaccount.name",
                    billPaymentData.getPeriod());

            AppConfig.putSessionValue("session.index",
                    Dimens.indexValue);

            AppConfig.putSessionValue("session.trx.amount",
                    billPaymentData.getAmount());

            AppConfig.putSessionValue("session.trx.notes",
                    billPaymentData.getDescription());

            // Returns false when offline or when the transaction cannot start; the task has been
            // created but is not executed.
            if (!checkNetwork()) {

                return false;
            }

            String baseUrl = AppVersionInfo.baseUrl;

            StringBuilder builder = new StringBuilder();

            builder.append(baseUrl).append("InquiryQrCodeData");

            String url = builder.toString();

            this.inquiryTask.setShowProgress(true);

            // The URL is the configured base URL followed by InquiryQrCodeData, and the current
            // time from Clock.now is passed with it.
            inquiryTask.execute(url, Clock.now());

            // True means only that the request was launched; the result arrives later through the
            // task callbacks.
            return true;

        } catch (Exception e) {

            // Any exception while preparing or launching the request is reported through the task
            // and gives false.
            inquiryTask.fail(e);

            return false;
        }
    }

    /** The transaction's session values (a new RRN) are filled once the phone has a network. */
    public boolean checkNetwork() {
        // Because of &&, startTransaction runs only when a connection is present.
        return Connectivity.isConnected() && startTransaction();
    }

    @Override
    public final Screen createLeftPanel() {

        Screen screen;
        contentLayout = super.createLeftPanel();

        // When the base panel is missing, no QR view or share button is built and null is
        // returned.
        if (contentLayout == null) {

            screen = null;

        } else {

            contentLayout.setOrientation(1);

            contentLayout.setScrollable(true);

            contentLayout.setBackground(frameBackground);

            this.qrCodeView = new ContentView(this);

            this.qrCodeView.setKey("XMQRCODE");

            this.qrCodeView.setGravity(0x11);

            this.qrCodeView.setImage(qrBitmap);


            // The QR view is added before the share button, so the children keep that order.
            contentLayout.addChild(this.qrCodeView);

            contentLayout.setBackground(frameBackground);

            shareButton = createViewForTrx(shareCaption);

            // The share button is one step taller than the base button height.
            shareButton.bindSize(buttonWidthLong.getValue2(), buttonHeightMedium);

            contentLayout.addChild(shareButton);

            screen = contentLayout;
        }

        return screen;
    }

    public void onInquiryResult(String response, InquiryTask task) {

        showQrCode(response, task);
    }

    public void showQrCode(String response, InquiryTask task) {

        JsonObjectWrapper jsonObject = parseResponse(response, task);

        // A null result means parseResponse has already shown an error dialog.
        if (jsonObject == null) {
            return;
        }

        QrGenerator generator = new QrGenerator(this);

        BoxedInt fg = this.headerBackground;
        // Both colour arguments receive the header background value.
        generator.setColors(fg, fg);

        int resourceId = 0;

        // The resource id stays 0 when the launcher icon is not registered in
        // SessionManager.resourceIds.
        if (SessionManager.resourceIds.containsKey("ic_launcher.png")) {

            resourceId = ((Integer) SessionManager.resourceIds.get("ic_launcher.png")).intValue();
        }

        // The icon ratio comes from settings, defaults to 6, and is passed to generate together
        // with the data string and the resource id.
        int ratio = getIntSetting("Screen.Generate.QR.Icon.Ratio", 6).
                intValue();

        this.qrBitmap =
                generator.generate(
                        jsonObject.getString("data"), resourceId, ratio);

        // The bitmap is ready before the form opens, because the panel and onCreateForm read
        // qrBitmap.
        dismissProgress();
        openFormActivity();
    }

    @Override
    public boolean startStateTask(int state) {

        boolean started = super.startStateTask(state);

        if (!started) {

            return false;
        }

        // The inquiry starts only after the base state task has started; its own result is not
        // checked, and true is returned either way.
        requestInquiry();

        return started;
    }

    public final JsonObjectWrapper parseResponse(String response, InquiryTask task) {

        try {

            JsonObjectWrapper jsonObject =
                    new JsonObjectWrapper(response);

            // Variable updates are applied before the success check, so they take effect for
            // failed replies too.
            applyVariableUpdates(jsonObject, task);

            if (jsonObject.isSuccess()) {

                return jsonObject;
            }

            final String responseCode =
                    jsonObject.refreshResponse();

            dismissProgress();

            ActionDialog dialog = new ActionDialog(this) {

                @Override
                public void onDismiss() {

                    super.onDismiss();

                    // Only response code X12, compared ignoring case, closes the screen from its
                    // parent once the dialog is dismissed.
                    if ("X12".equalsIgnoreCase(responseCode)) {

                        QrCodeInquiryScreen.this.finishFromParent();
                    }
                }
            };

            final JsonObjectWrapper jsonObject1 = jsonObject;
            final String responseCode1 = jsonObject1.refreshResponse();

            StringBuilder stringBuilder = new StringBuilder();

            // The message reads "(code) description": code 05 with description Failed shows "(05)
            // Failed".
            stringBuilder.append("(").append(responseCode1).append(")").
                    append(" ").append(jsonObject1.getResponseDescription());

            dialog.show(stringBuilder.toString());

            return null;

        } catch (Exception e) {

            // Both failure paths show an error and return null; JSON errors get their text from
            // getJsonErrorMessage, and other exceptions use toString.
            if (e instanceof JSONException) {

                showError(getJsonErrorMessage(((JSONException) e).getMessage()));

                return null;

            } else {

                showError(e.toString());

                return null;
            }
        }
    }

    @Override
    public boolean loadSettings() {

        boolean success = super.loadSettings();

        if (!success) {

            return false;
        }

        // The key embeds the response message, so with QrPay it reads
        // Screen.QrPay.Screen[input].Button[share].Caption; Bagikan is used when the setting is
        // absent.
        shareCaption = getString(
                "Screen." + getResponseMessage() + "." + "Screen[input].Button[share].Caption",
                "Bagikan");

        return success;
    }

    @Override
    public void onCreateForm() {

        super.onCreateForm();

        dismissProgress();

        String period = this.getDataSource().getPeriod();

        // Shares the bitmap as a PNG file named after the bill period plus .png, with MIME type
        // image/png.
        ImageStorage.shareBitmap(qrBitmap, period + ".png", "image/png");
    }
}
