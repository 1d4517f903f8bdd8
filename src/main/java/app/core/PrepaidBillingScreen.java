package app.core;

/**
 * Prepaid billing form. It offers a channel picker, a denomination picker, an optional amount
 * picker and a customer-number input.
 */
public class PrepaidBillingScreen extends PaymentEducationPage {
    public PrepaidBillingScreen(FormScreen form) {
        super(form);
    }

    @Override
    public boolean loadLabels() {
        // Stops before any localizing if the parent labels failed to load.
        boolean success = super.loadLabels();
        if (!success) {
            return false;
        }
        // Labels are assigned before the error messages because the fallback error texts are built
        // from the label captions.
        channelLabel = localize(
                "Screen." + getScreenName() + ".Screen[input].Label[billingchannel].Caption",
                "PLN Prepaid"
        );
        billingIdLabel = localize(
                "Screen." + getScreenName() + ".Screen[input].Label[billingid].Caption",
                "No Pelanggan"
        );
        amountLabel = localize(
                "Screen." + getScreenName() + ".Screen[input].Label[amount].Caption",
                "Pilih Denom"
        );
        billingIdError = localize(
                "Screen." + getScreenName() + ".Screen[input].BillingId[mandatory].ErrorMessage",
                channelLabel.getText() + " tidak boleh kosong"
        );
        billingNoError = localize(
                "Screen." + getScreenName() + ".Screen[input].BillingNo[mandatory].ErrorMessage",
                billingIdLabel.getText() + " tidak boleh kosong"
        );
        amountError = localize(
                "Screen." + getScreenName() + ".Screen[input].Amount[mandatory].ErrorMessage",
                amountLabel.getText() + " tidak boleh kosong"
        );
        return success;
    }

    @Override
    public boolean validateInput() {
        boolean isValid = super.validateInput();
        if (!isValid) {
            return false;
        }
        // Index 0 of the denomination picker counts as no choice.
        int selectedProductIndex = productPicker.getSelectedIndex();
        if (selectedProductIndex == 0) {
            showError(amountError);
            return false;
        }
        int selectedAccountIndex = getAccountPicker().getSelectedIndex();
        // Both picker indexes are used directly as list positions. Channel entries and group items
        // must stay in the same order as the pickers.
        ChannelGroup selectedGroup = (ChannelGroup) getChannels().elementAt(selectedAccountIndex);
        BankItem selectedItem = (BankItem) selectedGroup.getItems().get(selectedProductIndex);
        // The amount stored is the chosen item's id, not a typed value.
        getFormData().setAmount(selectedItem.getId());
        return isValid;
    }

    @Override
    public void addPages(Screen page) {
        page.setColumns(1);
        page.setFullWidth(true);
        page.addSpacing(smallGap);
        page.add(createHeader());
        page.addSpacing(mediumGap);
        setAccountPicker(setFirstOption(channelLabel));
        getAccountPicker().setViewId(AppConfig.getVersion113() + 1);
        if (getAccountPicker().isLocked() || allowReset) {
            page.add(getAccountPicker());
            page.addSpacing(mediumGap);
        } else {
            page.add(createLockedView(getAccountPicker().getSelectedValue()));
            page.addSpacing(mediumGap);
        }
        productPicker = setSecondOption(amountLabel);
        productPicker.setViewId(AppConfig.getVersion113() + 1);
        page.add(productPicker);
        page.addSpacing(mediumGap);
        // The free amount picker is only added when the amount is not fixed.
        if (!isAmountFixed()) {
            amountPicker = createAmountPicker(false);
            amountPicker.setViewId(AppConfig.getVersion113() + 2);
            page.add(amountPicker);
            page.addSpacing(mediumGap);
        }
        setAccountInput(findAccountInput());
        getAccountInput().setViewId(AppConfig.getVersion112() + 1);
        getAccountInput().setLabel(billingIdLabel);
        page.add(getAccountInput());
        page.addSpacing(mediumGap);
        page.addSpacing(mediumGap);
        actionButton = createButton(buttonText);
        actionButton.setViewId(AppConfig.getVersion111() + 1);
        page.add(actionButton);
        // Runs last, after every view has been added to the page.
        if (isAmountFixed()) {
            applySelectedAccount();
        }
    }
}
