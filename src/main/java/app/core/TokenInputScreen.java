package app.core;

/**
 * Asks for a receipt number and hands it, with amount "0", to a PaymentConfirmScreen opened with
 * this screen as caller.
 */
public class TokenInputScreen extends AccountFormScreen {

    public FormatText tokenLabel;
    public FormatText tokenErrorMessage;

    public TokenInputScreen(FormScreen parent) {
        super(parent);
        setHeaderVisible(true);
        setFooterVisible(true);
    }

    @Override
    public Screen buildScreen() {
        Screen buildScreen = super.buildScreen();
        // A null base screen is returned unchanged, so none of the rows below are added.
        if (buildScreen == null) {
            return null;
        }

        buildScreen.setAlignment(1);
        buildScreen.setScrollable(true);
        buildScreen.addSpace(headerSpacing);
        buildScreen.add(createLabel("*** UNTESTED ***"));
        buildScreen.addSpace(rowSpacing);

        TextRow textRow = createTextRow(tokenLabel.getText());
        textRow.setMargin(textMargin, 0);
        textRow.setAlignment(1);
        textRow.setClickAction(new ClickAction(linkColor, linkPressedColor, linkFont, linkBackground));
        buildScreen.add(textRow);

        buildScreen.addSpace(rowSpacing);

        setAccountInput(createAccountInput());
        getAccountInput().setViewId(AppConfig.getVersion112() + 1);
        buildScreen.add(getAccountInput());
        buildScreen.addSpace(rowSpacing);
        buildScreen.addSpace(rowSpacing);

        nextButton = createButton(nextCaption);
        nextButton.setViewId(AppConfig.getVersion111() + 1);
        buildScreen.add(nextButton);

        return buildScreen;
    }

    @Override
    public boolean loadCaptions() {
        boolean loadCaptions = super.loadCaptions();
        if (!loadCaptions) {
            return false;
        }

        // Caption keys include getScreenKey(), so each screen key can supply its own texts.
        nextCaption = getCaption("Screen." + getScreenKey() + ".Screen[input].Button[next].Caption", "Lanjut");
        tokenLabel = getCaption("Screen." + getScreenKey() + ".Screen[input].Label[infotoken].Caption", "Silahkan Input Nomor Receipt");
        tokenErrorMessage = getCaption("Screen." + getScreenKey() + ".Screen[input].CetakToken[mandatory].ErrorMessage", "TOKEN BELUM DIMASUKKAN");
        // Always true here, since the false case returned above.
        return loadCaptions;
    }

    @Override
    public boolean onNavigate(int i) {
        boolean onNavigate = super.onNavigate(i);
        if (onNavigate) {
            // The form opens only after a successful base navigation; otherwise the progress
            // indicator is dismissed so it does not stay up.
            openFormActivity();
        } else {
            dismissProgress();
        }
        return onNavigate;
    }

    @Override
    public boolean validateInput() {
        // Base validation runs first even when the token check below rejects the input.
        boolean validateInput = super.validateInput();
        // Only an exactly empty string is rejected; whitespace-only input passes.
        if (getAccountInput().getText().equals("")) {
            onLoadFinished();
            showError(tokenErrorMessage);
            return false;
        }
        return validateInput;
    }

    @Override
    public void submitTransaction() 
    {
        super.submitTransaction();
        BillPaymentData billPaymentData = getPaymentData();
        if (billPaymentData == null) 
        {
            // Creates and stores the data on first submit so the getPaymentData() call handed to
            // the confirm screen returns this same object.
            billPaymentData = new BillPaymentData();
            setPaymentData(billPaymentData);
        }
        billPaymentData.setBillId(getAccountInput().getText());
        billPaymentData.setAmount("0");

        PaymentConfirmScreen paymentConfirmScreen = new PaymentConfirmScreen(this);
        paymentConfirmScreen.setScreenTitle(getScreenTitle());
        paymentConfirmScreen.setScreenKey(getScreenKey());
        paymentConfirmScreen.setMenuCode(getMenuCode());
        paymentConfirmScreen.setMenuItem(getMenuItem());
        paymentConfirmScreen.setPaymentData(getPaymentData());
        paymentConfirmScreen.setStep(1);
        paymentConfirmScreen.setProductCode(getMenuItem().getProductCode());
        paymentConfirmScreen.setCallerScreen(this);
        paymentConfirmScreen.setEditable(false);
        paymentConfirmScreen.open(2);
        // Runs after open(2) has been called.
        onLoadFinished();
    }
}
