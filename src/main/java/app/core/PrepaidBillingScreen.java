/*
 * Input screen for a prepaid billing payment. loadLabels reads the captions and mandatory-field
 * error texts from the screen's string table, with built-in defaults. addPages lays out the
 * channel, product, favorite and customer-number fields. isValidForm requires a product choice and
 * stores the chosen product's id as the payment amount.
 */
package app.core;

public class PrepaidBillingScreen extends PaymentEducationPage {
    public FormatText billingIdError;
    public FormatText amountError;
    /**
     * When true, the account picker is shown even while disabled; otherwise a disabled picker
     * appears as a plain label of its selected text.
     */
    public boolean allowReset;
    public PrepaidBillingScreen(FormScreen form) {
        super(form);
    }

    @Override
    public boolean loadLabels() {
        boolean success = super.loadLabels();
        if (!success) {
            return false;
        }
        // Each key is built from the screen name, and the second argument is the fallback caption.
        channelLabel = getString(
                "Screen." + getScreenName() + ".Screen[input].Label[billingchannel].Caption",
                "PLN Prepaid"
        );
        billingIdLabel = getString(
                "Screen." + getScreenName() + ".Screen[input].Label[billingid].Caption",
                "No Pelanggan"
        );
        amountLabel = getString(
                "Screen." + getScreenName() + ".Screen[input].Label[amount].Caption",
                "Pilih Denom"
        );
        // The default error texts reuse the captions loaded just above, so they must be read
        // afterwards; for example "PLN Prepaid tidak boleh kosong".
        billingIdError = getString(
                "Screen." + getScreenName() + ".Screen[input].BillingId[mandatory].ErrorMessage",
                channelLabel.getText() + " tidak boleh kosong"
        );
        billingNoError = getString(
                "Screen." + getScreenName() + ".Screen[input].BillingNo[mandatory].ErrorMessage",
                billingIdLabel.getText() + " tidak boleh kosong"
        );
        amountError = getString(
                "Screen." + getScreenName() + ".Screen[input].Amount[mandatory].ErrorMessage",
                amountLabel.getText() + " tidak boleh kosong"
        );
        return success;
    }

    @Override
    public boolean isValidForm() {
        boolean isValid = super.isValidForm();
        if (!isValid) {
            return false;
        }
        int selectedProductIndex = productPicker.getSelectedIndex();
        // Index 0 counts as no denomination chosen.
        if (selectedProductIndex == 0) {
            showError(amountError);
            return false;
        }
        int selectedAccountIndex = getAccountPicker().getSelectedIndex();
        // The product is looked up in the items of the channel group at the account picker's
        // index, so the product picker's entries must line up with that group's items.
        ChannelGroup selectedGroup = (ChannelGroup) getChannels().elementAt(selectedAccountIndex);
        BankItem selectedItem = (BankItem) selectedGroup.getItems().get(selectedProductIndex);
        getPaymentData().setAmount(selectedItem.getId());
        return isValid;
    }

    @Override
    public void addPages(Screen page) {
        page.setColumnCount(1);
        page.setFillWidth(true);
        page.addSpacing(separatorHeightTall);
        page.add(createHeaderView());
        page.addSpacing(separatorHeightMedium);
        setAccountPicker(setFirstOption(channelLabel));
        getAccountPicker().setId(AppConfig.getVersion113() + 1);
        if (getAccountPicker().isEnabled() || allowReset) {
            page.add(getAccountPicker());
            page.addSpacing(separatorHeightMedium);
        } else {
            page.add(createLabel(getAccountPicker().getSelectedText()));
            page.addSpacing(separatorHeightMedium);
        }
        productPicker = setSecondOption(amountLabel);
        // Ids are offsets from the version113 base: +1 for the account picker, +3 for the product
        // picker and +2 for the favorite picker.
        productPicker.setId(AppConfig.getVersion113() + 3);
        page.add(productPicker);
        page.addSpacing(separatorHeightMedium);
        // The favorite picker appears only outside favorite mode; in favorite mode
        // applySelectedAccount runs once all fields exist.
        if (!isFavoriteMode()) {
            channelPicker = findFavoritePicker();
            channelPicker.setId(AppConfig.getVersion113() + 2);
            page.add(channelPicker);
            page.addSpacing(separatorHeightMedium);
        }
        setAccountInput(findAccountInput());
        getAccountInput().setId(AppConfig.getVersion112() + 1);
        getAccountInput().applyHint(billingIdLabel);
        page.add(getAccountInput());
        page.addSpacing(separatorHeightMedium);
        page.addSpacing(separatorHeightMedium);
        nextButton = createButton(nextButtonCaption);
        nextButton.setId(AppConfig.getVersion111() + 1);
        page.add(nextButton);
        if (isFavoriteMode()) {
            applySelectedAccount();
        }
    }
}
