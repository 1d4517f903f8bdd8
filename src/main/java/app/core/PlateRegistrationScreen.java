/*
 * Builds a number plate form from a region picker, a read-only prefix field filled from the chosen
 * region, and separate digit and letter fields, then turns valid input into payment data.
 * loadTexts must run before createContent, because createContent reads the region labels, region
 * map, captions and maximum lengths that loadTexts sets. Choosing a region refreshes the prefix
 * through onItemSelected. validateInput checks region, digits and letters and writes them into
 * BillPaymentData, and onEnter then opens PlateConfirmScreen on that same payment data.
 */
package app.core;

/**
 * Form screen for vehicle number plate entry.
 * Handles region selection, numeric input and alpha input, and stores them in the payment data.
 * Extends {@link AccountFormScreen}.
 */
public class PlateRegistrationScreen extends AccountFormScreen {

    /**
     * Index 0 of this picker holds the region caption as a placeholder, so real regions start at
     * index 1.
     */
    public AccountPicker regionSpinner;
    public FormInput nopolField;
    public FormInput numericField;
    public FormInput alphaField;

    /**
     * Maps each region name shown in the picker to its plate prefix code, as read from the region
     * list text.
     */
    public DictionaryMap regionMap;
    /**
     * Picker entries: the region caption at index 0, then one region name per list entry, in list
     * order.
     */
    public String[] regionLabels;

    public FormatText regionLabel;
    public FormatText regionError;
    public FormatText nopolLabel;
    public FormatText numericLabel;
    public FormatText numericError;
    public FormatText alphaLabel;
    public FormatText alphaError;

    /**
     * Maximum lengths loaded in loadTexts and applied to the prefix, digit and letter fields in
     * createContent.
     */
    public BoxedInt prefixMaxLength;
    public BoxedInt numericMaxLength;
    public BoxedInt alphaMaxLength;

    public PlateRegistrationScreen(FormScreen parent) {
        super(parent);
        setHeaderVisible(true);
        setFooterVisible(true);
        setValidating(true);
    }

    /** The screen's body is the one createContent builds. */
    @Override
    public Screen createLeftPanel() {
        return createContent();
    }

    @Override
    public Screen createContent() {
        Screen baseScreen = super.createContent();

        // Nothing is built when the base class gives no screen.
        if (baseScreen == null) {
            return null;
        }

        baseScreen.setGravity(1);
        baseScreen.setScrollEnabled(true);
        baseScreen.addSpacer(topSpacing);

        baseScreen.addChild(createHeader());

        baseScreen.addSpacer(sectionSpacing);

        // The picker is created before the prefix field because the prefix text below is looked up
        // from its current selection.
        regionSpinner = createRegionSpinner();
        regionSpinner.setId(AppConfig.getPickerIdBase() + 1);
        baseScreen.addChild(regionSpinner);
        baseScreen.addSpacer(sectionSpacing);

        baseScreen.addChild(createLabel(nopolLabel.getText()));
        baseScreen.addSpacer(labelSpacing);

        LayoutPanel inputRow = new LayoutPanel(this);

        // --- Region prefix field, filled from the selected region ---
        nopolField = new FormInput(this);
        int prefixFieldWidth = prefixWidth.getPixels();
        nopolField.setLayoutWidth(prefixFieldWidth, prefixWidth);
        nopolField.setGravity(17);
        nopolField.setFont(inputFont);
        nopolField.applyTextStyle(new ClickAction(paddingLeft, paddingTop, paddingRight, paddingBottom));

        // The selected text is a region name, and the map gives its prefix; with the default list
        // "B:DKI Jakarta", "DKI Jakarta" is preselected and the field shows "B".
        String selectedRegionKey = regionSpinner.getSelectedText();
        String displayRegion = (String) regionMap.get(selectedRegionKey);
        nopolField.setText(displayRegion);
        nopolField.setBackground(inputBackground);
        nopolField.setEditable(false);
        nopolField.setId(AppConfig.getInputIdBase() + 1);
        nopolField.setMaxLength(prefixMaxLength.getValue2());
        inputRow.addChild(nopolField);

        // --- Numeric field ---
        numericField = new FormInput(this);
        int numericFieldWidth = prefixWidth.getPixels();
        int halfParentWidth = rowWidth.getPixels();
        // Digit and letter fields each get half of the row width left after the prefix width; for
        // example, a 600 px row and a 100 px prefix give 250 px each.
        numericFieldWidth = (halfParentWidth - numericFieldWidth) / 2;
        numericField.setLayoutWidth(numericFieldWidth, prefixWidth);
        numericField.setGravity(17);
        numericField.setCharFilter(2);
        numericField.setFont(inputFont);
        numericField.applyTextStyle(new ClickAction(paddingLeft, paddingTop, paddingRight, paddingBottom));
        numericField.setHint(numericLabel.getText());
        numericField.applyHintColor(hintColor);
        numericField.setBackground(inputBackground);
        numericField.setId(AppConfig.getInputIdBase() + 2);
        numericField.setMaxLength(numericMaxLength.getValue2());
        inputRow.addChild(numericField);

        // --- Alpha field ---
        alphaField = new FormInput(this);
        int alphaFieldWidth = prefixWidth.getPixels();
        halfParentWidth = rowWidth.getPixels();
        alphaFieldWidth = (halfParentWidth - alphaFieldWidth) / 2;
        alphaField.setLayoutWidth(alphaFieldWidth, prefixWidth);
        alphaField.setGravity(17);
        alphaField.setCharFilter(-1);
        alphaField.setFont(inputFont);
        alphaField.applyTextStyle(new ClickAction(paddingLeft, paddingTop, paddingRight, paddingBottom));
        alphaField.setHint(alphaLabel.getText());
        alphaField.applyHintColor(hintColor);
        alphaField.setBackground(inputBackground);
        alphaField.setId(AppConfig.getInputIdBase() + 3);
        alphaField.setMaxLength(alphaMaxLength.getValue2());
        inputRow.addChild(alphaField);

        baseScreen.addChild(inputRow);
        baseScreen.addSpacer(sectionSpacing);
        baseScreen.addSpacer(sectionSpacing);

        submitButton = createButton(nextCaption);
        submitButton.setId(AppConfig.getButtonIdBase() + 1);
        baseScreen.addChild(submitButton);
        return baseScreen;
    }

    @Override
    public boolean onAction(int fallbackType) {
        // Whatever the base class returns, a fallback with code "2" is sent, and the menu must be
        // a FallbackHandler or the cast fails.
        boolean result = super.onAction(fallbackType);
        FallbackHandler fallbackHandler = (FallbackHandler) getMenu();
        sendFallback(fallbackHandler, "2");
        return result;
    }

    @Override
    public boolean onProductReply(String taskName, InquiryTask task) {
        boolean result = super.onProductReply(taskName, task);
        // The form activity opens only when the base reply handling succeeds.
        if (result) {
            openFormActivity();
        }
        return result;
    }

    @Override
    public void resetForm() {
        super.resetForm();

        // Only an editable picker is reset to the placeholder, so a single-region picker keeps its
        // locked choice; the prefix field is left as it is.
        if (regionSpinner.isSelectable()) {
            regionSpinner.setSelectedIndex(0);
        }

        numericField.setText("");
        alphaField.setText("");
    }

    @Override
    public boolean loadTexts() {
        boolean result = super.loadTexts();
        if (!result) {
            return false;
        }

        // Each caption key is built from the screen name and paired with a default text.
        String regionLabelKey = "Screen." + getScreenName() + ".Screen[input].Label[region].Caption";
        regionLabel = loadText(regionLabelKey, "Wilayah");
        String regionErrorKey = "Screen." + getScreenName() + ".Screen[input].Region[mandatory].ErrorMessage";
        // The default error message is built from the caption, for example "Wilayah tidak boleh
        // kosong".
        regionError = loadText(regionErrorKey, regionLabel.getText() + " tidak boleh kosong");

        // The list holds '|'-separated code:name entries; the default yields one entry, code "B"
        // and name "DKI Jakarta".
        FormatText regionListText = loadText("Screen.PKB.Region.List", "B:DKI Jakarta");
        String rawRegionList = regionListText.getText();
        String[] regions = FormatText.splitString(rawRegionList, '|', true);

        regionMap = new DictionaryMap();
        // One slot more than there are entries, to hold the caption at index 0; an entry without
        // ':' adds no map entry and leaves its slot null.
        regionLabels = new String[regions.length + 1];
        regionLabels[0] = regionLabel.getText();

        for (int i = 0; i < regions.length; i++) {
            String[] parts = FormatText.splitString(regions[i], ':', true);
            if (parts.length > 1) {
                String key = parts[0];
                String value = parts[1];
                // The map is keyed by name because the picker reports the selected name, not the
                // code.
                regionMap.put(value, key);
                regionLabels[i + 1] = value;
            }
        }

        String nopolLabelKey = "Screen." + getScreenName() + ".Screen[input].Label[nopol].Caption";
        nopolLabel = loadText(nopolLabelKey, "No. Polisi");

        String numericLabelKey = "Screen." + getScreenName() + ".Screen[input].Label[nopolnumeric].Caption";
        numericLabel = loadText(numericLabelKey, "Angka");

        String numericErrorKey = "Screen." + getScreenName() + ".Screen[input].NoPolNumeric[mandatory].ErrorMessage";
        numericError = loadText(numericErrorKey, numericLabel.getText() + " tidak boleh kosong");

        String alphaLabelKey = "Screen." + getScreenName() + ".Screen[input].Label[nopolalpha].Caption";
        alphaLabel = loadText(alphaLabelKey, "Huruf");

        String alphaErrorKey = "Screen." + getScreenName() + ".Screen[input].NoPolAlpha[mandatory].ErrorMessage";
        alphaError = loadText(alphaErrorKey, alphaLabel.getText() + " tidak boleh kosong");

        String buttonLabelKey = "Screen." + getScreenName() + ".Screen[input].Button[next].Caption";
        nextCaption = loadText(buttonLabelKey, "Lanjut");

        // Plate part limits default to 2 prefix, 4 digit and 3 letter characters.
        prefixMaxLength = loadNumber("Screen.PKB.Length.Max.NoPol.Prefix", 2);
        numericMaxLength = loadNumber("Screen.PKB.Length.Max.NoPol.Numeric", 4);
        alphaMaxLength = loadNumber("Screen.PKB.Length.Max.NoPol.Alpha", 3);

        return result;
    }

    @Override
    public boolean validateInput() {
        boolean result = super.validateInput();
        if (!result) {
            // onLoadFinished runs before failing when the base validation rejects the input.
            onLoadFinished();
            return false;
        }

        // Index 0 is the caption placeholder, so it counts as no region chosen.
        if (regionSpinner.getSelectedIndex() == 0) {
            showError(regionError);
            return false;
        }

        String selectedRegionKey = regionSpinner.getSelectedText();
        String displayRegion = (String) regionMap.get(selectedRegionKey);

        String plateSign = nopolField.getValue();
        String plateNum = numericField.getValue();
        // Checks stop at the first failure, so one error is shown per attempt, in the order
        // region, digits, letters.
        if (plateNum.equals("")) {
            showError(numericError);
            return false;
        }
        String plateAlpha = alphaField.getValue();
        if (plateAlpha.equals("")) {
            showError(alphaError);
            return false;
        }

        // Get selected channel/product from the second selection slot
        ChannelGroup slot = (ChannelGroup) getSelections().elementAt(1);
        // Element 1 of the selections must be a ChannelGroup, or the cast fails.
        String productCode = slot.getCode();
        String productName = slot.getName();

        BillPaymentData paymentData = getPaymentData();
        // Existing payment data is reused; new data is created and stored only when none is set.
        if (paymentData == null) {
            paymentData = new BillPaymentData();
            setPaymentData(paymentData);
        }

        // The prefix is stored as account name, the digits as service name and the upper-cased
        // letters as service code; for example, B, 1234 and abc give B, 1234 and ABC.
        paymentData.setAccountName(plateSign);
        paymentData.setServiceName(plateNum);
        paymentData.setServiceCode(plateAlpha.toUpperCase());
        paymentData.setProductCode(productCode);
        paymentData.setProductName(productName);
        return result;
    }

    public AccountPicker createRegionSpinner() {
        AccountPicker spinner = new AccountPicker(this);
        spinner.setGravity(17);
        spinner.setItems(regionLabels);
        spinner.setDimensions(pickerWidth, pickerHeight);

        // With exactly one region (the caption plus one entry), that region is preselected and the
        // picker is locked, so validation never sees index 0.
        if (regionLabels.length == 2) {
            spinner.setSelectedIndex(1);
            spinner.setSelectable(false);
        }

        return spinner;
    }

    @Override
    public void onEnter() {
        super.onEnter();

        // The confirm screen takes over this screen's names, menu, payment data and parameters,
        // starts at step 1 with back disabled, and keeps this screen as its previous one.
        PlateConfirmScreen screen = new PlateConfirmScreen(this);
        screen.setGroupName(getGroupName());
        screen.setScreenName(getScreenName());
        screen.setCategoryName(getCategoryName());
        screen.setMenu(getMenu());
        screen.setPaymentData(getPaymentData());
        screen.setStep(1);
        screen.setMenuCode(getMenu().getMenuCode());
        screen.setBackEnabled(false);
        screen.setParameters(getParameters());
        screen.setPreviousScreen(this);
        screen.open(2);

        // onLoadFinished runs only after the confirm screen has been opened.
        this.onLoadFinished();
    }

    @Override
    public void onItemSelected(AccountPicker picker, int selectedIndex) {
        super.onItemSelected(picker, selectedIndex);

        // Only changes in the region picker refresh the prefix; other pickers go only to the base
        // handling.
        if (picker == regionSpinner) {
            String selectedRegionKey = picker.getSelectedText();
            String displayRegion = (String) regionMap.get(selectedRegionKey);
            nopolField.setText(displayRegion);
        }
    }
}
