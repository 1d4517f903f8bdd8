/*
 * Collects a payment amount, asks the server about the bill, and hands the result to a PIN screen.
 * buildScreen lays out an amount input and a next button, using captions that loadSettings reads.
 * When the base class allows the form action, startInquiry stores the virtual account number and
 * bill id in the session and posts to the transaction URL, and the task's success callback feeds
 * handleInquiryResponse. That method appends display entries to the summary list and, by the first
 * entry's code, opens the PIN screen through onEnter or opens the form activity. isValidForm
 * strips dots from the typed amount and stores it in the payment data, the session and the
 * summary.
 */
package app.core;

import android.view.Gravity;

import org.json.JSONException;

public class InquiryPaymentScreen extends BaseScreen {
    /**
     * Label for the amount row that isValidForm adds to the summary, read from the confirmation
     * caption setting.
     */
    public FormatText payCaption;
    /**
     * Most recent inquiry task; startInquiry replaces it on every call, retries included.
     */
    public InquiryTask inquiryTask;
    public FormInput amountField;
    /**
     * Taken from the first display entry of the last successful reply: 1 leads to the PIN screen,
     * 2 to the form activity, and any other value to neither.
     */
    public int resultCode;
    /**
     * Summary entry made by the last successful validation, kept so the next validation can remove
     * it before adding its own.
     */
    private FormField amountSummaryField;

    public InquiryPaymentScreen(FormScreen screen) {
        super(screen);
        setReady2(true);
        this.setShowHome(true);
    }

    @Override
    public Screen buildScreen() {
        Screen layout = super.buildScreen();
        // A null layout from the base class means nothing is built here either.
        if (layout == null) {
            return null;
        } else {
            layout.setLayoutMode(1);
            layout.setScrollable(true);
            layout.addSpacer(headerSpacing);
            layout.add(this.createSeparator());
            layout.addSpacer(itemSpacing);
            this.amountField = new FormInput(this);
            // The id is one above a configured base value; the next button below follows the same
            // scheme with a different base.
            this.amountField.setId(AppConfig.getVersion112() + 1);
            this.amountField.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            this.amountField.setCharFilter(2);
            this.amountField.setSize(textboxWidthLong, textboxHeightShort);
            this.amountField.setBackground(textboxBackground);

            ClickAction action = new ClickAction(textFont, textFontStyle, textSize, getBodyTextColor());
            this.amountField.applyTextStyle(action);
            this.amountField.applyHint(amountLabel);
            this.amountField.applyHintColor(getBodyTextColor());
            this.amountField.setCornerRadius(radiusSize.getValue2());
            // The field is registered as its own thousands watcher; isValidForm later removes dots
            // from its value, so "150.000" is used as "150000".
            this.amountField.addThousandsWatcher(this.amountField);
            this.amountField.setMaxLength(this.getAmountMaxLength().getValue2());
            layout.add(this.amountField);
            layout.addSpacer(itemSpacing);
            layout.addSpacer(itemSpacing);
            this.nextButton = this.createButton(this.nextButtonCaption);
            this.nextButton.setId(AppConfig.getVersion111() + 1);
            layout.add(this.nextButton);
            return layout;
        }
    }

    /** The form's action as it begins (beginForm): the virtual account is asked. */
    @Override
    public boolean allowFormAction(int state) {
        boolean result = super.allowFormAction(state);
        if (!result) {
            return false;
        } else {
            // No inquiry is sent when the base class refuses; the boolean from startInquiry is
            // ignored and the base result is returned.
            this.startInquiry();
            return result;
        }
    }

    @Override
    public boolean loadSettings() {
        boolean result = super.loadSettings();
        if (!result)
            return false;
        // Keys embed the screen name, so a screen named X reads
        // "Screen.X.Screen[inquiry].Label[amount].Caption"; the second argument is the fallback.
        this.amountLabel = this.getString("Screen." + this.getScreenName() + ".Screen[inquiry].Label[amount].Caption", "Jumlah");
        // The default message is built from the amount label's text, so it must be read after the
        // label.
        this.amountMandatoryMessage = this.getString("Screen." + this.getScreenName() + ".Screen[inquiry].Amount[mandatory].ErrorMessage", amountLabel.getText() + " tidak boleh kosong");
        this.nextButtonCaption = this.getString("Screen." + this.getScreenName() + ".Screen[inquiry].Button[next].Caption", "Lanjut");
        this.payCaption = this.getString("Screen." + this.getScreenName() + ".Screen[confirmation].Label[amount].Caption", "Bayar");
        return result;
    }

    @Override
    public boolean isValidForm() {
        if (!super.isValidForm()) {
            this.onLoadFinished();
            return false;
        } else {
            String amount = this.amountField.getValue();
            amount = StringUtils.replaceText(amount, ".", "");
            // An empty value is rejected with the mandatory message; this includes a value made
            // only of dots, which is empty once they are stripped.
            if (amount.equals("")) {
                this.showError(this.amountMandatoryMessage);
                return false;
            } else {
                // The summary shows the formatted amount, while the payment data and the session
                // keep the plain digits.
                String amountFormatted = FormatText.formatRupiahString(amount);
                FormField field = new FormField();
                field.setLabel(payCaption.getText());
                field.setValue(amountFormatted);
                // Each successful validation replaces the amount field added by the previous one.
                this.getSummaryItems().removeElement(this.amountSummaryField);
                this.amountSummaryField = field;
                this.getSummaryItems().addElement(field);
                BillPaymentData ebState = this.getDataSource();
                // Payment data is created on demand so the amount can be stored even when no bill
                // data was set earlier.
                if (ebState == null) {
                    ebState = new BillPaymentData();
                    this.setPaymentData(ebState);
                }
                ebState.setAmount(amount);
                AppConfig.putSessionValue("session.trx.amount", amount);
                return true;
            }
        }
    }

    // The first display entry holds the result code; the others are shown as form fields.
    public boolean handleInquiryResponse(String response, InquiryTask task) {
        try {
            JsonObjectWrapper jsonResponse = new JsonObjectWrapper(response);
            // Variable updates are applied before the success check, so they take effect even for
            // a failed reply.
            this.applyVariableUpdates(jsonResponse, task);
            if (!jsonResponse.isSuccess()) {
                this.dismissProgress();
                // The response code appears in parentheses in the message.
                this.onError(alertTitle.getText(), "(" + jsonResponse.refreshResponse() + ") " + jsonResponse.getResponseDescription());
                return false;
            }
            this.setResponseDescription(jsonResponse.getResponseDescription());
            // The summary list is not cleared here before the display entries are appended.
            String[] displays = jsonResponse.getStringArray("displays");

            for (int index = 0; index < displays.length; ++index) {
                JsonObjectWrapper displayJson = new JsonObjectWrapper(displays[index]);
                if (index == 0) {
                    // If the displays array is empty, resultCode keeps its previous value, and
                    // that old value then decides the navigation below.
                    this.resultCode = displayJson.getIntLowerKey("info.value");
                } else {
                    FormField field = new FormField();
                    field.setLabel(displayJson.getString("info.label"));
                    field.setValue(displayJson.getString("info.value"));
                    this.getSummaryItems().addElement(field);
                }
            }

            try {
                // A malformed opcode block shows the JSON error message and stops before any
                // navigation.
                JsonObjectWrapper opcodeJson = new JsonObjectWrapper(jsonResponse.getString("opcode"));
                String[] updates = opcodeJson.getStringArray("variable.updates");

                for (int i = 0; i < updates.length; ++i) {
                    JsonObjectWrapper varJson = new JsonObjectWrapper(updates[i]);
                    SessionManager.setVariable(varJson.getString("variable.name"), varJson.getString("variable.value"));
                }
            } catch (Exception jsonException) {
                // JsonObjectWrapper throws JSONException unchecked; anything else goes on to the
                // outer handler.
                if (!(jsonException instanceof JSONException)) {
                    throw jsonException;
                }
                this.showAlertFrom(alertTitle, this.getJsonErrorMessage(jsonException.getMessage()), okButtonCaption);
                return false;
            }
        } catch (Exception exception) {
            // A JSONException shows the JSON error text; any other exception shows its toString()
            // text in the same alert.
            if (exception instanceof JSONException) {
                JSONException e = (JSONException) exception;
                this.showAlertFrom(alertTitle, this.getJsonErrorMessage(e.getMessage()), okButtonCaption);
                return false;
            }
            this.showAlertFrom(alertTitle, FormatText.of(exception.toString()), okButtonCaption);
            return false;
        }
        // Navigation happens only after all parsing succeeded; for code 1, payment data is made to
        // exist first because onEnter hands it to the PIN screen.
        if (this.resultCode == 1) {
            if (this.getDataSource() == null) {
                this.setPaymentData(new BillPaymentData());
            }
            this.onEnter();
        } else if (resultCode == 2) {
            this.openFormActivity();
        }

        return true;
    }

    public boolean startInquiry() {
        try {
            // A new task object is built on every call, and its retry callback starts a fresh
            // inquiry through this method instead of rerunning the old task.
            this.inquiryTask = new InquiryTask(this, "Inquiry Payment") {
                @Override
                public boolean retry(Object context) {
                    return startInquiry();
                }

                @Override
                public void onFailed(boolean e, Exception exception) {
                    // Each failure callback acts only when its flag is true; with a false flag it
                    // does nothing.
                    if (e) {
                        onTaskFailed(this, exception);
                    }
                }

                @Override
                public void onFailure(boolean e, Exception exception) {
                    if (e) {
                        InquiryPaymentScreen.this.onDownloadError(this, exception);
                    }
                }

                @Override
                public void onSuccess(boolean e, String response) {
                    super.onSuccess(e, response);
                    // The base success handling runs before the reply is parsed.
                    handleInquiryResponse(response, this);
                }

                @Override
                public void onInquiryFailed(boolean e, Exception exception) {
                    if (e) {
                        InquiryPaymentScreen.this.handleTimeout(this, exception);
                    }
                }
            };
            boolean prepared = this.startTransaction();
            if (!prepared) {
                // When the transaction cannot start, the task exists but is never executed.
                return false;
            } else {
                // With no payment data set, the calls below throw and the catch fails the task
                // just created.
                BillPaymentData ebState = this.getDataSource();
                // The URL is the configured base URL with "transaction" appended, so a base ending
                // in "/api/" gives "/api/transaction".
                String baseUrl = AppVersionInfo.baseUrl + "transaction";
                AppConfig.putSessionValue("session.trx.va.no", ebState.getMessage());
                AppConfig.putSessionValue("session.trx.billid", ebState.getBillId());
                this.inquiryTask.setShowProgress(true);
                this.inquiryTask.execute(baseUrl, trxTimeout.getValue2());
                return prepared;
            }
        } catch (Exception e) {
            this.inquiryTask.fail(e);
            return false;
        }
    }

    /** The virtual account's bill holds an amount (or the amount is typed): the PIN screen pays it. */
    @Override
    public void onEnter() {
        super.onEnter();

        // The PIN screen receives this screen's payment data and the list returned by
        // getSummaryItems, so rows added here appear in its confirmation.
        PaymentPinScreen pinScreen = new PaymentPinScreen(this);
        pinScreen.setResponseMessage(this.getScreenName());
        pinScreen.setHeaderTitle(this.getHeaderTitle());
        pinScreen.setDisplayMode(this.getDisplayMode());
        pinScreen.setConfig(this.getConfig());
        pinScreen.setPaymentData(this.getDataSource());
        pinScreen.setPaymentType(2);
        pinScreen.setLabelText(this.getConfig().getTitle());
        pinScreen.setMenuData(this.getMenuData());
        pinScreen.summaryItems = this.getSummaryItems();
        pinScreen.setCaller(this.caller);
        pinScreen.beginForm(1 | 2);
    }
}
