/*
 * Runs a payment form where the user picks a product, may pick a saved favourite, types a mobile
 * number and, depending on settings, an amount. loadSettings reads the amount rule into
 * visibility, which decides whether buildInputLayout adds the amount box and whether isValidForm
 * demands it. A successful begin requests products, and a successful product reply opens the form.
 * Changes on the product picker rebuild the favourite options, and picking a favourite fills and
 * locks the number field. isValidForm writes the product, number and amount into the payment data,
 * and onEnter then opens a confirmation screen that offers saving a favourite only when no saved
 * entry matches.
 */
package app.core;

import java.util.Vector;

public class FavoritePaymentScreen extends AccountFormScreen {
    /**
     * Starts as Invisible, so the amount box stays out of the layout and is not validated until
     * loadSettings replaces it.
     */
    public Requirement visibility = Requirement.Invisible;

    public FormInput inputPanel;
    /**
     * Amount with '.' removed, copied into the payment data by isValidForm.
     */
    public String amountText;
    /**
     * Captured by isValidForm and read by onEnter to look for a matching saved favourite, so
     * onEnter relies on validation having run first.
     */
    public String phoneNumber;
    public Screen screenLayout;
    /**
     * When false and the product picker is disabled, buildInputLayout shows only the picker's
     * selected text as a label.
     */
    public boolean alwaysShowPicker;
    public AccountPicker favoritePicker;
    /**
     * True while a saved favourite is chosen and the number field is locked against editing.
     */
    public boolean favoriteSelected;

    public FavoritePaymentScreen(FormScreen screen) {
        super(screen);
        setHeaderVisible(true);
        setFooterVisible(true);
    }

    @Override
    public Screen buildScreen() {

        Screen screen = super.buildScreen();
        if (screen == null) {
            return null;
        }
        // Stored before buildInputLayout runs, because that method adds every widget to
        // screenLayout.
        screenLayout = screen;
        buildInputLayout();
        return screen;
    }

    /** The form's action as it begins (beginForm): the products and favourites are asked. */
    @Override
    public boolean allowFormAction(int amount) {
        boolean flag = super.allowFormAction(amount);
        // Requests the list with type "2" on every begin the base allows.
        if (flag) {
            requestProducts(getSettings(), "2");
        }
        return flag;
    }

    @Override
    public boolean onProductReply(String res, InquiryTask inquiry) {
        boolean flag = super.onProductReply(res, inquiry);
        if (flag) {
            // Cards are filtered to the product list before the form is opened.
            filterCardsByProduct();
            openFormActivity();
        }
        return flag;
    }

    @Override
    public void resetForm() {
        super.resetForm();
        if (getAccountPicker() != null && getAccountPicker().isEnabled()) {
            // Index 0 is the placeholder entry, the same one isValidForm rejects as "no product
            // chosen".
            getAccountPicker().setSelectedIndex(0);
        }
        if (favoritePicker != null) {
            favoritePicker.setSelectedIndex(0);
        }
        if (getAccountInput() != null) {
            getAccountInput().setText("");
        }
        if (inputPanel != null) {
            inputPanel.setText("");
        }
    }

    @Override
    public boolean loadSettings() {
        boolean flag = super.loadSettings();
        if (!flag) {
            return false;
        }

        if (getScreenName() == null) {
            return flag;
        }

        int index;
        String baseName = "Screen." + getScreenName() + ".";

        // The stored integer is used directly as an index into requirementValues, so it must be
        // within that array's range.
        index = getIntSetting(baseName + "Screen[input].entry[amount].Validation", 0).getValue2();
        visibility = requirementValues[index];
        // Both captions fall back to the given defaults when the settings lack these keys.
        favoriteNameLabel = getString(baseName + "Screen[input].Label[favoritename].Caption", "Nama Favorite");
        nextButtonCaption = getString(baseName + "Screen[input].Button[next].Caption", "Lanjut");
        return flag;
    }

    @Override
    public boolean isValidForm() {

        boolean flag = super.isValidForm();
        if (!flag) {
            onLoadFinished();
            return false;
        }

        // Position 0 is the placeholder, so a product must be picked beyond it.
        int selected = getAccountPicker().getSelectedIndex();
        if (selected == 0) {
            showError(productRequiredMessage);
            return false;
        }

        // The picker position indexes getChannels() directly, so both must stay in the same order.
        ChannelGroup field = (ChannelGroup) getChannels().elementAt(selected);
        String productCode = field.getCode();
        String productName = field.getLabel();

        phoneNumber = getAccountInput().getValue();
        if (phoneNumber.equals("")) {
            showError(getMobileRequiredMessage());
            return false;
        }

        if (mobileRegex != null && !"".equals(mobileRegex)) {
            if (!phoneNumber.matches(mobileRegex)) {
                showError(mobileInvalidMessage);
                return false;
            }
        }

        // The ISO bill id swaps a leading "08" or "628" for mobilePrefix; with prefix "+62",
        // "08123" and "628123" both become "+62123". Other numbers, or an empty prefix, leave it
        // equal to the typed number.
        String isoBillId = phoneNumber;
        if (mobilePrefix != null && !"".equals(mobilePrefix)) {
            if (phoneNumber.startsWith("08")) {
                isoBillId = mobilePrefix + phoneNumber.substring(2);
            } else if (phoneNumber.startsWith("628")) {
                isoBillId = mobilePrefix + phoneNumber.substring(3);
            }
        }

        // When the amount is optional but visible, the typed amount is taken without the
        // mandatory checks.
        if (visibility.isMandatory() && !validateAmount()) {
            // When the amount is mandatory, validateAmount both fills amountText and checks it.
            // When the amount is invisible, amountText keeps whatever value it already had.
            return false;
        } else if (!visibility.isMandatory() && visibility.isVisible()) {
            amountText = StringUtils.replaceText(inputPanel.getValue(), ".", "");
        }

        BillPaymentData data = obtainDataSource();
        data.setProductCode(productCode);
        data.setProductName(productName);
        // The bill id keeps the number as typed; only the session entry carries the prefixed form.
        data.setBillId(phoneNumber);
        data.setAmount(amountText);
        data.entries.put("session.trx.isobillid", isoBillId);

        return flag;
    }

    public void buildInputLayout() {
        // Set content alignment
        screenLayout.setGravity(1);
        screenLayout.setScrollable(true);
        screenLayout.addSpacing(topSpacing);
        //------ title layout
        Component titleLabel = createHeaderView();
        screenLayout.add(titleLabel);
        screenLayout.addSpacing(itemSpacing);
        //------ payment selection layout
        setAccountPicker(findBankPicker());
        // Widget ids come from AppConfig bases plus small offsets: this base plus 1 and 2 for the
        // two pickers, the 112 base for the number and amount boxes, and the 111 base for the
        // button.
        int version = AppConfig.getVersion113() + 1;
        getAccountPicker().setId(version);
        if (getAccountPicker().isEnabled() == false && alwaysShowPicker == false) {
            Component inputBox = createLabel(getAccountPicker().getSelectedText());
            screenLayout.add(inputBox);
            screenLayout.addSpacing(itemSpacing);
        } else {
            screenLayout.add(getAccountPicker());
            screenLayout.addSpacing(itemSpacing);
        }

        if (isFavoriteMode() == false) {
            // In favourite mode this picker is never created and stays null, which is why
            // resetForm and onSpinnerChanged check it.
            favoritePicker = findFavoritePicker();
            version = AppConfig.getVersion113() + 2;
            favoritePicker.setId(version);
            screenLayout.add(favoritePicker);
            screenLayout.addSpacing(itemSpacing);
        }

        //------ mobile number layout
        setAccountInput(findAccountInput());
        version = AppConfig.getVersion112() + 1;
        getAccountInput().setId(version);
        screenLayout.add(getAccountInput());
        screenLayout.addSpacing(itemSpacing);

        //------ payment information layout
        inputPanel = new FormInput(this);
        if (visibility.isVisible()) {
            version = AppConfig.getVersion112() + 2;
            inputPanel.setId(version);
            inputPanel.setGravity(17);
            inputPanel.setCharFilter(2);
            inputPanel.setSize(textboxWidthLong, textboxHeightShort);
            inputPanel.setBackground(textboxBackground);
            ClickAction clickAction = new ClickAction(textboxFontFace, textboxFontStyle, fontSizeMedium, textboxForeground);
            inputPanel.applyTextStyle(clickAction);
            inputPanel.applyHint(amountLabel);
            inputPanel.applyHintColor(textboxHintColor);
            // Values read back from this box have '.' removed before use in validateAmount and
            // isValidForm.
            inputPanel.addThousandsWatcher(inputPanel);
            inputPanel.setMaxLength(getAmountMaxLength().intValue());
            screenLayout.add(inputPanel);
            screenLayout.addSpacing(itemSpacing);
        }
        screenLayout.addSpacing(itemSpacing);

        // Submit button
        nextButton = createButton(nextButtonCaption);
        version = AppConfig.getVersion111() + 1;
        nextButton.setId(version);
        screenLayout.add(nextButton);

        if (isFavoriteMode()) {
            // Runs last, after every picker and input has been created and added.
            applySelectedAccount();
        }

    }

    public boolean validateAmount() {
        // The initial "0" is overwritten at once. For input "10.000", the amount becomes "10000"
        // and is compared numerically with minimalAmount, while empty input reports the
        // mandatory-amount error instead.
        amountText = "0";
        amountText = inputPanel.getValue();
        amountText = StringUtils.replaceText(amountText, ".", "");
        if (amountText.equals("")) {
            showError(amountMandatoryMessage);
            return false;
        } else {
            double amount = FormatText.parseDoubleSafe(amountText);
            if (amount < minimalAmount.intValue()) {
                showError(minimalAmountMessage);
                return false;
            }
        }
        return true;
    }

    @Override
    public AccountPicker createFavoritePicker() {
        String[] options = null;
        int pos = 0;
        AccountPicker widget = new AccountPicker(this);
        widget.setGravity(17);
        widget.setSize(pickerWidth, pickerHeight);
        // Favorites of the selected product
        int state = getAccountPicker().getSelectedIndex();
        ChannelGroup channel =
                (ChannelGroup) getChannels().elementAt(state);
        LegacyVector cards = channel.getOptions();
        if (cards != null) {
            options = new String[cards.size()];
            for (pos = 0; pos < cards.size(); pos += 1) {
                BankOption bank = (BankOption) cards.elementAt(pos);
                options[pos] = bank.getValue();
            }
        } else {
            // When the product has no saved options, the picker holds a single entry with the
            // favourite-name label text.
            options = new String[]{favoriteNameLabel.getText()};
        }
        widget.setOptions(options);
        return widget;
    }

    @Override
    public void onEnter() {
        String productCode = null;
        boolean flag = false;
        BankOption bank = null;
        LegacyVector cards = null;
        int i, x = 0;

        super.onEnter();
        productCode = getPaymentData().getProductCode();
        cards = getBankOptions();
        x = cards.size();
        // flag ends true if any saved option matches both the typed number and the product code.
        // The confirmation screen then hides its save-favourite choice.
        for (i = 0; i < x; i += 1) {
            bank = (BankOption) cards.get(i);
            if (phoneNumber.equals(bank.getText())
                    && productCode.equals(bank.getCode())) {
                flag = true;
            }
        }
        PaymentConfirmScreen screen = new PaymentConfirmScreen(this);
        screen.setResponseMessage(getScreenName());
        screen.setPaymentType(getPaymentType());
        screen.setConfig(getConfig());
        screen.setPaymentData(getPaymentData());
        screen.setMode(1);
        screen.setHeaderTitle(getConfig().getTitle());
        screen.setShowSaveFavorite(!flag);
        screen.setMenuData(getBankOptions());
        screen.setCaller(this);
        screen.beginForm(2);
        onLoadFinished();
    }

    @Override
    public void onSpinnerChanged(AccountPicker spinner, int selected) {
        super.onSpinnerChanged(spinner, selected);
        if (spinner == getAccountPicker()) {
            // A new product replaces the favourite options with that product's saved values, built
            // in the same order as its option list.
            LegacyVector list = ((ChannelGroup) getChannels().elementAt(selected)).getOptions();
            String[] cards;
            if (list != null) {
                cards = new String[list.size()];
                int i = 0;
                while (i < list.size()) {
                    BankOption bankOption = (BankOption) list.elementAt(i);
                    String cardNo = bankOption.getValue();
                    cards[i] = cardNo;
                    i += 1;
                }
            } else {
                cards = new String[]{favoriteNameLabel.getText()};
            }
            if (favoritePicker != null) {
                favoritePicker.setOptions(cards);
            }
        } else if (spinner == favoritePicker) {
            int state = getAccountPicker().getSelectedIndex();
            Vector list = ((ChannelGroup) getChannels().elementAt(state)).getOptions();
            // The placeholder entry, or a product without favourites, unlocks the number field for
            // typing.
            if (selected == 0 || list == null) {
                getAccountInput().setFocusable(true);
                favoriteSelected = false;
                return;
            }
            // The favourite position indexes the option list directly, which holds because the
            // picker options were built from that list in order.
            BankOption bankOption = (BankOption) list.elementAt(selected);
            String userLoginId = bankOption.getText();
            getAccountInput().setText(userLoginId);
            getAccountInput().setFocusable(false);
            favoriteSelected = true;
        }
    }

}
