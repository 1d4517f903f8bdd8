/*
 * Collects the input for a bill or top-up payment and hands it to a confirmation screen. addPages
 * builds the layout and creates denomPicker, so it must run before isValidForm and onEnter, which
 * both read that picker. isValidForm turns the chosen denomination into amount, admin fee and
 * total fields on the shared payment data and stores the amount in the session. onEnter then
 * passes that same payment data to ConfirmationScreen4, and loadLabels supplies the captions and
 * error texts that the layout and validation show.
 */
package app.core;

public class BillingInputScreen2 extends PaymentEducationPage {

    /**
     * Set in loadLabels; its fallback text is built from the channel caption.
     */
    public FormatText billingIdError;
    /**
     * Shown by isValidForm when the denomination picker is still at index 0.
     */
    public FormatText amountError;
    /**
     * Built in addPages; null until then, and read by both isValidForm and onEnter.
     */
    public AccountPicker denomPicker;
    /**
     * Built only outside favorite mode, so it stays null in favorite mode.
     */
    public AccountPicker optionPicker;
    /** The channel picker shows even with one choice. */
    public boolean showAllOptions;

    public BillingInputScreen2(FormScreen form) {
        super(form);
    }

    @Override public boolean loadLabels() {
        boolean result = super.loadLabels();
        if (!result) return false;

        // The two captions are assigned first because the fallback error texts below read them
        // through getText().
        billingIdLabel = getString("Screen."+getScreenName()+".Screen[input].Label[mobileno].Caption", "Nomor HP");
        amountLabel = getString("Screen."+getScreenName()+".Screen[input].Label[amount].Caption", "Pilih Denom");

        billingIdError = getString("Screen."+getScreenName()+".Screen[input].BillingId[mandatory].ErrorMessage", channelLabel.getText() + " tidak boleh kosong");
        billingNoError = getString("Screen."+getScreenName()+".Screen[input].BillingNo[mandatory].ErrorMessage", billingIdLabel.getText() + " tidak boleh kosong");
        amountError = getString("Screen."+getScreenName()+".Screen[input].Amount[mandatory].ErrorMessage", amountLabel.getText() + " tidak boleh kosong");

        return result;
    }

    @Override public boolean isValidForm() {
        boolean result = super.isValidForm();
        if (!result) return false;

        // Index 0 counts as no denomination chosen, so validation fails with amountError.
        final int pos = denomPicker.getSelectedIndex();
        if (pos == 0) {
            showError(amountError);
            return false;
        }

        int idx = getAccountPicker().getSelectedIndex();
        // The same index selects the item in the chosen channel group's list, so the picker rows
        // must line up with that list, position 0 included.
        BankItem selected = (BankItem) ((ChannelGroup) getChannels().elementAt(idx)).getItems().get(pos);

        String amount = selected.getCode();
        String amountTitle = FormatText.formatRupiahString(amount);
        String denomId = selected.getId();
        String denomIdTitle = FormatText.formatRupiahString(denomId);
        String denomName = selected.getLabel();

        String adminFeeRaw = selected.getTitle();
        String adminFeeName = selected.getSubtitle();
        boolean subscription = selected.isSelected();
        // Both strings must parse as integers, or Integer.valueOf throws; an amount of "50000" and
        // a fee of "1500" give the total "51500".
        String totalPayment = "" + (Integer.valueOf(amount) + Integer.valueOf(adminFeeRaw));
        String totalPaymentName = StringUtils.formatIndonesian(totalPayment, "Rp #,##0");

        BillPaymentData item = getPaymentData();
        item.setAmount(amount);
        item.entries.put("amountTitle", amountTitle);
        item.setDenomId(denomId);
        item.entries.put("denomIdTitle", denomIdTitle);
        item.setDenomTitle(denomName);
        item.setAdminFee(adminFeeRaw);
        item.setAdminFeeTitle(adminFeeName);
        item.setTotalPayment(totalPayment);
        item.setTotalPaymentTitle(totalPaymentName);
        item.setAnyAdminFee(subscription);

        // Only the raw amount goes into the session; the titles stay on the payment data.
        AppConfig.putSession("session.trx.amount", item.getAmount());

        return result;
    }

    @Override public void addPages(Screen f) {
        f.setColumnCount(1);
        f.setScrollable(true);

        f.addSpace(separatorHeightTall);
        f.addComponent(createHeaderView());
        f.addSpace(separatorHeightMedium);

        // Each control's id is an offset from an AppConfig base, which keeps the ids distinct
        // across the screen.
        setAccountPicker(setFirstOption(channelLabel));
        getAccountPicker().setId(AppConfig.getVersion113() + 1);

        // A disabled picker is replaced by a plain label of its selected text unless
        // showAllOptions forces the picker.
        if (getAccountPicker().isEnabled() || showAllOptions) {
            f.addComponent(getAccountPicker());
            f.addSpace(separatorHeightMedium);
        } else {
            // only one choice: show its value instead of a picker
            f.addComponent(createLabel(getAccountPicker().getSelectedText()));
            f.addSpace(separatorHeightMedium);
        }

        denomPicker = setSecondOption(amountLabel);
        denomPicker.setId(AppConfig.getVersion113() + 3);
        f.addComponent(denomPicker);
        f.addSpace(separatorHeightMedium);

        if (!isFavoriteMode()) {
            optionPicker = findFavoritePicker();
            optionPicker.setId(AppConfig.getVersion113() + 2);
            f.addComponent(optionPicker);
            f.addSpace(separatorHeightMedium);
        }

        setAccountInput(findAccountInput());
        getAccountInput().setId(AppConfig.getVersion112() + 1);
        getAccountInput().applyHint(billingIdLabel);
        f.addComponent(getAccountInput());

        f.addSpace(separatorHeightMedium);
        f.addSpace(separatorHeightMedium);

        (nextButton = createViewForTrx(nextButtonCaption)).setId(AppConfig.getVersion111() + 1);
        f.addComponent(nextButton);
        // In favorite mode the saved account is applied only after every control has been added,
        // so the values can be set on them.
        if (isFavoriteMode()) {
            applySelectedAccount();
        }
    }

    /** Once the input holds: the confirmation with the PIN, where the top-up is sent. */
    @Override public void onEnter() {
        // The confirmation is read-only when the input is locked or the selected channel matches
        // any bank option code; any single match is enough.
        boolean credit = this.inputLocked;
        LegacyVector channels = getBankOptions();

        int listSize = channels.size();
        for (int i = 0; i < listSize; i++) {
            BankOption option = (BankOption) channels.get(i);
            if (selectedChannel.equals(option.getCode())) {
                credit = true;
            }
        }

        ConfirmationScreen4 nextForm = new ConfirmationScreen4(this);
        nextForm.setScreenCode(getScreenCode());
        nextForm.setResponseMessage(getScreenName());
        nextForm.setHeaderTitle(getConfig().getTitle());
        nextForm.setConfig(getConfig());
        nextForm.setPaymentData(getPaymentData());
        nextForm.setMode(1);
        nextForm.setPaymentType(getPaymentType());

        nextForm.setEditable(!credit);
        nextForm.setMenuData(getBankOptions());
        nextForm.setCaller(this);
        // The confirmation gets the visible text of the denomination, not its code.
        nextForm.setProductCode(denomPicker.getSelectedText());
        nextForm.beginForm(2);

        onLoadFinished();
    }

}
