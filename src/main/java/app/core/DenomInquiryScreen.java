package app.core;

/**
 * Screen that fetches the denominations of one preselected product, lets the user pick one, and
 * then opens the payment confirmation with that denomination's value as the amount.
 */
public class DenomInquiryScreen extends BaseScreen {

    public String[] denomTitles;
    public String[] denomValues;
    public AccountPicker denomSelector;
    public FormatText denomCaption;

    public FormatText denomErrorMessage; // notification message
    public InquiryTask inquiryTask;

    public String selectedProduct;
    public BillPaymentData transaction;

    public DenomInquiryScreen(FormScreen fs) {
        super(fs);
        setBackEnabled(true);
        setHeaderVisible(true);
        setFooterVisible(true);
    }

    public void setSelectedProduct(String selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    public static FormatText getTimeoutTitle(DenomInquiryScreen screen) {
        return screen.alertTitle;
    }

    public static FormatText getTimeoutMessage(DenomInquiryScreen screen) {
        return screen.timeoutMessage;
    }

    public static FormatText getFailureTitle(DenomInquiryScreen screen) {
        return screen.alertTitle;
    }

    public static FormatText getFailureMessage(DenomInquiryScreen screen) {
        return screen.failureMessage;
    }

    public static FormatText getErrorTitle(DenomInquiryScreen screen) {
        return screen.alertTitle;
    }

    /**
     * Fills denomTitles and denomValues from an inquiry response. Slot 0 of both arrays is kept
     * for the prompt entry, so response item i lands at i + 1. For example, 3 denoms give arrays
     * of length 4. Only the first element of "products" is read, and the method always returns
     * true.
     */
    private boolean parseDenoms(String denomsData) {
        JsonObjectWrapper response = new JsonObjectWrapper(denomsData);

        String[] products = response.getStringArray("products");

        // assuming there is only 1 product
        JsonObjectWrapper product = new JsonObjectWrapper(products[0]);
        String[] denoms = product.getStringArray("product.denoms");
        denomTitles = new String[denoms.length + 1]; // +1 for the prompt entry
        denomValues = new String[denoms.length + 1]; // +1 for the prompt entry

        // denomCaption must already be loaded by initTexts. denomValues[0] stays null, which is
        // why isValidForm rejects selection 0 before onConfirm reads denomValues.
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

        screen.setAlignment(1);
        screen.setScrollable(true);
        screen.addSpacing(topSpacing);

        screen.add(createLabel("*** UNTESTED ***"));

        screen.addSpacing(rowSpacing);
        screen.add(createProductHeader());
        screen.addSpacing(rowSpacing);

        // The product picker holds only the product chosen earlier and is disabled, so the product
        // cannot change here.
        String[] products = new String[1];
        products[0] = selectedProduct;

        // ఉత్పత్తును ఎంచుకోండి
        AccountPicker ap = new AccountPicker(this);

        ap.setAlignment(17);
        ap.setItems(products);
        ap.setSize(fieldWidth, fieldHeight);
        ap.setTabIndex(UIUtils.getVersion113() + 1);
        ap.setEnabled(false);
        screen.add(ap);

        screen.addSpacing(rowSpacing);

        // డెనామ్ సెలెక్టర్
        denomSelector = new AccountPicker(this);
        denomSelector.setAlignment(17);
        denomSelector.setSize(fieldWidth, fieldHeight);
        denomSelector.setTabIndex(UIUtils.getVersion113() + 2);
        // denomTitles is filled only after an inquiry response is parsed. handleInquiryResult then
        // rebuilds the screen so this picker is recreated with the list.
        denomSelector.setItems(denomTitles);
        screen.add(denomSelector);
        screen.addSpacing(rowSpacing);

        // Proceed Button
        nextButton = createButton(nextButtonCaption);
        nextButton.setTabIndex(UIUtils.getVersion111() + 1);
        screen.add(nextButton);

        return screen;
    }


    @Override
    public boolean onKeyPressed(int keyCode) {
        boolean retVal = super.onKeyPressed(keyCode);

        // An inquiry is started only when the base class accepted the key.
        if (retVal == false)
            return false;

        // ఇచ్చిన ఉత్పత్తుల కోసం డెనామ్ వివరాలను పొందండి
        startInquiry();

        return retVal;
    }

    @Override
    public boolean handleInquiryResult(String responseData, InquiryTask task) {
        boolean retVal = super.handleInquiryResult(responseData, task);

        if (retVal == true) {
            // The result of parseDenoms is not checked. The rebuild must follow it so the picker
            // shows the new titles.
            parseDenoms(responseData);
            rebuildScreen();
        }

        return retVal;
    }



    @Override
    public void onLoadFinishedUi() {
        super.onLoadFinishedUi();
    }

    @Override
    public boolean initTexts() {
        boolean retVal = super.initTexts();

        if (retVal == false)
            return false;

        // This caption also becomes the first picker entry through parseDenoms.
        denomCaption = lookupText("Screen." + getScreenCode() + ".Screen[confirmation].Combobox[denom].Caption", "Pilih Denom Jumlah Lainnya");

        nextButtonCaption = lookupText("Screen." + getScreenCode() + ".Screen[confirmation].Button[next].Caption", "Lanjut");

        denomErrorMessage = lookupText("Screen." + getScreenCode() + ".Screen[input].Denom[mandatory].ErrorMessage", "TOKEN BELUM DIPILIH");

        return retVal;
    }


    @Override
    public boolean isValidForm() {
        boolean rc = super.isValidForm();

        // Index 0 is the prompt entry, not a denomination. Selecting it fails the form whatever
        // the base check returned.
        if (denomSelector.getSelectedIndex() == 0) {
            onLoadFinished();
            showMessage(denomErrorMessage);
            return false;
        }

        return rc;
    }



    /**
     * Builds a new inquiry task each call and replaces inquiryTask. Error, failure and timeout
     * hide the waiting indicator and show a dialog, and a retry starts a fresh inquiry. Returns
     * false when canSendRequest refuses or sending throws.
     */
    public boolean startInquiry() {
        try {
            inquiryTask = new InquiryTask(this, "Inquiry Payment") {
                @Override
                public boolean onRetry(Object eventData) {
                    return startInquiry();
                }

                @Override
                public void onError(boolean on, Exception error) {
                    if (on) {
                        hideWaiting(); // hide waiting

                        AlertDialogHelper dialog = new AlertDialogHelper(DenomInquiryScreen.this);
                        dialog.showInfo(getErrorTitle(DenomInquiryScreen.this).getText(), error.getMessage());
                    }
                }

                @Override
                public void onFailure(boolean on, Exception failureException) {
                    if (on) {
                        hideWaiting(); // hide waiting

                        AlertDialogHelper dialog = new AlertDialogHelper(DenomInquiryScreen.this);
                        dialog.showInfoFor(getFailureTitle(DenomInquiryScreen.this),
                                getFailureMessage(DenomInquiryScreen.this));
                    }
                }

                @Override
                public void onResponse(boolean on, String data) {
                    super.onResponse(on, data);
                    processResponse(data, this);
                }

                @Override
                public void onTimeout(boolean on, Exception error) {
                    if (on) {
                        hideWaiting(); // hide waiting

                        AlertDialogHelper dialog = new AlertDialogHelper(DenomInquiryScreen.this);
                        dialog.showInfoFor(getTimeoutTitle(DenomInquiryScreen.this),
                                getTimeoutMessage(DenomInquiryScreen.this));
                    }
                }
            };

            String us = AppVersionInfo.baseUrl;

            us += "inqproduct";

            if(!canSendRequest())
                return false;

            inquiryTask.setShowProgress(true);
            inquiryTask.send(us, Clock.now());

            return true;
        } catch (Exception e) {
            inquiryTask.handleException(e);
        }
        return false;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();

        // Both arrays share the prompt offset, so the picker index maps directly into denomValues.
        int index = denomSelector.getSelectedIndex();
        transaction.setAmount(denomValues[index]);

        matchFound = false;
        LegacyVector pt = getProductList();
        String productCode = transaction.getProductId();
        int count = pt.size();

        // The == test lets two null codes count as a match. The confirmation is editable only when
        // the transaction's product is absent from the product list.
        for (int i = 0; i < count; i++) {
            String optionCode = ((BankOption) pt.get(i)).getCode();
            if (productCode == optionCode || (productCode != null && productCode.equals(optionCode))) {
                matchFound = true;
            }
        }

        PaymentConfirmScreen pts = new PaymentConfirmScreen(this);
        pts.setFromInquiry(true);
        pts.setScreenCode(getScreenCode());
        pts.setScreenTitle(getScreenTitle());
        pts.setScreenIndex(new Integer(0));
        pts.setHandler(getHandler());
        pts.setTransaction(transaction);
        pts.setMode(2);
        pts.setEditable(!matchFound);
        pts.setMenuCode(getHandler().getMenuCode());
        pts.open(3);
        pts.setInquiryResult(getInquiryResult());
        pts.setInquiryDetails(getInquiryDetails());

        UIUtils.setSessionString("session.trx.unsold.flag", "0");
    }

    @Override
    public void onSpinnerChanged(AccountPicker ap, int selection) {
    }

}
