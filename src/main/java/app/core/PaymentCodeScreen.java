/*
 * A form for paying to a virtual account: the user enters a payment code and an account number,
 * either typed or taken from a picker of saved accounts. Starting the form action also requests
 * the product list, and a successful product reply opens the form. Once the form validates,
 * onEnter opens an InquiryPaymentScreen that carries this screen's settings and payment data.
 * Labels come from settings keyed by the response message.
 */
package app.core;

public class PaymentCodeScreen extends AccountFormScreen {

    public FormInput paymentCodeInput;
    public FormatText paymentCodeLabel;
    public FormatText paymentCodeError;
    public String accountNo;
    /** A saved account was picked: its number fills the input, which is then locked. */
    public boolean accountSelected;

    public PaymentCodeScreen(FormScreen f) {
        super(f);
        // Both the back and the home buttons are enabled.
        this.setBackEnabled(true);
        this.setShowHome(true);
    }

    @Override
    public Screen buildScreen() {
        // A null base screen is passed on as null. Layout order: tall space, saved-account picker,
        // payment code input, account input and next button, with a medium space between blocks
        // and two before the button.
        final Screen build = super.buildScreen();
        if (build == null) {
            return null;
        }
        build.setColumnCount(1);
        build.setScrollable(true);
        build.addSpace(this.separatorHeightTall);
        // The picker is kept in accountPicker so onSpinnerChanged can tell its events from those
        // of other pickers.
        build.addComponent(this.accountPicker = this.findFavoritePicker());
        build.addSpace(this.separatorHeightMedium);
        (this.paymentCodeInput = new FormInput(this)).setId(AppConfig.getVersion112() + 1);
        this.paymentCodeInput.setGravity(17);
        this.paymentCodeInput.setCharFilter(2);
        this.paymentCodeInput.setSize(this.textboxWidthLong, this.textboxHeightShort);
        final ClickAction textStyle = new ClickAction(this.textboxFontFace, this.textboxFontStyle, this.fontSizeMedium, this.textboxForeground);
        this.paymentCodeInput.applyTextStyle(textStyle);
        this.paymentCodeInput.setHint(this.paymentCodeLabel.getText());
        this.paymentCodeInput.applyHintColor(this.textboxHintColor);
        this.paymentCodeInput.setBackground(this.textboxBackground);
        build.addComponent(this.paymentCodeInput);
        build.addSpace(this.separatorHeightMedium);
        this.setAccountInput(this.createAccountInput());
        this.getAccountInput().setId(AppConfig.getVersion112() + 2);
        build.addComponent(this.getAccountInput());
        build.addSpace(this.separatorHeightMedium);
        build.addSpace(this.separatorHeightMedium);
        this.nextButton = this.createViewForTrx(this.nextButtonCaption);
        this.nextButton.setId(AppConfig.getVersion111() + 1);
        build.addComponent(this.nextButton);
        return build;
    }

    /** The form's action as it begins (beginForm): the products and saved accounts are asked. */
    @Override
    public boolean allowFormAction(int n) {
        // The products are requested after the parent's result is taken, and that result is
        // returned whatever the request does.
        final boolean onOptionSelected = super.allowFormAction(n);
        this.requestProducts(this.getSettings(), "2");
        return onOptionSelected;
    }

    @Override
    public boolean onProductReply(String response, InquiryTask task) {
        // Only a successful product reply opens the form activity.
        final boolean onRequestResult = super.onProductReply(response, task);
        if (onRequestResult) {
            this.openFormActivity();
        }
        return onRequestResult;
    }

    @Override
    public void resetForm() {
        // Clears both inputs; the picker selection and accountSelected keep their values.
        super.resetForm();
        this.paymentCodeInput.setText("");
        this.getAccountInput().setText("");
    }

    @Override
    public boolean loadLabels() {
        // If the parent's labels fail to load, none of this screen's labels are read and false is
        // returned. Keys take the form "Screen.<response message>.Screen[input]...", so each
        // response message can have its own labels.
        final boolean loadLabels = super.loadLabels();
        if (loadLabels) {
            this.paymentCodeLabel = this.getString("Screen." + this.getResponseMessage() + ".Screen[input].Label[paymentcode].Caption", "No. Virtual Account");
            this.paymentCodeError = this.getString("Screen." + this.getResponseMessage() + ".Screen[input].PaymentCode[mandatory].ErrorMessage", this.paymentCodeLabel.getText() + " tidak boleh kosong");
            this.nextButtonCaption = this.getString("Screen." + this.getResponseMessage() + ".Screen[input].Button[next].Caption", "Lanjut");
            return loadLabels;
        }
        return false;
    }

    @Override
    public boolean isValidForm() {
        // The payment code is required: when it is empty, its error is shown and false returned.
        // Otherwise the code goes into the payment data's message and the account number into its
        // bill id, creating and storing a BillPaymentData if none exists yet. The account number
        // itself is not checked here.
        final boolean validateAndSave = super.isValidForm();
        if (validateAndSave) {
            final String value = this.paymentCodeInput.getValue();
            if (!value.equals("")) {
                this.accountNo = this.getAccountInput().getValue();
                BillPaymentData billPaymentData = this.getDataSource();
                if (billPaymentData == null) {
                    billPaymentData = new BillPaymentData();
                    this.setPaymentData(billPaymentData);
                }
                billPaymentData.setMessage(value);
                billPaymentData.setBillId(this.accountNo);
                return validateAndSave;
            }
            this.showError(this.paymentCodeError);
            return false;
        }
        this.onLoadFinished();
        return false;
    }

    /** Once the input holds: the inquiry of the virtual account. */
    @Override
    public void onEnter() {
        // The inquiry screen takes this screen's display mode, response message and code, config,
        // payment data and bank options. It shows the config's title, is not editable and has this
        // screen as its caller, with payment type 1 and beginForm(3).
        super.onEnter();
        final InquiryPaymentScreen inquiryPaymentScreen = new InquiryPaymentScreen(this);
        inquiryPaymentScreen.setDisplayMode(this.getDisplayMode());
        inquiryPaymentScreen.setResponseMessage(this.getResponseMessage());
        inquiryPaymentScreen.setResponseCode(this.getResponseCode());
        inquiryPaymentScreen.setConfig(this.getConfig());
        inquiryPaymentScreen.setPaymentData(this.getDataSource());
        inquiryPaymentScreen.setPaymentType(1);
        inquiryPaymentScreen.setHeaderTitle(this.getConfig().getTitle());
        inquiryPaymentScreen.setEditable(false);
        inquiryPaymentScreen.setMenuData(this.getBankOptions());
        inquiryPaymentScreen.setCaller(this);
        inquiryPaymentScreen.beginForm(3);
        this.onLoadFinished();
    }

    @Override
    public void onSpinnerChanged(AccountPicker picker, int index) {
        // The option at index is read before the index check, so the picker's entries must line up
        // with getBankOptions. Index 0 unlocks the account input for typing; any other index fills
        // the input with that option's value and locks it.
        super.onSpinnerChanged(picker, index);
        if (picker == this.accountPicker) {
            final String value = ((BankOption) this.getBankOptions().elementAt(index)).getValue();
            // the first entry lets the user type an account number
            if (index == 0) {
                this.getAccountInput().setFocusable(true);
                this.accountSelected = false;
                return;
            }
            this.getAccountInput().setText(value);
            this.getAccountInput().setFocusable(false);
            this.accountSelected = true;
        }
    }

    /** The picker of the customer's saved accounts of the node (its favourites, a header at 0). */
    @Override
    public AccountPicker createFavoritePicker() {
        // The array always has at least one element, so with no saved options the picker shows a
        // single empty entry. Otherwise entry i is option i's value, the same index
        // onSpinnerChanged reads back.
        AccountPicker picker = new AccountPicker(this);
        picker.setGravity(17);
        picker.setSize(this.comboWidthLong, this.comboHeightShort);
        LegacyVector options = this.getBankOptions();
        String[] items = new String[Math.max(options.size(), 1)];
        items[0] = "";
        for (int i = 0; i < options.size(); i++) {
            items[i] = ((BankOption) options.elementAt(i)).getValue();
        }
        picker.setItems(items);
        return picker;
    }
}
