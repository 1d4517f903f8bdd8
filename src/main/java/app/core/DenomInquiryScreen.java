/*
 * Lets the user pick a denomination of one product that was chosen earlier, then hands the
 * purchase to a payment confirmation screen. When the form starts, allowFormAction calls
 * startInquiry, whose task routes the reply through processResponse into parseDenoms. parseDenoms
 * fills the parallel title and value arrays behind denomSelector. isValidForm refuses the prompt
 * entry, and onConfirm copies the chosen value into the transaction given to setPaymentData, so
 * that setter has to run before confirmation.
 */
package app.core;

public class DenomInquiryScreen extends BaseScreen {

    /**
     * Titles shown by denomSelector: index 0 is the prompt caption and index i+1 holds the reply's
     * denomination i.
     */
    public String[] denomTitles;
    /**
     * Amounts that match denomTitles index for index; slot 0 stays null because it pairs with the
     * prompt.
     */
    public String[] denomValues;
    /**
     * Its selected index addresses both arrays, in isValidForm and in onConfirm.
     */
    public AccountPicker denomSelector;
    public FormatText denomCaption;

    public FormatText denomErrorMessage; // notification message
    /**
     * Kept in a field so the catch block in startInquiry can pass the exception to the task; each
     * call or retry replaces it.
     */
    public InquiryTask inquiryTask;

    /**
     * Shown alone in a disabled picker; setPaymentData fills it from the product name only while
     * it is still null.
     */
    public String selectedProduct;
    public BillPaymentData transaction;
    /** The product is one of the customer's saved ones: the confirmation may not change it. */
    public boolean matchFound;

    public DenomInquiryScreen(FormScreen fs) {
        super(fs);
        setBackEnabled(true);
        setHeaderVisible(true);
        setFooterVisible(true);
    }

    public void setSelectedProduct(String selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    /**
     * All three dialog kinds use alertTitle as their title; timeouts show noReceiveError and
     * failures show timeoutError. The anonymous task reaches them through these static accessors.
     */
    public static FormatText getTimeoutTitle(DenomInquiryScreen screen) {
        return screen.alertTitle;
    }

    public static FormatText getTimeoutMessage(DenomInquiryScreen screen) {
        return screen.noReceiveError;
    }

    public static FormatText getFailureTitle(DenomInquiryScreen screen) {
        return screen.alertTitle;
    }

    public static FormatText getFailureMessage(DenomInquiryScreen screen) {
        return screen.timeoutError;
    }

    public static FormatText getErrorTitle(DenomInquiryScreen screen) {
        return screen.alertTitle;
    }

    /**
     * Reads the reply's "products" array but uses only its first element, then walks that
     * product's "product.denoms", taking "denom.title" and "denom.Value" from each; the keys are
     * case sensitive. With three denominations both arrays get length 4: titles hold the caption
     * and then the three titles, values hold null and then the three amounts. It returns true
     * whenever it finishes, and parse errors are not caught here.
     */
    private boolean parseDenoms(String denomsData) {
        JsonObjectWrapper response = new JsonObjectWrapper(denomsData);

        String[] products = response.getStringArray("products");

        // assuming there is only 1 product
        JsonObjectWrapper product = new JsonObjectWrapper(products[0]);
        String[] denoms = product.getStringArray("product.denoms");
        denomTitles = new String[denoms.length + 1]; // +1 for the prompt entry
        denomValues = new String[denoms.length + 1]; // +1 for the prompt entry

        // denomCaption is set by loadLabels, which has to have run before a reply is parsed.
        denomTitles[0] = denomCaption.getText();

        for (int i = 0; i < denoms.length; i++) {
            JsonObjectWrapper denom = new JsonObjectWrapper(denoms[i]);

            String denomTitle = denom.getString("denom.title");
            String denomValue = denom.getString("denom.Value");

            // shift by 1 for the prompt entry
            denomTitles[1 + i] = denomTitle;
            denomValues[1 + i] = denomValue;
        }

        return true;
    }

    @Override
    public Screen buildScreen() {
        Screen screen = super.buildScreen();

        if (screen == null)
            return null;

        screen.setLayoutMode(1);
        screen.setScrollable(true);
        screen.addSpacer(headerSpacing);

        screen.add(createLabel("*** UNTESTED ***"));

        screen.addSpacer(itemSpacing);
        screen.add(createSeparator());
        screen.addSpacer(itemSpacing);

        // The list has exactly one entry and the picker is disabled, so the product is shown but
        // can't be changed here.
        String[] products = new String[1];
        products[0] = selectedProduct;

        // ఉత్పత్తును ఎంచుకోండి
        AccountPicker ap = new AccountPicker(this);

        ap.setGravity(17);
        ap.setItems(products);
        ap.setSize(comboWidthLong, comboHeightShort);
        // Ids are offsets from AppConfig values: +1 and +2 keep the two pickers apart, and the
        // button takes +1 from a different base.
        ap.setId(AppConfig.getVersion113() + 1);
        ap.setEnabled(false);
        screen.add(ap);

        screen.addSpacer(itemSpacing);

        // డెనామ్ సెలెక్టర్
        denomSelector = new AccountPicker(this);
        denomSelector.setGravity(17);
        denomSelector.setSize(comboWidthLong, comboHeightShort);
        denomSelector.setId(AppConfig.getVersion113() + 2);
        denomSelector.setItems(denomTitles);
        screen.add(denomSelector);
        screen.addSpacer(itemSpacing);

        // Proceed Button
        nextButton = createButton(nextButtonCaption);
        nextButton.setId(AppConfig.getVersion111() + 1);
        screen.add(nextButton);

        return screen;
    }


    /** The form's action as it begins (beginForm): the product's denominations are asked. */
    @Override
    public boolean allowFormAction(int keyCode) {
        // When the base class refuses the action, no inquiry is sent.
        boolean retVal = super.allowFormAction(keyCode);

        if (retVal == false)
            return false;

        // ఇచ్చిన ఉత్పత్తుల కోసం డెనామ్ వివరాలను పొందండి
        startInquiry();

        // startInquiry's result is ignored, so this returns true even when the inquiry could not
        // start.
        return retVal;
    }

    /** The products' reply: the first product's denominations are offered. */
    @Override
    public boolean processResponse(String responseData, SessionManagerBase task) {
        // Denominations are parsed only when the base class accepts the reply; a rejected reply
        // leaves the earlier arrays in place.
        boolean retVal = super.processResponse(responseData, task);

        if (retVal == true) {
            parseDenoms(responseData);
            refreshContent();
        }

        return retVal;
    }



    @Override
    public void onLoadFinishedUi() {
        super.onLoadFinishedUi();
    }

    @Override
    public boolean loadLabels() {
        boolean retVal = super.loadLabels();

        if (retVal == false)
            return false;

        // Every key is built from getScreenCode(), so each screen code has its own captions.
        denomCaption = getString("Screen." + getScreenCode() + ".Screen[confirmation].Combobox[denom].Caption", "Pilih Denom Jumlah Lainnya");

        nextButtonCaption = getString("Screen." + getScreenCode() + ".Screen[confirmation].Button[next].Caption", "Lanjut");

        denomErrorMessage = getString("Screen." + getScreenCode() + ".Screen[input].Denom[mandatory].ErrorMessage", "TOKEN BELUM DIPILIH");

        return retVal;
    }


    @Override
    public boolean isValidForm() {
        boolean rc = super.isValidForm();

        // Index 0 is the prompt entry, meaning no denomination was chosen. In that case loading
        // ends, the error shows and false is returned whatever the base check said; otherwise the
        // base result stands.
        if (denomSelector.getSelectedIndex() == 0) {
            onLoadFinished();
            showError(denomErrorMessage);
            return false;
        }

        return rc;
    }



    public boolean startInquiry() {
        try {
            // retry builds a fresh task through startInquiry instead of reusing this one.
            inquiryTask = new InquiryTask(this, "Inquiry Payment") {
                @Override
                public boolean retry(Object eventData) {
                    return startInquiry();
                }

                @Override
                public void onError(boolean on, Exception error) {
                    if (on) {
                        // Each error callback hides the progress and shows its dialog only when on
                        // is true.
                        dismissProgress(); // hide waiting

                        AlertDialogHelper dialog = new AlertDialogHelper(DenomInquiryScreen.this);
                        // Errors show the exception's own message, while failures and timeouts
                        // show configured captions.
                        dialog.showInfo(getErrorTitle(DenomInquiryScreen.this).getText(), error.getMessage());
                    }
                }

                @Override
                public void onFailure(boolean on, Exception failureException) {
                    if (on) {
                        dismissProgress(); // hide waiting

                        AlertDialogHelper dialog = new AlertDialogHelper(DenomInquiryScreen.this);
                        dialog.showInfoFor(getFailureTitle(DenomInquiryScreen.this),
                                getFailureMessage(DenomInquiryScreen.this));
                    }
                }

                @Override
                public void onResponse(boolean on, String data) {
                    // The base handling runs first, then the reply goes to processResponse without
                    // checking on.
                    super.onResponse(on, data);
                    processResponse(data, this);
                }

                @Override
                public void onTimeout(boolean on, Exception error) {
                    if (on) {
                        dismissProgress(); // hide waiting

                        AlertDialogHelper dialog = new AlertDialogHelper(DenomInquiryScreen.this);
                        dialog.showInfoFor(getTimeoutTitle(DenomInquiryScreen.this),
                                getTimeoutMessage(DenomInquiryScreen.this));
                    }
                }
            };

            String us = AppVersionInfo.baseUrl;

            us += "inqproduct";

            // If startTransaction refuses, the task built above is never executed.
            if(!startTransaction())
                return false;

            inquiryTask.setShowProgress(true);
            inquiryTask.execute(us, Clock.now());

            return true;
        } catch (Exception e) {
            // Exceptions raised while starting the request go to the task's handler, and false is
            // returned.
            inquiryTask.handleException(e);
        }
        return false;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();

        // isValidForm has already rejected index 0, so the value read here is one of the reply's
        // amounts.
        int index = denomSelector.getSelectedIndex();
        transaction.setAmount(denomValues[index]);

        // Reset on each confirmation so a match from an earlier pass doesn't carry over.
        matchFound = false;
        LegacyVector pt = getMenuData();
        String productCode = transaction.getProductCode();
        int count = pt.size();

        for (int i = 0; i < count; i++) {
            String optionCode = ((BankOption) pt.get(i)).getCode();
            // Two null codes count as a match; otherwise equals decides. The loop doesn't stop at
            // a match, so it scans every option: for code "A1" against options "B2" and "A1",
            // matchFound ends true.
            if (productCode == optionCode || (productCode != null && productCode.equals(optionCode))) {
                matchFound = true;
            }
        }

        PaymentConfirmScreen pts = new PaymentConfirmScreen(this);
        pts.setScreenCode(getScreenCode());
        pts.setHeaderTitle(getConfig().getTitle());
        pts.setResponseMessage(getScreenName());
        pts.setConfig(getConfig());
        pts.setPaymentData(transaction);
        pts.setMode(2);
        // The product can be changed on the confirmation screen only when it isn't among the saved
        // options.
        pts.setEditable(!matchFound);
        pts.setPaymentType(getPaymentType());
        pts.setMenuData(getMenuData());
        pts.beginForm(3);

        AppConfig.putSessionValue("session.trx.unsold.flag", "0");
    }

    /**
     * Selection changes are not acted on; the chosen index is read at validation and at
     * confirmation.
     */
    @Override
    public void onSpinnerChanged(AccountPicker ap, int selection) {
    }

    /* The other-denomination screen's setters, as UnsoldTokenScreen opens it (its "new token"
     * entry): the purchase, its meter and the customer's saved items. */
    @Override
    public void setPaymentData(BillPaymentData data) {
        super.setPaymentData(data);
        // The same object goes to the confirmation screen, so setAmount in onConfirm and
        // setMeterNumber change what that screen shows.
        transaction = data;
        // A name set earlier through setSelectedProduct wins over the data's product name.
        if (selectedProduct == null && data != null) {
            selectedProduct = data.getProductName();
        }
    }

    /** The meter the token is for (the purchase's bill id), when the inquiry gave one. */
    public void setMeterNumber(String meter) {
        // Without a transaction the meter is dropped, so setPaymentData has to be called first; a
        // null or empty meter leaves the bill id as it was.
        if (meter != null && !meter.isEmpty() && transaction != null) {
            transaction.setBillId(meter);
        }
    }

    /** The customer's saved items, which tell whether the product is one of them (onConfirm). */
    public void setItems(LegacyVector items) {
        // Stored as menu data, which onConfirm reads back with getMenuData and passes on to the
        // confirmation screen.
        setMenuData(items);
    }
}
