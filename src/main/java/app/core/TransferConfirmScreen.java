/*
 * Builds and drives the transfer confirmation screen: buildContent lays out an optional title, a
 * header, an optional alias section, an optional PIN row with a confirm button, a detail view, a
 * password entry and a next button. isValidForm checks these inputs and writes the alias and
 * selected account into the shared BillPaymentData. submitInquiry copies that data into session
 * config keys and sends an "Inquiry Transfer" task, whose callbacks route back to this screen.
 * onNext then opens an InquiryScreen4 at step 2 that carries the same payment data and form.
 */
package app.core;

public class TransferConfirmScreen extends BaseScreen {

    /**
     * Replaced by a fresh task on each submitInquiry call, including retries.
     */
    public InquiryTask inquiry;
    /**
     * Created only when isPinInputEnabled holds, so the other methods test that flag before
     * touching it.
     */
    public PinInputField pinField;
    public ActionButton confirmButton;
    /**
     * Set only after proceedToNext returns normally from a confirm-button click; nothing in this
     * class sets it back to false, so later validations keep the account chosen before completion.
     */
    public boolean completed;
    /**
     * An empty value makes buildContent skip the title label.
     */
    public String confirmationTitle;

    public TransferConfirmScreen(FormScreen form) {
        super(form);
        setScrollable(true);
        setShowBackButton(true);
        setShowHomeButton(true);
    }

    /** Builds the confirmation layout with PIN entry. */
    @Override
    public Screen buildContent() {
        Screen vBox = super.buildContent();
        // When the superclass builds no container, nothing is added and null propagates to the
        // caller.
        if (vBox == null) {
            return null;
        }
        vBox.setAlignment(1);
        vBox.setStretch(true);
        vBox.addSpace(topSpace);

        if (this.confirmationTitle != null && !"".equals(this.confirmationTitle)) {
            TextViewPresenter titleLabel = new TextViewPresenter(this);
            titleLabel.setText(this.confirmationTitle);
            titleLabel.applyStyle(new ClickAction(fontName, fontStyle, fontSize, fontColor));
            titleLabel.setFixedSize(0, labelHeight);
            // Offsets the label by half the width the content panel leaves free, so it lines up
            // with the panel: a 1080 px screen and a 900 px panel give (1080 - 900) / 2 = 90 px.
            titleLabel.setMargins((getScreenWidth() - contentPanel.getWidth()) / 2, 0, 0, 0);
            titleLabel.setAlignment(19);
            vBox.add(titleLabel);
            vBox.addSpace(itemSpace);
        }

        vBox.add(createHeaderView());
        vBox.addSpace(itemSpace);
        if (isAliasEnabled()) {
            vBox.add(createAliasSection(aliasLabel, aliasHint));
            vBox.addSpace(itemSpace);
        }
        if (isPinInputEnabled()) {
            pinField = new PinInputField(this, 2);
            // Tab indices are offsets from the AppConfig bases: inputs take +2 and +3 and buttons
            // +1 and +2, so each widget gets its own index within its kind.
            pinField.setTabIndex(AppConfig.inputIdBase() + 2);
            confirmButton = new ActionButton(this);
            confirmButton.setTabIndex(AppConfig.buttonIdBase() + 1);
            vBox.add(createFieldRow(pinField, confirmButton));
            vBox.addSpace(itemSpace);
        }
        vBox.add(createDetailView());
        vBox.addSpace(itemSpace);
        // Unlike the PIN row, this password entry is always added; its caption comes from
        // loadLabels.
        pinEntry = createPasswordField(pinCaption);
        pinEntry.setTabIndex(AppConfig.inputIdBase() + 3);
        vBox.add(pinEntry);
        vBox.addSpace(itemSpace);
        vBox.addSpace(itemSpace);
        nextButton = createButton(nextCaption);
        nextButton.setTabIndex(AppConfig.buttonIdBase() + 2);
        vBox.add(nextButton);
        return vBox;
    }

    /** Back key opens the form; any other handled key triggers the inquiry. */
    @Override
    public boolean onKeyPressed(int i) {
        // Back is consumed here without reaching the superclass, and it returns to the form
        // instead of sending anything.
        if (i == 4) {   // KeyEvent.KEYCODE_BACK
            openFormActivity();
            return true;
        }
        // Only keys the superclass reports as handled go on to start the inquiry.
        if (!super.onKeyPressed(i)) {
            return false;
        }
        submitInquiry();
        return true;
    }

    /** Clears the PIN inputs. */
    @Override
    public void onLoadFinishedUi() {
        super.onLoadFinishedUi();
        // Clears both PIN inputs so a reloaded screen does not show the previous entry; pinEntry
        // is null-checked because it exists only once buildContent has got past its early return.
        if (isPinInputEnabled()) {
            pinField.setText("");
        }
        FormInput patternTextField = pinEntry;
        if (patternTextField != null) {
            patternTextField.setText("");
        }
    }

    /** Loads the captions and the confirmation title for this screen. */
    @Override
    public boolean loadLabels() {
        boolean z = super.loadLabels();
        if (!z) {
            return false;
        }
        // Keys embed the screen name, e.g. a screen named "Transfer" reads
        // "Screen.Transfer.Screen[confirmation].Label[pin].Caption"; the second argument is the
        // default caption.
        this.pinCaption = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Label[pin].Caption", "PIN");
        this.nextCaption = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Button[next].Caption", "Lanjut");
        // Only the title is turned into a String here; the captions stay label objects for
        // createPasswordField and createButton.
        this.confirmationTitle = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Confirmation.Title", "").getText();
        return z;
    }

    /** Passes the request to the form if there is one. */
    @Override
    public boolean handleFormRequest(String str, String str2) {
        if (getForm() != null) {
            return getForm().dispatchFormRequest(str, str2);
        }
        return super.handleFormRequest(str, str2);
    }

    /** Validates the inputs and stores their values in the payment data. */
    @Override
    public boolean isValidForm() {
        // Every failing check calls onLoadFinished before returning false.
        if (!super.isValidForm()) {
            onLoadFinished();
            return false;
        }
        boolean z = false;
        String str = null;
        // The alias is checked only when the section is enabled and its box is ticked; equals
        // makes the duplicate test case-sensitive, so with an existing "Rent", "Rent" is rejected
        // and "rent" passes.
        if (isAliasEnabled() && aliasCheck.isChecked()) {
            str = aliasField.getValue();
            if (str.equals("")) {
                onLoadFinished();
                showError(aliasEmptyMessage);
                return false;
            }
            LegacyVector vector = getAliases();
            int size = vector.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                } else if (str.equals(((BankOption) vector.get(i)).getName())) {
                    onLoadFinished();
                    showError(getAliasExistsMessage());
                    return false;
                } else {
                    i++;
                }
            }
            // z stays false unless a checked alias passed both checks.
            z = true;
        }
        if (isPinInputEnabled() && !validateField(pinField)) {
            onLoadFinished();
            return false;
        }
        // The account check runs last, and its result (true at this point) is the return value.
        boolean vc = validateAccountSelection(accountOptions, accountChoice);
        if (!vc) {
            onLoadFinished();
            return false;
        }
        BillPaymentData eb = getPaymentData();
        // The payment data is created and stored on first validation if none exists yet.
        if (eb == null) {
            eb = new BillPaymentData();
            setPaymentData(eb);
        }
        // Without a ticked alias, null and false are written, overwriting earlier values.
        eb.setPeriod(str);
        eb.setPaid(z);
        // Once the confirm button has completed, the chosen card is no longer overwritten.
        if (!this.completed) {
            eb.setAccountNumber(getSelectedAccount());
        }
        return vc;
    }

    /** Creates the screen of the next step, which sends the transfer (InquiryScreen4). */
    public InquiryScreen4 createRequest() {
        return new InquiryScreen4(this);
    }

    /** Handles the inquiry response and opens the form when it was accepted. */
    public boolean processInquiry(String responseData, InquiryTask taskObj) {
        // The form opens only when handleResponse accepts the response.
        boolean result = handleResponse(responseData, taskObj);
        if (result) {
            openFormActivity();
        }
        return result;
    }

    /** Sends the transfer inquiry request. */
    public boolean submitInquiry() {
        try {
            // The task is assigned before the later steps that can throw, so the catch block can
            // report through it.
            inquiry = new InquiryTask(this, "Inquiry Transfer") {

                @Override
                public void onFailure(boolean z, Exception exc) {
                    // Each failure callback forwards to the screen only when its flag is true.
                    if (z) {
                        TransferConfirmScreen.this.onTaskFailed(this, exc);
                    }
                }

                @Override
                public void onError(boolean z, Exception exc) {
                    if (z) {
                        TransferConfirmScreen.this.onTaskError(this, exc);
                    }
                }

                @Override
                public void onAborted(boolean z, Exception exc) {
                    if (z) {
                        TransferConfirmScreen.this.onTaskAborted(this, exc);
                    }
                }

                @Override
                public void onResponse(boolean z, String s) {
                    // The superclass handling runs before this screen processes the response.
                    super.onResponse(z, s);
                    TransferConfirmScreen.this.processInquiry(s, this);
                }

                @Override
                public boolean retry(Object obj) {
                    // A retry rebuilds the task and resends everything through submitInquiry.
                    return TransferConfirmScreen.this.submitInquiry();
                }
            };

            // When the screen is not ready, nothing is written to the session and no request is
            // sent.
            if (!isReadyToSend()) {
                return false;
            }
            BillPaymentData bill = getPaymentData();
            String url = AppVersionInfo.baseUrl + "transaction";
            AppConfig.setValue("session.trx.product.code", bill.getProductCode());
            AppConfig.setValue("session.trx.qr.type", (String) bill.entries.get("session.trx.qr.type"));
            AppConfig.setValue("session.trx.qr.version", (String) bill.entries.get("session.trx.qr.version"));
            // The target account number comes from getDueDate and its name from getPeriod, which
            // isValidForm fills with the alias text.
            AppConfig.setValue("session.trx.toaccount.no", bill.getDueDate());
            AppConfig.setValue("session.trx.toaccount.name", bill.getPeriod());
            AppConfig.setValue("session.trx.qr.index", (String) bill.entries.get("session.trx.qr.index"));
            AppConfig.setValue("session.trx.amount", bill.getAmount());
            AppConfig.setValue("session.trx.qr.amount", (String) bill.entries.get("session.trx.qr.amount"));
            AppConfig.setValue("session.trx.notes", bill.getDescription());
            AppConfig.setValue("session.trx.qr.notes", (String) bill.entries.get("session.trx.qr.notes"));
            AppConfig.setValue("session.trx.qr.timestamp", (String) bill.entries.get("session.trx.qr.timestamp"));
            AppConfig.setValue("session.trx.qr.authentication", (String) bill.entries.get("session.trx.qr.authentication"));

            inquiry.setShowProgress(true);
            // The current time is sent along with the URL, and a progress indicator is shown.
            inquiry.send(url, Clock.now());
            return true;
        } catch (Exception e) {
            // Any exception during setup or sending goes to the task's handler, and false is
            // returned.
            inquiry.handleException(e);
            return false;
        }
    }

    @Override
    public void dispatchChildResult(Component field) {
        // The superclass runs first; only confirm-button results start the next step here.
        super.dispatchChildResult(field);
        // completed is set only when proceedToNext returns normally. Any exception is shown
        // and leaves it false.
        if (field == confirmButton) {
            try {
                dismissInput();
                proceedToNext();
                completed = true;
            } catch (Exception e) {
                showError(e.getMessage());
            }
        }
    }

    @Override
    public void onNext() {
        super.onNext();
        // Each call builds a new next-step screen that carries this screen's module identity, menu
        // item, payment data and form.
        InquiryScreen4 request = createRequest();
        request.setModuleId(getModuleId());
        request.setScreenName(getScreenName());
        request.setModuleName(getModuleName());
        request.setMenuItem(getMenuItem());
        request.setPaymentData(getPaymentData());
        request.setStep(2);
        request.setItemCode(getMenuItem().getCode());
        request.setForm(getForm());
        // Links the next screen back to this one.
        request.setPreviousScreen(this);
        request.open(3);
    }
}
