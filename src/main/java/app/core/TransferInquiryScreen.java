/*
 * Screen for a transfer inquiry. It lays out a header, optional favourite and lock-PIN controls, a
 * detail panel, a PIN field and a next button, and on an accepted action it sends an inquiry
 * request. validateTransfer writes the favourite name, the favourite flag and the selected account
 * into the shared transfer data, which startTransferInquiry reads to fill session values. Pressing
 * the lock-PIN button sets lockPinRequested, which stops validateTransfer from writing the account
 * number. A successful response leads to proceed.
 */
package app.core;

public class TransferInquiryScreen extends BaseScreen {

    public ActionButton lockPinButton;
    public PinInputField lockPinField;
    /**
     * Stays false until the lock-PIN button handler in onConfirmClicked completes. Once true,
     * validateTransfer leaves the account number untouched.
     */
    public boolean lockPinRequested;
    /**
     * Replaced on every call to startTransferInquiry, including each retry.
     */
    public InquiryTask inquiryTransfer;

    public TransferInquiryScreen(FormScreen agc) {
        super(agc);
        setBackEnabled(true);
        setHeaderEnabled(true);
        setFooterEnabled(true);
    }

    @Override
    public Screen buildContent() {
        boolean isControlLockPin = false;
        Screen screen = super.buildContent();
        if (screen == null) {
            return null;
        }
        Screen screen2 = screen;
        screen2.setLayoutType(1);
        screen2.setScrollable(true);
        screen2.addSpacing(topSpacing);
        screen2.addComponent(createHeaderPanel());
        screen2.addSpacing(itemSpacing);
        if (isFavouriteEnabled()) {
            screen2.addComponent(createFavouritePanel(favouriteCheckCaption, favouriteNameCaption));
            screen2.addSpacing(itemSpacing);
        }
        // The lock-PIN row is built only when isLockPinRequired is true, so otherwise lockPinField
        // and lockPinButton are not created here.
        if (isLockPinRequired()) {
            isControlLockPin = true;
        }
        if (isControlLockPin) {
            this.lockPinField = new PinInputField(this, 2);
            // Ids stay distinct: the lock-PIN field is input base plus 2 and its button is button
            // base plus 1. The PIN field below takes input base plus 3 and the next button takes
            // button base plus 2.
            this.lockPinField.setComponentId(AppConfig.getInputIdBase() + 2);
            this.lockPinButton = new ActionButton(this);
            this.lockPinButton.setComponentId(AppConfig.getButtonIdBase() + 1);
            screen2.addComponent(createInputRow(this.lockPinField, this.lockPinButton));
            screen2.addSpacing(itemSpacing);
        }
        screen2.addComponent(this.createDetailPanel());
        screen2.addSpacing(itemSpacing);
        this.pinField = createPasswordField(this.pinCaption);
        this.pinField.setComponentId(AppConfig.getInputIdBase() + 3);
        screen2.addComponent(this.pinField);
        screen2.addSpacing(itemSpacing);
        screen2.addSpacing(itemSpacing);
        this.nextButton = createButton(this.nextCaption);
        this.nextButton.setComponentId(AppConfig.getButtonIdBase() + 2);
        screen2.addComponent(this.nextButton);
        return screen2;
    }

    @Override
    public boolean onActionSelected(int action) {
        // Returns false without sending when the parent rejects the action. Otherwise it returns
        // true even if the inquiry does not start.
        if (!super.onActionSelected(action)) {
            return false;
        }
        startTransferInquiry();
        return true;
    }

    @Override
    public void clearInputs() {
        super.clearInputs();
        // Uses the same check as buildContent, because lockPinField exists only when the lock-PIN
        // row was built.
        if (isLockPinRequired()) {
            this.lockPinField.setText("");
        }
        this.pinField.setText("");
    }

    @Override
    public boolean loadCaptions() {
        if (!super.loadCaptions()) {
            return false;
        }
        // For screen key K, the lookup key is Screen.K.Screen[confirmation].Label[pin].Caption,
        // with PIN as the second argument.
        this.pinCaption = getCaption(new StringBuffer().append("Screen.").append(getScreenKey()).append(".Screen[confirmation].Label[pin].Caption").toString(), "PIN");
        this.nextCaption = getCaption(new StringBuffer().append("Screen.").append(getScreenKey()).append(".Screen[confirmation].Button[next].Caption").toString(), "Lanjut");
        return true;
    }

    @Override
    public boolean validateTransfer() {
        String str = null;
        // Checks run in order and stop at the first failure. Each failure calls cancelProcessing
        // before returning false.
        if (!super.validateTransfer()) {
            cancelProcessing();
            return false;
        }
        boolean isBank = false;
        if (isFavouriteEnabled() && favouriteCheckBox.isChecked()) {
            str = favouriteNameField.getText();
            // An empty favourite name is rejected before the duplicate scan. The scan then
            // compares the name against every stored favourite name using case-sensitive equals.
            if (str.equals("")) {
                cancelProcessing();
                showError(emptyFavouriteNameMessage);
                return false;
            }
            LegacyVector bankOptionList = getFavourites();
            int bankCount = bankOptionList.size();
            for (int i = 0; i < bankCount; i++) {
                if (str.equals(((BankOption) bankOptionList.get(i)).getName())) {
                    cancelProcessing();
                    showError(getDuplicateFavouriteMessage());
                    return false;
                }
            }
            // isBank becomes true only when a favourite was requested and its name passed both
            // checks. It reaches the transfer data through setPaid.
            isBank = true;
        }
        if (isLockPinRequired() && !validateLockPin(this.lockPinField)) {
            cancelProcessing();
            return false;
        }
        boolean retValue = validateAccountSelection(accountOptions, accountChoice);
        if (!retValue) {
            cancelProcessing();
            return false;
        }
        BillPaymentData form = getTransferData();
        // The favourite name is stored through setPeriod only when one was entered. Without a
        // favourite, str stays null and the period is left as it was.
        if (str != null) {
            form.setPeriod(str);
        }
        form.setPaid(isBank);
        if (!this.lockPinRequested) {
            form.setAccountNumber(getSelectedAccount());
        }
        // retValue is always true here, because every false path has already returned.
        return retValue;
    }

    public boolean processInquiry(String data, InquiryTask event) {
        // proceed runs only when handleResponse reports success, and that same result is returned
        // to the caller.
        boolean isOk = handleResponse(data, event);
        if (isOk) {
            proceed();
        }
        return isOk;
    }

    public boolean startTransferInquiry() {
        try {
            // The task is built before the connection check. If the check fails, the method
            // returns false with the new task assigned but never sent.
            this.inquiryTransfer = new InquiryTask(this, "Inquiry Transfer") {
                @Override
                public boolean onRetry(Object event) {
                    return TransferInquiryScreen.this.startTransferInquiry();
                }

                @Override
                public void onRequestFailed(boolean success, Exception e) {
                    // Failures, timeouts and rejections are forwarded to the screen only when the
                    // flag is true.
                    if (success) {
                        TransferInquiryScreen.this.handleRequestFailed(this, e);
                    }
                }

                @Override
                public void onRequestTimeout(boolean success, Exception e) {
                    if (success) {
                        TransferInquiryScreen.this.handleRequestTimeout(this, e);
                    }
                }

                @Override
                public void onResponse(boolean isSuccess, String value) {
                    super.onResponse(isSuccess, value);
                    TransferInquiryScreen.this.processInquiry(value, this);
                }

                @Override
                public void onRequestRejected(boolean success, Exception e) {
                    if (success) {
                        TransferInquiryScreen.this.handleRequestRejected(this, e);
                    }
                }
            };
            if (!checkConnection()) {
                return false;
            }
            BillPaymentData transferOperator = getTransferData();
            // The request goes to the base URL with transaction appended.
            String a = new StringBuffer().append(AppVersionInfo.baseUrl).append("transaction").toString();
            // For operator 014 named Alpha, session.trx.bank holds 014 - Alpha, next to separate
            // code and name entries. The destination account number is taken from getDueDate.
            AppConfig.setSessionValue("session.trx.bank", transferOperator.getOperator() + " - " + transferOperator.getOperatorName());
            AppConfig.setSessionValue("session.trx.bank.code", transferOperator.getOperator());
            AppConfig.setSessionValue("session.trx.bank.name", transferOperator.getOperatorName());
            AppConfig.setSessionValue("session.trx.toaccount.no", transferOperator.getDueDate());
            AppConfig.setSessionValue("session.trx.amount", transferOperator.getAmount());
            this.inquiryTransfer.setShowProgress(true);
            this.inquiryTransfer.send(a, Clock.now());
            return true;
        } catch (Exception e) {
            // Any exception raised after the task is assigned, including while setting session
            // values, is handed to the current task, and the method returns false.
            this.inquiryTransfer.handleException(e);
            return false;
        }
    }

    @Override
    public void onConfirmClicked(Component component) {
        super.onConfirmClicked(component);
        // lockPinRequested is set only if hideKeyboard and requestLockPin both return normally.
        // Any exception is swallowed and leaves the flag unchanged.
        if (component == this.lockPinButton) {
            try {
                this.hideKeyboard();
                requestLockPin();
                this.lockPinRequested = true;
            } catch (Exception e) { }
        }
    }

    @Override
    public void openConfirmation() {
        super.openConfirmation();
        // The confirmation screen receives this screen's title, key, group, account and transfer
        // data. It starts at step 2 and keeps a reference back to this screen as its source.
        InquiryScreen4 confScreen = new InquiryScreen4(this);
        confScreen.setScreenTitle(getScreenTitle());
        confScreen.setScreenKey(getScreenKey());
        confScreen.setScreenGroup(getScreenGroup());
        confScreen.setAccount(getAccount());
        confScreen.setTransferData(getTransferData());
        confScreen.setStep(2);
        confScreen.setAccountNumber(getAccount().getNumber());
        confScreen.setTransactionInfo(getTransactionInfo());
        confScreen.setSourceScreen(this);
        confScreen.show(3);
    }
}
