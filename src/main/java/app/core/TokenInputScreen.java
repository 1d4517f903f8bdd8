/*
 * Asks for a receipt number, refuses an empty entry, and passes the number on to a payment
 * confirmation screen. buildScreen lays out a caption, the account input and a next button. Their
 * texts come from loadCaptions, which reads configured strings and falls back to built-in
 * defaults. onEnter writes the entry into the payment data as the bill id with amount "0", then
 * starts a PaymentConfirmScreen that shares this screen's configuration and payment data.
 */
package app.core;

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
        // Nothing is added when the parent builds no screen.
        if (buildScreen == null) {
            return null;
        }

        buildScreen.setAlignment(1);
        buildScreen.setScrollable(true);
        buildScreen.addSpace(headerSpacing);
        buildScreen.add(createLabel("*** UNTESTED ***"));
        buildScreen.addSpace(separatorHeightMedium);

        TextRow textRow = createTextRow(tokenLabel.getText());
        textRow.setMargins(separatorWidthShort.getValue2(), 0, separatorWidthShort.getValue2(), 0);
        textRow.setAlignment(1);
        textRow.applyStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium, infoLabelForeground));
        buildScreen.add(textRow);

        buildScreen.addSpace(separatorHeightMedium);

        setAccountInput(createAccountInput());
        // The input and button ids are each one above the value AppConfig returns.
        getAccountInput().setId(AppConfig.getVersion112() + 1);
        buildScreen.add(getAccountInput());
        buildScreen.addSpace(separatorHeightMedium);
        buildScreen.addSpace(separatorHeightMedium);

        nextButton = createButton(nextButtonCaption);
        nextButton.setId(AppConfig.getVersion111() + 1);
        buildScreen.add(nextButton);

        return buildScreen;
    }

    @Override
    public boolean loadCaptions() {
        boolean loadCaptions = super.loadCaptions();
        // When the base captions fail to load, the token captions are not read at all.
        if (!loadCaptions) {
            return false;
        }

        // Keys are built from getScreenKey, so each screen key has its own captions. The second
        // argument is the default used when no caption is configured.
        nextButtonCaption = getString("Screen." + getScreenKey() + ".Screen[input].Button[next].Caption", "Lanjut");
        tokenLabel = getString("Screen." + getScreenKey() + ".Screen[input].Label[infotoken].Caption", "Silahkan Input Nomor Receipt");
        tokenErrorMessage = getString("Screen." + getScreenKey() + ".Screen[input].CetakToken[mandatory].ErrorMessage", "TOKEN BELUM DIMASUKKAN");
        return loadCaptions;
    }

    /** The form's action as it begins (beginForm): the screen opens. */
    @Override
    public boolean allowFormAction(int i) {
        // A refused action dismisses the progress indicator instead of opening the form.
        boolean onNavigate = super.allowFormAction(i);
        if (onNavigate) {
            openFormActivity();
        } else {
            dismissProgress();
        }
        return onNavigate;
    }

    @Override
    public boolean isValidForm() {
        boolean validateInput = super.isValidForm();
        // An empty input fails whatever super decided and shows tokenErrorMessage; a non-empty
        // input returns super's result.
        if (getAccountInput().getValue().equals("")) {
            onLoadFinished();
            showError(tokenErrorMessage);
            return false;
        }
        return validateInput;
    }

    /** Once the receipt number is typed: the confirmation asks the token of that receipt. */
    @Override
    public void onEnter() 
    {
        super.onEnter();
        BillPaymentData billPaymentData = getPaymentData();
        // Payment data is created when it is absent so the bill id has somewhere to go. The amount
        // is always set to "0".
        if (billPaymentData == null) 
        {
            billPaymentData = new BillPaymentData();
            setPaymentData(billPaymentData);
        }
        billPaymentData.setBillId(getAccountInput().getValue());
        billPaymentData.setAmount("0");

        // The confirmation screen gets this screen's payment data and config and has this screen
        // as its caller. It is made non-editable and started with beginForm(2) before
        // onLoadFinished runs.
        PaymentConfirmScreen paymentConfirmScreen = new PaymentConfirmScreen(this);
        paymentConfirmScreen.setHeaderTitle(getConfig().getTitle());
        paymentConfirmScreen.setResponseMessage(getScreenKey());
        paymentConfirmScreen.setScreenCode(getScreenCode());
        paymentConfirmScreen.setConfig(getConfig());
        paymentConfirmScreen.setPaymentData(getPaymentData());
        paymentConfirmScreen.setPaymentType(1);
        getPaymentData().setProductCode(getConfig().getTypeId());
        paymentConfirmScreen.setCaller(this);
        paymentConfirmScreen.setEditable(false);
        paymentConfirmScreen.beginForm(2);
        onLoadFinished();
    }

    /** A line of text, as the body's labels are. */
    public TextRow createTextRow(String text) {
        TextRow row = new TextRow(this);
        row.setText(text);
        return row;
    }
}
