/*
 * Shows an account's inquiry result: a header, an icon, a box with the account and field label, a
 * large value box, and a done button. Starting a state also starts a background inquiry task whose
 * callbacks report back to this screen. A successful response is decoded into accountNumber and
 * the screen is refreshed, so the rows built in addInquiryRows reflect the latest response. When
 * the transaction completes, the screen opens an SMS check screen.
 */
package app.core;

import android.view.Gravity;

import org.json.JSONException;

public class InquiryBalanceScreen extends BaseScreen2 {
    public String accountNumber;
    public InquiryTask inquiry;

    public InquiryBalanceScreen(FormScreen form) {
        super(form);
        // Marked ready at construction, before any content or inquiry exists.
        setReady2(true);
    }

    @Override
    public Screen createContent() {
        final Screen content = super.createContent();
        // Null from the base class means there is nothing to lay out, and the null is passed back
        // to the caller.
        if (content == null) return null;

        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setFullWidth(true);
        content.setSpacing(separatorHeightTall);
        addHeaderSection(content);
        content.setSpacing(separatorHeightTall);
        // The icon path is read from a key built from the screen id, with empty as its default.
        loadImageScaled(content, getString("Screen." + getScreenId() + ".Icon.Header", ""));
        addInquiryRows(content);
        content.setSpacing(separatorHeightMedium);

        // The caption is configurable per screen and falls back to the literal "Selesai".
        final String key = "Screen." + getScreenId() + ".Screen[result].Button[done].Caption";
        doneButtonCaption = getString(key, "Selesai");
        doneButton = createViewForTrx(doneButtonCaption);
        // The id is derived from AppConfig.getVersion111() plus 1; dispatchChildResult identifies
        // the button by reference, not by this id.
        doneButton.setId(AppConfig.getVersion111() + 1);
        content.addChild(doneButton);

        return content;
    }

    @Override
    public boolean startStateTask(int state) {
        // The inquiry is started whether or not the base state task started, and only the base
        // result is returned.
        boolean started = super.startStateTask(state);
        startInquiry();
        return started;
    }

    public void addInquiryRows(Screen screen) {
        ItemList displayItems = getDisplayItems();
        // An empty list adds nothing; otherwise only the first item is shown.
        if (displayItems.size() == 0) return;
        FormField formField = (FormField) displayItems.get(0);

        ContainerLayout linearLayout = new ContainerLayout(this);
        linearLayout.setGravity(Gravity.CENTER);

        ContainerLayout borderLayout1 = new ContainerLayout(this);
        borderLayout1.setGravity(Gravity.CENTER);
        borderLayout1.setRadius(radiusSize);
        borderLayout1.setSize(labelWidthLong, labelHeightMedium);
        borderLayout1.setBackgroundColor(list1BackgroundColor);

        // The account line is shown only for a non-empty number that differs from the default
        // account's text.
        if (!accountNumber.equals("") && !accountNumber.equals(getDefaultAccount().getText())) {
            TextViewPresenter textView = new TextViewPresenter(this);
            textView.setText(getAccountNumberLabel().getText() + " " + accountNumber);
            textView.applyStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium, list1ForegroundColor));
            textView.setGravity(Gravity.CENTER);

            borderLayout1.addChild(textView);
            borderLayout1.setSpacing(separatorHeightShort);
            // The minimum height grows by one medium font line plus the short separator: with a
            // label height of 40, font size 16 and separator 4, the box becomes at least 60 tall
            // to fit both lines.
            borderLayout1.setMinSize(labelWidthLong, labelHeightMedium.getValue() + fontSizeMedium.getValue() + separatorHeightShort.getValue());
        }
        TextViewPresenter tvPresenter = new TextViewPresenter(this);
        tvPresenter.setText(formField.getLabel() + " : ");
        tvPresenter.applyStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium, list1ForegroundColor));
        tvPresenter.setGravity(Gravity.CENTER);
        borderLayout1.addChild(tvPresenter);
        linearLayout.addChild(borderLayout1);

        linearLayout.setSpacing(separatorHeightMedium);

        ContainerLayout borderLayout2 = new ContainerLayout(this);
        borderLayout2.setBackgroundColor(list2BackgroundColor);
        borderLayout2.setGravity(Gravity.CENTER);
        borderLayout2.setRadius(radiusSize);
        borderLayout2.setSize(labelWidthLong, labelHeightTall);
        TextViewPresenter textView = new TextViewPresenter(this);
        textView.setText(formField.getValue());
        textView.applyStyle(new ClickAction(generalFontFace, headerFontStyle, fontSizeDoubleExtraLarge, list2ForegroundColor));
        textView.setGravity(Gravity.CENTER);
        borderLayout2.addChild(textView);
        linearLayout.addChild(borderLayout2);

        screen.addChild(linearLayout);
    }

    public boolean handleInquiryResponse(String responseData, InquiryTask task) {
        // A failed base handling skips decoding and refresh and returns false unchanged.
        boolean success = handleResponse(responseData, task);
        if (success) {
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(responseData);
                // Cleared before parsing so a missing or empty field leaves no stale number from
                // an earlier response.
                accountNumber = "";
                String casAccount = json.getString("default.account");
                // The field value is decrypted with AppConfig.cipherKey before the hex decoding
                // below.
                if (!casAccount.equals("")) accountNumber = Base64Encoder.decrypt(casAccount, AppConfig.cipherKey);
                if (!accountNumber.equals("")) {
                    // Hex pairs decode to a two-digit length prefix followed by the account number
                    StringBuilder sb = new StringBuilder();
                    // Integer division skips a trailing unpaired character in an odd-length
                    // string.
                    for (int i = 0; i < accountNumber.length() / 2; i++) {
                        sb.append((char) StringUtils.parseHex(FormatText.substringLength(accountNumber, i * 2, 2)));
                    }
                    final String accNumDec = sb.toString();
                    // Example: if the decoded text starts with "10", the account is the next 10
                    // characters from position 2.
                    final int accNumLen = Integer.parseInt(FormatText.substringLength(accNumDec, 0, 2));
                    accountNumber = FormatText.substringLength(accNumDec, 2, accNumLen);
                    // A literal "null" in any case is treated as no account.
                    if (accountNumber.equalsIgnoreCase("null")) accountNumber = "";
                }
            } catch (Exception e) {
                FormatText message;
                // JSON errors get the screen's JSON message, any other exception its toString;
                // either way an alert is shown and false is returned without refreshing.
                if (e instanceof JSONException) {
                    message = getJsonErrorMessage(e.getMessage());
                } else {
                    message = FormatText.of(e.toString());
                }
                showAlertFrom(alertTitle, message, okButtonCaption);
                return false;
            }
            refreshScreen();
        }
        return success;
    }

    /**
     * Builds a new task on each call, so a retry restarts the whole request with fresh session
     * values rather than resending the old one.
     */
    public boolean startInquiry() {
        try {
            inquiry = new InquiryTask(this, "Inquiry Balance") {
                @Override
                public boolean retry(Object data) {
                    return InquiryBalanceScreen.this.startInquiry();
                }

                @Override
                public void onFailure(boolean action, Exception error) {
                    // Failure, download and timeout callbacks act only when action is true;
                    // onResponse handles the response regardless of that flag.
                    if (action) InquiryBalanceScreen.this.onInquiryError(this, error);
                }

                @Override
                public void onDownloadFailed(boolean action, Exception error) {
                    if (action) InquiryBalanceScreen.this.onDownloadError(this, error);
                }

                @Override
                public void onResponse(boolean action, String response) {
                    super.onResponse(action, response);
                    InquiryBalanceScreen.this.handleInquiryResponse(response, this);
                }

                @Override
                public void onTimeout(boolean action, Exception error) {
                    if (action) InquiryBalanceScreen.this.onInquiryTimeout(this, error);
                }
            };
            // Nothing is sent unless the prerequisites pass; the result is still the method's
            // return value.
            final boolean ready = checkPrerequisites();
            if (ready) {
                BillPaymentData data = getDataSource();
                final String url = AppVersionInfo.baseUrl + "transaction";

                // The session values are stored before the request is configured so they are in
                // place when the request runs.
                AppConfig.putSessionValue("session.trx.pin", data.getCategory());
                AppConfig.putSessionValue("session.trx.product.code", data.getProductCode());

                // The request is set up as a background task with the transaction URL and the
                // current timestamp.
                inquiry.setBackgroundTask(true);
                inquiry.setRequestData(url, Clock.getTimestamp());
            }
            return ready;
        } catch (Exception error) {
            // Errors while building or configuring the task are recorded on the task and the
            // method returns false.
            inquiry.setError(error);
        }
        return false;
    }

    @Override
    public boolean loadSettings() {
        boolean success = super.loadSettings();
        if (success) {
            // On success the empty text is reset to an empty string after the base settings load.
            emptyText = new FormatText("");
        }
        return success;
    }

    @Override
    public void onTransactionComplete() {
        super.onTransactionComplete();
        try{
            // Opens the next screen on the parent with beginForm(2); an exception is shown as an
            // error instead of propagating.
            new OperatorSmsCheckScreen(getParent()).beginForm(2);
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @Override
    public void dispatchChildResult(Component child) {
        super.dispatchChildResult(child);

        // Finishes only when the reporting child is the done button.
        if (child == doneButton) finishScreen();
    }
}
