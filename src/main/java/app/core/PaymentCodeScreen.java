package app.core;

/**
 * Screen that takes a payment code and an account, then opens an InquiryPaymentScreen with them on
 * proceed.
 */
public class PaymentCodeScreen extends AccountFormScreen {

    public FormInput paymentCodeInput;
    public FormatText paymentCodeLabel;
    public FormatText paymentCodeError;
    public String accountNo;

    public PaymentCodeScreen(FormScreen f) {
        super(f);
        this.setBackVisible(true);
        this.setMenuVisible(true);
    }

    @Override
    public Screen buildContent() {
        final Screen build = super.buildContent();
        // A null from the parent means no content is built, so null is passed on.
        if (build == null) {
            return null;
        }
        build.setGravity2(1);
        build.setScrollable(true);
        build.addSpacerFromValue(this.topSpacing);
        build.addChild(this.createAccountPicker());
        build.addSpacerFromValue(this.rowSpacing);
        (this.paymentCodeInput = new FormInput(this)).setViewId(AppConfig.getVersion112() + 1);
        this.paymentCodeInput.setGravity2(17);
        this.paymentCodeInput.setCharFilter(2);
        this.paymentCodeInput.setInputSize(this.inputWidth, this.inputHeight);
        this.paymentCodeInput.setTextColor(this.inputTextColor);
        final ClickAction textStyle = new ClickAction(this.styleNormal, this.styleFocused, this.stylePressed, this.styleDisabled);
        this.paymentCodeInput.applyTextStyle(textStyle);
        // paymentCodeLabel is set in loadLabels, so loadLabels must have run before this.
        this.paymentCodeInput.setHint(this.paymentCodeLabel.getText());
        this.paymentCodeInput.applyHintColor(this.hintColor);
        this.paymentCodeInput.setInputBackground(this.inputBackground);
        build.addChild(this.paymentCodeInput);
        build.addSpacerFromValue(this.rowSpacing);
        // A new account input is created and stored on every build.
        this.setAccountInput(this.createAccountInput());
        this.getAccountInput().setViewId(AppConfig.getVersion112() + 2);
        build.addChild(this.getAccountInput());
        build.addSpacerFromValue(this.rowSpacing);
        build.addSpacerFromValue(this.rowSpacing);
        this.nextButton = this.createViewForTrx(this.trxHolder);
        this.nextButton.setViewId(AppConfig.getVersion111() + 1);
        build.addChild(this.nextButton);
        return build;
    }

    @Override
    public boolean onOptionSelected(int n) {
        final boolean onOptionSelected = super.onOptionSelected(n);
        this.applyFallback((FallbackHandler) this.getConfig(), "2");
        return onOptionSelected;
    }

    @Override
    public boolean onRequestResult(String response, InquiryTask task) {
        final boolean onRequestResult = super.onRequestResult(response, task);
        if (onRequestResult) {
            this.openFormActivity();
        }
        return onRequestResult;
    }

    @Override
    public void clearInputs() {
        super.clearInputs();
        this.paymentCodeInput.setText("");
        this.getAccountInput().setText("");
    }

    @Override
    public boolean loadLabels() {
        final boolean loadLabels = super.loadLabels();
        if (loadLabels) {
            this.paymentCodeLabel = this.getString("Screen." + this.getResponseMessage() + ".Screen[input].Label[paymentcode].Caption", "No. Virtual Account");
            // The fallback error text is built from the label text, so it follows a customised
            // label.
            this.paymentCodeError = this.getString("Screen." + this.getResponseMessage() + ".Screen[input].PaymentCode[mandatory].ErrorMessage", this.paymentCodeLabel.getText() + " tidak boleh kosong");
            this.trxHolder = this.getString("Screen." + this.getResponseMessage() + ".Screen[input].Button[next].Caption", "Lanjut");
            return loadLabels;
        }
        return false;
    }

    @Override
    public boolean validateAndSave() {
        final boolean validateAndSave = super.validateAndSave();
        if (validateAndSave) {
            final String value = this.paymentCodeInput.getValue();
            // An empty payment code shows the mandatory error and stops here. The account number
            // is not checked.
            if (!value.equals("")) {
                this.accountNo = this.getAccountInput().getValue();
                BillPaymentData billPaymentData = this.getDataSource();
                // Creates and stores the data object on first use, so the code and account number
                // have somewhere to go.
                if (billPaymentData == null) {
                    billPaymentData = new BillPaymentData();
                    this.setEbState(billPaymentData);
                }
                billPaymentData.setMessage(value);
                billPaymentData.setBillId(this.accountNo);
                return validateAndSave;
            }
            this.showErrorText(this.paymentCodeError);
            return false;
        }
        // When the parent validation fails, the loading state is ended here.
        this.onLoadFinished();
        return false;
    }

    @Override
    public void onProceed() {
        super.onProceed();
        final InquiryPaymentScreen inquiryPaymentScreen = new InquiryPaymentScreen(this);
        inquiryPaymentScreen.setDisplayMode(this.getDisplayMode());
        inquiryPaymentScreen.setResponseMessage(this.getResponseMessage());
        inquiryPaymentScreen.setResponseCode(this.getResponseCode());
        inquiryPaymentScreen.setConfig(this.getConfig());
        // Hands over the data holding the payment code and account number.
        inquiryPaymentScreen.setEbState(this.getDataSource());
        inquiryPaymentScreen.setPaymentType(1);
        inquiryPaymentScreen.setHeaderTitle(this.getConfig().getTitle());
        inquiryPaymentScreen.setEditable(false);
        inquiryPaymentScreen.setMenuData(this.getMenuData());
        inquiryPaymentScreen.setPreviousScreen(this);
        inquiryPaymentScreen.beginForm(3);
        this.onLoadFinished();
    }

    @Override
    public void onItemSelected(AccountPicker picker, int index) {
        super.onItemSelected(picker, index);
        if (picker == this.accountPicker) {
            // The value is read before the index check, so even entry 0 must exist in the menu
            // data.
            final String value = ((BankOption) this.getMenuData().elementAt(index)).getValue();
            // the first entry lets the user type an account number
            if (index == 0) {
                this.getAccountInput().setFocusable(true);
                this.accountSelected = false;
                return;
            }
            // A picked account fills the input and locks it against editing.
            this.getAccountInput().setText(value);
            this.getAccountInput().setFocusable(false);
            this.accountSelected = true;
        }
    }
}
