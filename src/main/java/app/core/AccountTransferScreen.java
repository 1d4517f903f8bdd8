/*
 * Builds and runs a form for picking a transfer destination: a button for the user's own account,
 * a saved-account picker when no preset account exists, a free-text destination field and a next
 * button. buildContent lays out the views. onSpinnerChanged and applySelectedAccount fill and lock
 * the field. isValidForm copies the chosen account into the shared BillPaymentData, and
 * onCreateForm passes that data to a TransferConfirmScreen2. The fields useOwnAccount and
 * savedAccountSelected carry the user's choice from the click and picker handlers into validation
 * and confirmation. onLoadFinishedUi resets the picker, the field and useOwnAccount.
 */
package app.core;

public class AccountTransferScreen extends AccountFormScreen {
    public String accountNumber;
    public FormInput destinationInput;
    public FormatText otherAccountCaption;
    public ActionButton ownAccountButton;
    public FormatText ownAccountCaption;
    public boolean useOwnAccount;

    /**
     * Passes the config to the superclass, then enables both the back and home buttons for this
     * screen.
     */
    public AccountTransferScreen(FormScreen config) {
        super(config);
        setShowBackButton(true);
        setShowHomeButton(true);
    }

    @Override
    public Screen buildContent() {
        // A null view from the superclass is returned as is, with nothing added.
        Screen view = super.buildContent();
        if (view == null) {
            return null;
        }
        view.setColumnCount(1);
        view.setFullWidth(true);
        view.addSpacer(this.headerSpacing);
        view.addView(createHeader());
        view.addSpacer(this.rowSpacing);
        // View ids are offsets from AppConfig bases: the buttons use getVersion111() plus 1 or 2,
        // the picker uses getVersion113() plus 1 and the field uses getVersion112() plus 1, so ids
        // within each group differ.
        this.ownAccountButton = createButton(this.ownAccountCaption);
        this.ownAccountButton.setId(AppConfig.getVersion111() + 1);
        view.addView(this.ownAccountButton);
        view.addSpacer(this.rowSpacing);
        view.addSpacer(this.rowSpacing);
        view.addSpacer(this.rowSpacing);
        view.addSpacer(this.rowSpacing);
        view.addView(createLabel(this.otherAccountCaption.getText()));
        view.addSpacer(this.rowSpacing);
        // The picker is created only without a preset account; with a preset, the field is filled
        // and locked at the end instead.
        if (!hasPresetAccount()) {
            this.accountPicker = createAccountPicker(false);
            this.accountPicker.setId(AppConfig.getVersion113() + 1);
            view.addView(this.accountPicker);
            view.addSpacer(this.rowSpacing);
        }
        // The field is styled from the inherited font, size, colour, border and background fields,
        // and its hint comes from getAccountHint().
        this.destinationInput = new FormInput(this);
        this.destinationInput.setId(AppConfig.getVersion112() + 1);
        this.destinationInput.setGravity(17);
        this.destinationInput.setCharFilter(2);
        this.destinationInput.setSize(this.inputWidth, this.inputHeight);
        this.destinationInput.setBackground(this.inputBackground);
        this.destinationInput.applyTextStyle(new ClickAction(this.textFont, this.textSize, this.textColor, this.textStyle));
        this.destinationInput.applyHint(getAccountHint());
        this.destinationInput.applyHintColor(this.hintColor);
        this.destinationInput.setBorder(this.inputBorder);
        view.addView(this.destinationInput);
        view.addSpacer(this.rowSpacing);
        view.addSpacer(this.rowSpacing);
        this.nextButton = createButton(this.nextButtonCaption);
        this.nextButton.setId(AppConfig.getVersion111() + 2);
        view.addView(this.nextButton);
        // Must run after destinationInput exists, because applySelectedAccount writes into it.
        if (hasPresetAccount()) {
            applySelectedAccount();
        }
        return view;
    }

    @Override
    public boolean startStateTask(int stateTask) {
        // The handler is notified with "1" for the flow context whatever the base class returned,
        // and that result is passed back unchanged.
        boolean onBackgroundTask = super.startStateTask(stateTask);
        notifyHandler(getFlowContext(), "1");
        return onBackgroundTask;
    }

    @Override
    public boolean onInputSubmitted(String inquiryId, InquiryTask task) {
        // The form activity opens only when the base class reports the submitted input as handled.
        boolean isHandled = super.onInputSubmitted(inquiryId, task);
        if (isHandled) {
            openFormActivity();
        }
        return isHandled;
    }

    @Override
    public void applySelectedAccount() {
        // Makes the field non-focusable after filling it, so the user cannot edit the preset
        // destination.
        String formatAccount = getFavoriteItem().getAccountNumber();
        this.destinationInput.setText(formatAccount);
        this.destinationInput.setFocusable(false);
    }

    @Override
    public void onLoadFinishedUi() {
        super.onLoadFinishedUi();
        // The picker may be null, because buildContent creates it only when there is no preset
        // account.
        if (this.accountPicker != null) {
            this.accountPicker.setSelection(0);
        }
        if (hasPresetAccount()) {
            applySelectedAccount();
        } else {
            this.destinationInput.setText("");
        }
        // Turning own-account mode off makes the next submission require a typed or picked account
        // again.
        this.useOwnAccount = false;
    }

    @Override
    public boolean loadLabels() {
        // Captions load only after the base labels loaded successfully. Keys follow
        // Screen.<name>.Screen[input].<control>.Caption, and the second argument is the default
        // text.
        boolean isValid = super.loadLabels();
        if (isValid) {
            this.ownAccountCaption = loadText("Screen." + getScreenName() + ".Screen[input].Button[Self].Caption", "Rekening Sendiri");
            this.otherAccountCaption = loadText("Screen." + getScreenName() + ".Screen[input].Label[Other].Caption", "Rekening Lain");
            this.nextButtonCaption = loadText("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");
        }
        return isValid;
    }

    @Override
    public boolean isValidForm() {
        boolean isValid = super.isValidForm();
        if (isValid) {
            // The field is read even in own-account mode, but an empty value fails only when
            // useOwnAccount is false.
            this.accountNumber = this.destinationInput.getValue();
            if (this.accountNumber.equals("") && !this.useOwnAccount) {
                showError(getAccountRequiredMessage());
                isValid = false;
            } else {
                if (this.useOwnAccount) {
                    // Own-account transfers replace the field's value with a fixed string of ten
                    // zeros.
                    this.accountNumber = "0000000000";
                }
                // Payment data is created and stored when absent, then overwritten field by field.
                // The account number goes into the due-date slot and the session's mobile number
                // into the bill id.
                BillPaymentData paymentData = getPaymentData();
                if (paymentData == null) {
                    paymentData = new BillPaymentData();
                    setPaymentData(paymentData);
                }
                paymentData.setProductCode("000000");
                paymentData.setMaxRetries(90);
                paymentData.setBillId(SessionManager.getConfig().getMobileNumber());
                paymentData.setDueDate(this.accountNumber);
                // Count is 2 only for an account chosen from the picker outside own-account mode.
                // A typed account or an own-account press gives 1.
                if (this.savedAccountSelected && !this.useOwnAccount) {
                    paymentData.setCount(2);
                } else {
                    paymentData.setCount(1);
                }
            }
        } else {
            // Only a base-class failure calls onLoadFinished here; the empty-account error returns
            // false without it.
            onLoadFinished();
        }
        return isValid;
    }

    @Override
    public void dispatchChildResult(Component child) {
        super.dispatchChildResult(child);
        // The flag is set before runSubmitHandler because isValidForm reads it to allow an empty
        // field and to use the fixed account number.
        if (child == this.ownAccountButton) {
            this.useOwnAccount = true;
            runSubmitHandler();
        }
    }

    @Override
    public void onCreateForm() {
        super.onCreateForm();
        // accountNumber must be non-null here, since equals is called on it; isValidForm sets it.
        // The scan does not stop at a match, and any match marks the destination as already saved.
        boolean isAccountFound = false;
        LegacyVector bankOptions = getSavedAccounts();
        int count = bankOptions.size();
        int i = 0;
        while (i < count) {
            BankOption item = (BankOption) bankOptions.get(i);
            String code = item.getAccountNumber();
            if (this.accountNumber.equals(code)) {
                isAccountFound = true;
            }
            i++;
        }
        TransferConfirmScreen2 screen = new TransferConfirmScreen2(this);
        screen.setFormId(getFormId());
        screen.setScreenId(getScreenName());
        screen.setScreenType(getScreenType());
        screen.setFlowContext(getFlowContext());
        screen.setPaymentData(getPaymentData());
        // Step 1 is set only for other-account transfers; own-account transfers keep the
        // confirmation screen's default step.
        if (!this.useOwnAccount) {
            screen.setStep(1);
        }
        screen.setMenuCode(getFlowContext().getMenuCode());
        // Saving is offered only when the destination is not already among the saved accounts.
        screen.setAllowSaveAccount(!isAccountFound);
        screen.setSavedAccounts(getSavedAccounts());
        screen.setParentScreen(this);
        screen.setMode(2);
        // The confirmation opens at its step 2 (its start sends the destination's inquiry).
        screen.showScreen(2);
        onLoadFinished();
    }

    @Override
    public void onSpinnerChanged(AccountPicker spinner, int position) {
        super.onSpinnerChanged(spinner, position);
        if (spinner == this.accountPicker) {
            LegacyVector bankOptions = getSavedAccounts();
            // The element is fetched before the position check, so position 0 must also exist in
            // the list. Position 0 unlocks the field without changing its text. For example,
            // position 2 copies the third saved account's number and locks the field.
            BankOption item = (BankOption) bankOptions.elementAt(position);
            String activeCode = item.getAccountNumber();
            if (position == 0) {
                this.destinationInput.setFocusable(true);
                this.savedAccountSelected = false;
                return;
            }
            this.destinationInput.setText(activeCode);
            this.destinationInput.setFocusable(false);
            this.savedAccountSelected = true;
        }
    }
}
