/*
 * Builds a bill-number form with a channel-group picker, an optional favourites picker for the
 * chosen group, and one number input whose hint and character filter follow the group. Below these
 * sits a detail panel holding an optional PIN field and the next button. Choosing the group with
 * code "0030042" turns on requiresVerification, which adds the PIN field to the panel, a PIN check
 * in isValidForm and the choice of PaymentInquiryScreen over TokenUnsoldScreen in onEnter.
 * loadCaptions must run before buildContent, since the panels use the sizes and labels it sets.
 * isValidForm stores the entered number in inputValue and in the shared BillPaymentData, and
 * onEnter compares it with the saved options.
 */
package app.core;

public class CustomerNumberForm extends AccountFormScreen {
    public FormatText customerIdLabel;
    public FormatText customerIdError;
    public FormatText meterNoLabel;
    public FormatText meterNoError;
    public FormatText receiptNoLabel;
    public FormatText receiptNoError;

    /**
     * Holds the number last read by isValidForm; onEnter reads it.
     */
    public String inputValue;
    /**
     * Holds one layout from buildDetailLayout; onItemSelected removes child 0 before adding its
     * replacement.
     */
    public ContainerLayout detailPanel;
    /**
     * True only while the "0030042" group is chosen; it is reset to false on every group change.
     */
    public boolean requiresVerification;
    /** The favourite picked fills the input (and locks it). */
    public boolean productSelected;
    /** The sizes and messages of the form, from its settings (loadCaptions). */
    public BoxedInt titleSpacing;
    public BoxedInt fieldMarginY;
    public BoxedInt footerSpacing;
    public int layoutPadding;
    public int horizontalMargin;
    public int verticalMargin;
    public FormatText nextLabel;
    /**
     * Shown when no channel group is chosen; it is taken from productRequiredMessage.
     */
    public FormatText channelError;
    /** The PIN's messages: empty, and of the wrong length. */
    public FormatText verifyService;
    public FormatText verifyCode;

    public CustomerNumberForm(FormScreen form) {
        super(form);
        setHasHeader(true);
        setHasFooter(true);
    }

    /**
     * The favourites picker is skipped when an account is preselected, and the detail panel starts
     * without a PIN field. A preselected account is applied last, once all the widgets exist.
     */
    @Override
    public Screen buildContent() {
        Screen screen = super.buildContent();
        if (screen == null) {
            return null;
        }

        screen.setGravity(1);
        screen.setFullWidth(true);
        screen.addSpacer(titleSpacing);
        screen.add(createTitle());
        screen.addSpacer(spacing);

        setAccountPicker(findBankPicker());
        getAccountPicker().setWeight(AppConfig.getVersion113() + 1);
        screen.add(getAccountPicker());
        screen.addSpacer(spacing);

        if (!isAccountPreselected()) {
            productPicker = createPicker(false);
            productPicker.setWeight(AppConfig.getVersion113() + 2);
            screen.add(productPicker);
            screen.addSpacer(spacing);
        }

        setAccountInput(findAccountInput());
        getAccountInput().setWeight(AppConfig.getVersion112() + 1);
        screen.add(getAccountInput());
        screen.addSpacer(spacing);

        detailPanel = new ContainerLayout(this);
        detailPanel.add(buildDetailLayout(false));
        screen.add(detailPanel);

        if (isAccountPreselected()) {
            applySelectedAccount();
        }

        return screen;
    }

    /**
     * Products are requested with "2" only when the parent allows the action.
     */
    @Override
    public boolean allowFormAction(int stepIndex) {
        boolean selected = super.allowFormAction(stepIndex);
        if (!selected) {
            return false;
        }

        requestProducts(getSettings(), "2");
        return selected;
    }

    /**
     * On an accepted reply the cards are filtered by product before the form activity opens.
     */
    @Override
    public boolean onProductReply(String value, InquiryTask task) {
        boolean submitted = super.onProductReply(value, task);
        if (submitted) {
            filterCardsByProduct();
            openFormActivity();
        }
        return submitted;
    }

    @Override
    public void resetForm() {
        super.resetForm();

        if (getAccountPicker().hasSelection()) {
            getAccountPicker().setSelectedIndex(0);
        }
        if (productPicker != null) {
            productPicker.setSelectedIndex(0);
        }
        getAccountInput().setText("");
    }

    /**
     * Each label's key is built from the screen code, with a fallback. An error's default text is
     * built from its label, so each label is loaded before its error; pinLabel is loaded before
     * both PIN messages for the same reason.
     */
    @Override
    public boolean loadCaptions() {
        boolean loaded = super.loadCaptions();
        if (!loaded) {
            return false;
        }

        favoriteNameLabel = localize("Screen." + getScreenCode() + ".Screen[input].Label[favoritename].Caption", "Nama Favorite");

        customerIdLabel = localize("Screen." + getScreenCode() + ".Screen[input].Label[customerid].Caption", "Id Pelanggan");
        customerIdError = localize("Screen." + getScreenCode() + ".Screen[input].CustomerId[mandatory].ErrorMessage", customerIdLabel.getText() + " tidak boleh kosong");

        meterNoLabel = localize("Screen." + getScreenCode() + ".Screen[input].Label[meterno].Caption", "Nomor Meter");
        meterNoError = localize("Screen." + getScreenCode() + ".Screen[input].MeterNo[mandatory].ErrorMessage", meterNoLabel.getText() + " tidak boleh kosong");

        receiptNoLabel = localize("Screen." + getScreenCode() + ".Screen[input].Label[receiptno].Caption", "Nomor Receipt");
        receiptNoError = localize("Screen." + getScreenCode() + ".Screen[input].ReceiptNo[mandatory].ErrorMessage", receiptNoLabel.getText() + " tidak boleh kosong");

        pinLabel = localize("Screen." + getScreenCode() + ".Screen[input].Label[pin].Caption", "PIN");
        nextLabel = localize("Screen." + getScreenCode() + ".Screen[input].Button[next].Caption", "Lanjut");
        verifyService = localize("Screen." + getScreenCode() + ".Screen[input].Pin[mandatory].ErrorMessage", pinLabel.getText() + " tidak boleh kosong");
        verifyCode = localize("Screen." + getScreenCode() + ".Screen[input].Pin[length].ErrorMessage", "Panjang " + pinLabel.getText() + " salah");
        channelError = productRequiredMessage;
        titleSpacing = separatorHeightTall;
        fieldMarginY = separatorHeightShort;
        footerSpacing = separatorHeightTall;
        layoutPadding = separatorWidthShort.getValue2();
        horizontalMargin = separatorWidthShort.getValue2();

        return loaded;
    }

    /**
     * The checks run in order: the parent's checks (dismissing progress on failure), a chosen
     * group, a non-empty number and, for the verifying group, the PIN. The first failure shows its
     * message and returns false; otherwise the group's code and name and the number go into the
     * payment data.
     */
    @Override
    public boolean isValidForm() {
        boolean valid = super.isValidForm();
        if (!valid) {
            dismissProgress();
            return false;
        }

        int selectedIndex = getAccountPicker().getSelectedIndex();
        if (selectedIndex == 0) {
            showError(channelError);
            return false;
        }

        ChannelGroup group = (ChannelGroup) getChannelGroups().elementAt(selectedIndex);
        String groupCode = group.getCode();
        String groupName = group.getName();

        inputValue = getAccountInput().getValue();
        if (inputValue.equals("")) {
            // The message depends on the group's code, and a group with none of the three codes
            // shows an empty message.
            FormatText message = new FormatText("");
            if (selectedIndex == 0) {
                message = getMobileRequiredMessage();
            } else if (group.getCode().equals("0030041")) {
                message = customerIdError;
            } else if (group.getCode().equals("0030040")) {
                message = meterNoError;
            } else if (group.getCode().equals("0030042")) {
                message = receiptNoError;
            }
            showError(message);
            return false;
        }

        // Only the verifying group checks the PIN, using the empty-PIN and wrong-length messages.
        if (requiresVerification) {
            valid = verifyInput(verifyService, verifyCode);
            if (!valid) {
                dismissProgress();
                return false;
            }
        }

        BillPaymentData paymentData = getPaymentData();
        if (paymentData == null) {
            paymentData = new BillPaymentData();
            setPaymentData(paymentData);
        }
        paymentData.setProductCode(groupCode);
        paymentData.setProductName(groupName);
        paymentData.setBillId(inputValue);

        return valid;
    }

    /**
     * Each call makes a new next button and, when includePin is true, a new PIN field; these
     * replace nextButton and pinField on the form.
     */
    public final ContainerLayout buildDetailLayout(boolean includePin) {
        ContainerLayout layout = new ContainerLayout(this);
        // The bottom padding adds the field margin, two spacings and the footer spacing; sizes of
        // 8, 10, 10 and 20 give 48.
        int bottomPadding = fieldMarginY.getSize() + spacing.getSize() + spacing.getSize() + footerSpacing.getSize();

        if (includePin) {
            pinField = createPinField(pinLabel);
            pinField.setWeight(AppConfig.getVersion112() + 2);
            layout.add(pinField);
            layout.addSpacer(spacing);
        }

        layout.addSpacer(spacing);
        nextButton = createButton(nextLabel);
        nextButton.setWeight(AppConfig.getVersion111() + 1);
        layout.add(nextButton);
        // The button of the panel made last is the form's submit handler.
        submitHandler = nextButton;
        layout.setPadding(layoutPadding, bottomPadding);
        return layout;
    }

    /**
     * The picker lists the labels of the options of the group chosen in the group picker. A group
     * without options gets a single row with the favourite-name caption.
     */
    @Override
    public AccountPicker buildChoices(boolean hasChannels) {
        AccountPicker picker = new AccountPicker(this);
        picker.setGravity(17);
        picker.setMargins(horizontalMargin, verticalMargin);

        ChannelGroup group = (ChannelGroup) getChannelGroups().elementAt(getAccountPicker().getSelectedIndex());
        LegacyVector items = group.getOptions();
        String[] options;
        int i = 0;

        if (items != null) {
            options = new String[items.size()];
            while (i < items.size()) {
                BankOption option = (BankOption) items.elementAt(i);
                options[i] = option.getLabel();
                i++;
            }
        } else {
            options = new String[] {favoriteNameLabel.getText()};
        }

        picker.setOptions(options);
        return picker;
    }

    /**
     * Any saved option whose text equals inputValue counts as a match, and no match is passed on
     * as pending. The verifying group opens PaymentInquiryScreen with the screen title as its
     * extra; any other group opens TokenUnsoldScreen with extra 1. Both screens get the same
     * payment data, options and callback and open in mode 2, and progress is then dismissed.
     */
    @Override
    public void onEnter() {
        super.onEnter();
        boolean matchFound = false;
        LegacyVector options = getOptions();
        int count = options.size();
        int index = 0;

        while (index < count) {
            BankOption option = (BankOption) options.get(index);
            if (inputValue.equals(option.getText())) {
                matchFound = true;
            }
            index++;
        }

        if (requiresVerification) {
            PaymentInquiryScreen screen = new PaymentInquiryScreen(this);
            screen.setScreenId(getScreenId());
            screen.setScreenCode(getScreenCode());
            screen.setExtra(getScreenTitle());
            screen.setConfig(getConfig());
            screen.setPaymentData(getPaymentData());
            screen.setFlowType(1);
            screen.setSessionId(getConfig().getId());
            screen.setPending(!matchFound);
            screen.setItems(getOptions());
            screen.setCallback(this);
            screen.navigateTo(2);
        } else {
            TokenUnsoldScreen screen = new TokenUnsoldScreen(this);
            screen.setScreenId(getScreenId());
            screen.setScreenCode(getScreenCode());
            screen.setExtra(new Integer(1));
            screen.setConfig(getConfig());
            screen.setPaymentData(getPaymentData());
            screen.setFlowType(1);
            screen.setSessionId(getConfig().getId());
            screen.setPending(!matchFound);
            screen.setItems(getOptions());
            screen.setCallback(this);
            screen.navigateTo(2);
        }

        dismissProgress();
    }

    /**
     * A group change reloads the favourites list, resets requiresVerification and swaps the detail
     * panel. The input's hint and filter follow the group, and row 0 uses the mobile label.
     */
    @Override
    public void onItemSelected(AccountPicker picker, int index) {
        super.onItemSelected(picker, index);
        int i;

        if (picker == getAccountPicker()) {
            ChannelGroup group = (ChannelGroup) getChannelGroups().elementAt(index);
            LegacyVector items = group.getOptions();
            String[] options;

            if (items != null) {
                options = new String[items.size()];
                i = 0;
                while (i < items.size()) {
                    BankOption option = (BankOption) items.elementAt(i);
                    options[i] = option.getLabel();
                    i++;
                }
            } else {
                options = new String[] {favoriteNameLabel.getText()};
            }

            if (productPicker != null) {
                productPicker.setOptions(options);
            }

            if (detailPanel.getChildCount() != 0) {
                detailPanel.removeChild(0);
            }

            requiresVerification = false;

            if (index == 0) {
                getAccountInput().applyHint(getMobileLabel());
                getAccountInput().setCharFilter(2);
            } else if (group.getCode().equals("0030041")) {
                getAccountInput().applyHint(customerIdLabel);
                getAccountInput().setCharFilter(2);
            } else if (group.getCode().equals("0030040")) {
                getAccountInput().applyHint(meterNoLabel);
                getAccountInput().setCharFilter(2);
            } else if (group.getCode().equals("0030042")) {
                getAccountInput().applyHint(receiptNoLabel);
                getAccountInput().setCharFilter(1);
                requiresVerification = true;
            }

            detailPanel.add(buildDetailLayout(requiresVerification));
            return;
        }

        // Picking a favourite copies its text into the input and locks it; row 0, or a group
        // without options, leaves the input editable. Here i is a flag: 0 means editable and 1
        // means filled.
        if (picker == productPicker) {
            LegacyVector items = ((ChannelGroup) getChannelGroups().elementAt(getAccountPicker().getSelectedIndex())).getOptions();
            if (index == 0 || items == null) {
                i = 0;
            } else {
                String code = ((BankOption) items.elementAt(index)).getText();
                getAccountInput().setText(code);
                i = 1;
            }

            getAccountInput().setFocusable(i == 0);
            productSelected = i != 0;
        }
    }
}
