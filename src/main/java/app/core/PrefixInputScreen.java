/*
 * Collects an account number and maps its first character to a product code before opening a
 * payment confirmation screen. loadSettings builds the prefix table and the next-button caption.
 * buildScreen lays out the header, the input and that button. isValidForm checks the input and
 * writes product code and bill ID into the payment data, and onEnter hands that data on to the
 * confirmation screen. buildScreen uses the caption and isValidForm uses the table, so
 * loadSettings must run before both.
 */
package app.core;

public class PrefixInputScreen extends AccountFormScreen {
    public String inputValue;
    public DictionaryMap prefixMap;

    public PrefixInputScreen(FormScreen paramBaseScreen) {
        super(paramBaseScreen);
        setEditable(true);
        setBackEnabled(true);
    }

    @Override
    public Screen buildScreen() {
        Screen BaseScreen = super.buildScreen();
        if (BaseScreen == null)
            return null;
        BaseScreen.setLayoutMode(1);
        BaseScreen.setScrollable(true);
        BaseScreen.addSpace(separatorHeightTall);
        BaseScreen.add(createHeaderView());
        BaseScreen.addSpace(separatorHeightMedium);
        setAccountInput(findAccountInput());
        // Both view IDs are one above their configured values.
        getAccountInput().setId(AppConfig.getVersion112()+1);
        BaseScreen.add(getAccountInput());
        BaseScreen.addSpace(separatorHeightMedium);
        BaseScreen.addSpace(separatorHeightMedium);
        this.nextButton = createButton(this.nextButtonCaption);
        this.nextButton.setId(AppConfig.getVersion111() + 1);
        BaseScreen.add(nextButton);
        return BaseScreen;
    }

    @Override
    public boolean startStateTask(int paramInt) {
        boolean bool = super.startStateTask(paramInt);
        // The form activity opens whatever the base result is.
        openFormActivity();
        return bool;
    }

    @Override
    public void resetForm() {
        super.resetForm();
        // The account input is cleared after the base reset.
        getAccountInput().setValue("");
    }

    @Override
    public boolean loadSettings() {
        boolean bool = super.loadSettings();
        if (!bool)
            return false;

        // Each entry maps the first digit of the input to a product code.
        String[] prefixList = FormatText.splitString(getString("MPNG2.Mapping.Prefix",
                "1:050026|2:050026|3:050026|4:050027|5:050027|6:050027|7:050028|8:050028|9:050028").getText(), '|', true);

        // The table is rebuilt from scratch on each load, so entries from an earlier configuration
        // do not carry over.
        this.prefixMap = new DictionaryMap();
        for (int i = 0; i < prefixList.length; i++) {
            String[] prefix = FormatText.splitString(prefixList[i], ':', true);
            // An entry without a colon is skipped; with the default list, "4:050027" maps 4 to
            // 050027.
            if (prefix.length > 1) {
                String prefixText = prefix[0];
                String productCode = prefix[1];
                this.prefixMap.put(prefixText, productCode);
            }
        }

        this.nextButtonCaption = getString("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");
        return bool;
    }

    @Override
    public boolean isValidForm() {
        boolean bool = super.isValidForm();
        if (!bool) {
            // onLoadFinished is called before returning false when base validation fails.
            onLoadFinished();
            return false;
        }

        inputValue= getAccountInput().getValue();

        // An empty value is reported as required before the pattern is checked.
        if (inputValue.equals("")) {
            showError(getMobileRequiredMessage());
            return false;
        }

        // The pattern check is skipped when no pattern is configured, and matches requires the
        // whole input to fit the pattern.
        if (mobileRegex != null && !"".equals(mobileRegex) && !inputValue.matches(mobileRegex)) {
            showError(this.mobileInvalidMessage);
            return false;
        }

        String prefix = FormatText.substringLength(inputValue, 0, 1);

        String basePrefix = (String) this.prefixMap.get(prefix);
        // With the default list a number starting with 0 has no entry, so it is rejected as
        // unsupported.
        if (basePrefix == null || "".equals(basePrefix)) {
            showError(productUnsupportedMessage);
            return false;
        }
        BillPaymentData ebState = getDataSource();
        // Payment data is created and registered if none exists yet, so the fields below always
        // have an object to go into.
        if (ebState == null) {
            ebState = new BillPaymentData();
            setPaymentData(ebState);
        }
        ebState.setProductCode(basePrefix);
        // Any product name left from earlier input is cleared.
        ebState.setProductName("");
        ebState.setBillId(inputValue);
        return bool;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The confirmation screen gets this screen's name as its response message and the config
        // title as its label, has back disabled and records this screen as its caller.
        PaymentConfirmScreen paramAll = new PaymentConfirmScreen(this);
        paramAll.setDisplayMode(getDisplayMode());
        paramAll.setResponseMessage(getScreenName());
        paramAll.setResponseCode(getResponseCode());
        paramAll.setConfig(getConfig());
        paramAll.setPaymentData(getDataSource());
        paramAll.setPaymentType(1);
        paramAll.setLabelText(getConfig().getTitle());
        paramAll.setBackEnabled(false);
        paramAll.setMenuData(getMenuData());
        paramAll.setCaller(this);
        paramAll.beginForm(2);
        onLoadFinished();
    }
}
