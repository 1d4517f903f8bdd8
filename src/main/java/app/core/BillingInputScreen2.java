package app.core;

public class BillingInputScreen2 extends PaymentEducationPage {

    public BillingInputScreen2(FormScreen form) {
        super(form);
    }

    /**
     * Each error message falls back to text built from a label. So billingIdLabel and amountLabel
     * must be resolved before their error messages, and channelLabel must already be set by the
     * superclass.
     */
    @Override public boolean loadLabels() {
        boolean result = super.loadLabels();
        if (!result) return false;

        billingIdLabel = resolveLabel("Screen."+getScreenId()+".Screen[input].Label[mobileno].Caption", "Nomor HP");
        amountLabel = resolveLabel("Screen."+getScreenId()+".Screen[input].Label[amount].Caption", "Pilih Denom");

        billingIdError = resolveLabel("Screen."+getScreenId()+".Screen[input].BillingId[mandatory].ErrorMessage", channelLabel.getText() + " tidak boleh kosong");
        billingNoError = resolveLabel("Screen."+getScreenId()+".Screen[input].BillingNo[mandatory].ErrorMessage", billingIdLabel.getText() + " tidak boleh kosong");
        amountError = resolveLabel("Screen."+getScreenId()+".Screen[input].Amount[mandatory].ErrorMessage", amountLabel.getText() + " tidak boleh kosong");

        return result;
    }

    @Override public boolean validateInput() {
        boolean result = super.validateInput();
        if (!result) return false;

        // Index 0 counts as no denomination chosen.
        final int pos = denomPicker.getSelectedIndex();
        if (pos == 0) {
            showError(amountError);
            return false;
        }

        int idx = getAccountPicker().getSelectedIndex();
        // The denomination position indexes the item list of the channel group chosen by the
        // account picker, so both lists must line up, with item 0 as the blank entry.
        BankItem selected = (BankItem) ((ChannelGroup) getChannelGroups().elementAt(idx)).getItems().get(pos);

        String amount = selected.getCode();
        String amountTitle = FormatText.formatRupiahString(amount);
        String denomId = selected.getId();
        String denomIdTitle = FormatText.formatRupiahString(denomId);
        String denomName = selected.getLabel();

        // The item's title carries the raw admin fee and its subtitle the display text. isSelected
        // marks whether an admin fee applies.
        String adminFeeRaw = selected.getTitle();
        String adminFeeName = selected.getSubtitle();
        boolean subscription = selected.isSelected();
        // Both strings must parse as ints or a NumberFormatException is thrown. For example,
        // "50000" plus "2500" gives "52500".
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

        // The amount is kept in the session for later screens.
        AppConfig.putSession("session.trx.amount", item.getAmount());

        return result;
    }

    @Override public void addPages(Screen f) {
        f.setColumnCount(1);
        f.setScrollEnabled(true);

        f.addDivider(headerDivider);
        f.addItem(createHeader());
        f.addDivider(lineDivider);

        setAccountPicker(setFirstOption(channelLabel));
        getAccountPicker().setOrder(AppConfig.getPickerOrder() + 1);

        // A single choice is shown as a plain value unless showAllOptions forces the picker.
        if (getAccountPicker().hasChoices() || showAllOptions) {
            f.addItem(getAccountPicker());
            f.addDivider(lineDivider);
        } else {
            // only one choice: show its value instead of a picker
            f.addItem(createValueLabel(getAccountPicker().getSelectedValue()));
            f.addDivider(lineDivider);
        }

        denomPicker = setSecondOption(amountLabel);
        denomPicker.setOrder(AppConfig.getPickerOrder() + 1);
        f.addItem(denomPicker);
        f.addDivider(lineDivider);

        // The option picker exists only without prefilled data. Prefilled values are loaded last,
        // after every item is added.
        if (!hasPrefilledData()) {
            optionPicker = createOptionPicker(false);
            optionPicker.setOrder(AppConfig.getPickerOrder() + 2);
            f.addItem(optionPicker);
            f.addDivider(lineDivider);
        }

        setAccountInput(findAccountInput());
        getAccountInput().setOrder(AppConfig.getInputOrder() + 1);
        getAccountInput().setLabel(billingIdLabel);
        f.addItem(getAccountInput());

        f.addDivider(lineDivider);
        f.addDivider(lineDivider);

        (nextButton = createButton(submitLabel)).setOrder(AppConfig.getButtonOrder() + 1);
        f.addItem(nextButton);
        if (hasPrefilledData()) {
            loadPrefilledData();
        }
    }

    @Override public void openNextPage() {
        // Credit is true if it was already flagged or if the selected channel's code matches any
        // listed channel. In that case the channel stays fixed on the confirmation screen.
        boolean credit = this.channelSelected;
        LegacyVector channels = getChannelList();

        int listSize = channels.size();
        for (int i = 0; i < listSize; i++) {
            BankOption option = (BankOption) channels.get(i);
            if (selectedChannel.equals(option.getCode())) {
                credit = true;
            }
        }

        ConfirmationScreen4 nextForm = new ConfirmationScreen4(this);
        nextForm.setMenuId(getMenuId());
        nextForm.setScreenId(getScreenId());
        nextForm.setScreenTitle(getScreenTitle());
        nextForm.setAccount(getAccount());
        nextForm.setPaymentData(getPaymentData());
        nextForm.setMode(1);
        nextForm.setAccountNumber(getAccount().getNumber());

        nextForm.setChannelEditable(!credit);
        nextForm.setChannelList(getChannelList());
        nextForm.setPreviousScreen(this);
        nextForm.setProductCode(denomPicker.getSelectedValue());
        nextForm.display(2);

        onLoadFinished();
    }

}
