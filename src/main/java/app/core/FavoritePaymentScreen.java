package app.core;

import java.util.Vector;

/**
 * Payment form for choosing a product, an optional saved favorite, a mobile number and, when
 * configured, an amount. It leads to PaymentConfirmScreen.
 */
public class FavoritePaymentScreen extends AccountFormScreen {
    public Requirement visibility = Requirement.Invisible;

    public FormInput inputPanel;
    public String amountText;
    public String phoneNumber;

    public FavoritePaymentScreen(FormScreen screen) {
        super(screen);
        setHeaderVisible(true);
        setFooterVisible(true);
    }

    @Override
    public Screen createLayout() {

        Screen screen = super.createLayout();
        if (screen == null) {
            return null;
        }
        screenLayout = screen;
        buildLayout();
        return screen;
    }

    @Override
    public boolean onShow(int amount) {
        boolean flag = super.onShow(amount);
        // Requests the list with type "2" on every show, whatever the base onShow returned.
        requestData((FallbackHandler) getOwner(), "2");
        return flag;
    }

    @Override
    public boolean handleListResponse(String res, InquiryTask inquiry) {
        boolean flag = super.handleListResponse(res, inquiry);
        if (flag) {
            filterCardsByProduct();
            refreshScreen();
        }
        return flag;
    }

    @Override
    public void onLoadFinishedUi() {
        super.onLoadFinishedUi();
        // After loading, the pickers return to position 0 and the text inputs are emptied.
        if (getAccountPicker() != null && getAccountPicker().isSelectable()) {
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
    public boolean loadConfig() {
        boolean flag = super.loadConfig();
        if (!flag) {
            return false;
        }

        if (getScreenId() == null) {
            return flag;
        }

        int index;
        String baseName = "Screen." + getScreenId() + ".";

        // The configured number indexes the requirements table and defaults to 0. A value outside
        // the table throws ArrayIndexOutOfBoundsException.
        index = getConfigNumber(baseName + "Screen[input].entry[amount].Validation", 0).intValue();
        visibility = requirements[index];
        favoriteNameCaption = getConfigText(baseName + "Screen[input].Label[favoritename].Caption", "Nama Favorite");
        nextButtonCaption = getConfigText(baseName + "Screen[input].Button[next].Caption", "Lanjut");
        return flag;
    }

    @Override
    public boolean isValidForm() {

        boolean flag = super.isValidForm();
        if (!flag) {
            hideProgress();
            return false;
        }

        int selected = getAccountPicker().getSelectedIndex();
        // Position 0 of the account picker counts as no product chosen.
        if (selected == 0) {
            showMessage(productRequiredMessage);
            return false;
        }

        // The picker position indexes getProducts() directly, so both must stay in the same order.
        ChannelGroup field = (ChannelGroup) getProducts().elementAt(selected);
        String productCode = field.getCode();
        String productName = field.getName();

        phoneNumber = getAccountInput().getValue();
        if (phoneNumber.equals("")) {
            showMessage(getMobileRequiredMessage());
            return false;
        }

        // The pattern applies only when configured. String.matches must match the whole number.
        if (mobileRegex != null && !"".equals(mobileRegex)) {
            if (!phoneNumber.matches(mobileRegex)) {
                showMessage(mobileInvalidMessage);
                return false;
            }
        }

        // Only the ISO bill id gets mobilePrefix; the bill id keeps the number as typed. For
        // example, "08123" and "628123" both become mobilePrefix + "123". Other forms stay
        // unchanged.
        String isoBillId = phoneNumber;
        if (mobilePrefix != null && !"".equals(mobilePrefix)) {
            if (phoneNumber.startsWith("08")) {
                isoBillId = mobilePrefix + phoneNumber.substring(2);
            } else if (phoneNumber.startsWith("628")) {
                isoBillId = mobilePrefix + phoneNumber.substring(3);
            }
        }

        // When the amount is not mandatory, amountText keeps whatever an earlier validateAmount
        // left, or null if it never ran.
        if (visibility.isMandatory() && !validateAmount()) {
            return false;
        }

        BillPaymentData data = obtainPaymentData();
        data.setProductCode(productCode);
        data.setProductName(productName);
        data.setBillId(phoneNumber);
        data.setAmount(amountText);
        data.entries.put("session.trx.isobillid", isoBillId);

        return flag;
    }

    public void buildLayout() {
        // Set content alignment
        screenLayout.setAlignment(1);
        screenLayout.setScrollable(true);
        screenLayout.addSpacing(topSpacing);
        //------ title layout
        TextViewPresenter titleLabel = createTitleLabel();
        screenLayout.add(titleLabel);
        screenLayout.addSpacing(rowSpacing);
        //------ payment selection layout
        setAccountPicker(findBankPicker());
        int version = AppConfig.getPickerIdBase() + 1;
        getAccountPicker().setElementId(version);
        // A picker that is not selectable is shown as a read-only field with its default value,
        // but it still serves as the account picker.
        if (getAccountPicker().isSelectable() == false && alwaysShowPicker == false) {
            FormInput inputBox = createReadOnlyInput(getAccountPicker().getDefaultValue());
            screenLayout.add(inputBox);
            screenLayout.addSpacing(rowSpacing);
        } else {
            screenLayout.add(getAccountPicker());
            screenLayout.addSpacing(rowSpacing);
        }

        // favoritePicker is built only outside favorite mode and stays null otherwise.
        if (isFavoriteMode() == false) {
            favoritePicker = buildFavoritePicker(false);
            version = AppConfig.getPickerIdBase() + 2;
            favoritePicker.setElementId(version);
            screenLayout.add(favoritePicker);
            screenLayout.addSpacing(rowSpacing);
        }

        //------ mobile number layout
        setAccountInput(findAccountInput());
        version = AppConfig.getInputIdBase() + 1;
        getAccountInput().setElementId(version);
        screenLayout.add(getAccountInput());
        screenLayout.addSpacing(rowSpacing);

        //------ payment information layout
        inputPanel = new FormInput(this);
        if (visibility.isVisible()) {
            version = AppConfig.getInputIdBase() + 2;
            inputPanel.setElementId(version);
            inputPanel.setAlignment(17);
            inputPanel.setInputMode(2);
            inputPanel.setSize(inputWidth, inputHeight);
            inputPanel.setBackground(inputBackground);
            ClickAction clickAction = new ClickAction(inputColor, inputFocusColor, inputTextColor, inputFocusTextColor);
            inputPanel.applyTextStyle(clickAction);
            inputPanel.applyHint(amountHint);
            inputPanel.applyHintColor(hintColor);
            inputPanel.setTextFont(inputFont);
            inputPanel.addThousandsWatcher(inputPanel);
            inputPanel.setMaxLength(getAmountMaxLength().intValue());
            screenLayout.add(inputPanel);
            screenLayout.addSpacing(rowSpacing);
        }
        screenLayout.addSpacing(rowSpacing);

        // Submit button
        nextButton = createButton(nextButtonCaption);
        version = AppConfig.getButtonIdBase() + 1;
        nextButton.setElementId(version);
        screenLayout.add(nextButton);

        if (isFavoriteMode()) {
            applySelectedAccount();
        }

    }

    public boolean validateAmount() {
        amountText = "0";
        amountText = inputPanel.getValue();
        // Thousands separators are removed before parsing, for example "1.500.000" becomes
        // "1500000".
        amountText = StringUtils.replaceText(amountText, ".", "");
        if (amountText.equals("")) {
            showMessage(amountRequiredMessage);
            return false;
        } else {
            double amount = FormatText.parseDoubleSafe(amountText);
            // The amount is compared with minimumAmount truncated to an int.
            if (amount < minimumAmount.intValue()) {
                showMessage(amountTooLowMessage);
                return false;
            }
        }
        return true;
    }

    @Override
    public AccountPicker createFavoritePicker(boolean dom) {
        String[] options = null;
        int pos = 0;
        AccountPicker widget = new AccountPicker(this);
        widget.setAlignment(17);
        widget.setSize(pickerWidth, pickerHeight);
        // Favorites of the selected product
        int state = getAccountPicker().getSelectedIndex();
        ChannelGroup channel =
                (ChannelGroup) getProducts().elementAt(state);
        ItemList cards = channel.getCards();
        if (cards != null) {
            options = new String[cards.size()];
            for (pos = 0; pos < cards.size(); pos += 1) {
                // Picker positions match card positions. onSpinnerChanged treats position 0 as "no
                // favorite".
                BankOption bank = (BankOption) cards.elementAt(pos);
                options[pos] = bank.getLabel();
            }
        } else {
            options = new String[]{favoriteNameCaption.getText()};
        }
        widget.setOptions(options);
        return widget;
    }

    @Override
    public void onNext() {
        String productCode = null;
        boolean flag = false;
        BankOption bank = null;
        ItemList cards = null;
        int i, x = 0;

        super.onNext();
        productCode = getPaymentData().getProductCode();
        cards = getFavorites();
        x = cards.size();
        for (i = 0; i < x; i += 1) {
            bank = (BankOption) cards.get(i);
            // phoneNumber holds the number stored by isValidForm. Saving is offered only when no
            // favorite matches both the number and the product.
            if (phoneNumber.equals(bank.getNumber())
                    && productCode.equals(bank.getProductCode())) {
                flag = true;
            }
        }
        PaymentConfirmScreen screen = new PaymentConfirmScreen(this);
        screen.setScreenName(getScreenName());
        screen.setScreenId(getScreenId());
        screen.setScreenPath(getScreenPath());
        screen.setOwner(getOwner());
        screen.setPaymentData(getPaymentData());
        screen.setMode(1);
        screen.setMenuTitle(getOwner().getMenuTitle());
        screen.setCanSaveFavorite(!flag);
        screen.setFavorites(getFavorites());
        screen.setReturnScreen(this);
        screen.setBackScreen(this);
        screen.display(2);
        hideProgress();
    }

    @Override
    public void onSpinnerChanged(AccountPicker spinner, int selected) {
        super.onSpinnerChanged(spinner, selected);
        if (spinner == getAccountPicker()) {
            // Changing the product replaces the favorite options with that product's cards.
            ItemList list = ((ChannelGroup) getProducts().elementAt(selected)).getCards();
            String[] cards;
            if (list != null) {
                cards = new String[list.size()];
                int i = 0;
                while (i < list.size()) {
                    BankOption bankOption = (BankOption) list.elementAt(i);
                    String cardNo = bankOption.getLabel();
                    cards[i] = cardNo;
                    i += 1;
                }
            } else {
                cards = new String[]{favoriteNameCaption.getText()};
            }
            favoritePicker.setOptions(cards);
        } else if (spinner == favoritePicker) {
            int state = getAccountPicker().getSelectedIndex();
            Vector list = ((ChannelGroup) getProducts().elementAt(state)).getCards();
            // With no favorite, manual entry is unlocked and the current text is left as it is.
            if (selected == 0 || list == null) {
                getAccountInput().setFocusable(true);
                favoriteSelected = false;
                return;
            }
            BankOption bankOption = (BankOption) list.elementAt(selected);
            String userLoginId = bankOption.getNumber();
            // A chosen favorite fills in the number and locks the field.
            getAccountInput().setText(userLoginId);
            getAccountInput().setFocusable(false);
            favoriteSelected = true;
        }
    }

}
