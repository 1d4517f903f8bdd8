/*
 * A screen that requests a one-time password for a mobile number. loadSettings reads captions and
 * error text, createLeftPanel builds a title, a mobile number field and a submit button, and
 * onValidate copies the number into the payment data. onCreateForm sends the OTP request as soon
 * as the form exists. handleOtpResponse reads the JSON reply, applies its variable updates, and
 * shows the code and description as info or as an error.
 */
package app.core;

import org.json.JSONException;

public class OtpScreen2 extends InquiryScreen2 {

    public FormInput mobileInput;
    public String mobileNo;
    public String mobileLabel;
    public String mobileErrorMessage;
    public String headerCaption;
    public String titleCaption;

    public OtpScreen2(FormScreen f) {
        super(f);
        // Back navigation is enabled and the home button hidden.
        this.setBackEnabled(true);
        this.setShowHome(false);
    }

    @Override
    public Screen createLeftPanel() {
        final Screen buildContent = super.createLeftPanel();
        // If the parent returns no content panel, null is passed on and nothing is built.
        if (buildContent == null) {
            return null;
        }
        buildContent.setGravity2(1);
        buildContent.setScrollable(true);
        // Order from the top: tall spacer, centred title label, medium spacer, mobile input,
        // medium spacer, submit button.
        buildContent.addSpacerFromValue(this.separatorHeightTall);
        final Component buttonAlt = this.createLabel(this.titleCaption);
        buttonAlt.setSize(this.labelWidthLong.getValue2(), 0);
        buttonAlt.setGravity2(1);
        buttonAlt.setPadding(this.separatorWidthShort.getValue2(), 0, this.separatorWidthShort.getValue2(), 0);
        buildContent.addChild(buttonAlt);
        buildContent.addSpacerFromValue(this.separatorHeightMedium);
        (this.mobileInput = new FormInput(this)).setId(AppConfig.getVersion112() + 1);
        this.mobileInput.setGravity2(17);
        this.mobileInput.setCharFilter(2);
        this.mobileInput.setSize(this.textboxWidthLong, this.textboxHeightShort);
        this.mobileInput.setTextColor(this.textboxForeground);
        final ClickAction textStyle = new ClickAction(this.textboxFontFace, this.textboxFontStyle, this.fontSizeMedium, this.textboxForeground);
        this.mobileInput.applyTextStyle(textStyle);
        this.mobileInput.setHint(this.mobileLabel);
        this.mobileInput.applyHintColor(this.textboxHintColor);
        this.mobileInput.setBackground(this.textboxBackground);
        this.mobileInput.setMaxLength(16);
        buildContent.addChild(this.mobileInput);
        buildContent.addSpacerFromValue(this.separatorHeightMedium);
        // The button caption comes from trxHolder, which loadSettings fills, so loadSettings must
        // have run before the panel is built.
        this.submitHandler = this.createButton(this.trxHolder.getText());
        this.submitHandler.setId(AppConfig.getVersion111() + 2);
        buildContent.addChild(this.submitHandler);
        return buildContent;
    }

    @Override
    public boolean onOptionSelected(int n) {
        final boolean onOptionSelected = super.onOptionSelected(n);
        // The layout is refreshed after the parent handles the option, and the parent's result is
        // returned unchanged.
        this.refreshLayout();
        return onOptionSelected;
    }

    @Override
    public LinearContainer createTitlePanel() {
        final LinearContainer createTitlePanel = super.createTitlePanel();
        if (createTitlePanel == null) {
            return null;
        }
        this.setHeaderTitle(this.headerCaption);
        return createTitlePanel;
    }

    @Override
    public void clearInputs() {
        super.clearInputs();
        // Relies on createLeftPanel having created mobileInput.
        this.mobileInput.setText("");
    }

    @Override
    public boolean loadSettings() {
        // The prefix is used only for the button, label and error keys; the two captions spell out
        // their keys in full. Each lookup carries a fallback text, and the error text falls back
        // to the mobile label plus " tidak boleh kosong".
        String prefix = "Screen.RegistrationOtp.";
        final boolean loadLabels = super.loadSettings();
        if (!loadLabels) {
            return false;
        }
        this.headerCaption = this.getString("Screen.RegistrationOtp.Caption.Header", "Permintaan OTP").getText();
        this.titleCaption = this.getString("Screen.RegistrationOtp.Caption.Title", "Daftarkan Nomor HP").getText();
        this.trxHolder = new FormatText(SessionManager.getVariableForIndexOrDefault(prefix + "Screen[input].Button[next].Caption", 0, "Lanjut"));
        this.mobileLabel = SessionManager.getVariableForIndexOrDefault(prefix + "Screen[input].Label[mobileno].Caption", 0, "Nomor HP");
        this.mobileErrorMessage = SessionManager.getVariableForIndexOrDefault(prefix + "Screen[input].MobileNo[mandatory].ErrorMessage", 0, this.mobileLabel + " tidak boleh kosong");
        return true;
    }

    public boolean onSendOtpResponse(String string, InquiryTask task) {
        return this.handleOtpResponse(string, task);
    }

    @Override
    public boolean onValidate() {
        // The mobile number is checked only when the parent validation passes. An empty value
        // shows mobileErrorMessage and fails; otherwise the number becomes the bill id with
        // product code "000000". When the parent validation fails, onLoadFinished is called and
        // false returned.
        final boolean validateAndSave = super.onValidate();
        if (validateAndSave) {
            final String value = this.mobileInput.getValue();
            this.mobileNo = value;
            if (!value.equals("")) {
                final BillPaymentData orCreateEb = this.obtainDataSource();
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
        // Builds an InquiryTask whose callbacks lead back to this screen. It records the action
        // type and the mobile number (the data source's bill id, which onValidate sets) in the
        // session, then runs the task against baseUrl + "sendotp" with progress shown. Every path
        // returns false; the reply arrives later through onResponse.
        InquiryTask task = null;
        try {
             task = new InquiryTask(this, "Inquiry OTP") {
                @Override
                public boolean retry(Object param) {
                    // A retry runs the whole request again, including building a new task.
                    return OtpScreen2.this.sendOtp();
                }

                @Override
                public void onFailure(boolean notify, Exception ex) {
                    // Each of the three failure hooks reports to the screen only when notify is
                    // true, and each calls a different handler.
                    if (notify) {
                        OtpScreen2.this.onTaskFailed(this, ex);
                    }
                }

                @Override
                public void onResponse(boolean success, String result) {
                    // The parent's response handling runs before the OTP reply is parsed.
                    super.onResponse(success, result);
                    OtpScreen2.this.onSendOtpResponse(result, this);
                }


				@Override
                public void onInquiryFailed(boolean notify, Exception ex) {
                    if (notify) {
                        OtpScreen2.this.onDownloadError(this, ex);
                    }
                }


                @Override
                public void onFailed(boolean notify, Exception ex) {
                    if (notify) {
                        OtpScreen2.this.handleServerError(this, ex);
                    }
                }

            };

            final String url = AppVersionInfo.baseUrl + "sendotp";
            AppConfig.putSessionValue("session.otp.action.type", "OTP.Request");
            AppConfig.putSessionValue("session.mobileno", this.getDataSource().getBillId());
            task.setShowProgress(true);
            // The current time from Clock.now is passed together with the URL.
            task.execute(url, Clock.now());
            return false;
        } catch (Exception ex) {
            task.handleException(ex);
            return false;
        }

    }

    public boolean handleOtpResponse(String string, InquiryTask task) {
        try {
            // applyVariableUpdates runs before the success check, so updates carried in a failed
            // reply are applied as well. Both outcomes show the text "(code) description".
            final JsonObjectWrapper response = new JsonObjectWrapper(string);
            this.applyVariableUpdates(response, task);
            if (!response.isSuccess()) {
                this.handleResponseError(response.refreshResponse(), "(" + response.refreshResponse() + ") " + response.getResponseDescription());
                return false;
            }
            this.showInfo("(" + response.refreshResponse() + ") " + response.getResponseDescription());
            return true;
        } catch (Exception ex) {
            // JSON parse errors get their message from getJsonErrorMessage; any other exception is
            // shown through its toString.
            if (ex instanceof JSONException) {
                this.showErrorText(this.getJsonErrorMessage(ex.getMessage()));
            } else {
                this.showError(ex.toString());
            }
            return false;
        }
    }

    @Override
    public void onCreateForm() {
        // The OTP request goes out as soon as the form is created, without any user action.
        super.onCreateForm();
        this.sendOtp();
    }
}
