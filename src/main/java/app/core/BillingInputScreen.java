/*
 * Builds the input page for a bill payment. loadLabels reads captions and error messages from
 * localized strings keyed by the response message, falling back to built-in defaults. addPages
 * then lays out a header, an account picker, an optional second picker, a billing-number input and
 * a next button. loadLabels must run before addPages, because addPages reads channelLabel and
 * billingIdLabel. In favorite mode the second picker is left out, and applySelectedAccount runs
 * after layout.
 */
package app.core;

public class BillingInputScreen extends PaymentEducationPage {
    public BillingInputScreen(FormScreen formScreen) {
        super(formScreen);
    }

    @Override
    public boolean loadLabels() {
        boolean loadSuccess = super.loadLabels();
        // Stops when the base class fails to load its strings, which leaves the fields below
        // unset.
        if (!loadSuccess) {
            return false;
        }

        channelLabel = getString(
                "Screen." + getResponseMessage() + ".Screen[input].Label[billingchannel].Caption",
                "PLN Postpaid"
        );

        billingIdLabel = getString(
                "Screen." + getResponseMessage() + ".Screen[input].Label[billingid].Caption",
                "No Pelanggan"
        );

        // The default error text is built from the caption loaded just above, so channelLabel must
        // be assigned first. With the default caption, for example, it reads "PLN Postpaid tidak
        // boleh kosong".
        channelError = getString(
                "Screen." + getResponseMessage() + ".Screen[input].BillingId[mandatory].ErrorMessage",
                channelLabel.getText() + " tidak boleh kosong"
        );

        billingNoError = getString(
                "Screen." + getResponseMessage() + ".Screen[input].BillingNo[mandatory].ErrorMessage",
                billingIdLabel.getText() + " tidak boleh kosong"
        );

        return loadSuccess;
    }

    @Override
    public void addPages(Screen formScreen) {
        formScreen.setLayoutMode(1);

        formScreen.setScrollEnabled(true);

        formScreen.addSpacer(separatorHeightTall);
        formScreen.addComponent(createHeaderView());
        formScreen.addSpacer(separatorHeightMedium);

        // IDs are offsets from AppConfig base values. Both pickers use the same range, at base+1
        // and base+2, while the input and the button use other ranges.
        setAccountPicker(setFirstOption(channelLabel));
        getAccountPicker().setId(1 + AppConfig.getVersion113());
        formScreen.addComponent(getAccountPicker());
        formScreen.addSpacer(separatorHeightMedium);

        // The second picker is added only outside favorite mode.
        if (!isFavoriteMode()) {
            channelPicker = findFavoritePicker();
            channelPicker.setId(2 + AppConfig.getVersion113());
            formScreen.addComponent(channelPicker);
            formScreen.addSpacer(separatorHeightMedium);
        }

        setAccountInput(findAccountInput());
        getAccountInput().setId(1 + AppConfig.getVersion112());
        getAccountInput().applyHint(billingIdLabel);
        formScreen.addComponent(getAccountInput());
        formScreen.addSpacer(separatorHeightMedium);

        // This second medium spacer in a row leaves a double gap above the button.
        formScreen.addSpacer(separatorHeightMedium);
        nextButton = createButton(nextButtonCaption);
        nextButton.setId(1 + AppConfig.getVersion111());
        formScreen.addComponent(nextButton);

        // Runs after every component is added, so the pickers and the input already exist when the
        // selection is applied.
        if (isFavoriteMode()) {
            applySelectedAccount();
        }
    }

}
