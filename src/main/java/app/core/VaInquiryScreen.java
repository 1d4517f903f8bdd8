/*
 * Screen where the user enters or picks a virtual account number. validateAndSave checks it
 * against length and pattern rules and stores it in BillPaymentData. startInquiry copies that data
 * into session values and sends a transaction request. On success, inquireAccount opens a
 * follow-on screen chosen by the VA type and payment type that the response leaves in the session,
 * and passes this screen's data and display items to it.
 */
package app.core;

import java.util.Map;

public class VaInquiryScreen extends AccountFormScreen {

    /**
     * The map is static and shared by all instances. Each constructor puts the same five keys
     * again, and a later put for the same key replaces the earlier one.
     */
    public static Map paymentClasses = new DictionaryMap();

    public FormInput inputField;
    /**
     * Holds the text read in the last validateAndSave call that got past the base checks.
     */
    public String inputValue;
    /**
     * Replaced with a new anonymous task on each startInquiry call.
     */
    public InquiryTask inquiryTask;

    public VaInquiryScreen(FormScreen parent) {
        super(parent);
        paymentClasses.put("DD", VirtualAccountAmountScreen.class);
        paymentClasses.put("PO", VirtualAccountAmountScreen.class);
        paymentClasses.put("TO", VirtualAccountAmountScreen.class);
        paymentClasses.put("PC", VirtualAccountAmountScreen.class);
        paymentClasses.put("TC", VirtualAccountAmountScreen.class);

        setHasNetworkIndicator(true);
        setShowHome(true);
    }

    @Override
    public Screen buildScreen() {
        Screen root = super.buildScreen();
        // Returning null here stops the screen from being built when the base layout could not be
        // made.
        if (root == null) return null;
        root.setColumns(1);
        root.setFullWidth(true);
        root.addSeparator(super.separatorTall);
        root.addChild(createHeader());
        root.addSeparator(super.separatorMedium);

        // The picker is built only when no account list is present; otherwise the selected account
        // fills the field at the end of this method.
        if (!hasAccountList()) {
            accountPicker = createAccountPicker(false);
            accountPicker.setId(AppConfig.getVersion113() + 1);
            root.addChild(accountPicker);
            root.addSeparator(super.separatorMedium);
        }

        inputField = new FormInput(this);
        inputField.setId(AppConfig.getVersion112() + 1);
        // Gravity 17 is CENTER, and input type 2 is TYPE_CLASS_NUMBER, so the field takes digits.
        inputField.setGravity(17);
        inputField.setInputType(2);
        inputField.setSize(super.textboxWidthLong, super.textboxHeightShort);
        inputField.setBackground(super.textboxBackground);
        inputField.applyTextStyle(new ClickAction(super.textboxFontFace, super.textboxFontStyle, super.fontSizeMedium, super.textboxForeground));
        inputField.applyHint(getAccountLabel());
        inputField.applyHintColor(super.textboxHintColor);
        inputField.setCornerRadius(super.radiusSize);
        // A negative maximum means no limit, so setMaxLength is called only for values of 0 or
        // more.
        if (super.accountMaxLength.getValue2() >= 0)
            inputField.setMaxLength(super.accountMaxLength.getValue2());
        root.addChild(inputField);
        root.addSeparator(super.separatorMedium);

        root.addSeparator(super.separatorMedium);
        nextButton = createButton(nextButtonLabel);
        nextButton.setId(AppConfig.getVersion111() + 2);
        root.addChild(nextButton);

        // Fills the field from the chosen account and locks it, which needs inputField to exist
        // already.
        if (hasAccountList())
            applySelectedAccount();
        return root;
    }

    @Override
    public boolean onSelectOption(int position) {
        boolean handled = super.onSelectOption(position);
        // The inquiry is always requested, whatever the base class returned, and the handled flag
        // is still returned to the caller.
        requestProductInquiry((FallbackHandler) this.getConfig(), "1");
        return handled;
    }

    @Override
    public boolean onPinSubmitted(String pin, InquiryTask task) {
        boolean accepted = super.onPinSubmitted(pin, task);
        // The form activity opens only when the base class accepts the PIN.
        if (accepted)
            openFormActivity();
        return accepted;
    }

    @Override
    public void applySelectedAccount() {
        String accountNo = getSelectedAccountInfo().getNumber();
        inputField.setText(accountNo);
        // Making the field unfocusable stops the user from editing an account number that came
        // from the list.
        inputField.setFocusable(false);
    }

    @Override
    public void resetInput() {
        super.resetInput();
        if (accountPicker != null)
            accountPicker.setSelectedIndex(0);
        inputField.setText("");
    }

    @Override
    public boolean loadSettings() {
        boolean ok = super.loadSettings();
        if (!ok) return false;
        // The caption key is built from the current response message, and the default is "Lanjut".
        nextButtonLabel = super.getString("Screen."+getResponseMessage()+".Screen[input].Button[next].Caption", "Lanjut");
        return ok;
    }

    @Override
    public boolean validateAndSave() {
        boolean ok = super.validateAndSave();
        // onLoadFinished runs before false is returned on a base failure, so the loading state is
        // cleared.
        if (!ok) {
            onLoadFinished();
            return false;
        }

        inputValue = inputField.getValue();
        if (inputValue == null || "".equals(inputValue)) {
            showErrorMessage(getAccountRequiredMessage());
            return false;
        }

        // Each length limit applies only when it is 0 or more. For example, with a minimum of 10
        // and input "12345", the message is built for length 5.
        if (super.accountMinLength.getValue2() >= 0 && inputValue.length() < super.accountMinLength.getValue2()) {
            showError(formatMinLengthMessage(inputValue.length()));
            return false;
        } else if (super.accountMaxLength.getValue2() >= 0 && inputValue.length() > super.accountMaxLength.getValue2()) {
            showError(formatMaxLengthMessage(inputValue.length()));
            return false;
        } else if (getAccountRegex() != null && !"".equals(getAccountRegex()) && !inputValue.matches(getAccountRegex())) {
            showError(getRegexMessage());
            return false;
        }

        BillPaymentData dataSource = getDataSource();
        if (dataSource == null) {
            dataSource = new BillPaymentData();
            setPaymentData(dataSource);
        }
        dataSource.setMaxRetries(37);
        dataSource.setProductCode("000000");
        dataSource.setAmount("0");
        // The account number is stored as the due date, and startInquiry later copies getDueDate
        // into "session.trx.toaccount.no".
        dataSource.setDueDate(inputValue);
        // The count is 2 when manualEntry is set and 1 otherwise. inquireAccount uses the same
        // flag, negated, for auto-confirm.
        if (manualEntry)
            dataSource.setCount(2);
        else
            dataSource.setCount(1);

        return ok;
    }

    public boolean inquireAccount(String response, InquiryTask task) {
        boolean success = handleResponse(response, task);

        String token = SessionManager.getSessionString("session.trx.toaccount.no");
        // In dummy mode a failed response is retried with a canned resource found under "Inq VA "
        // plus the target account number. If no resource is registered under that key, the failure
        // stands.
        if (!success && NetworkUtil.isDummyMode()) {
            if (NetworkUtil.lookupKey("Inq VA " + token) != null) {
                success = handleResponse(BaseRequest2.readRawResource(NetworkUtil.lookupKey("Inq VA " + token)), task);
            }
        }

        // On failure the method returns here, before onLoadFinished and before any screen is
        // created.
        if (!success) return success;

        String type = SessionManager.getSessionString("session.trx.va.type");
        String code = SessionManager.getSessionString("session.trx.va.payment.type");
        // The lookup key joins the two session strings. For example, a type of "P" and a payment
        // type of "O" give "PO". Any key that is not in the map still falls back to
        // VirtualAccountAmountScreen.
        String key = type + code;
        BillPaymentData dataSource;
        Class detailsClass = (Class)paymentClasses.get(key);
        if (detailsClass == null) detailsClass = VirtualAccountAmountScreen.class;
        // The screen is made through createInstance with a FormScreen constructor argument of this
        // screen.
        TransactionFormScreen transferScreen = (TransactionFormScreen)createInstance(detailsClass, FormScreen.class, this);
        transferScreen.setDisplayMode(getDisplayMode());
        transferScreen.setResponseMessage(getResponseMessage());
        transferScreen.setResponseCode(getResponseCode());
        transferScreen.setConfig(getConfig());
        dataSource = getDataSource();
        transferScreen.setPaymentData(dataSource);
        // The new screen receives this screen's display items before fillVaDetails runs.
        transferScreen.getDisplayItems().addAll(getDisplayItems());
        transferScreen.fillVaDetails();
        transferScreen.setPaymentType(1);
        transferScreen.setLabelText(getConfig().getName());
        transferScreen.setAutoConfirm(!manualEntry);
        transferScreen.setMenuData(getMenuData());
        transferScreen.setParent(this);
        // The next screen is started with form code 4 after it has been fully set up.
        transferScreen.beginForm(4);

        onLoadFinished();
        return success;
    }

    /**
     * Starts a transfer/inquire operation.
     * Builds the session semantic data, and performs an inquire operation.
     *
     * @return true if success
     */
    public boolean startInquiry() {
        try {
            // The task's run re-enters startInquiry, so a retry rebuilds the task and resends the
            // request.
            inquiryTask = new InquiryTask(this, "Inquiry Transfer") {
                @Override
                public boolean run(Object cookie) {
                    return startInquiry();
                }

                @Override
                public void onErrorResult(boolean touch, Exception e) {
                    // Each failure callback passes the error on only when its first argument is
                    // true.
                    if (touch)
                        onTaskFailed(this, e);
                }

                @Override
                public void onNetworkResult(boolean touch, Exception e) {
                    if (touch)
                        onDownloadError(this, e);
                }

                @Override
                public void onSuccess(boolean optional, String response) {
                    super.onSuccess(optional, response);
                    // A response is first handled by the base task and then passed to
                    // inquireAccount, which decides whether to open the next screen.
                    inquireAccount(response, this);
                }

                @Override
                public void onFailureResult(boolean touch, Exception e) {
                    if (touch)
                        handleFailure(this, e);
                }
            };

            boolean prepared = prepareTransfer();
            // When preparation fails, no session values are written and no request is sent.
            if (!prepared) return false;

            BillPaymentData dataSource = getDataSource();
            // Requests go to the "transaction" path under the app's base URL.
            String uri = AppVersionInfo.baseUrl + "transaction";
            AppConfig.putSessionValue("session.trx.product.code", dataSource.getProductCode());
            // The extras values are cast to String, so a value of any other type fails with
            // ClassCastException and reaches the catch below.
            AppConfig.putSessionValue("session.trx.qr.type", (String) dataSource.extras.get("session.trx.qr.type"));
            AppConfig.putSessionValue("session.trx.qr.version", (String) dataSource.extras.get("session.trx.qr.version"));
            AppConfig.putSessionValue("session.trx.toaccount.no", dataSource.getDueDate());
            AppConfig.putSessionValue("session.trx.toaccount.name", dataSource.getPeriod());
            AppConfig.putSessionValue("session.trx.qr.index", (String) dataSource.extras.get("session.trx.qr.index"));
            AppConfig.putSessionValue("session.trx.amount", dataSource.getAmount());
            AppConfig.putSessionValue("session.trx.qr.amount", (String) dataSource.extras.get("session.trx.qr.amount"));
            AppConfig.putSessionValue("session.trx.notes", dataSource.getDescription());
            AppConfig.putSessionValue("session.trx.qr.notes", (String) dataSource.extras.get("session.trx.qr.notes"));
            AppConfig.putSessionValue("session.trx.qr.timestamp", (String) dataSource.extras.get("session.trx.qr.timestamp"));
            AppConfig.putSessionValue("session.trx.qr.authentication", (String) dataSource.extras.get("session.trx.qr.authentication"));

            // Loading is turned on before the request is sent; onLoadFinished in inquireAccount or
            // validateAndSave is what clears it.
            inquiryTask.onLoadingChanged(true);
            inquiryTask.sendRequest(uri, Clock.now());
            return prepared;
        } catch (Exception e) {
            // Any exception in preparation or sending is passed to the task as a failure, and the
            // method returns false.
            inquiryTask.fail(e);
            return false;
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry builds a new task and sends the inquiry again.
        startInquiry();
    }

    @Override
    public void onItemSelected(AccountPicker picker, int index) {
        super.onItemSelected(picker, index);
        // Selections from other pickers are left to the base class.
        if (picker == accountPicker) {
            BankOption option = (BankOption)getBankOptions().elementAt(index);
            String accountNo = option.getLabel();
            // Index 0 makes the field editable and clears manualEntry. Any other index copies the
            // option's label into the field, locks it and sets manualEntry.
            if (index == 0) {
                inputField.setFocusable(true);
                manualEntry = false;
            } else {
                inputField.setText(accountNo);
                inputField.setFocusable(false);
                manualEntry = true;
            }
        }
    }

}
