/*
 * Collects the amount and tip of a QRIS payment and opens its confirmation screen. When the form
 * starts, allowFormAction reads the QR data and requests products; onProductReply then filters the
 * cards and calls startQrisInquiry. The inquiry's reply goes through onQrisInquiryResult, which
 * keeps the first amount received and refreshes the screen. buildScreen shows the amount and tip
 * as fixed text or as inputs, depending on that amount and the session tip type. isValidForm turns
 * the inputs into session values, which openConfirmation reads back when onConfirm runs.
 */
package app.core;

import java.util.AbstractCollection;

public class QrisAmountScreen extends AccountFormScreen {
    public FormInput amountField;
    public FormatText amountLabel;
    /**
     * Holds the amount in several forms: the session value, that value with dots turned to commas
     * for display, and after isValidForm a whole number rounded up.
     */
    public String amount;
    public FormInput tipField;
    public FormatText tipLabel;
    public FormatText totalLabel;
    /**
     * Taken from the payment data's "qrdata" entry when the form starts, then stored base64
     * encoded in the session before the inquiry.
     */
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
        screen.add(createHeaderView());

        screen.addSpacing(itemSpacing);

        // The merchant, as the QRIS inquiry's displays name it.
        summaryItems = getDisplayItems();
        screen.add(buildSummarySection());

        screen.addSpacing(itemSpacing);

        amountField = createTextInput(amountLabel);
        amountField.setId(AppConfig.getVersion112() + 2);
        // The watcher groups thousands in the field; isValidForm strips "." and turns "," into a
        // decimal point, so dots group digits and a comma marks decimals.
        amountField.addThousandsWatcher(amountField);

        amountField.setMaxLength(getAmountMaxLength().getValue2());
        amountField.setCharFilter(2);
        screen.addSpacing(itemSpacing);

        double amountValue;
        // A null or empty amount counts as 0, which leaves the amount editable.
        if (amount != null && !"".equals(amount)) {
            amountValue = FormatText.parseDoubleSafe(amount);
        } else {
            amountValue = 0.0;
        }

        if (amount != null)
            amount = amount.replace(".", ",");

        // A positive amount is shown as fixed text. The field still gets the text but is not added
        // to the screen, and isValidForm reads the amount from it.
        if (amountValue > 0) {
            amountField.setText(amount);

            screen.add(createLabel(amountLabel.getText()));

            screen.add(createLabel(FormatText.formatRupiah(amountValue)));
        } else {
            screen.add(amountField);
        }

        screen.addSpacing(itemSpacing);

        screen.addSpacing(itemSpacing);

        tipField = createTextInput(tipLabel);
        tipField.setId(AppConfig.getVersion112() + 3);
        tipField.addThousandsWatcher(tipField);

        tipField.setMaxLength(getAmountMaxLength().getValue2());
        tipField.setCharFilter(2);

        // Tip type "1" adds an editable tip field, "2" shows a fixed tip amount and "3" a fixed
        // percentage; any other value adds no tip row.
        String tipType = SessionManager.getSessionString("session.trx.tip.type");
        String value = SessionManager.getSessionString("session.trx.tip.value");

        double tipValue = FormatText.parseDoubleSafe(value);

        // The pattern "#.##" allows at most two decimals; the point then becomes a comma and any
        // trailing comma is dropped, so "2.5" shows as "2,5".
        String tipStr = FormatText.formatNumber(tipValue, "#.##");

        tipStr = tipStr.replace(".", ",");
        if (tipStr.endsWith(","))
            tipStr = tipStr.substring(0, tipStr.length() - 1);

        if ("1".equals(tipType)) {
            screen.add(tipField);
        } else if ("2".equals(tipType)) {
            tipField.setText(tipStr);

            screen.add(createLabel(tipLabel.getText()));

            screen.add(createLabel(FormatText.formatRupiah(tipValue)));
        } else if ("3".equals(tipType)) {
            tipField.setText(tipStr);

            screen.add(createLabel(tipLabel.getText()));

            // Type "3" shows the tip as a percentage, such as "2,5%"; isValidForm later converts
            // it to money.
            screen.add(createLabel(tipStr + "%"));
        }

        screen.addSpacing(itemSpacing);
        screen.addSpacing(itemSpacing);

        nextButton = createButton(nextButtonCaption);
        nextButton.setId(AppConfig.getVersion111() + 2);
        screen.add(nextButton);

        return screen;
    }


    @Override
    public boolean allowFormAction(int keyCode) {
        boolean retVal = super.allowFormAction(keyCode);

        if (!retVal)
            return false;

        qrisData = (String) getPaymentData().entries.get("qrdata");

        // The product reply comes back through onProductReply, which then starts the QRIS inquiry.
        requestProducts(getSettings(), "2");

        return retVal;
    }

    @Override
    public boolean onProductReply(String responseData, InquiryTask task) {
        boolean retVal = super.onProductReply(responseData, task);

        if (retVal) {
            // Cards are filtered before the inquiry starts, and neither step runs when the base
            // class rejected the reply.
            filterCardsByProduct();
            startQrisInquiry();
        }

        return retVal;
    }

    @Override
    public void onLoadFinishedUi() {
        super.onLoadFinishedUi();

        // Both inputs are emptied once loading finishes on the UI.
        amountField.setText("");
        tipField.setText("");

        return;
    }



    @Override
    public boolean loadSettings() {
        boolean retVal = super.loadSettings();

        if (retVal == false)
            return false;

        // Caption keys here are built from getScreenName().
        amountLabel = loadCaption(("Screen." + getScreenName()
                + ".Screen[input].Label[amount].Caption"),
                "Nominal");
        tipLabel = loadCaption(("Screen." + getScreenName() + ".Screen[input].Label[tip].Caption"),
                "Tip");
        totalLabel = loadCaption(("Screen." + getScreenName() + ".Screen[input].Label[total].Caption"),
                "Total Tagihan");

        nextButtonCaption = loadCaption(("Screen." + getScreenName() + ".Screen[input].Button[next].Caption"),
                "Bayar");
        // The amount's rules, under the keys the denomination lists read them (buildDenomList).
        amountMandatoryMessage = loadCaption("Screen." + getScreenName() + ".Screen[input].Amount[mandatory].ErrorMessage",
                amountLabel.getText() + " tidak boleh kosong");
        // Defaults to 0, so no minimum applies unless one is configured; the default message
        // appends this value after " minimal Rp".
        minimalAmount = getIntSetting("Screen." + getScreenName() + ".Screen[input].Amount[Minimal].Value", 0);
        minimalAmountMessage = loadCaption("Screen." + getScreenName() + ".Screen[input].Amount[Minimal].ErrorMessage",
                amountLabel.getText() + " minimal Rp" + minimalAmount.getValue2());

        return retVal;
    }

    @Override
    public boolean handleFormRequest(String actionId, String data) {
        boolean rc = super.handleFormRequest(actionId, data);

        // The form is refreshed after every request, whatever the base class returned.
        refreshFormOnUi();

        return rc;
    }

    @Override
    public boolean isValidForm() {
        // get amount
        String amt = amountField.getValue();
        // "1.250.000,50" becomes "1250000,50" and then "1250000.50", which parses as 1250000.5.
        amount = StringUtils.replaceText(amt, "."/* from */, ""/* to */);
        amount = StringUtils.replaceText(amount, ","/* from */, "."/* to */);

        // Only an empty field fails here; text that doesn't parse is left to parseDoubleSafe.
        if (amount.equals("")) {
            showError(amountMandatoryMessage);
            return false;
        }

        double amountValue = FormatText.parseDoubleSafe(amount);

        // An amount equal to the minimum passes.
        if (amountValue < minimalAmount.getValue2()) {
            showError(minimalAmountMessage);
            return false;
        }

        String tstr = tipField.getValue();
        // A trailing comma left while typing is dropped, so "5," reads as 5.
        if (tstr.endsWith(","))
            tstr = tstr.substring(0, tstr.length() - 1);

        tstr = StringUtils.replaceText(tstr, "."/* from */, ""/* to */);
        String tipValueStr = StringUtils.replaceText(tstr, ","/* from */, "."/* to */);

        double tipValue = FormatText.parseDoubleSafe(tipValueStr);
        Double tipAmount = tipValue;

        // For type "3" the tip is a percent of the unrounded amount: 2.5 on 200000 gives 5000.
        if (tipValue > 0 && "3".equals(SessionManager.getSessionString("session.trx.tip.type")))
            tipAmount = (tipValue * amountValue) / 100;

        // Rounded up to a whole number: 1250000.5 gives "1250001".
        amount = "" + Math.round(Math.ceil(amountValue));

        BillPaymentData tr = getPaymentData();
        // A missing payment data object is created and registered so the amount has somewhere to
        // go.
        if (tr == null) {
            tr = new BillPaymentData();

            setPaymentData(tr);
        }

        // The total adds the unrounded amount and tip before rounding up. So 100000.4 plus 0.4
        // gives "100001", while the parts alone round to 100001 and 1.
        double total = amountValue + tipAmount.doubleValue();

        String totalStr = "" + Math.round(Math.ceil(total));

        tr.setAmount(amount);
        SessionManager.setSessionString("session.trx.amount", amount);
        // tip.value keeps the number as entered (a percentage for type "3") and is read back by
        // buildScreen; tip.value.amount keeps the money value rounded up.
        SessionManager.setSessionString("session.trx.tip.value", tipValueStr);
        SessionManager.setSessionString("session.trx.tip.value.amount", ""
                + Math.round(Math.ceil(tipAmount.doubleValue())));
        SessionManager.setSessionString("session.trx.total", totalStr);

        // Once the amount checks pass, validation always succeeds; the tip is not checked.
        return true;
    }

    public final boolean startQrisInquiry() {
        InquiryTask task = null;

        try {
            task = new InquiryTask(this, "Inquiry Payment By QRIS") {
                @Override
                public boolean retry(Object eventData) {
                    // A retry starts a new inquiry through the static checkInquiry.
                    return QrisAmountScreen.checkInquiry(QrisAmountScreen.this);
                }

                @Override
                public void onError(boolean on, Exception error) {
                    if (on)
                        showTaskError(this, error);
                }

                @Override
                public void onFailure(boolean on, Exception failureException) {
                    if (on)
                        showTaskFailure(this, failureException);
                }

                @Override
                public void onResponse(boolean on, String data) {
                    super.onResponse(on, data);
                    // The reply always goes to onQrisInquiryResult after the base handling,
                    // whatever on is.
                    onQrisInquiryResult(data, this);
                }

                @Override
                public void onTimeout(boolean on, Exception connectionTimeoutException) {
                    if (on)
                        showTaskFailed(this, connectionTimeoutException);
                }
            };

            // If startTransaction refuses, the task is never executed and false is returned.
            if (!startTransaction())
                return false;

            getPaymentData();

            // The encoded QR data and the service name go into the session before the request is
            // executed.
            AppConfig.putSessionValue("session.trx.qris.data", StringUtils.base64Encode(qrisData));
            AppConfig.putSessionValue("session.trx.qris.service", "Parse");

            String url = AppVersionInfo.baseUrl;

            url += "wsegw/transaction/qris";

            task.setShowProgress(true);
            task.execute(url, Clock.now());

            return true;
        } catch (Exception e) {
            // task is still null when the exception came from building it.
            if (task != null)
                task.handleException(e);
            return false;
        }
    }

    public boolean onQrisInquiryResult(String aIncomingData, InquiryTask task) {
        // processResponse runs only when handleResponse accepts the data.
        boolean retVal = handleResponse(aIncomingData, task) && processResponse(aIncomingData, task);

        if (retVal == false)
            return false;

        amount = SessionManager.getSessionString("session.trx.amount");
        if (amount == null || "".equals(amount)) {
            amount = "0";
        }

        // The first accepted reply records the amount as the original, and later replies put the
        // original back. If the original is "50000" and session.trx.amount now reads "0", both
        // amount and the session return to "50000".
        String originalAmount = SessionManager.getSessionString("session.trx.original.amount");

        if (originalAmount == null || "".equals(originalAmount)) {
            SessionManager.setSessionString("session.trx.original.amount", amount);
        } else {
            amount = originalAmount;
            SessionManager.setSessionString("session.trx.amount", originalAmount);
        }

        refreshContent();

        return retVal;
    }

    public final void openConfirmation() {
        BillPaymentData tr = getPaymentData();
        if (tr == null) {
            tr = new BillPaymentData();
        }

        // Product code and name come from the channel at index 1, so at least two channels must be
        // loaded.
        ChannelGroup cd = (ChannelGroup) getChannels().get(1);

        tr.setProductCode(cd.getCode());
        tr.setProductName(cd.getLabel());

        AppConfig.putSessionValue("session.trx.product.code", cd.getCode());
        AppConfig.putSessionValue("session.trx.product.name", cd.getLabel());

        tr.setBillId(SessionManager.getSessionString("session.trx.billid"));

        KeyHandlingScreen ks = new KeyHandlingScreen(this);

        ks.setHeaderTitle(getHeaderTitle());
        ks.setResponseMessage(getScreenName());
        ks.setDisplayMode(getDisplayMode());
        ks.setPaymentType(getPaymentType());
        ks.setConfig(getConfig());
        ks.setPaymentData(tr);

        // The copied display items come first, followed by rows for the amount, the tip (only when
        // the tip type parses above 0) and the total.
        ks.getDisplayItems().addAll(getDisplayItems());
        AbstractCollection v = ks.getDisplayItems();

        FormField field = new FormField();

        field.setLabel(amountLabel.getText());
        field.setValue(FormatText.formatRupiahString(amount));
        v.add(field);

        String value = SessionManager.getSessionString("session.trx.tip.type");
        if (FormatText.parseIntSafe(value) > 0) {
            field = new FormField();

            field.setLabel(tipLabel.getText());
            field.setValue(FormatText
                            .formatRupiahString(SessionManager
                                    .getSessionString("session.trx.tip.value.amount")));
            v.add(field);
        }

        field = new FormField();

        field.setLabel(totalLabel.getText());
        field.setValue(FormatText.formatRupiahString(SessionManager.getSessionString("session.trx.total")));
        v.add(field);

        ks.setMode(1);
        ks.setEditable(false);
        // Bank options are passed on as the confirmation screen's menu data.
        ks.setMenuData(getBankOptions());

        ks.setCaller(this);

        ks.beginForm(4);
    }

    @Override
    public void onConfirm() {
        // The confirmation screen is opened before loading is marked finished here.
        openConfirmation();
        onLoadFinished();
        return;
    }

    /**
     * Static entry point used by the task's retry.
     */
    public static boolean checkInquiry(QrisAmountScreen screen) {
        return screen.startQrisInquiry();
    }
}
