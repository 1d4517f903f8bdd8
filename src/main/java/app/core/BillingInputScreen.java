package app.core;

public class BillingInputScreen extends BillingFormScreen {
    public BillingInputScreen(FormScreen formScreen) {
        super(formScreen);
    }

    @Override
    public boolean loadLabels() {
        // If the base labels fail, this returns early and none of the fields below are set.
        boolean loadSuccess = super.loadLabels();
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

        // The default text reads channelLabel, so channelLabel must be loaded above this line.
        billingIdErrorMessage = getString(
                "Screen." + getResponseMessage() + ".Screen[input].BillingId[mandatory].ErrorMessage",
                channelLabel.getText() + " tidak boleh kosong"
        );

        // The default text reads billingIdLabel, so billingIdLabel must be loaded before this
        // line.
        billingNoErrorMessage = getString(
                "Screen." + getResponseMessage() + ".Screen[input].BillingNo[mandatory].ErrorMessage",
                billingIdLabel.getText() + " tidak boleh kosong"
        );

        return loadSuccess;
    }

    @Override
    public void addPages(Screen formScreen) {
        // Components are added in display order: header, channel, optional selector, billing id,
        // then button.
        formScreen.setLayoutMode(1);

        formScreen.setScrollEnabled(true);

        formScreen.addSpacer(topSpacer);
        formScreen.addComponent(createHeaderView());
        formScreen.addSpacer(rowSpacer);

        setChannelView(createCaptionView(channelLabel));
        getChannelView().setOrder(1 + AppConfig.getVersion113());
        formScreen.addComponent(getChannelView());
        formScreen.addSpacer(rowSpacer);

        // The selector appears only when the form is not prefilled.
        if (!isPrefilled()) {
            selectorView = createSelectorView(false);
            selectorView.setOrder(2 + AppConfig.getVersion113());
            formScreen.addComponent(selectorView);
            formScreen.addSpacer(rowSpacer);
        }

        setBillingIdField(createBillingIdField());
        getBillingIdField().setOrder(1 + AppConfig.getVersion112());
        getBillingIdField().setCaption(billingIdLabel);
        formScreen.addComponent(getBillingIdField());
        formScreen.addSpacer(rowSpacer);

        // With the spacer above, this leaves a double gap before the button.
        formScreen.addSpacer(rowSpacer);
        actionButton = createButton(actionCaption);
        actionButton.setOrder(1 + AppConfig.getVersion111());
        formScreen.addComponent(actionButton);

        // Prefill runs last because it needs the billing id field and the button to exist.
        if (isPrefilled()) {
            applyPrefill();
        }
    }

}
