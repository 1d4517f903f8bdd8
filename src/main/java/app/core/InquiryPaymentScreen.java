package app.core;

import android.view.Gravity;

import org.json.JSONException;

/**
 * Payment inquiry screen: it collects an amount, sends the inquiry, then opens the PIN screen.
 */
public class InquiryPaymentScreen extends BaseScreen {
    public FormatText payCaption;
    public InquiryTask inquiryTask;
    public FormInput amountField;
    public int resultCode;

    public InquiryPaymentScreen(FormScreen screen) {
        super(screen);
        setReady2(true);
        setLabelTextKey(true);
        this.setShowHome(true);
    }

    @Override
    public Screen createContentView() {
        Screen layout = super.createContentView();
        if (layout == null) {
            return null;
        } else {
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setFillParent(true);
            layout.addSpacer(outerSpacing);
            layout.addChild(this.createHeader());
            layout.addSpacer(innerSpacing);
            this.amountField = new FormInput(this);
            this.amountField.setHeight(AppConfig.getVersion112() + 1);
            this.amountField.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            this.amountField.setCharFilter(2);
            this.amountField.setDimensions(inputWidth, inputHeight);
            this.amountField.setBackground(inputBackground);

            ClickAction action = new ClickAction(textColor, textSize, textTypeface, textStyle);
            this.amountField.applyTextStyle(action);
            this.amountField.applyHint(amountCaption);
            this.amountField.applyHintColor(hintColor);
            this.amountField.setCornerRadius(cornerRadius);
            // The thousands watcher inserts '.' separators, which isValidForm strips again.
            this.amountField.addThousandsWatcher(this.amountField);
            this.amountField.setMaxLength(this.getAmountMaxLength().getValue());
            layout.addChild(this.amountField);
            layout.addSpacer(innerSpacing);
            layout.addSpacer(innerSpacing);
            this.trxComponent = this.createViewForTrx(this.trxHolder);
            this.trxComponent.setHeight(AppConfig.getVersion111() + 1);
            layout.addChild(this.trxComponent);
            return layout;
        }
    }

    @Override
    public boolean startStateTask(int state) {
        boolean result = super.startStateTask(state);
        if (!result) {
            return false;
        } else {
            // The inquiry starts only if the base state task succeeded.
            this.startInquiry();
            return result;
        }
    }

    @Override
    public boolean loadSettings() {
        boolean result = super.loadSettings();
        if (!result)
            return false;
        // Keys include the screen name. For a screen named X the key is
        // "Screen.X.Screen[inquiry].Label[amount].Caption".
        this.amountCaption = this.getString("Screen." + this.getScreenName() + ".Screen[inquiry].Label[amount].Caption", "Jumlah");
        // The default message is built from the amount caption loaded just above, so this must
        // come after it.
        this.amountError = this.getString("Screen." + this.getScreenName() + ".Screen[inquiry].Amount[mandatory].ErrorMessage", amountCaption + " tidak boleh kosong");
        this.trxHolder = this.getString("Screen." + this.getScreenName() + ".Screen[inquiry].Button[next].Caption", "Lanjut");
        this.payCaption = this.getString("Screen." + this.getScreenName() + ".Screen[confirmation].Label[amount].Caption", "Bayar");
        return result;
    }

    @Override
    public boolean isValidForm() {
        if (!super.isValidForm()) {
            this.clearErrors();
            return false;
        } else {
            String amount = this.amountField.getValue();
            // Removes separators: "1.500.000" becomes "1500000". Input that becomes empty is
            // rejected as missing.
            amount = StringUtils.replaceText(amount, ".", "");
            if (amount.equals("")) {
                this.showError(this.amountError);
                return false;
            } else {
                String amountFormatted = FormatText.formatRupiahString(amount);
                FormField field = new FormField();
                field.setLabel(payCaption.getText());
                field.setValue(amountFormatted);
                // Each successful validation appends another amount field to the form fields.
                this.getFormFields().addElement(field);
                BillPaymentData ebState = this.getDataSource();
                if (ebState == null) {
                    ebState = new BillPaymentData();
                    // A fresh BillPaymentData is created when none exists yet, so the amount
                    // always has a target.
                    this.setEbState(ebState);
                }
                ebState.setAmount(amount);
                // The amount is kept both in the bill data and in the session variable
                // session.trx.amount.
                AppConfig.setVariable("session.trx.amount", amount);
                return true;
            }
        }
    }

    // The first display entry holds the result code; the others are shown as form fields.
    public boolean handleInquiryResponse(String response, InquiryTask task) {
        try {
            JsonObjectWrapper jsonResponse = new JsonObjectWrapper(response);
            this.applyVariableUpdates(jsonResponse, task);
            // Variable updates are applied before the success check, so they take effect even on
            // failure.
            if (!jsonResponse.isSuccess()) {
                this.dismissProgress();
                // The response code appears both as the error code and in parentheses in the
                // message.
                this.reportError(jsonResponse.refreshResponse(), "(" + jsonResponse.refreshResponse() + ") " + jsonResponse.getResponseDescription());
                return false;
            }
            this.setResponseDescription(jsonResponse.getResponseDescription());
            String[] displays = jsonResponse.getStringArray("displays");

            // If displays is empty, resultCode keeps whatever value it had from an earlier
            // response.
            for (int index = 0; index < displays.length; ++index) {
                JsonObjectWrapper displayJson = new JsonObjectWrapper(displays[index]);
                if (index == 0) {
                    this.resultCode = displayJson.getIntLowerKey("info.value");
                } else {
                    FormField field = new FormField();
                    field.setLabel(displayJson.getString("info.label"));
                    field.setValue(displayJson.getString("info.value"));
                    this.getFormFields().addElement(field);
                }
            }

            try {
                // A malformed opcode block shows the exception class name and stops before any
                // navigation.
                JsonObjectWrapper opcodeJson = new JsonObjectWrapper(jsonResponse.getString("opcode"));
                String[] updates = opcodeJson.getStringArray("variable.updates");

                for (int i = 0; i < updates.length; ++i) {
                    JsonObjectWrapper varJson = new JsonObjectWrapper(updates[i]);
                    SessionManager.setVariable(varJson.getString("variable.name"), varJson.getString("variable.value"));
                }
            } catch (JSONException jsonException) {
                this.showAlertFrom(alertTitle, FormatText.of(jsonException.getClass()
                        .toString()), okButtonCaption);
                return false;
            }
        } catch (Exception exception) {
            // Any other exception is also caught here, so this method never throws.
            if (exception instanceof JSONException) {
                JSONException e = (JSONException) exception;
                this.showAlertFrom(alertTitle, this.getJsonErrorMessage(e.getMessage()), okButtonCaption);
                return false;
            }
            this.showAlertFrom(alertTitle, FormatText.of(exception.toString()), okButtonCaption);
            return false;
        }
        // Code 1 continues to the PIN screen and code 2 opens the form activity. Any other code
        // stays on this screen but still returns true.
        if (this.resultCode == 1) {
            if (this.getDataSource() == null) {
                this.setEbState(new BillPaymentData());
            }
            this.openNextScreen();
        } else if (resultCode == 2) {
            this.openFormActivity();
        }

        return true;
    }

    public boolean startInquiry() {
        try {
            // Every call builds a new task. retry calls this method again, replacing inquiryTask.
            this.inquiryTask = new InquiryTask(this, "Inquiry Payment") {
                @Override
                public boolean retry(Object context) {
                    return startInquiry();
                }

                @Override
                public void onError(boolean e, Exception exception) {
                    // Failure callbacks act only when their flag is true.
                    if (e) {
                        onTaskFailed(this, exception);
                    }
                }

                @Override
                public void onDownloadError(boolean e, Exception exception) {
                    if (e) {
                        InquiryPaymentScreen.this.onDownloadError(this, exception);
                    }
                }

                @Override
                public void onResponse(boolean e, String response) {
                    super.onResponse(e, response);
                    // The response is parsed after the base task has processed it.
                    handleInquiryResponse(response, this);
                }

                @Override
                public void onTimeout(boolean e, Exception exception) {
                    if (e) {
                        InquiryPaymentScreen.this.onTimeout(this, exception);
                    }
                }
            };
            boolean prepared = this.prepareInquiry();
            if (!prepared) {
                return false;
            } else {
                BillPaymentData ebState = this.getDataSource();
                String baseUrl = AppVersionInfo.baseUrl + "transaction";
                // The VA number and bill id are written to session variables before the blocking
                // request is sent.
                AppConfig.setVariable("session.trx.va.no", ebState.getMessage());
                AppConfig.setVariable("session.trx.billid", ebState.getBillId());
                this.inquiryTask.setBlocking(true);
                this.inquiryTask.execute(baseUrl, requestTimeout.getValue());
                return prepared;
            }
        } catch (Exception e) {
            this.inquiryTask.fail(e);
            return false;
        }
    }

    @Override
    public void openNextScreen() {
        super.openNextScreen();

        PaymentPinScreen pinScreen = new PaymentPinScreen(this);
        pinScreen.setScreenName(this.getScreenName());
        pinScreen.setScreenTitle(this.getScreenTitle());
        pinScreen.setScreenId(this.getScreenId());
        pinScreen.setConfig(this.getConfig());
        pinScreen.setEbState(this.getDataSource());
        // The PIN screen receives this screen's configuration, bill data and collected fields, and
        // is opened with flags 1 | 2.
        pinScreen.setPaymentType(2);
        pinScreen.setLabel(this.getConfig().getName());
        pinScreen.setBillData(this.getBillData());
        pinScreen.setDisplayItems(this.getFormFields());
        pinScreen.setFlowData(this.getFlowData());
        pinScreen.setParentScreen(this);
        pinScreen.beginForm(1 | 2);
    }
}
