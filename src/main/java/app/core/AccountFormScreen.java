package app.core;

import android.view.View;

import org.json.JSONException;

/**
 * Base form for account and mobile entry. Captions, limits and messages load from settings keyed
 * by the response message.
 */
public class AccountFormScreen extends BaseScreen {
    public FormInput accountInput;
    public AccountPicker accountPicker;
    public FormatText accountLabel;

    public FormInput errorInput;
    public ToggleView toggle;

    public FormatText mobileLabel;

    public FormatText productLabel;
    public FormatText firstOption = new FormatText("");
    public FormatText secondOption = new FormatText("");

    public AccountPicker cardPicker;
    public AccountPicker productPicker;

    /**
     * -1 means no limit configured. It is also what getAccountMaxLength/getAccountMinLength return
     * when the field is null.
     */
    public BoxedInt accountMaxLength = new BoxedInt(-1);
    public BoxedInt accountMinLength = new BoxedInt(-1);
    public FormatText accountRegex;
    public FormatText accountRequiredMessage;
    public FormatText accountMinLengthMessage;
    public FormatText accountMaxLengthMessage;
    public FormatText mobileRequiredMessage;
    public FormatText mobileInvalidMessage;
    public FormatText productRequiredMessage;
    public FormatText productUnsupportedMessage;
    public String mobileRegex;
    public String mobilePrefix;
    public int mobileMaxLength;
    public Requirement accountRequirement = Requirement.Mandatory;

    public FormatText accountRegexMessage;

    /**
     * loadSettings indexes this by a configured code, so codes must be 0..2. Any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    public static Requirement[] requirementValues = Requirement.values();

    /**
     * Declaration order is the stored ordinal: Invisible 0, Optional 1, Mandatory 2. Reordering
     * changes configured meanings.
     */
    public enum  Requirement {
        Invisible,
        Optional,
        Mandatory;

        public boolean isVisible(){
            return this != Invisible;
        }
        public boolean isMandatory(){
            return this == Mandatory;
        }
    }

    public AccountFormScreen(FormScreen activity) {super(activity);}


    public String getRegexMessage() {return this.accountRegexMessage.getText();}


    public String getAccountRegex() {
        return this.accountRegex == null ? null : this.accountRegex.getText();
    }

    public FormatText getAccountRequiredMessage() {
        return this.accountRequiredMessage;
    }


    public String formatMinLengthMessage(int length){
        // Arguments are the actual length, then the limit. The default message reads "...: 3
        // kurang dari ...: 5" for length 3 and minimum 5.
        return String.format(accountMinLengthMessage.getText(), length, accountMinLength.getValue2());
    }

    public String formatMaxLengthMessage(int length){
        return String.format(accountMaxLengthMessage.getText(), length, accountMaxLength.getValue2());
    }

    /**
     * Channel 0 is left as is. Each later group gets bank option 0 plus the options whose code
     * matches the group code, ignoring case. A group keeps its old items only when there are no
     * bank options.
     */
    public void filterCardsByProduct(){
        LegacyVector channels = getChannels();
        LegacyVector bankOptions = getBankOptions();
        for (int i=1; i < channels.size(); i++){
            ChannelGroup group = (ChannelGroup) channels.elementAt(i);
            LegacyVector accounts = new LegacyVector();
            for (int j=0; j < bankOptions.size(); j++){
                BankOption option  = (BankOption) bankOptions.elementAt(j);
                if (j == 0 || option.getCode().equalsIgnoreCase(group.getCode())){
                    accounts.addElement(option);
                }
            }
            if (accounts.size() != 0) {
                group.setOptions(accounts);
            }
        }
    }

    public AccountPicker	createBankPicker() {
        AccountPicker	accounts = new AccountPicker(this);
        accounts.setGravity(17);

        LegacyVector channels = getChannels();
        LegacyVector options = new LegacyVector();
        int i = 0;
        // An empty first option means no placeholder entry.
        boolean extraOption = !"".equals(firstOption.getText());
        if (extraOption){
            options.add(firstOption.getText());
            i = 1;
        }

        // With an extra first option the channel at index 0 is skipped
        for (; i < channels.size(); i++){
            ChannelGroup group = (ChannelGroup) channels.elementAt(i);
            options.add(group.getLabel());
        }

        accounts.setItems(options.toArray());
        accounts.setSize(comboWidthLong, comboHeightShort);

        // With exactly two entries the second is preselected and the picker locked, leaving
        // nothing to choose.
        if (options.size() == 2) {
            accounts.setSelectedIndex(1);
            accounts.setEnabled(false);
        }

        return accounts;
    }
    public AccountPicker findBankPicker() {
        return createBankPicker();
    }

    public AccountPicker	createProductPicker() {
        return null;
    }
    public AccountPicker findProductPicker() {
        return createProductPicker();
    }
    public AccountPicker	createFavoritePicker() {
        return null;
    }
    public AccountPicker findFavoritePicker() {
        return createFavoritePicker();
    }
    public AccountPicker	createOptionalPicker() {
        return null;
    }
    public AccountPicker findOptionalPicker() {
        return createOptionalPicker();
    }

    public AccountPicker	createCardPicker() {
        AccountPicker	cards = new AccountPicker(this);
        cards.setGravity(17);

        LegacyVector items = getCards();
        String[] labels = new String[items.size()];
        int selected = 0;
        for (int i = 0; i < items.size(); i++){
            CardItem card = (CardItem) items.elementAt(i);
            // Card 0 shows its plain name. Others fill cardLabelFormat: "[cardno] - [cardname]"
            // gives "1234 - Gold".
            if (i == 0){
                labels[i] = card.getName();
            } else {
                labels[i] = StringUtils.replaceText(StringUtils.replaceText(cardLabelFormat.getText(), "[cardno]", card.getNumber()), "[cardname]", card.getName());
            }
            // The last label equal to the stored selected card wins. With no match, entry 0 stays
            // selected.
            if (labels[i].equals(AppConfig.getSelectedCard())){
                selected = i;
            }
        }

        cards.setItems(labels);
        cards.setSelectedIndex(selected);
        cards.setSize(comboWidthLong, comboHeightShort);
        return cards;
    }
    public AccountPicker findCardPicker() {
        return createCardPicker();
    }

    public AccountPicker	createAccountPicker() {
        AccountPicker	accounts = new AccountPicker(this);
        accounts.setGravity(17);
        accounts.setSize(comboWidthLong, comboHeightShort);

        // Requires accountPicker to be set already. Its selected index picks the channel group.
        ChannelGroup group = (ChannelGroup) getChannels().elementAt(accountPicker.getSelectedIndex());
        LegacyVector items = group.getItems();
        LegacyVector options = new LegacyVector();

        int i = 0;
        boolean extraOption = !"".equals(secondOption.getText());
        if (extraOption){
            options.add(secondOption.getText());
            i = 1;
        }

        if (items != null){
            for (; i < items.size(); i++){
                // With a second option set, the group's item 0 is not listed; the placeholder
                // takes that slot.
                if (!extraOption || i != 0){
                    BankItem item = (BankItem) items.elementAt(i);
                    options.add(item.getLabel());
                }
            }
        } else {
            // A group without items gives a single no-account entry, after the placeholder if one
            // is set.
            options.add(noAccountText.getText());
        }

        accounts.setItems(options.toArray());
        accounts.setSize(comboWidthLong, comboHeightShort);
        if (options.size() == 2) {
            accounts.setSelectedIndex(1);
            accounts.setEnabled(false);
        }

        return accounts;
    }
    public AccountPicker findAccountPicker() {
        return createAccountPicker();
    }

    public FormInput		createAccountInput() {
        FormInput input = new FormInput(this);
        input.setGravity(17);
        input.setCharFilter(2);
        input.setSize(textboxWidthLong, textboxHeightShort);
        input.setBackground(textboxBackground);
        FontStyle font = new FontStyle(textboxFontFace, textboxFontStyle, fontSizeMedium, textboxForeground);
        input.applyTextStyle(font);
        // The hint reads mobileLabel, so loadSettings must have run first.
        input.setHint(mobileLabel.getText());
        input.applyHintColor(textboxHintColor);
        input.setCornerRadius(radiusSize.getValue2());

        int maxLength = mobileMaxLength;
        // A max length of 0 or below leaves the input unlimited.
        if (maxLength>0) {
            input.setMaxLength(maxLength);
        }

        return input;
    }
    public FormInput findAccountInput() {
        return createAccountInput();
    }

    public FormInput getAccountInput() {
        return this.accountInput;
    }

    public FormInput findErrorInput() {
        return this.errorInput;
    }

    public void applySelectedAccount(){
        BankOption data = getFavoriteItem();
        String text = data.getText();
        String code = data.getCode();

        int i;
        // Looks for the channel whose code equals the selected option's code. With no match,
        // channel 0 is used.
        for (i=0; i < getChannels().size(); i++){
            ChannelGroup group = (ChannelGroup) getChannels().elementAt(i);
            String groupCode = group.getCode();
            if (groupCode != null && groupCode.equals(code)){
                break;
            }
        }
        if (i >= getChannels().size()){
            i = 0;
        }
        // Picker and input are locked to the chosen account.
        accountPicker.setSelectedIndex(i);
        accountPicker.setEnabled(false);

        getAccountInput().setText(text);
        getAccountInput().setFocusable(false);
    }

    @Override public boolean loadSettings() {
        final boolean loaded = super.loadSettings();
        if(!loaded) return false;
        initLabels();

        // Without a response message no keys are read, and the fields keep their current values.
        if (getResponseMessage() == null){
            return loaded;
        }

        accountLabel					= getString("Screen."+getResponseMessage()+".Screen[input].Label[account].Caption",					"No. Rekening");
        // Each default message is built from the caption loaded just above, so captions must load
        // first. The same holds for operator, mobile and pin.
        accountRequiredMessage			= getString("Screen."+getResponseMessage()+".Screen[input].Account[mandatory].ErrorMessage",		accountLabel.getText() + " tidak boleh kosong");

        // The fallback is the current value, so an absent key keeps what was already loaded.
        accountMinLength = getIntSetting("Screen."+getResponseMessage()+".Screen[input].Account[minLength].Value", getAccountMinLength());
        accountMinLengthMessage			= getString("Screen."+getResponseMessage()+".Screen[input].Account[minLength].ErrorMessage",		"Panjang No. Rekening: %s kurang dari yang diperbolehkan: %s");

        accountMaxLength = getIntSetting("Screen."+getResponseMessage()+".Screen[input].Account[maxLength].Value", getAccountMaxLength());
        accountMaxLengthMessage			= getString("Screen."+getResponseMessage()+".Screen[input].Account[maxLength].ErrorMessage",		"Panjang No. Rekening: %s lebih dari yang diperbolehkan: %s");

        accountRegex = getString("Screen."+getResponseMessage()+".Screen[input].Account[regex].Value",getAccountRegex());
        accountRegexMessage			    = getString("Screen."+getResponseMessage()+".Screen[input].Account[regex].ErrorMessage",		"No. Rekening tidak memenuhi kriteria");

        operatorLabel					= getString("Screen."+getResponseMessage()+".Screen[input].Label[operator].Caption",					"Operator");
        operatorRequiredMessage			= getString("Screen."+getResponseMessage()+".Screen[input].Operator[mandatory].ErrorMessage",		operatorLabel.getText() + " tidak boleh kosong");

        // The default is Mandatory's ordinal, 2.
        int accountRequirementCode   = getIntSetting("Screen."+getResponseMessage()+".Screen[input].entry[billid].Validation",		Requirement.Mandatory.ordinal()).getValue2();
        accountRequirement = requirementValues[accountRequirementCode];

        mobileLabel						= getString("Screen."+getResponseMessage()+".Screen[input].Label[mobileno].Caption",				"Nomor HP");
        mobileRequiredMessage			= getString("Screen."+getResponseMessage()+".Screen[input].MobileNo[mandatory].ErrorMessage",		mobileLabel.getText() + " tidak boleh kosong");
        mobileRegex						= getString("Screen."+getResponseMessage()+".Screen[input].MobileNo[validation].Regex",			    "").getText();
        mobileInvalidMessage			= getString("Screen."+getResponseMessage()+".Screen[input].MobileNo[validation].ErrorMessage",		mobileLabel.getText() + " tidak benar");
        mobilePrefix					= getString("Screen."+getResponseMessage()+".Screen[input].MobileNo[iso].Prefix",				    "").getText();
        // Defaults to the account max length loaded above, so this line must come after it.
        mobileMaxLength					= getIntSetting("Screen."+getResponseMessage()+".Screen[input].MobileNo[maxLength].Value",			getAccountMaxLength()).getValue2();

        pinLabel						= getString("Screen."+getResponseMessage()+".Screen[input].Label[pin].Caption",						pinTitleCaption.getText());
        pinRequiredMessage				= getString("Screen."+getResponseMessage()+".Screen[input].Pin[mandatory].ErrorMessage",			pinLabel.getText() + " tidak boleh kosong");

        nextButtonCaption				= getString("Screen."+getResponseMessage()+".Screen[input].Button[next].Caption",					"Lanjut");

        productRequiredMessage          = getString("Screen."+getResponseMessage()+".Screen[input].Product[mandatory].Caption",			"Mohon pilih produk terlebih dahulu");
        productUnsupportedMessage       = getString("Screen."+getResponseMessage()+".Screen[input].Product[Unsupported].Caption",			"Produk tidak didukung");

        return loaded;
    }

    /* The payment input screens' parts: whether they ask favourites and the inquiry as they
     * open, and whether they were opened from a chosen favourite. */
    public boolean favoriteEnabled;
    public boolean inquiryEnabled;

    public void setFavoriteEnabled(boolean enabled) {
        favoriteEnabled = enabled;
    }

    public void setInquiryEnabled(boolean enabled) {
        inquiryEnabled = enabled;
    }

    /** Opened from a favourite the customer chose (its number and product fill the form). */
    public boolean isFavoriteMode() {
        return getFavoriteItem() != null;
    }

    public FormatText getMobileRequiredMessage() {
        return mobileRequiredMessage;
    }

    @Override public boolean			  onCardsReply(String action, InquiryTask data){
        boolean success = super.onCardsReply(action, data);
        if (success){
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(action);
                // A malformed cards reply returns false even though the base reply succeeded, and
                // leaves the card data unchanged.
                setCardData(buildCardList(json.getStringArray("cards")));
            } catch (Exception e) {
                // The reply's reader throws JSONException unchecked; other failures go on.
                if (!(e instanceof JSONException)) {
                    throw e;
                }
                return false;
            }
        }
        return success;
    }

    @Override public boolean			  onProductReply(String action, InquiryTask data){
        boolean success = super.onProductReply(action, data);
        if (success){
            JsonObjectWrapper json = new JsonObjectWrapper(action);
            // Products and favorites are both taken from the same reply.
            setProductData(buildProductList(json.getStringArray("products")));
            setFavoriteData(buildFavoriteList(json.getStringArray("favorites")));
        }

        return success;
    }

    @Override public boolean			  onFavoriteReply(String action, InquiryTask data){
        boolean success = super.onFavoriteReply(action, data);
        if (success){
            JsonObjectWrapper json = new JsonObjectWrapper(action);
            setFavoriteData(buildFavoriteList(json.getStringArray("favorites")));
        }

        return success;
    }

    public FormatText getProductLabel() {
        return productLabel;
    }

    public FormatText getAccountLabel() {
        return accountLabel;
    }

    public FormatText getMobileLabel() {
        return mobileLabel;
    }

    public AccountPicker getCardPicker() {
        return cardPicker;
    }

    public AccountPicker getProductPicker() {
        return productPicker;
    }

    public AccountPicker getAccountPicker() {
        return accountPicker;
    }

    public int getAccountMaxLength() {
        return this.accountMaxLength == null ? -1 : this.accountMaxLength.getValue2();
    }

    public int getAccountMinLength() {
        return this.accountMinLength == null ? -1 : this.accountMinLength.getValue2();
    }

    public void setCardPicker(AccountPicker picker) { this.cardPicker = picker;}

    public void setProductPicker(AccountPicker picker) { this.productPicker = picker;}

    public void setAccountPicker(AccountPicker picker) { this.accountPicker = picker;}

    public void setAccountLabel(FormatText label) {
        this.accountLabel = label;
    }

    public void setAccountInput(FormInput input) { this.accountInput = input;}

    public void setErrorInput(FormInput error) {
        this.errorInput = error;
    }

    public AccountPicker setFirstOption(FormatText firstOption) {
        // Returns a freshly built picker; the stored picker fields are not replaced.
        this.firstOption = firstOption;
        return createBankPicker();
    }

    public AccountPicker setSecondOption(FormatText secondOption) {
        this.secondOption = secondOption;
        return findAccountPicker();
    }

    public void openTips() {
        // Loading is dismissed here only when no screen is created or an exception is thrown.
        postShowLoading();
        try {
            final Integer webView = ScreenSettings.CODE_171;
            NetworkScreen scr = (NetworkScreen) createForType(webView, this);
            if (scr == null) {
                dismissProgress();
                return;
            }
            scr.setDisplayMode(webView);
            scr.setResponseMessage("WebViewTips");
            scr.setLabelText("Tips");
            scr.beginForm(2);
        } catch (Exception e) {
            dismissProgress();
            if (SessionManager.isDebugBuild()){
                e.getMessage();
            }
        }
    }

    public void callContactCenter() {
        postShowLoading();
        try {
            final Integer webView = ScreenSettings.CODE_105;
            NetworkScreen scr = (NetworkScreen) createForType(webView, this);
            if (scr == null) {
                dismissProgress();
                return;
            }
            scr.setDisplayMode(webView);
            scr.setResponseMessage("CallContactCenter");
            scr.setLabelText("Perlu Bantuan ?");
            scr.beginForm(2);
        } catch (Exception e) {
            dismissProgress();
            if (SessionManager.isDebugBuild()){
                e.getMessage();
            }
        }
    }

    @Override public void    onToggleChanged() {
        updateToggleState();
    }

    @Override public void 	updateToggleState() {
        // Checked shows the error input with cleared text and an empty toggle caption. Unchecked
        // hides it with INVISIBLE, which keeps its space, and shows toggleOffText.
        if (toggle.isChecked()){
            errorInput.setVisibility(View.VISIBLE);
            toggle.setText("");
            errorInput.setText("");
        } else {
            errorInput.setVisibility(View.INVISIBLE);
            toggle.setText(toggleOffText.getText());
        }
    }

    @Override
    public void dispatchChildResult(Component with) {
        super.dispatchChildResult(with);
        // Toggle events stop here and skip the product check below.
        if (with == toggle){
            onToggleChanged();
            return;
        }
        // Choosing a product while the account picker is at index 0 clears the choice and shows
        // productRequiredMessage.
        if (with == productPicker && accountPicker.getSelectedIndex() == 0){
            productPicker.clearSelection();
            showError(productRequiredMessage);
        }
    }

    /** The space above a form's first field and between its fields. */
    public BoxedInt topSpacing = new BoxedInt(10);
    public BoxedInt itemSpacing = new BoxedInt(5);
    /** The text fields' font (createTextInput, createTextArea). */
    public ClickAction DefaultStringPair;
    public boolean scrollable;
    /** The form checks its inputs (validateInput) before its request. */
    public boolean validating;

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setValidating(boolean validating) {
        this.validating = validating;
    }

    /** The screen's captions and messages, read once the settings are loaded. */
    public boolean initLabels() {
        DefaultStringPair = new FontStyle(textboxFontFace, textboxFontStyle, fontSizeMedium, textboxForeground);
        loadFieldStyles();
        // The settings are read at each build; the screen's own captions and entries once, when
        // it has its settings key.
        if (screenInitialized || getScreenName() == null) {
            return true;
        }
        screenInitialized = true;
        return initScreen();
    }

    public FormatText loadCaption(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /** The screen's body, built in buildView, goes in the panel between header and footer. */
    @Override
    public Screen createLeftPanel() {
        Screen panel = super.createLeftPanel();
        ComponentGroup body = buildView();
        if (body != null) {
            panel.add(body);
        }
        return panel;
    }

    public ComponentGroup buildView() {
        ComponentGroup panel = new ComponentGroup(this);
        panel.setPadding(0, 0, 0, 0);
        panel.setWidth(getWidth());
        return panel;
    }

    /** A one-line text field with the label as its hint. */
    public FormInput createTextInput(FormatText label) {
        FormInput input = new FormInput(this);
        input.setSize(textboxWidthLong, textboxHeightShort);
        input.setBackground(textboxBackground);
        input.setHint(label.getText());
        input.applyHintColor(textboxHintColor);
        input.setCornerRadius(radiusSize.getValue2());
        return input;
    }

    /** A text area for longer text, with the label as its hint. */
    public PatternInputView createTextArea(FormatText label) {
        PatternInputView area = new PatternInputView(this);
        area.setSize(textboxWidthLong.getValue2(), textboxHeightShort.getValue2() * 3);
        area.setHint(label.getText());
        area.setHintColor(textboxHintColor.getValue2());
        area.setCornerRadius(radiusSize.getValue2());
        return area;
    }

    /** The screen's own checks of its inputs (validate runs them while the form validates). */
    public boolean validateInput() {
        return true;
    }

    @Override
    public boolean validate() {
        return super.validate() && (!validating || validateInput()) && validateAndSave();
    }

    /** A refused input ends the submit's loading. */
    public void cancelSubmit() {
        ((android.app.Activity) getContext()).runOnUiThread(this::dismissProgress);
    }

    /** Puts the form's values in the session and sends its request (onConfigure runs it). */
    public void saveSession() {
        onStepComplete();
        onSessionReady();
    }

    /** The form's step is done: its request goes (the account screens' name for saveSession). */
    public void onStepComplete() {
    }

    @Override
    public void onConfigure() {
        super.onConfigure();
        saveSession();
    }

    /** A page action of the screen (the screens refresh their layout after it). */
    public boolean onPageAction(int action) {
        return true;
    }

    /** A screen's body, for the screens that build it in createContent. */
    public Screen createContent() {
        return super.createLeftPanel();
    }

    /** The title of the screen's menu node, as a header label. */
    public Component createHeaderView() {
        return createTitleLabel(getConfig().getTitle());
    }

    /** The text of a QR code that was read; the scanning screens act on it. */
    public void handleQrData(String data) {
    }

    /** A code the camera read (its text); the scanning screens act on it. */
    public void onResult(String data) {
    }

    /** An answer (the choice and the button's label) that the screen was given. */
    public boolean onSubmitInput(String choice, String buttonLabel) {
        return true;
    }

    /** A validation that failed; the screens say why. */
    public void onValidationFailed() {
    }

    /** The back key cancels the screen. */
    @Override
    public boolean onBackPressed() {
        onCancel();
        return true;
    }

    public void onCancel() {
    }

    /** After the request's reply: the form is done and the screen closes. */
    public boolean submit() {
        close();
        return true;
    }

    /* The password screens' parts (ChangePasswordScreen). */
    /** An extra input under the form's fields, with its label, rule (a pattern) and message; hidden while it has no label. */
    public FormInput extraField;
    public FormatText extraFieldLabel = new FormatText("");
    public FormatText extraFieldRule = new FormatText("");
    public FormatText extraFieldError = new FormatText("");
    /** What the screen tells once its request has gone through, and a note beside it. */
    public FormatText successMessage;
    public FormatText infoMessage;
    /** The screen opens with the keyboard shown. */
    public boolean keyboardEnabled;

    public void setKeyboardEnabled(boolean enabled) {
        this.keyboardEnabled = enabled;
    }

    /** A masked text input for a password, with the label as its hint. */
    public PinInputField createPasswordField(FormatText label) {
        PinInputField field = new PinInputField(this, android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setHint(label.getText());
        return field;
    }

    public FormInput createExtraField(FormatText label) {
        FormInput field = createTextInput(label);
        if (label.getText().isEmpty()) {
            field.setVisibility(View.GONE);
        }
        return field;
    }

    /** The extra input against its rule: a text that does not match is refused with the message. */
    public boolean validateExtraField(FormatText rule, FormatText error) {
        if (rule == null || rule.getText().isEmpty()
                || StringUtils.matchesRegex(extraField.getText().toString(), rule.getText())) {
            return true;
        }
        showError(error);
        return false;
    }

    /** The inputs a form checks beside its PIN (checkInputs). */
    public FormInput primaryInput;
    public FormInput secondaryInput;

    /** The inputs given must be filled, then the PIN typed in pinField (validatePin). */
    public boolean checkInputs(FormInput first, FormInput second) {
        if (first != null && !isFieldValid(first) || second != null && !isFieldValid(second)) {
            return false;
        }
        return pinField == null || validatePin(pinMandatoryMessage, pinLength);
    }

    /** Empties the form's inputs. */
    public void clearInputField() {
    }

    /*
     * The customer-data screen's names (CifInfoScreen): its captions (initScreen), the checks of
     * its inputs (submitForm), the step once they hold (onSessionReady), the inputs' styles and
     * the inquiry that fills them (refreshView shows the screen with the reply's values).
     */
    public FormatText infoPanelCaption;
    public FormatText alertCallback;
    public boolean screenInitialized;
    public Integer nodeSequence = 0;
    public BoxedInt sectionSpacing;
    public ClickAction inputStyle;
    /** The subtitles' text style, in ClickAction's order: font face, style, size and colour. */
    public FormatText subtitleColor;
    public BoxedInt subtitleSize;
    public BoxedInt subtitleTypeface;
    public BoxedInt subtitleGravity;

    public void loadFieldStyles() {
        alertCallback = okButtonCaption;
        sectionSpacing = separatorHeightTall;
        textColor = textboxForeground;
        hintColor = textboxHintColor;
        inputStyle = DefaultStringPair;
        subtitleColor = generalFontFace;
        subtitleSize = generalFontStyle;
        subtitleTypeface = fontSizeSmall;
        subtitleGravity = infoLabelForeground;
        loadRowStyles();
    }

    /*
     * The plate screen's names (PlateRegistrationScreen): a row of text boxes under a label
     * (labelSpacing), a square prefix box as high as a text box (prefixWidth) and two boxes
     * sharing the rest of a long text box's width (rowWidth); their font, in ClickAction's
     * order: face, style, size and colour (paddingLeft..paddingBottom; inputFont the same).
     */
    public BoxedInt labelSpacing;
    public BoxedInt prefixWidth;
    public BoxedInt rowWidth;
    public ClickAction inputFont;
    public FormatText paddingLeft;
    public BoxedInt paddingTop;
    public BoxedInt paddingRight;
    public BoxedInt paddingBottom;

    public void loadRowStyles() {
        labelSpacing = separatorHeightShort;
        prefixWidth = textboxHeightShort;
        rowWidth = textboxWidthLong;
        inputFont = DefaultStringPair;
        paddingLeft = textboxFontFace;
        paddingTop = textboxFontStyle;
        paddingRight = fontSizeMedium;
        paddingBottom = textboxForeground;
    }

    /** A whole-number setting (getIntSetting). */
    public BoxedInt loadNumber(String key, int defaultValue) {
        return getIntSetting(key, defaultValue);
    }

    /** The screen's own captions, once the base's are read. */
    public boolean initScreen() {
        return true;
    }

    /** The screen's own checks of its inputs (validate runs them). */
    public boolean submitForm() {
        return true;
    }

    @Override
    public boolean validateAndSubmit() {
        return super.validateAndSubmit() && submitForm();
    }

    /** The inputs are valid and saved: the screen's request goes. */
    public void onSessionReady() {
    }

    /** Shows the screen with what a reply gave: opens it, or builds its layout again once open. */
    public void refreshView() {
        if (isReady()) {
            refreshLayout();
        } else {
            display();
        }
    }

    /** Whether the screen has the customer's data changed since (the base: nothing to say). */
    public boolean checkSessionChanged() {
        return true;
    }

    @Override
    public void onShowForm() {
        super.onShowForm();
        checkSessionChanged();
    }

    /** Empties the form's inputs. */
    public void clearInputs() {
    }

    /** The customer's card, under the caption of the info panel. */
    public Component createInfoPanel() {
        cardInfoLabel = infoPanelCaption;
        return createCardInfo();
    }

    public FormatText formatErrorMessage(String message) {
        return getJsonErrorMessage(message);
    }

    /** A whole-number setting (getValue is the number). */
    public IntSetting getConfigInteger(String key, int defaultValue) {
        return loadInt(key, defaultValue);
    }

    public Integer getNodeSequence() {
        return nodeSequence;
    }

    public void setNodeSequence(int sequence) {
        nodeSequence = sequence;
    }

    public ValueStore getValueStore() {
        return getTransactionData();
    }

    /** A request may go once the gateway address is known. */
    public boolean checkConnection() {
        return AppVersionInfo.baseUrl != null && !AppVersionInfo.baseUrl.isEmpty();
    }

    public void handleConnectionError(InquiryTask task, Exception error) {
        showTaskFailure(task, error);
    }

    public void handleTaskError(InquiryTask task, Exception error) {
        showTaskError(task, error);
    }

    public void handleTaskTimeout(InquiryTask task, Exception error) {
        showTaskFailed(task, error);
    }

    public void setHideHeader(boolean hide) {
        setHeaderVisible(!hide);
    }

    public void showInfoMessage(String message) {
        showError(message);
    }

    public PatternInputView createRichTextField(String caption) {
        return createTextArea(new FormatText(caption));
    }

    public FormInput createInputField(String caption) {
        return createTextInput(new FormatText(caption));
    }

    /**
     * A mandatory input: an empty one is refused with the message. The PIN input's value goes with
     * the transaction (session.trx.pin).
     */
    public boolean validateMandatory(FormatText message, FormInput input) {
        String value = input == null ? "" : input.getValue();
        if (value == null || value.isEmpty()) {
            showError(message);
            return false;
        }
        if (input == pinField) {
            obtainDataSource().setCategory(value);
            AppConfig.putSessionValue("session.trx.pin", value);
        }
        return true;
    }

    /*
     * The deposit screen's names (DepositScreen): it opens at once (setRefreshable), sends its
     * request in its state step (onRowSelected), reads its labels in setupLabels, a tapped row is
     * bindItem, the done step onReload; the reply's refusal dialog has messageTitle and
     * messageAction, and refresh lays the body out again.
     */
    public BoxedInt theme;
    public BoxedInt verticalPadding;
    public FormatText messageTitle;
    public FormatText messageAction;

    @Override
    public void loadSizes() {
        super.loadSizes();
        theme = panelBackground;
        verticalPadding = paddingVertical;
        messageTitle = alertTitle;
        messageAction = okButtonCaption;
    }

    public void setRefreshable(boolean refreshable) {
        setLoadOnStart(refreshable);
    }

    @Override
    public boolean onAction(int state) {
        return onRowSelected(state);
    }

    /** The state step that beginForm runs (onAction): a screen that loads on start opens here. */
    public boolean onRowSelected(int state) {
        return onNavigate(state);
    }

    @Override
    public boolean loadLabels() {
        separatorTall = separatorHeightTall;
        separatorMedium = separatorHeightMedium;
        return super.loadLabels() && setupLabels();
    }

    public boolean setupLabels() {
        return true;
    }

    @Override
    public void onItemClick(Component item, int position) {
        super.onItemClick(item, position);
        bindItem(item, position);
    }

    public void bindItem(Component item, int position) {
        onItemSelected(item, position);
    }

    @Override
    public void onSubmit() {
        onReload();
    }

    /** The submit step under the deposit screen's name; the base's step follows. */
    public void onReload() {
        super.onSubmit();
    }

    public FormScreen getOwnerScreen() {
        return getParent();
    }

    public FormatText toMessage(String message) {
        return formatError(message);
    }

    public void showMessage(FormatText title, FormatText message, FormatText buttonLabel) {
        showAlertFrom(title, message, buttonLabel);
    }

    /** The reply has come: a screen on show lays its body out again. */
    public void refresh() {
        if (getActivity() != null && getActivity().form == this) {
            refreshLayout();
        }
    }

    public FormatText getStyle(String key, int index, String defaultValue) {
        return getStyleSetting(key, index, defaultValue);
    }

    public void handleServerFailure(InquiryTask task, Exception error) {
        showTaskError(task, error);
    }

    public void handleNetworkFailure(InquiryTask task, Exception error) {
        showTaskFailed(task, error);
    }

    public void handleFailure(InquiryTask task, Exception error) {
        showTaskFailure(task, error);
    }

    /*
     * The loan list's names (LoanInquiryScreen): it opens at once (setListMode), its state step is
     * onNavigate, a tapped row onItemSelected, the done step onConfirm; its settings getProperty
     * and getPropertyAt; the refusal dialog's title and button dialogTitle and dialogButtons.
     */
    public LegacyVector screenCommands;
    public FormatText dialogTitle;
    public FormatText dialogButtons;

    public void setListMode(boolean listMode) {
        setLoadOnStart(listMode);
        dialogTitle = alertTitle;
        dialogButtons = okButtonCaption;
    }

    public boolean onNavigate(int state) {
        return super.onAction(state);
    }

    public void onItemSelected(Component item, int position) {
    }

    public FormatText getProperty(String key, String defaultValue) {
        return getCaption(key, defaultValue);
    }

    public FormatText getPropertyAt(String key, int index, String defaultValue) {
        return getStyleSetting(key, index, defaultValue);
    }

    public FormScreen getParentScreen() {
        return getParent();
    }

    public void handleReadFailed(InquiryTask task, Exception error) {
        showTaskError(task, error);
    }

    public void handleRequestFailed(InquiryTask task, Exception error) {
        showTaskFailed(task, error);
    }

    public void handleConnectFailed(InquiryTask task, Exception error) {
        showTaskFailure(task, error);
    }

    /** Opened from a favourite the customer chose (FavoriteNameScreen's name of isFavoriteMode). */
    public boolean isEditMode() {
        return isFavoriteMode();
    }

    /** The favourites' picker of the chosen product (createChoiceView builds it). */
    public AccountPicker createFavoritePicker(boolean preview) {
        return createChoiceView(preview);
    }

    public AccountPicker createChoiceView(boolean preview) {
        return createFavoritePicker();
    }

    /* The names the virtual account inquiry (VaInquiryScreen) gives the form's parts: its spaces,
     * its next button's caption, whether a saved account was picked, and its hooks. */
    public BoxedInt separatorTall;
    public BoxedInt separatorMedium;
    public FormatText nextButtonLabel;
    public boolean manualEntry;

    /** A favourite was chosen before the screen opened: its number fills the input. */
    public boolean hasAccountList() {
        return hasPresetAccount();
    }

    public BankOption getSelectedAccountInfo() {
        return getFavoriteItem();
    }

    /** The screen's start as it begins (allowFormAction), where its requests go out. */
    public boolean onSelectOption(int state) {
        return true;
    }

    @Override
    public boolean allowFormAction(int state) {
        return super.allowFormAction(state) && onSelectOption(state);
    }

    /** The products' reply, accepted (onProductsReply). */
    public boolean onPinSubmitted(String response, InquiryTask task) {
        return true;
    }

    @Override
    public boolean onProductsReply(String response, InquiryTask task) {
        return super.onProductsReply(response, task) && onPinSubmitted(response, task);
    }

    /** The screen's own checks, after the base's (validate). */
    public boolean validateAndSave() {
        return true;
    }

    /** Clears the inputs (resetForm). */
    public void resetInput() {
    }

    @Override
    public void resetForm() {
        super.resetForm();
        resetInput();
    }

    /** The screen's step once its inputs hold (startNextScreen): its request goes out. */
    public void onRetry() {
    }

    @Override
    public void startNextScreen() {
        super.startNextScreen();
        onRetry();
    }

    /** The transaction's RRN and step are made (startTransaction). */
    public boolean prepareTransfer() {
        return startTransaction();
    }

    /* The customer-number form's names (CustomerNumberForm): a preselected favourite is the
     * favourite mode, its favourites' picker is built by buildChoices. */
    public boolean isAccountPreselected() {
        return isFavoriteMode();
    }

    public AccountPicker createPicker(boolean preset) {
        return buildChoices(preset);
    }

    public AccountPicker buildChoices(boolean preset) {
        return createFavoritePicker();
    }
}
