package app.core;

import java.util.AbstractCollection;

/**
 * Amount and tip entry for a QRIS payment. The amount and tip are shown as input or as fixed
 * labels, and amount, tip and total are stored in the session for the confirmation screen.
 */
public class QrisAmountScreen extends AccountFormScreen {
    public FormInput amountField;
    public FormatText amountLabel;
    public String amount;
    public FormInput tipField;
    public FormatText tipLabel;
    public FormatText totalLabel;
    public String qrisData;


    public QrisAmountScreen(FormScreen fs) {
        super(fs);
        setBackEnabled(true);
    }

    @Override
    public Screen buildScreen() {
        Screen screen = super.buildScreen();

        if (screen == null)
            return null;

        screen.setAlignment(1);
        screen.setScrollable(true);
        screen.addSpacing(topSpacing);
        screen.add(createTitleLabel());

        screen.addSpacing(rowSpacing);

        screen.add(createProductHeader());

        screen.addSpacing(rowSpacing);

        amountField = createInputField(amountCaption);
        amountField.setTabIndex(UIUtils.getVersion112() + 2);
        amountField.addThousandsWatcher(amountField);

        amountField.setMaxLength(getInputLimits().getMaxLength());
        amountField.setInputType(2);
        screen.addSpacing(rowSpacing);

        // A positive preset amount is shown as read-only labels instead of the input. amountField
        // still gets the text because isValidForm reads it. A null or empty amount counts as 0 and
        // shows the editable field.
        double amountValue;
        if (amount != null && !"".equals(amount)) {
            amountValue = FormatText.parseDouble(amount);
        } else {
            amountValue = 0.0;
        }

        // The point becomes a comma to match the comma-decimal text that isValidForm converts
        // back.
        if (amount != null)
            amount = amount.replace(".", ",");

        if (amountValue > 0) {
            amountField.setText(amount);

            screen.add(createLabel(amountLabel.getText()));

            screen.add(createLabel(FormatText.formatCurrency(amountValue)));
        } else {
            screen.add(amountField);
        }

        screen.addSpacing(rowSpacing);

        screen.addSpacing(rowSpacing);

        tipField = createInputField(tipLabel);
        tipField.setTabIndex(UIUtils.getVersion112() + 2);
        tipField.addThousandsWatcher(tipField);

        tipField.setMaxLength(getInputLimits().getMaxLength());
        tipField.setInputType(2);

        // Tip type "1" shows an editable tip, "2" a fixed tip amount, and "3" a percentage. Any
        // other value adds no tip row, but tipField is still built and read by isValidForm.
        String tipType = SessionManager.getSessionString("session.trx.tip.type");
        String value = SessionManager.getSessionString("session.trx.tip.value");

        double tipValue = FormatText.parseDouble(value);

        // Formatted to at most two decimals, then written with a decimal comma.
        String tipStr = FormatText.format(tipValue, "#.##");

        tipStr = tipStr.replace(".", ",");
        if (tipStr.endsWith(","))
            tipStr = tipStr.substring(tipStr.length() - 1);

        if ("1".equals(tipType)) {
            screen.add(tipField);
        } else if ("2".equals(tipType)) {
            tipField.setText(tipStr);

            screen.add(createLabel(tipLabel.getText()));

            screen.add(createLabel(FormatText.formatCurrency(tipValue)));
        } else if ("3".equals(tipType)) {
            tipField.setText(tipStr);

            screen.add(createLabel(tipLabel.getText()));

            screen.add(createLabel(tipStr + "%"));
        }

        screen.addSpacing(rowSpacing);
        screen.addSpacing(rowSpacing);

        nextButton = createButton(nextButtonCaption);
        nextButton.setTabIndex(UIUtils.getVersion111() + 2);
        screen.add(nextButton);

        return screen;
    }


    @Override
    public boolean onKeyPressed(int keyCode) {
        boolean retVal = super.onKeyPressed(keyCode);

        if (!retVal)
            return false;

        // The QR payload is taken from the transaction extras here. startQrisInquiry later
        // base64-encodes it into the session.
        qrisData = (String) getTransaction().extras.get("qrdata");

        registerHandler((FallbackHandler) getHandler(), "2");

        return retVal;
    }

    @Override
    public boolean handleInquiryResult(String responseData, InquiryTask task) {
        boolean retVal = super.handleInquiryResult(responseData, task);

        // A successful base inquiry chains straight into the QRIS parse inquiry.
        if (retVal) {
            filterCardsByProduct();
            startQrisInquiry();
        }

        return retVal;
    }

    @Override
    public void onLoadFinishedUi() {
        super.onLoadFinishedUi();

        // Both inputs are emptied every time loading finishes.
        amountField.setText("");
        tipField.setText("");

        return;
    }



    @Override
    public boolean initTexts() {
        boolean retVal = super.initTexts();

        if (retVal == false)
            return false;

        amountLabel = lookupText(("Screen." + getScreenCode()
                + ".Screen[input].Label[amount].Caption"),
                "Nominal");
        tipLabel = lookupText(("Screen." + getScreenCode() + ".Screen[input].Label[tip].Caption"),
                "Tip");
        totalLabel = lookupText(("Screen." + getScreenCode() + ".Screen[input].Label[total].Caption"),
                "Total Tagihan");

        nextButtonCaption = lookupText(("Screen." + getScreenCode() + ".Screen[input].Button[next].Caption"),
                "Bayar");

        return retVal;
    }

    @Override
    public boolean handleFormRequest(String actionId, String data) {
        boolean rc = super.handleFormRequest(actionId, data);

        // The view is refreshed after every form request, whatever rc is.
        updateView();

        return rc;
    }

    /**
     * Field text uses "." for thousands and "," for decimals, so "1.234,5" becomes "1234.5". An
     * empty amount or one below the minimum is rejected. With tip type "3", the tip is a
     * percentage of the amount: 10 on 50000 gives 5000.
     */
    @Override
    public boolean isValidForm() {
        // get amount
        String amt = amountField.getValue();
        amount = StringUtils.replaceText(amt, "."/* from */, ""/* to */);
        amount = StringUtils.replaceText(amount, ","/* from */, "."/* to */);

        if (amount.equals("")) {
            showMessage(amountRequiredMessage);
            return false;
        }

        double amountValue = FormatText.parseDouble(amount);

        if (amountValue < minimumAmount.getValue()) {
            showMessage(amountTooLowMessage);
            return false;
        }

        String tstr = tipField.getValue();
        // A trailing comma from an unfinished decimal is dropped, so "5," reads as 5.
        if (tstr.endsWith(","))
            tstr = tstr.substring(0, tstr.length() - 1);

        tstr = StringUtils.replaceText(tstr, "."/* from */, ""/* to */);
        String tipValueStr = StringUtils.replaceText(tstr, ","/* from */, "."/* to */);

        double tipValue = FormatText.parseDouble(tipValueStr);
        Double tipAmount = tipValue;

        if (tipValue > 0 && "3".equals(SessionManager.getSessionString("session.trx.tip.type")))
            tipAmount = (tipValue * amountValue) / 100;

        // Amount, tip and total are each rounded up on their own from exact values. For example,
        // 100.4 with a 10% tip stores amount 101, tip 11 (from 10.04) and total 111 (from 110.44),
        // not 112.
        amount = "" + Math.round(Math.ceil(amountValue));

        BillPaymentData tr = getTransaction();
        // A transaction is created and attached when none exists so the amount has a holder.
        if (tr == null) {
            tr = new BillPaymentData();

            setTransaction(tr);
        }

        double total = amountValue + tipAmount.doubleValue();

        String totalStr = "" + Math.round(Math.ceil(total));

        tr.setAmount(amount);
        SessionManager.setSessionString("session.trx.amount", amount);
        // The raw tip input is stored here, not the computed tip amount.
        SessionManager.setSessionString("session.trx.tip.value", tipValueStr);
        SessionManager.setSessionString("session.trx.tip.value.amount", ""
                + Math.round(Math.ceil(tipAmount.doubleValue())));
        SessionManager.setSessionString("session.trx.total", totalStr);

        return true;
    }

    /**
     * Sends the QRIS payload with service "Parse". Error, failure and timeout go to the shared
     * handlers, and a retry resends through checkInquiry. task is null in the catch only when
     * building it threw.
     */
    public final boolean startQrisInquiry() {
        InquiryTask task = null;

        try {
            task = new InquiryTask(this, "Inquiry Payment By QRIS") {
                @Override
                public boolean onRetry(Object eventData) {
                    return QrisAmountScreen.checkInquiry(QrisAmountScreen.this);
                }

                @Override
                public void onError(boolean on, Exception error) {
                    if (on)
                        showError(this, error);
                }

                @Override
                public void onFailure(boolean on, Exception failureException) {
                    if (on)
                        showFailure(this, failureException);
                }

                @Override
                public void onResponse(boolean on, String data) {
                    super.onResponse(on, data);
                    onQrisInquiryResult(data, this);
                }

                @Override
                public void onTimeout(boolean on, Exception connectionTimeoutException) {
                    if (on)
                        showTimeout(this, connectionTimeoutException);
                }
            };

            if (!canSendRequest())
                return false;

            getTransaction();

            // These session values must be set before send.
            UIUtils.setSessionString("session.trx.qris.data", StringUtils.base64Encode(qrisData));
            UIUtils.setSessionString("session.trx.qris.service", "Parse");

            String url = AppVersionInfo.baseUrl;

            url += "wsegw/transaction/qris";

            task.setShowProgress(true);
            task.send(url, Clock.now());

            return true;
        } catch (Exception e) {
            if (task != null)
                task.handleException(e);
            return false;
        }
    }

    /**
     * On a valid response, the first amount seen is kept as the original amount. Later responses
     * restore session.trx.amount from it, so the amount stays the first one. A missing amount
     * becomes "0".
     */
    public boolean onQrisInquiryResult(String aIncomingData, InquiryTask task) {
        boolean retVal = validateResponse(aIncomingData, task);

        if (retVal == false)
            return false;

        amount = SessionManager.getSessionString("session.trx.amount");
        if (amount == null || "".equals(amount)) {
            amount = "0";
        }

        String originalAmount = SessionManager.getSessionString("session.trx.original.amount");

        if (originalAmount == null || "".equals(originalAmount)) {
            SessionManager.setSessionString("session.trx.original.amount", amount);
        } else {
            amount = originalAmount;
            SessionManager.setSessionString("session.trx.amount", originalAmount);
        }

        refreshForm();

        return retVal;
    }

    /**
     * Copies this screen's confirmation fields, then adds amount, tip and total rows from session
     * values written by isValidForm. The tip row appears only when the tip type parses above 0.
     */
    public final void openConfirmation() {
        BillPaymentData tr = getTransaction();
        if (tr == null) {
            tr = new BillPaymentData();
        }

        // Product code and name come from the second channel group, so at least two groups must
        // exist.
        ChannelGroup cd = (ChannelGroup) getChannelGroups().get(1);

        tr.setProductCode(cd.getCode());
        tr.setProductName(cd.getName());

        UIUtils.setSessionString("session.trx.product.code", cd.getCode());
        UIUtils.setSessionString("session.trx.product.name", cd.getName());

        tr.setBillId(SessionManager.getSessionString("session.trx.billid"));

        KeyHandlingScreen ks = new KeyHandlingScreen(this);

        ks.setScreenTitle(getScreenTitle());
        ks.setScreenCode(getScreenCode());
        ks.setScreenIndex(getScreenIndex());
        ks.setHandler(getHandler());
        ks.setTransaction(tr);

        ks.getConfirmationFields().addAll(getConfirmationFields());
        AbstractCollection v = ks.getConfirmationFields();

        FormField field = new FormField();

        field.setLabel(amountLabel.getText());
        field.setValue(FormatText.formatAmount(amount));
        v.add(field);

        String value = SessionManager.getSessionString("session.trx.tip.type");
        if (FormatText.parseInt(value) > 0) {
            field = new FormField();

            field.setLabel(tipLabel.getText());
            field.setValue(FormatText
                            .formatAmount(SessionManager
                                    .getSessionString("session.trx.tip.value.amount")));
            v.add(field);
        }

        field = new FormField();

        field.setLabel(totalLabel.getText());
        field.setValue(FormatText.formatAmount(SessionManager.getSessionString("session.trx.total")));
        v.add(field);

        ks.setMode(1);
        ks.setMenuCode(getHandler().getMenuCode());
        ks.setEditable(false);
        ks.setProductList(getProductList());

        ks.setPreviousScreen(this);

        ks.open(4);
    }

    @Override
    public void onConfirm() {
        openConfirmation();
        onLoadFinished();
        return;
    }

    /**
     * Static bridge used by the task's onRetry to resend the QRIS inquiry.
     */
    public static boolean checkInquiry(QrisAmountScreen screen) {
        return screen.startQrisInquiry();
    }
}
