package app.core;

import org.json.JSONException;

/**
 * Screen that asks for a mobile number and sends an OTP request for it when the user proceeds.
 */
public class OtpScreen2 extends InquiryScreen2 {

    public FormInput mobileInput;
    public String mobileNo;
    public String mobileLabel;
    public String mobileErrorMessage;
    public String headerCaption;
    public String titleCaption;

    public OtpScreen2(FormScreen f) {
        super(f);
        this.setBackVisible(true);
        this.setMenuVisible(false);
    }

    @Override
    public Screen buildContent() {
        final Screen buildContent = super.buildContent();
        if (buildContent == null) {
            return null;
        }
        buildContent.setGravity2(1);
        buildContent.setScrollable(true);
        buildContent.addSpacerFromValue(this.topSpacing);
        final Component buttonAlt = this.createButtonAltFor(this.titleCaption);
        buttonAlt.setFixedSize(this.labelWidthLong, 0);
        buttonAlt.setGravity2(1);
        buttonAlt.setPadding(this.horizontalPadding, BoxedInt.of(0), this.horizontalPadding, BoxedInt.of(0));
        buildContent.addChild(buttonAlt);
        buildContent.addSpacerFromValue(this.rowSpacing);
        (this.mobileInput = new FormInput(this)).setViewId(AppConfig.getVersion112() + 1);
        this.mobileInput.setGravity2(17);
        this.mobileInput.setCharFilter(2);
        this.mobileInput.setInputSize(this.inputWidth, this.inputHeight);
        this.mobileInput.setTextColor(this.inputTextColor);
        final ClickAction textStyle = new ClickAction(this.styleNormal, this.styleFocused, this.stylePressed, this.styleDisabled);
        this.mobileInput.applyTextStyle(textStyle);
        this.mobileInput.setHint(this.mobileLabel);
        this.mobileInput.applyHintColor(this.hintColor);
        this.mobileInput.setInputBackground(this.inputBackground);
        // The mobile number input accepts at most 16 characters.
        this.mobileInput.setMaxLength(16);
        buildContent.addChild(this.mobileInput);
        buildContent.addSpacerFromValue(this.rowSpacing);
        this.nextButton = this.createViewForTrx(this.trxHolder);
        this.nextButton.setViewId(AppConfig.getVersion111() + 2);
        buildContent.addChild(this.nextButton);
        return buildContent;
    }

    @Override
    public boolean onOptionSelected(int n) {
        final boolean onOptionSelected = super.onOptionSelected(n);
        this.refreshState();
        return onOptionSelected;
    }

    @Override
    public TitlePanel createTitlePanel() {
        final TitlePanel createTitlePanel = super.createTitlePanel();
        if (createTitlePanel == null) {
            return null;
        }
        // The header title is set only after the parent has built the panel. A null panel skips
        // it.
        this.setHeaderTitle(this.headerCaption);
        return createTitlePanel;
    }

    @Override
    public void clearInputs() {
        super.clearInputs();
        this.mobileInput.setText("");
    }

    @Override
    public boolean loadLabels() {
        // Only some keys use prefix; the others spell out the same prefix in full.
        String prefix = "Screen.RegistrationOtp.";
        final boolean loadLabels = super.loadLabels();
        if (!loadLabels) {
            return false;
        }
        this.headerCaption = this.getString("Screen.RegistrationOtp.Caption.Header", "Permintaan OTP").getText();
        this.titleCaption = this.getString("Screen.RegistrationOtp.Caption.Title", "Daftarkan Nomor HP").getText();
        this.trxHolder = new FormatText(SessionManager.getText(prefix + "Screen[input].Button[next].Caption", 0, "Lanjut"));
        this.mobileLabel = SessionManager.getText(prefix + "Screen[input].Label[mobileno].Caption", 0, "Nomor HP");
        // The fallback error text is built from the mobile label, so it follows a customised
        // label.
        this.mobileErrorMessage = SessionManager.getText(prefix + "Screen[input].MobileNo[mandatory].ErrorMessage", 0, this.mobileLabel + " tidak boleh kosong");
        return true;
    }

    public boolean onSendOtpResponse(String string, InquiryTask task) {
        return this.handleOtpResponse(string, task);
    }

    @Override
    public boolean validateAndSave() {
        final boolean validateAndSave = super.validateAndSave();
        if (validateAndSave) {
            final String value = this.mobileInput.getValue();
            // mobileNo is stored even when the input is empty.
            this.mobileNo = value;
            if (!value.equals("")) {
                final BillPaymentData orCreateEb = this.getOrCreateEb();
                // The fixed product code goes in with the number as the bill id. sendOtp reads the
                // number back from the bill id.
                orCreateEb.setProductCode("000000");
                orCreateEb.setBillId(value);
                return validateAndSave;
            }
            this.showError(this.mobileErrorMessage);
            return false;
        }
        this.onLoadFinished();
        return false;
    }

    public boolean sendOtp() {
        InquiryTask task = null;
        try {
             task = new InquiryTask(this, "Inquiry OTP") {
                @Override
                public boolean retry(Object param) {
                    // A retry runs the whole request again, including setting the session values.
                    return OtpScreen2.this.sendOtp();
                }

                @Override
                public void onFailure(boolean notify, Exception ex) {
                    // Failures are reported only when notify is true. Otherwise they are ignored
                    // here.
                    if (notify) {
                        OtpScreen2.this.onTaskFailed(this, ex);
                    }
                }

                @Override
                public void onResponse(boolean success, String result) {
                    super.onResponse(success, result);
                    OtpScreen2.this.onSendOtpResponse(result, this);
                }


				@Override
                public void onDownloadFailure(boolean notify, Exception ex) {
                    if (notify) {
                        OtpScreen2.this.onDownloadError(this, ex);
                    }
                }


                @Override
                public void onConnectionFailure(boolean notify, Exception ex) {
                    if (notify) {
                        OtpScreen2.this.onConnectionError(this, ex);
                    }
                }

            };

            final String url = AppVersionInfo.baseUrl + "sendotp";
            // The action type and mobile number are stored in the session before the task is
            // started.
            AppConfig.setValue("session.otp.action.type", "OTP.Request");
            AppConfig.setValue("session.mobileno", this.getDataSource().getBillId());
            task.setShowProgress(true);
            task.execute(url, Clock.now());
            // Always returns false. The outcome arrives through onResponse and handleOtpResponse.
            return false;
        } catch (Exception ex) {
            task.handleException(ex);
            return false;
        }

    }

    /**
     * Shows "(code) description" from the response: as an error when it failed, as info when it
     * succeeded.
     */
    public boolean handleOtpResponse(String string, InquiryTask task) {
        try {
            final JsonObjectWrapper response = new JsonObjectWrapper(string);
            // processResponse runs before the success check, so it also sees failed responses.
            this.processResponse(response, task);
            if (!response.isSuccess()) {
                this.handleResponseError(response.refreshResponse(), "(" + response.refreshResponse() + ") " + response.getResponseDescription());
                return false;
            }
            this.showInfo("(" + response.refreshResponse() + ") " + response.getResponseDescription());
            return true;
        } catch (Exception ex) {
            // JSON parse errors get their own message. Any other exception is shown by its
            // toString.
            if (ex instanceof JSONException) {
                this.showErrorText(this.getJsonErrorMessage(ex.getMessage()));
            } else {
                this.showError(ex.toString());
            }
            return false;
        }
    }

    @Override
    public void onProceed() {
        super.onProceed();
        // The parent's proceed runs first, then the OTP request.
        this.sendOtp();
    }
}
