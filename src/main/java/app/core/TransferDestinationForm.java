/*
 * A transfer form that asks where the money goes. A radio choice lists the options read from
 * settings, and a text input is used only when the second option is checked. loadSettings reads
 * the options, label and button caption. buildContent lays out the header, label, choice, input
 * and next button. isValidForm turns the choice into a destination number and writes it to the
 * bill payment data. onCreateForm then opens an OtherAmountScreen that carries this form's mode,
 * message, code, config and data source.
 */
package app.core;

public class TransferDestinationForm extends AccountFormScreen{
    /**
     * Holds one empty option until loadSettings replaces it with the configured list.
     */
    public String[]	destinationOptions 	= new String[]{""};
    public String		selectedDestination;
    public FormatText destinationLabel;
    public FormInput destinationInput;
    public RadioChoiceView destinationChoice;

    public TransferDestinationForm(FormScreen parent) {
        super(parent);
        setTitleVisible(true);
        setBackEnabled(false);
    }

    @Override
    public Screen buildContent(){
        Screen screen = super.buildContent();
        // Without a base screen there is nothing to lay out, so null is passed back to the caller.
        if (screen == null){
            return null;
        }

        screen.setOrientation(1);
        screen.setFillWidth(true);

        screen.addSeparator(topSpacing);

        Screen headerBox = createHeaderRow();
        screen.addView(headerBox);

        screen.addSeparator(separatorHeightMedium);

        TextViewPresenter labelView = createTextRow(destinationLabel.getText());
        FontStyle labelFont = new FontStyle(generalFontFace, generalFontStyle, fontSizeLarge, infoLabelForeground);
        labelView.applyStyle(labelFont);
        labelView.setWidth(labelWidthLong, 0);
        labelView.setMaxLines(1);
        screen.addView(labelView);

        screen.addSeparator(separatorHeightMedium);

        destinationChoice = new RadioChoiceView(this);
        destinationChoice.setWidth(labelWidthLong, 0);
        destinationChoice.setButtonHeight(buttonHeightShort.getValue());
        destinationChoice.setOptions(destinationOptions);
        FontStyle optionFont = new FontStyle(generalFontFace, generalFontStyle, fontSizeMedium, infoLabelForeground);
        destinationChoice.setStyle(optionFont);
        destinationChoice.setCheckedIndex(0);
        screen.addView(destinationChoice);

        screen.addSeparator(separatorHeightMedium);

        destinationInput = new FormInput(this);
        destinationInput.setId(AppConfig.getVersion112() + 1);
        destinationInput.setGravity(17);
        destinationInput.setCharFilter(2);
        destinationInput.setSize(textboxWidthLong, textboxHeightShort);
        destinationInput.setBackground(textboxBackground);
        FontStyle amountFont = new FontStyle(textboxFontFace, textboxFontStyle, fontSizeMedium, textboxForeground);
        destinationInput.applyTextStyle(amountFont);
        destinationInput.applyHint(getMobileLabel());
        destinationInput.applyHintColor(textboxHintColor);
        destinationInput.setCornerRadius(radiusSize.getValue2());
        // Only option index 1 lets the customer type. Because the first option was just checked,
        // the input starts unfocusable.
        destinationInput.setFocusable(destinationChoice.getCheckedIndex() == 1);

        screen.addView(destinationInput);

        screen.addSeparator(separatorHeightMedium);

        nextButton = createViewForTrx(nextButtonCaption);
        nextButton.setId(AppConfig.getVersion113() + 2);
        screen.addView(nextButton);

        return screen;
    }

    @Override
    public boolean onAction(int actionId) {
        boolean valid = super.onAction(actionId);

        FallbackHandler config = getFlowContext();
        // Sends the product inquiry with "2" only when the base action returned true.
        if (valid) {
            requestProductInquiry(config, "2");
        }
        return valid;
    }

    @Override
    public boolean onProductsReply(String action, InquiryTask task) {
        boolean success = super.onProductsReply(action, task);
        // The next form opens only after the products reply is accepted. A refused reply leaves
        // this screen as it is.
        if (success){
            openFormActivity();
        }
        return success;
    }

    @Override
    public void onLoadFinishedUi() {
        super.onLoadFinishedUi();
        // Resets the form to its starting state: an empty input, the first option checked and the
        // input unfocusable to match that choice.
        destinationInput.setText("");
        destinationChoice.setCheckedIndex(0);
        destinationInput.setFocusable(false);
    }

    @Override
    public boolean loadSettings() {
        boolean loaded = super.loadSettings();
        if(!loaded) return false;

        String options = getString("Screen."+getResponseMessage()+".Screen[input].Destination.Options", "Diri Sendiri,Orang lain").getText();
        // The comma-separated setting becomes the choice list. The default gives two options, text
        // without a comma gives one, and spaces around the commas are kept in the labels.
        destinationOptions = options.split(",");
        destinationLabel = getString("Screen."+getResponseMessage()+".Screen[input].Label[destination].Caption", "TUJUAN");
        nextButtonCaption = getString("Screen."+getResponseMessage()+".Screen[input].Button[next].Caption", "Lanjut");

        return loaded;
    }

    @Override
    public boolean isValidForm() {

        boolean valid = super.isValidForm();
        if (!valid){
            // A failed base check calls onLoadFinished before returning false.
            onLoadFinished();
            return false;
        }

        // Index 0 takes the signed-in profile's mobile number. Any other index takes the typed
        // value.
        if(destinationChoice.getCheckedIndex() == 0){
            selectedDestination = SessionManager.getUserProfile().getMobileNumber();
        } else {
            selectedDestination = destinationInput.getValue();
        }

        // Only a typed destination can be empty. For example, index 1 with an empty input shows
        // the mobile-required message and stops.
        if (destinationChoice.getCheckedIndex() > 0 && selectedDestination.equals("")){
            showError(getMobileRequiredMessage());
            return false;
        }

        BillPaymentData eb = getOrCreateEb();
        eb.setMaxRetries(90);
        eb.setProductCode("000000");
        // The bill id is the destination chosen above: the profile number for index 0, or the
        // typed number otherwise.
        eb.setBillId(selectedDestination);

        return valid;
    }

    @Override
    public void dispatchChildResult(Component with) {
        super.dispatchChildResult(with);
        if (with == destinationChoice){
            // A change of option re-checks focusability, so the input accepts typing only while
            // index 1 is checked.
            destinationInput.setFocusable(destinationChoice.getCheckedIndex() == 1);
        }
    }

    @Override
    public void onCreateForm() {
        super.onCreateForm();

        OtherAmountScreen amountForm = new OtherAmountScreen(this);
        amountForm.setDisplayMode(getDisplayMode());
        amountForm.setResponseMessage(getResponseMessage());
        amountForm.setResponseCode(getResponseCode());
        amountForm.setConfig(getConfig());
        amountForm.setEbState(getDataSource());
        amountForm.setPaymentType(1);
        amountForm.setLabelText(getConfig().getTitle());

        // The amount screen is attached to this form before beginForm(2) starts it. This form's
        // onLoadFinished runs afterwards.
        amountForm.attachForm(this);
        amountForm.beginForm(2);
        onLoadFinished();
    }
}
