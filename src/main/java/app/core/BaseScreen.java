package app.core;

/**
 * The base of the input and confirmation screens, between InquiryScreen2 and the screens: the
 * pickers' and toggles' callbacks, the cards, products and favourites the gateway's replies give,
 * and the validate and onConfigure steps that the form's submit handler runs.
 */
public class BaseScreen extends InquiryScreen2 {
    /** The customer's cards (CardItem) from Inquiry Cards, a header at 0. */
    public LegacyVector cards;
    /** The products (ChannelGroup) from Inquiry Product, a header at 0. */
    public LegacyVector channels;
    /** The customer's favourites (BankOption), a header at 0. */
    public LegacyVector bankOptions;
    public ActionButton cancelButton;
    public FormatText requiredMessage;
    public FormatText operatorRequiredMessage;
    public FormatText pinLabel;
    public FormatText pinRequiredMessage;
    public FormatText pinMandatoryMessage;
    public FormatText nextButtonCaption;
    /** A card's label in the card picker, after the first. */
    public FormatText cardLabelFormat = new FormatText("[cardno] - [cardname]");
    public FormatText noAccountText = new FormatText("Data rekening tidak ditemukan");
    public FormatText toggleOffText = new FormatText("");
    public BoxedInt pickerWidth;
    public BoxedInt pickerHeight;
    /** Cards with the account each is linked to: BankItem, title the account, subtitle the card. */
    public LegacyVector records;
    public InquiryTask inquiryTask;

    public BaseScreen(FormScreen parent) {
        super(parent);
    }

    @Override
    public boolean loadSettings() {
        boolean loaded = super.loadSettings();
        pickerWidth = comboWidthLong;
        pickerHeight = comboHeightShort;
        if (loaded) {
            loadSizes();
        }
        return loaded && loadLabels() && loadTexts() && loadCaptions();
    }

    public LegacyVector getRecords() {
        return records;
    }

    public void setRecords(LegacyVector records) {
        this.records = records;
    }

    /** Empties the card picker's list. */
    public void clearPicker() {
        setCardData(null);
    }

    /** A request's failure, with its message (onError). */
    public void showTaskError(InquiryTask task, Exception error) {
        onError(alertTitle.getText(), error.getMessage());
    }

    /** A request's failure: loading ends and the message is shown; the screen goes no further. */
    public boolean onError(String title, String message) {
        dismissProgress();
        new AlertDialogHelper(this).showInfo(title, message);
        return false;
    }

    /** The gateway can't be reached. */
    public void showTaskFailure(InquiryTask task, Exception error) {
        dismissProgress();
        new AlertDialogHelper(this).showInfoFor(alertTitle, timeoutError);
    }

    /** No reply in time. */
    public void showTaskFailed(InquiryTask task, Exception error) {
        dismissProgress();
        new AlertDialogHelper(this).showInfoFor(alertTitle, noReceiveError);
    }

    public void setCardData(LegacyVector cards) {
        this.cards = cards;
    }

    /** The customer's cards; a screen given none lists those of the screen that opened it. */
    public LegacyVector getCards() {
        if (cards == null && getParent() instanceof BaseScreen) {
            return ((BaseScreen) getParent()).getCards();
        }
        return cards;
    }

    public void setProductData(LegacyVector products) {
        this.channels = products;
    }

    public LegacyVector getChannels() {
        return channels;
    }

    public void setFavoriteData(LegacyVector favorites) {
        this.bankOptions = favorites;
    }

    public LegacyVector getBankOptions() {
        return bankOptions;
    }

    /** The screen's settings key, the node type id (getResponseMessage). */
    public String getScreenName() {
        return getResponseMessage();
    }

    public BillPaymentData getPaymentData() {
        return getDataSource();
    }

    public void setPaymentData(BillPaymentData data) {
        setDataSource(data);
    }

    public void showError(FormatText message) {
        setTextKeyFrom(message);
    }

    public void showError(String message) {
        setTextKey(message);
    }

    public void showErrorMessage(FormatText message) {
        setTextKeyFrom(message);
    }

    public LinearContainer getContainer() {
        return leftPanel;
    }

    public void close() {
        closeForm();
    }

    /** A picker's choice: an AccountPicker's goes on to onSpinnerChanged(AccountPicker, int). */
    @Override
    public void onSpinnerChanged(FormField field, int position) {
        super.onSpinnerChanged(field, position);
        onItemChanged(field, position);
        if (field instanceof AccountPicker) {
            onSpinnerChanged((AccountPicker) field, position);
        }
    }

    public void onSpinnerChanged(AccountPicker picker, int position) {
        onListItemSelected(picker, position);
    }

    public void onToggleChanged() {
    }

    public void updateToggleState() {
    }

    @Override
    public void onComponentClicked(Component component) {
        super.onComponentClicked(component);
        onClick(component);
        onChildEvent(component);
        onNextClick(component);
    }

    /**
     * A tap on a child that is neither the submit nor the cancel handler: the OK and cancel
     * buttons give their commands where the screen enabled them.
     */
    public void onClick(Component component) {
        if (component == okButton && okCommandEnabled) {
            onOkCommand();
        } else if (component == cancelButton && cancelCommandEnabled) {
            onCancelCommand();
        }
        onButtonClicked(component);
    }

    /** Clears the form's inputs. */
    public void resetForm() {
        onReset();
    }

    /** The screen's own checks of its inputs, after the base checks. */
    public boolean validate() {
        return validateAndSubmit();
    }

    @Override
    public boolean onValidate() {
        return super.onValidate() && validate();
    }

    /** What the form does once its inputs are valid. */
    public void onConfigure() {
        onEnter();
    }

    @Override
    public void onCreateForm() {
        super.onCreateForm();
        onConfigure();
    }

    /** Sends the value the form took. */
    public void submit(String value) {
    }

    /*
     * The account screens' names for the parts of the base: the body between header and footer
     * (createLeftPanel, which they build as buildScreen), their action button (the submit
     * handler), their labels, checks (validate) and the step once the checks hold (onConfigure).
     */
    public ActionButton nextButton;
    public FormInput pinField;
    public BoxedInt headerSpacing;
    public BoxedInt itemSpacing;
    public int contentMargin;
    public FormatText textFont;
    public BoxedInt textFontStyle;
    public BoxedInt textSize;
    /** The PIN's length. */
    public int pinLength = 6;
    public FormInput pinInput;
    public FormatText pinEmptyError;
    public FormatText pinFormatError;
    public FormatText cardInfoLabel;
    public boolean authRequired;
    public boolean pinRequired;
    public BoxedInt spacingSmall;
    public BoxedInt spacingMedium;
    public BoxedInt spacingLarge;
    /** The text style of the screens' labels: font face, style, size and colour. */
    public FormatText insetLeft;
    public BoxedInt insetTop;
    public BoxedInt insetRight;
    public BoxedInt insetBottom;
    public android.graphics.Typeface regularTypeface = android.graphics.Typeface.DEFAULT;
    public int emailInputType = android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;

    @Override
    public Screen createLeftPanel() {
        Screen body = buildContent();
        if (screenScrollable && body != null) {
            body.setScrollable(true);
        }
        // The screens keep their action button as nextButton: it is the form's submit handler.
        if (nextButton != null) {
            submitHandler = nextButton;
        }
        if (submitButton != null) {
            submitHandler = submitButton;
        }
        if (actionButton != null) {
            submitHandler = actionButton;
        }
        if (continueButton != null) {
            submitHandler = continueButton;
        }
        return body;
    }

    /** These screens build their body in buildContent: the base's content view is the plain panel. */
    @Override
    public Screen createContentView() {
        return createPlainPanel();
    }

    /** The settings are read again (a new menu node may have come), then the body is made. */
    @Override
    public Screen buildScreen() {
        super.buildScreen();
        if (layoutId > 0) {
            // a screen of a layout resource builds its body in that layout (QrScanScreen)
            findContentView();
        }
        Screen body = super.createLeftPanel();
        contentPanel = body;
        return body;
    }

    /** The spacings and text style of the body, then the screen's labels. */
    public boolean loadLabels() {
        headerSpacing = separatorHeightTall;
        itemSpacing = separatorHeightMedium;
        contentMargin = separatorWidthShort.getValue2();
        textFont = generalFontFace;
        textFontStyle = generalFontStyle;
        textSize = fontSizeMedium;
        spacingSmall = separatorHeightShort;
        spacingMedium = separatorHeightMedium;
        spacingLarge = separatorHeightTall;
        insetLeft = generalFontFace;
        insetTop = generalFontStyle;
        insetRight = fontSizeMedium;
        insetBottom = infoLabelForeground;
        topSpace = separatorHeightTall;
        itemSpace = separatorHeightMedium;
        fontName = generalFontFace;
        fontStyle = generalFontStyle;
        fontSize = fontSizeMedium;
        fontColor = infoLabelForeground;
        labelHeight = comboHeightShort.getValue2();
        aliasLabel = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Label[favorite].Caption", "Simpan sebagai favorit");
        aliasHint = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Input[favorite].Hint", "Nama favorit");
        aliasEmptyMessage = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Favorite[empty].ErrorMessage", "Nama favorit harus diisi");
        rowSpacing = separatorHeightMedium;
        inputWidth = textboxWidthLong;
        inputHeight = textboxHeightShort;
        inputBackground = textboxBackground;
        textColor = fontSizeMedium;
        textStyle = textboxForeground;
        hintColor = textboxHintColor;
        inputBorder = radiusSize.getValue2();
        amountHint = getLabel("Screen." + getScreenName() + ".Screen[input].Label[amount].Caption", "Jumlah");
        amountRequiredMessage = getLabel("Screen." + getScreenName() + ".Screen[input].Amount[mandatory].ErrorMessage", amountHint.getText() + " tidak boleh kosong");
        if (amountLabel == null) {
            amountLabel = amountHint;
        }
        pinRequiredMessage = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Pin[mandatory].ErrorMessage", "PIN harus " + pinLength + " digit");
        topSpacing = separatorHeightTall;
        headerMargin = separatorHeightTall;
        controlMargin = separatorHeightMedium;
        fontFace = textboxFontFace;
        spacerLarge = separatorHeightTall;
        spacerSmall = separatorHeightShort;
        fontFamily = generalFontFace;
        fontWeight = generalFontStyle;
        colorValue = infoLabelForeground;
        inputFontFamily = textboxFontFace;
        inputFontSize = textboxFontStyle;
        inputFontWeight = fontSizeMedium;
        inputFontColor = textboxForeground;
        hintText = getLabel("Screen." + getScreenName() + ".Screen[input].Label[amountHint].Caption", "Pilih nominal");
        favouriteCheckCaption = aliasLabel;
        favouriteNameCaption = aliasHint;
        emptyFavouriteNameMessage = aliasEmptyMessage;
        minAmount = getIntSetting("Screen." + getScreenName() + ".Screen[input].Amount[min].Value", 1);
        minAmountMessage = getLabel("Screen." + getScreenName() + ".Screen[input].Amount[min].ErrorMessage", amountHint.getText() + " kurang dari minimum");
        aliasExistsMessage = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Favorite[exists].ErrorMessage", "Nama favorit sudah ada");
        notesMaxLength = getIntSetting("Screen." + getScreenName() + ".Screen[input].Notes[maxLength].Value", 30);
        notesPattern = getLabel("Screen." + getScreenName() + ".Screen[input].Notes[regex].Value", "[A-Za-z0-9 .,/'-]*");
        invalidNotesMessage = getLabel("Screen." + getScreenName() + ".Screen[input].Notes[regex].ErrorMessage", "Berita tidak valid");
        notesQuoteMessage = getLabel("Screen." + getScreenName() + ".Screen[input].Notes[quote].ErrorMessage", "Berita tidak boleh memuat tanda petik");
        quoteNotAllowedMessage = notesQuoteMessage;
        return true;
    }

    public BoxedInt getBodyTextColor() {
        return infoLabelForeground;
    }

    /**
     * The screens' check of a reply to their request: a refusal is shown (handleResponse), and
     * only an accepted reply goes on.
     */
    public boolean checkResponse(String response, InquiryTask task) {
        return handleResponse(response, task);
    }

    public ActionButton createButton(FormatText caption) {
        return createButton(caption.getText());
    }

    public FormatText getLabel(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /** The texts of the screen (the labels under the other screens' name). */
    public boolean loadTexts() {
        pinFormatError = getString("Screen.Pin[format].ErrorMessage", "PIN harus " + pinLength + " digit");
        return true;
    }

    public FormatText loadText(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public IntSetting loadInt(String key, int defaultValue) {
        return new IntSetting(getIntSetting(key, defaultValue).getValue2());
    }

    public void setAuthRequired(boolean required) {
        authRequired = required;
    }

    public void setPinRequired(boolean required) {
        pinRequired = required;
    }

    public ThemeConfig getThemeConfig() {
        return new ThemeConfig(getConfig());
    }

    /** Whether the screen may send its request: its layout is in place. */
    public boolean ensureReady() {
        return isReady();
    }

    /** No reply in time: BankingScreen's timeout path (a journaled transaction is reversed). */
    public void handleTimeout(InquiryTask task, Exception error) {
        onDownloadFailed(task, error);
    }

    /** The customer's card, as the screens that change the customer's data show it. */
    public Component createCardInfo() {
        String card = "";
        if (getCards() != null && getCards().size() > 1) {
            card = ((CardItem) getCards().elementAt(1)).getNumber();
        }
        TextViewPresenter info = createLabel(cardInfoLabel.getText() + " " + card);
        info.applyStyle(new ClickAction(insetLeft, insetTop, insetRight, insetBottom));
        return info;
    }

    public EmailChangeTextInput createEmailInput(FormatText caption) {
        EmailChangeTextInput input = new EmailChangeTextInput(this);
        input.setHint(caption.getText());
        return input;
    }

    public FormInput createPinInput(FormatText caption) {
        return createPinField(caption);
    }

    /** The PIN in pinInput: an empty one or one of another length is refused with its message. */
    public boolean validatePin(FormatText emptyMessage, FormatText formatMessage) {
        String pin = pinInput == null ? "" : pinInput.getValue();
        if (pin.length() == 0) {
            showError(emptyMessage);
            return false;
        }
        if (pin.length() != pinLength) {
            showError(formatMessage);
            return false;
        }
        obtainDataSource().setCategory(pin);
        AppConfig.putSessionValue("session.trx.pin", pin);
        return true;
    }

    public void setHeaderVisible(boolean visible) {
        showLeftPanel = visible;
    }

    public void setFooterVisible(boolean visible) {
        setShowFooter(visible);
    }

    public LegacyVector getCardList() {
        return getCards();
    }

    public BillPaymentData getTransactionData() {
        return getDataSource();
    }

    public void setTransactionData(BillPaymentData data) {
        setDataSource(data);
    }

    /** The node settings a request retries with. */
    public FallbackHandler getSettings() {
        return new FallbackHandler(this);
    }

    /** A line between the parts of the body. */
    public Component createSeparator() {
        TextViewPresenter line = new TextViewPresenter(this);
        line.setText("");
        line.setLayoutSize(getWidth(), 1);
        line.setBackgroundColor(getBodyTextColor().getValue2());
        return line;
    }

    /** A masked PIN input of the given caption, digits only. */
    public PinInputField createPinField(FormatText caption) {
        PinInputField field = new PinInputField(this, android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        field.setHint(caption.getText());
        field.setMaxLength(pinLength);
        return field;
    }

    /** The screen's settings key (getScreenName), as PinChangeScreen names it. */
    public String getScreenKey() {
        return getScreenName();
    }

    /** A check refused the input: the loading ends (onLoadFinished). */
    public void onValidationFailed() {
        onLoadFinished();
    }

    /** Puts the focus in the PIN input (pinInput), the first input of the PIN screens. */
    public void focusFirstInput() {
        if (pinInput != null) {
            pinInput.editor.requestFocus();
        }
    }

    /** Empties the PIN the customer typed. */
    public void clearPinInput() {
    }

    /**
     * A PIN of the given length must be typed: else the message is shown. The PIN goes with the
     * transaction data (its category) and with the next request (session.trx.pin).
     */
    public boolean validatePin(FormatText message, int length) {
        String pin = pinField == null ? "" : pinField.getValue();
        if (pin.length() == 0 || pin.length() != length) {
            showErrorMessage(message);
            return false;
        }
        obtainDataSource().setCategory(pin);
        AppConfig.putSessionValue("session.trx.pin", pin);
        return true;
    }

    public boolean validateAndSubmit() {
        return validateTransfer();
    }

    /** The screen's checks of a transfer's inputs (isValidForm). */
    public boolean validateTransfer() {
        return isValidForm();
    }

    public boolean isValidForm() {
        // A confirmation step pays with the PIN typed in pinField.
        if (confirmationStep) {
            return validatePin(new FormatText(pinLabel.getText() + " harus " + pinLength + " digit"), pinLength);
        }
        return true;
    }

    public void onEnter() {
        onConfirm();
    }

    /**
     * The screen's step once its inputs are valid (off the UI thread, as onCreateForm runs), under
     * the names the screens give it: onConfirm, else onSubmit, else onNext.
     */
    public void onConfirm() {
        onSubmit();
    }

    /** The gateway could not be reached: the screen stops loading. */
    public void onTaskServerError(InquiryTask task, Exception error) {
        onTaskError(task, error);
    }

    /* The confirmation screens' parts (PinConfirmationScreen): the summary of what is paid, the
     * account it is paid from, and what they hand on to the screen that pays. */
    public LegacyVector summaryItems;
    public LegacyVector accountOptions;
    public AccountPicker accountChoice;
    public ActionButton submitButton;
    public FormScreen caller;
    public SessionManager session;
    public String userId;
    public int transactionType;

    /** The summary rows (FormField, label and value) the confirmation lists. */
    public LegacyVector getSummaryItems() {
        if (summaryItems == null) {
            summaryItems = new LegacyVector();
        }
        return summaryItems;
    }

    /** One line "label: value" a summary row. */
    public Component buildSummarySection() {
        Screen section = new Screen(this);
        section.setLayoutMode(1);
        for (int i = 0; i < getSummaryItems().size(); i++) {
            FormField item = (FormField) getSummaryItems().elementAt(i);
            section.add(createLabel(item.getLabel() + ": " + item.getValue()));
        }
        return section;
    }

    /** The picker of the customer's cards to pay from (the cards' header at 0 is left out). */
    public Component buildAccountSection() {
        accountOptions = getCards() == null ? new LegacyVector() : getCards();
        String[] labels = new String[Math.max(accountOptions.size() - 1, 0)];
        for (int i = 0; i < labels.length; i++) {
            CardItem card = (CardItem) accountOptions.elementAt(i + 1);
            labels[i] = cardLabelFormat.getText().replace("[cardno]", card.getNumber()).replace("[cardname]", String.valueOf(card.getName()));
        }
        accountChoice = new AccountPicker(this);
        accountChoice.setOptions(labels);
        return accountChoice;
    }

    /** An input beside its button, on one line. */
    public Component createRow(Component input, Component button) {
        Screen row = new Screen(this);
        row.setLayoutMode(0);
        row.add(input);
        row.add(button);
        return row;
    }

    /** A customer with no card to pay from is told so. */
    public boolean validateAccountSelection(LegacyVector options, AccountPicker choice) {
        if (options == null || options.size() < 2 || choice == null) {
            showError(noAccountText);
            return false;
        }
        return true;
    }

    /** The number of the card chosen in the account picker. */
    public String getSelectedAccount() {
        // A confirmation without the picker (PaymentConfirmScreen2) hands on the data's account.
        if (accountOptions == null) {
            return obtainDataSource().getAccountNumber();
        }
        int index = accountChoice == null ? 0 : Math.max(accountChoice.getSelectedIndex(), 0);
        return ((CardItem) accountOptions.elementAt(index + 1)).getNumber();
    }

    /** An empty input is refused with the required-field message. */
    public boolean isFieldValid(FormInput field) {
        if (field == null || field.getValue() == null || field.getValue().length() == 0) {
            showError(requiredMessage);
            return false;
        }
        return true;
    }

    public void hideKeyboard() {
        android.view.View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The verification a confirmation asks before it pays; the base asks none. */
    public void requestVerification() throws Exception {
    }

    /** The screen's start at the given state (startStateTask). */
    public boolean onOption(int state) {
        return true;
    }

    public void closeMenu() {
        debugMenuOpen = false;
    }

    public String getServiceCode() {
        return obtainDataSource().getServiceCode();
    }

    public void setServiceCode(String code) {
        obtainDataSource().setServiceCode(code);
    }

    public String getReference() {
        return obtainDataSource().getReference();
    }

    public void setReference(String reference) {
        obtainDataSource().setReference(reference);
    }

    public void setCaller(FormScreen caller) {
        this.caller = caller;
    }

    public void setSession(SessionManager session) {
        this.session = session;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTransactionType(int type) {
        transactionType = type;
    }

    /** A confirmation step: the form is valid only with the PIN typed (isValidForm). */
    public boolean confirmationStep;

    public void setConfirmationStep(boolean step) {
        confirmationStep = step;
    }

    /*
     * The names some screens give the base's steps: onResult(int) is the start of a screen with
     * its state (beginForm, as the menu opens screens), goBack leaves it, dismissLoading ends the
     * loading, getOrigin is the node settings the screen was opened with, and setResultType asks
     * for the customer's favourites of a type (requestFavorites).
     */
    @Override
    public boolean beginForm(int state) {
        return onResult(state);
    }

    public boolean onResult(int state) {
        return super.beginForm(state);
    }

    /** The screen's settings key (Screen.<id>....), the node type id as getScreenName gives it. */
    public String getScreenId() {
        return getScreenName();
    }

    /*
     * The menu node's parts that a screen hands on to the screen it opens (BalanceInquiryScreen
     * opens the statement of an account): icon, product, node, title, type and level.
     */
    public String iconKey = "";
    public String productCode = "";
    public String screenTitle = "";
    public Integer nodeId = 0;
    public Integer screenType = 0;
    public Integer level = 0;

    public void setIconKey(String key) {
        iconKey = key;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String code) {
        productCode = code;
    }

    public Integer getNodeId() {
        return nodeId;
    }

    public void setNodeId(Integer id) {
        nodeId = id;
    }

    /** The settings key (getScreenName) is the reply's response message. */
    public void setScreenName(String name) {
        setResponseMessage(name);
    }

    public Integer getScreenType() {
        return screenType;
    }

    public void setScreenType(Integer type) {
        screenType = type;
    }

    public NodeData getMenuNode() {
        return getConfig();
    }

    public void setMenuNode(NodeData node) {
        setConfig(node);
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public FormScreen getParentForm() {
        return getParent();
    }

    /*
     * The list and inquiry screens' names: the start of a state (onShow), the submit (onSubmit,
     * after the checks), a tapped child (onChildEvent, onNextClick), their sizes, and the texts
     * of their settings.
     */
    public FormatText trxHolder;
    public FormatText alertType;
    public BoxedInt titleFontSize;
    public BoxedInt descFontSize;
    public BoxedInt spacing;
    public BoxedInt paddingHorizontal;
    public BoxedInt paddingVertical;
    public BoxedInt horizontalPadding;
    public BoxedInt contentWidth;
    public BoxedInt rowSpacer;
    public BoxedInt sectionSpacer;
    public BoxedInt panelPadding;
    public BoxedInt panelBackground;
    public BoxedInt itemWidth;
    public BoxedInt itemHeight;

    /** The sizes above, from the screen's settings. */
    public void loadSizes() {
        alertType = okButtonCaption;
        titleFontSize = fontSizeMedium;
        descFontSize = fontSizeSmall;
        spacing = separatorHeightMedium;
        paddingHorizontal = separatorWidthShort;
        paddingVertical = separatorHeightShort;
        itemWidth = comboWidthLong;
        itemHeight = comboHeightShort;
        horizontalPadding = separatorWidthShort;
        contentWidth = BoxedInt.of(getWidth() - separatorWidthShort.getValue2() * 2);
        rowSpacer = separatorHeightShort;
        sectionSpacer = separatorHeightTall;
        panelPadding = separatorWidthShort;
        panelBackground = list1BackgroundColor;
    }

    @Override
    public boolean startStateTask(int state) {
        return onShow(state) && onOption(state) && onAction(state) && onKeyPressed(state) && onSelectionChanged(state) && onTimeout(state);
    }

    /** A new state of the screen starts (its requests go out here). */
    public boolean onShow(int state) {
        return super.startStateTask(state);
    }

    /** What the screen does once its form was submitted and checked (onEnter). */
    public void onSubmit() {
        onNext();
    }

    public void onChildEvent(Component source) {
    }

    public void onNextClick(Component button) {
    }

    public FormatText formatError(String message) {
        return getJsonErrorMessage(message);
    }

    public FormatText getCaption(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public FormatText getStyleSetting(String key, int index, String defaultValue) {
        return lookupText(key, index, defaultValue);
    }

    public void showAlert(FormatText title, FormatText message, FormatText buttonLabel) {
        showAlertFrom(title, message, buttonLabel);
    }

    public void setShowHeader(boolean show) {
        setHeaderVisible(show);
    }

    public void setShowTitle(boolean show) {
        setShowToolbar(show);
    }

    /** The request was given up (it timed out): the screen says so. */
    public void onTaskCancelled(InquiryTask task, Exception error) {
        showTaskFailed(task, error);
    }

    /** A picker's choice, under the name the account screens give onSpinnerChanged. */
    public void onItemChanged(FormField field, int position) {
    }

    /** Opens the screen's activity (from a reply, off the UI thread's turn). */
    public void display() {
        ((android.app.Activity) getContext()).runOnUiThread(this::openFormActivity);
    }

    public void goBack() {
        closeForm();
    }

    public void dismissLoading() {
        dismissProgress();
    }

    public FallbackHandler getOrigin() {
        return getSettings();
    }

    public boolean setResultType(FallbackHandler origin, String favoriteType) {
        return requestFavorites(origin, favoriteType);
    }

    /*
     * The list screens' request (languages, ATMs, branches): the session's session.mode names the
     * list, the reply goes to loadData, and refreshContent shows it.
     */
    public InquiryTask listTask;

    /** The screen's captions, read with its settings. */
    public boolean loadCaptions() {
        return true;
    }

    /** Inquiry List: the list that session.mode names, for the node; the reply goes to loadData. */
    public boolean handleFallback(FallbackHandler node) {
        try {
            listTask = new InquiryTask(this, "Inquiry List") {
                @Override
                public boolean retry(Object param) {
                    return handleFallback(node);
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    loadData(result, this);
                }
            };
            listTask.setShowProgress(true);
            listTask.execute(AppVersionInfo.baseUrl + "inqlist", trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            listTask.fail(e);
            return false;
        }
    }

    /** A list reply: true when the gateway accepted the request, else its refusal is shown. */
    public boolean loadData(String content, InquiryTask task) {
        return checkResponse(content, task);
    }

    /** Shows what a reply brought: the form opens in its activity, or, open already, is laid out again. */
    public void refreshContent() {
        dismissProgress();
        if (!isReady()) {
            openFormActivity();
        } else {
            refreshFormOnUi();
        }
    }

    /** The language the customer chose is taken (the language screens). */
    public void applyLanguage() {
    }

    /** A second PIN input, for a screen that asks the PIN twice; none does so far. */
    public FormInput pinConfirmInput;

    /**
     * The PIN typed in pin, as validatePin checks it: one of another length is refused with the
     * screen's message, else it goes with the next request. confirm is the second input, if any.
     */
    public boolean validatePins(FormInput pin, FormInput confirm) {
        String value = pin == null ? "" : pin.getValue();
        if (value.length() != pinLength) {
            showError(pinFormatError);
            return false;
        }
        obtainDataSource().setCategory(value);
        AppConfig.putSessionValue("session.trx.pin", value);
        return true;
    }

    /*
     * The font-size screen's parts: its action button (the submit handler), the range of the
     * font-size offsets it offers, and its close once the choice is applied.
     */
    public ActionButton actionButton;
    /** The body fills the screen's height. */
    public boolean autoFit;

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    /** The largest offset the font sizes can be moved by, either way. */
    public IntSetting getMaxFontSize() {
        return loadInt("Screen.Font.Size.Offset.Max", 6);
    }

    /** The step between two offsets offered. */
    public IntSetting getFontSizeStep() {
        return loadInt("Screen.Font.Size.Offset.Step", 2);
    }

    /** The settings are read again, so the sizes take the stored font-size offset. */
    public void applySettings() {
        loadSettings();
    }

    /** The screen closes; its parent is laid out again (with the settings now in force). */
    public void closeScreen() {
        completeOnUi();
    }

    /*
     * The screens' name for the state step that beginForm runs (startStateTask): onAction(state)
     * runs once the base step has started; the list screens send their request there.
     */
    public boolean loadOnStart;

    /** A screen that loads on start opens at once; its list comes into it. */
    public boolean onAction(int state) {
        if (loadOnStart) {
            openFormActivity();
        }
        return true;
    }

    public void setLoadOnStart(boolean loadOnStart) {
        this.loadOnStart = loadOnStart;
    }

    /* The OK and cancel commands of a screen's two buttons (the contact centre's call and cancel). */
    public ActionButton okButton;
    public boolean okCommandEnabled;
    public boolean cancelCommandEnabled;

    public void setOkCommandEnabled(boolean enabled) {
        okCommandEnabled = enabled;
    }

    public void setCancelCommandEnabled(boolean enabled) {
        cancelCommandEnabled = enabled;
    }

    public void onOkCommand() {
    }

    public void onCancelCommand() {
    }

    /* The debug pages' parts: their continue button (the submit handler), a short notice, and the restart. */
    public ActionButton continueButton;

    public void showToast(String message) {
        ((android.app.Activity) getContext()).runOnUiThread(
                () -> android.widget.Toast.makeText(getContext(), message, android.widget.Toast.LENGTH_SHORT).show());
    }

    /** The app starts again with the new settings: every screen closes, so the next start reads them. */
    public void restartApp() {
        ((android.app.Activity) getContext()).runOnUiThread(this::closeAllScreens);
    }

    /**
     * A screen's request is done and the screen may close (the validating card-name page). No file
     * names the request that ends that page, so nothing calls it yet.
     */
    public boolean finishInquiry() {
        return true;
    }

    public void stopProgress() {
        ((android.app.Activity) getContext()).runOnUiThread(this::dismissProgress);
    }

    public void showMessage(FormatText message) {
        showError(message);
    }

    public void showValidationMessage(FormatText message) {
        showErrorMessage(message);
    }

    /** A result the screen was given back; the base takes it. */

    /**
     * Once the body is in place, its action button (nextButton, also when made after the base
     * body) submits the form.
     */
    @Override
    public boolean canAttachLayout() {
        boolean attached = super.canAttachLayout();
        if (nextButton != null && submitButton == null) {
            submitHandler = nextButton;
        }
        if (submitHandler == null && submitButton != null) {
            submitHandler = submitButton;
        }
        return attached;
    }
    /** The reply's variable updates are applied (the name the customer-data screen gives it). */
    public void processResponse(JsonObjectWrapper reply, InquiryTask task) {
        applyVariableUpdates(reply, task);
    }

    /* The transfer confirmation's names (TransferConfirmScreen): its body (buildContent), its
     * spacings and label style, the summary of the inquiry's reply (createHeaderView), the card it
     * pays from (createDetailView), the favourite the destination may be saved as (the alias
     * section), the PIN (createPasswordField), and what it hands on to the step that sends the
     * transfer. */
    public BoxedInt topSpace;
    public BoxedInt itemSpace;
    public FormatText fontName;
    public BoxedInt fontStyle;
    public BoxedInt fontSize;
    public BoxedInt fontColor;
    public int labelHeight;
    /** The body the screen builds in. */
    public Component contentPanel;
    public FormatText pinCaption;
    public FormatText nextCaption;
    public FormInput pinEntry;
    public ToggleView aliasCheck;
    public PinInputField aliasField;
    public FormatText aliasLabel;
    public FormatText aliasHint;
    public FormatText aliasEmptyMessage;
    public FormatText aliasExistsMessage;
    /** The destination isn't among the favourites yet, so it may be saved as one. */
    public boolean allowSaveAccount;
    public boolean screenScrollable;
    /** The last reply the screen accepted. */
    public String lastReply;
    public FallbackHandler flowContext;
    public String screenGroup;
    /** The form a dialog's request goes to, when one was given. */
    public FormScreen form;

    public void setScrollable(boolean scrollable) {
        screenScrollable = scrollable;
    }

    public void setShowBackButton(boolean show) {
        setBackEnabled(show);
    }

    public void setShowHomeButton(boolean show) {
        setShowHome(show);
    }

    /** The screen's body between header and footer. */
    public Screen buildContent() {
        return buildScreen();
    }

    public int getScreenWidth() {
        return getWidth();
    }

    @Override
    public boolean handleResponse(String response, InquiryTask task) {
        boolean accepted = super.handleResponse(response, task);
        if (accepted) {
            lastReply = response;
        }
        return accepted;
    }

    /** The rows (info.label, info.value) of the last accepted reply's displays, one line each. */
    public Component createHeaderView() {
        return buildDisplayRows();
    }

    public final Component buildDisplayRows() {
        LegacyVector items = getSummaryItems();
        items.removeAllElements();
        if (lastReply != null) {
            for (String display : new JsonObjectWrapper(lastReply).getStringArray("displays")) {
                JsonObjectWrapper row = new JsonObjectWrapper(display);
                FormField item = new FormField();
                item.setLabel(row.getString("info.label"));
                item.setValue(row.getString("info.value"));
                items.add(item);
            }
        }
        return buildSummarySection();
    }

    /** The rows of the last accepted reply's displays (TransferConfirmScreen2 picks its rows from them). */
    public LegacyVector getItemList() {
        createHeaderView();
        return getSummaryItems();
    }

    /** The card the transfer is paid from. */
    public Component createDetailView() {
        return buildAccountSection();
    }

    public Component createFieldRow(Component input, Component button) {
        return createRow(input, button);
    }

    public boolean isAliasEnabled() {
        return allowSaveAccount;
    }

    public void setAllowSaveAccount(boolean allow) {
        allowSaveAccount = allow;
    }

    /** A check box to save the destination as a favourite, and the favourite's name. */
    public Component createAliasSection(FormatText label, FormatText hint) {
        Screen section = new Screen(this);
        section.setLayoutMode(1);
        aliasCheck = new ToggleView(this);
        aliasCheck.setText(label.getText());
        section.add(aliasCheck);
        aliasField = new PinInputField(this, -5);
        aliasField.setHint(hint.getText());
        section.add(aliasField);
        return section;
    }

    /** The favourites a new one's name must differ from. */
    public LegacyVector getAliases() {
        return getBankOptions() == null ? new LegacyVector() : getBankOptions();
    }

    public FormatText getAliasExistsMessage() {
        return aliasExistsMessage;
    }

    /** A second PIN input beside its button (PinConfirmationScreen's authRequired). */
    public boolean isPinInputEnabled() {
        return authRequired;
    }

    public boolean validateField(FormInput field) {
        return isFieldValid(field);
    }

    /**
     * The confirmation's PIN input: the form is then valid only with a PIN of the right length
     * typed in it (pinField, confirmationStep).
     */
    public FormInput createPasswordField(FormatText caption) {
        pinField = createPinField(caption);
        pinLabel = caption;
        confirmationStep = true;
        return pinField;
    }

    public void dismissInput() {
        hideKeyboard();
    }

    public void proceedToNext() throws Exception {
        requestVerification();
    }

    /** Whether the request may go: a new transaction (RRN, node values and step) is set up. */
    public boolean isReadyToSend() {
        return startTransaction();
    }

    /** The screen's request timed out. */
    public void onTaskAborted(InquiryTask task, Exception error) {
        onTaskTimeout(task, error);
    }

    /** The step the screen takes once its inputs are valid (onEnter): its confirmation opens. */
    public void onNext() {
        openConfirmation();
        startNextScreen();
    }

    public void startNextScreen() {
    }

    public void openConfirmation() {
    }

    /** Opens the screen at the given state; its start (startStateTask) decides when its activity shows. */
    public boolean showScreen(int state) {
        return beginForm(state);
    }

    /** The screen's start at the given state (startStateTask). */
    public boolean onKeyPressed(int state) {
        return onActionSelected(state);
    }

    public boolean onActionSelected(int state) {
        return true;
    }

    public boolean open(int state) {
        return showScreen(state);
    }

    public FallbackHandler getFlowContext() {
        if (flowContext == null) {
            flowContext = getSettings();
        }
        return flowContext;
    }

    public void setFlowContext(FallbackHandler context) {
        flowContext = context;
    }

    /** The menu node the transaction runs under. */
    public NodeData getMenuItem() {
        return getFlowContext();
    }

    /*
     * The plate screen's names (PlateRegistrationScreen, PlateConfirmScreen): the menu node is the
     * screen's config, its favourites its parameters, its group the screen group, its category the
     * header title; the products are its selections, asked with sendFallback.
     */
    public NodeData getMenu() {
        return getConfig();
    }

    public void setMenu(NodeData menu) {
        setConfig(menu);
    }

    public LegacyVector getParameters() {
        return getBankOptions();
    }

    public void setParameters(LegacyVector favorites) {
        setMenuData(favorites);
    }

    public String getGroupName() {
        return getScreenGroup();
    }

    public void setGroupName(String group) {
        setScreenGroup(group);
    }

    public String getCategoryName() {
        return getHeaderTitle();
    }

    public void setCategoryName(String name) {
        setHeaderTitle(name);
    }

    public LegacyVector getSelections() {
        return getChannels();
    }

    public boolean sendFallback(FallbackHandler handler, String type) {
        return requestProducts(handler, type);
    }

    public void setMenuItem(NodeData item) {
        if (item instanceof FallbackHandler) {
            flowContext = (FallbackHandler) item;
        }
    }

    public void setMenuCode(String code) {
        getFlowContext().setTypeId(code);
    }

    /** The transaction code (session.trx.code) the next request sends. */
    public void setItemCode(String code) {
        obtainDataSource().putEntry("session.trx.code", code);
    }

    public String getModuleId() {
        return getServiceCode();
    }

    public void setModuleId(String id) {
        setServiceCode(id);
    }

    public String getModuleName() {
        return getHeaderTitle();
    }

    public void setModuleName(String name) {
        setHeaderTitle(name);
    }

    public String getScreenGroup() {
        return screenGroup;
    }

    public void setScreenGroup(String group) {
        screenGroup = group;
    }

    public void setTitle(String title) {
        setHeaderTitle(title);
    }

    /** The step of the transaction the screen sends (session.node.type.seq). */
    public void setStep(int step) {
        setPaymentType(step);
    }

    public FormScreen getForm() {
        return form;
    }

    public void setForm(FormScreen form) {
        this.form = form;
    }

    public void setPreviousScreen(FormScreen previous) {
        setCaller(previous);
    }

    public void setSavedAccounts(LegacyVector accounts) {
        setFavoriteData(accounts);
    }

    public LegacyVector getSavedAccounts() {
        return getAliases();
    }

    /* The transfer input screens' names (TransferScreen): the destination and amount inputs'
     * sizes and style, the amount's rules, the favourites (saved accounts) the screen opens with,
     * and the picker of them. */
    public BoxedInt rowSpacing;
    public BoxedInt inputWidth;
    public BoxedInt inputHeight;
    public BoxedInt inputBackground;
    public BoxedInt textColor;
    public BoxedInt textStyle;
    public BoxedInt hintColor;
    public int inputBorder;
    public FormatText amountHint;
    public FormatText amountRequiredMessage;
    public BoxedInt minAmount;
    public FormatText minAmountMessage;
    /** The notes a transfer may carry (QrNotesScreen): the whole text must match the pattern, and no quote. */
    public FormatText notesPattern;
    public FormatText invalidNotesMessage;
    public FormatText quoteNotAllowedMessage;
    /** The destination was chosen from the saved accounts, not typed. */
    public boolean savedAccountSelected;

    /* The notes (session.trx.notes) of TransferAmountScreen: their length and the text they may hold. */
    public BoxedInt notesMaxLength;
    public FormatText notesQuoteMessage;

    /** The destination input's hint. */
    public FormatText getAccountHint() {
        return getString("Screen." + getScreenName() + ".Screen[input].Label[account].Caption", "No. Rekening");
    }

    public Component createHeader() {
        return createHeaderView();
    }

    public String getTitle() {
        return getHeaderTitle();
    }

    /** A favourite was chosen before the screen opened (BankingScreen.getFavoriteItem). */
    public boolean hasPresetAccount() {
        return getFavoriteItem() != null;
    }

    /** The QR scan button shows when the screen's setting allows it. */
    public boolean isQrScanEnabled() {
        return "true".equalsIgnoreCase(getLabel("Screen." + getScreenName() + ".Screen[input].Button[scan].Visible", "false").getText());
    }

    /**
     * The picker of the saved accounts (the favourites, whose header at 0 stands for an account
     * typed by hand); a preset one is locked.
     */
    public AccountPicker createAccountPicker(boolean preset) {
        LegacyVector saved = getSavedAccounts();
        String[] labels = new String[saved.size()];
        for (int i = 0; i < labels.length; i++) {
            BankOption option = (BankOption) saved.elementAt(i);
            labels[i] = i == 0 ? option.getName() : option.getName() + " - " + option.getAccountNumber();
        }
        AccountPicker picker = new AccountPicker(this);
        picker.setGravity(17);
        picker.setOptions(labels);
        picker.setSize(comboWidthLong, comboHeightShort);
        picker.setEnabled(!preset);
        return picker;
    }

    /** The screen's start at the given state (startStateTask). */
    public boolean onSelectionChanged(int state) {
        return true;
    }

    /** Asks the gateway for the customer's favourites of the type (Inquiry Favorite). */
    public boolean notifyHandler(FallbackHandler handler, String favoriteType) {
        return requestFavorites(handler, favoriteType);
    }

    @Override
    public boolean onFavoriteReply(String response, InquiryTask task) {
        return super.onFavoriteReply(response, task) && onInputSubmitted(response, task);
    }

    /** The favourites' reply was accepted. */
    public boolean onInputSubmitted(String response, InquiryTask task) {
        return handleResult(response, task);
    }

    public boolean handleResult(String response, InquiryTask task) {
        return true;
    }

    /** Empties the screen's inputs. */
    public void clearFields() {
    }

    /** The text a QR code gave the screen. */
    public void parseTransaction(String text) {
    }

    /** A tap on one of the screen's own buttons. */
    public void onButtonClicked(Component component) {
        onConfirmClicked(component);
    }

    public void onConfirmClicked(Component component) {
    }

    /** An item was chosen in one of the screen's pickers. */
    public void onListItemSelected(AccountPicker picker, int position) {
        onItemSelected(picker, position);
    }

    public void onItemSelected(AccountPicker picker, int position) {
    }

    /* The interbank screens' names (BankTransferScreen, TransferInquiryScreen): the bank list
     * (Info Bank with session.mode), the favourite section, the inquiry's callbacks, and what
     * they hand on to the step that sends the transfer. */
    public BoxedInt topSpacing;
    public BoxedInt headerMargin;
    public BoxedInt controlMargin;
    public FormatText fontFace;
    public ToggleView favouriteCheckBox;
    public PinInputField favouriteNameField;
    public FormatText favouriteCheckCaption;
    public FormatText favouriteNameCaption;
    public FormatText emptyFavouriteNameMessage;
    /** The destination was chosen from the saved accounts (savedAccountSelected). */
    public boolean accountSelected;
    public boolean screenMenuEnabled = true;
    /** The keyboard's Done key in an input submits the form. */
    public android.widget.TextView.OnEditorActionListener inputListener = (view, action, event) -> {
        if (action == android.view.inputmethod.EditorInfo.IME_ACTION_DONE && submitHandler != null) {
            runSubmitHandler();
            return true;
        }
        return false;
    };

    public void setHeaderEnabled(boolean enabled) {
        setHeaderVisible(enabled);
    }

    public void setFooterEnabled(boolean enabled) {
        setFooterVisible(enabled);
    }

    public void setMenuEnabled(boolean enabled) {
        screenMenuEnabled = enabled;
    }

    public Component createHeaderPanel() {
        return createHeaderView();
    }

    public Component createDetailPanel() {
        return createDetailView();
    }

    public Component createInputRow(Component input, Component button) {
        return createRow(input, button);
    }

    public boolean isFavouriteEnabled() {
        return isAliasEnabled();
    }

    public Component createFavouritePanel(FormatText checkCaption, FormatText nameCaption) {
        Component section = createAliasSection(checkCaption, nameCaption);
        favouriteCheckBox = aliasCheck;
        favouriteNameField = aliasField;
        return section;
    }

    public LegacyVector getFavourites() {
        return getAliases();
    }

    public FormatText getDuplicateFavouriteMessage() {
        return getAliasExistsMessage();
    }

    public boolean isLockPinRequired() {
        return isPinInputEnabled();
    }

    public boolean validateLockPin(FormInput field) {
        return validateField(field);
    }

    public void requestLockPin() throws Exception {
        requestVerification();
    }

    /** A refused input ends the screen's loading. */
    public void cancelProcessing() {
        onLoadFinished();
    }

    public boolean checkConnection() {
        return isReadyToSend();
    }

    /** The inquiry was answered: the screen opens. */
    public void proceed() {
        openFormActivity();
    }

    public void handleRequestFailed(InquiryTask task, Exception error) {
        onTaskFailed(task, error);
    }

    public void handleRequestTimeout(InquiryTask task, Exception error) {
        onTaskTimeout(task, error);
    }

    public void handleRequestRejected(InquiryTask task, Exception error) {
        onTaskError(task, error);
    }

    public BillPaymentData getTransferData() {
        return getPaymentData();
    }

    public void setTransferData(BillPaymentData data) {
        setPaymentData(data);
    }

    public String getScreenTitle() {
        return getHeaderTitle();
    }

    public void setScreenTitle(String title) {
        setHeaderTitle(title);
    }

    public void setScreenKey(String key) {
        setScreenName(key);
    }

    /** The card the transfer is paid from (the one chosen in the account picker). */
    public CardItem getAccount() {
        int index = accountChoice == null ? 0 : Math.max(accountChoice.getSelectedIndex(), 0);
        return (CardItem) accountOptions.elementAt(index + 1);
    }

    public void setAccount(CardItem card) {
        setAccountNumber(card.getNumber());
    }

    public void setAccountNumber(String number) {
        obtainDataSource().setAccountNumber(number);
    }

    public String getTransactionInfo() {
        return getReference();
    }

    public void setTransactionInfo(String info) {
        setReference(info);
    }

    public void setSourceScreen(FormScreen source) {
        setCaller(source);
    }

    public boolean show(int state) {
        return open(state);
    }

    /** The screen's start at the given state (startStateTask). */
    public boolean onTimeout(int state) {
        return true;
    }

    /** Asks the gateway for the bank's information (Info Bank); session.mode says which. */
    public boolean loadFallback(FallbackHandler handler) {
        return requestBankInfo(handler);
    }

    @Override
    public boolean onBankInfoReply(String response, InquiryTask task) {
        return super.onBankInfoReply(response, task) && handleSubmit(response, task);
    }

    /** The Info Bank reply was accepted. */
    public boolean handleSubmit(String response, InquiryTask task) {
        return true;
    }

    public boolean submitRequest(FallbackHandler handler, String favoriteType) {
        return requestFavorites(handler, favoriteType);
    }

    public FallbackHandler getController() {
        return getFlowContext();
    }

    public void setController(FallbackHandler controller) {
        setFlowContext(controller);
    }

    public void setControllerName(String name) {
        setTitle(name);
    }

    public String getMenuCode() {
        return getFlowContext().getMenuCode();
    }

    public void setPaymentMethod(int method) {
        setMode(method);
    }

    public void setNewRecipient(boolean newRecipient) {
        setAllowSaveAccount(newRecipient);
    }

    public LegacyVector getAccountList() {
        return getSavedAccounts();
    }

    public void setAccountList(LegacyVector accounts) {
        setSavedAccounts(accounts);
    }

    public void setParentScreen(FormScreen parent) {
        setCaller(parent);
    }

    public void resetFields() {
    }

    /** Empties the screen's inputs once its loading is done (the screens' names: clearFields, resetFields). */
    public void clearInputs() {
    }

    @Override
    public void onLoadFinishedUi() {
        super.onLoadFinishedUi();
        clearInputs();
        clearFields();
        resetFields();
    }

    /** The screen's transaction settings (the amount's length). */
    public BaseScreen getTransactionConfig() {
        return this;
    }

    public int getMaxAmountLength() {
        return getAmountMaxLength().getValue2();
    }

    /* The amount screens' names (OtherAmountScreen, TransferDestinationForm): the amount options,
     * the spacings and styles, and what they hand on to the confirmation. */
    public BoxedInt spacerLarge;
    public BoxedInt spacerSmall;
    public FormatText fontFamily;
    public BoxedInt fontWeight;
    public BoxedInt colorValue;
    public FormatText inputFontFamily;
    public BoxedInt inputFontSize;
    public BoxedInt inputFontWeight;
    public BoxedInt inputFontColor;
    public FormatText hintText;
    public boolean backDisabled;

    public void setTitleVisible(boolean visible) {
        setHeaderVisible(visible);
    }

    public Component createTitle() {
        return createHeaderView();
    }

    /** The header in a row of its own. */
    public Screen createHeaderRow() {
        Screen row = new Screen(this);
        row.setLayoutMode(1);
        row.add(createHeaderView());
        return row;
    }

    public TextViewPresenter createTextRow(String text) {
        return createLabel(text);
    }

    public TextViewPresenter createTextView(String text) {
        return createLabel(text);
    }

    /** A button for an amount option: the key is its value. */
    public ActionButton createField(String key) {
        ActionButton button = new ActionButton(this);
        button.setValue(key);
        return button;
    }

    /** A tap on one of the form's children (dispatchChildResult). */
    @Override
    public void dispatchChildResult(Component child) {
        onActionResult(child);
    }

    public void onActionResult(Component child) {
        super.dispatchChildResult(child);
    }

    /** An amount was chosen: the form is submitted with it. */
    public void refreshDisplay() {
        runSubmitHandler();
    }

    /** A refused input ends the screen's loading. */
    public void showValidationErrors() {
        onLoadFinished();
    }

    public BillPaymentData getOrCreateEb() {
        return obtainDataSource();
    }

    public void setEbState(BillPaymentData data) {
        setDataSource(data);
    }

    /** The form that opened the screen and that it goes back to. */
    public void attachForm(FormScreen form) {
        setCaller(form);
    }

    public boolean requestProductInquiry(FallbackHandler handler, String type) {
        return requestProducts(handler, type);
    }

    @Override
    public boolean onProductReply(String response, InquiryTask task) {
        return super.onProductReply(response, task) && onProductsReply(response, task);
    }

    /** The products' reply was accepted. */
    public boolean onProductsReply(String response, InquiryTask task) {
        return true;
    }

    public void setScreenId(String id) {
        setScreenName(id);
    }

    public String getFormId() {
        return getModuleId();
    }

    public void setFormId(String id) {
        setModuleId(id);
    }

    public String getGroupId() {
        return getScreenGroup();
    }

    public void setGroupId(String id) {
        setScreenGroup(id);
    }

    public FallbackHandler getFlowState() {
        return getFlowContext();
    }

    public void setFlowState(FallbackHandler state) {
        setFlowContext(state);
    }

    /** The menu node the screen runs under (its id). */
    public void setStateId(int id) {
        setParentNodeId(id);
    }

    public void setBackVisible(boolean visible) {
        setBackEnabled(visible);
    }

    public FormScreen getResultListener() {
        return caller;
    }

    public void setResultListener(FormScreen listener) {
        setCaller(listener);
    }

    /** A dialog's button was tapped (the name the e-mail variant gives handleFormRequest). */
    @Override
    public boolean handleFormRequest(String title, String message) {
        return onSubmit(title, message);
    }

    public boolean onSubmit(String title, String message) {
        return super.handleFormRequest(title, message);
    }

    /*
     * The menu node's values under the names the deposit screen gives them (DepositScreen hands
     * them on to the statement of a tapped deposit): icon, title, node id, product code, type,
     * node.
     */
    public String getImageUrl() {
        return iconKey;
    }

    public void setImageUrl(String key) {
        setIconKey(key);
    }

    public Integer getMenuId() {
        return getNodeId();
    }

    public void setMenuId(Integer id) {
        setNodeId(id);
    }

    public Integer getMenuName() {
        return getScreenType();
    }

    public void setMenuName(Integer type) {
        setScreenType(type);
    }

    public NodeData getParentMenu() {
        return getMenuNode();
    }

    public void setParentMenu(NodeData node) {
        setMenuNode(node);
    }

    /*
     * The same under the loan list's names (LoanInquiryScreen hands them on to LoanInfoScreen):
     * icon, secondary icon, title, node path (the node's type), history (the node), depth (level).
     */
    public String secondaryIcon;

    public String getIcon() {
        return iconKey;
    }

    public void setIcon(String key) {
        setIconKey(key);
    }

    public String getSecondaryIcon() {
        return secondaryIcon;
    }

    public void setSecondaryIcon(String icon) {
        this.secondaryIcon = icon;
    }

    public String getMenuTitle() {
        return getScreenTitle();
    }

    public void setMenuTitle(String title) {
        setScreenTitle(title);
    }

    public Integer getMenuPath() {
        return getScreenType();
    }

    public void setMenuPath(Integer type) {
        setScreenType(type);
    }

    public NodeData getHistory() {
        return getMenuNode();
    }

    public void setHistory(NodeData node) {
        setMenuNode(node);
    }

    public Integer getDepth() {
        return getLevel();
    }

    public void setDepth(Integer depth) {
        setLevel(depth);
    }

    public void showDialog(FormatText title, FormatText message, FormatText buttonLabel) {
        showAlertFrom(title, message, buttonLabel);
    }

    public void showMessage(String message) {
        showMessage(FormatText.of(message));
    }

    /** A confirmation step (PaymentConfirmScreen2, PaymentInquiryScreen): back goes to the step before. */
    public void setConfirmationMode(boolean enabled) {
        setBackEnabled(enabled);
    }

    /** The menu node the screen was opened for (its config), as the next step is handed it. */
    public NodeData getOwnerForm() {
        return getConfig();
    }

    public void setOwnerForm(NodeData owner) {
        setConfig(owner);
    }

    /** An input refused: its message is shown. */
    public void showValidationError(FormatText message) {
        showError(message);
    }

    /*
     * What a screen hands on to the list it opens (ConfigScreen to the history): its filter, its
     * selection, and the record id, which the screen keeps in its payment data.
     */
    public String filter;
    public int selection;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public void setRecordId(String id) {
        obtainDataSource().setRecordId(id);
    }

    /*
     * The saved receipts' preview (PreviewScreen) hands its list its parent form, how it may be
     * left (the list's mode, as ConfigScreen gives its history list) and the size of its content.
     */
    public int contentHeight;

    public void setPersistent(boolean persistent) {
        setCancelable(persistent);
    }

    public void setParentForm(FormScreen form) {
        setParent(form);
    }

    public void setCancelBehavior(int behavior) {
        setMode(behavior);
    }

    public void setContentWidth(int width) {
        contentWidth = BoxedInt.of(width);
    }

    public void setContentHeight(int height) {
        contentHeight = height;
    }

    public int getContentHeight() {
        return contentHeight == 0 ? getHeight() : contentHeight;
    }

    /*
     * PaymentInquiryScreen's names: its settings caption (getConfigText), the rows of the inquiry's
     * reply (createTitleView), the request's step (canSendRequest, startTransaction), what it hands
     * on to PaymentScreen (owner the menu node, screen path the node's subtype, navigation state the
     * display mode, step number the payment type, return screen the caller, back screen the parent)
     * and the failures of its request: connection error a failure (its message), request error an
     * unreachable gateway, response error no reply in time.
     */
    public FormatText getConfigText(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /* The names the unsold-token screens (FavoriteNameScreen, UnsoldTokenScreen) give the base's
     * parts: the node is their handler and menu, its title their user info. */
    public NodeData getHandler() {
        return getConfig();
    }

    public void setHandler(NodeData node) {
        setConfig(node);
    }

    /** The header's title (the node's title, NodeData.getUserInfo). */
    public void setUserInfo(String title) {
        setHeaderTitle(title);
    }

    /** The step of the transaction the screen sends (session.node.type.seq). */
    public void setNodeSequence(int step) {
        setPaymentType(step);
    }

    /** The screen sends its requests as it begins (isReady). */
    public void setAutoLoad(boolean ready) {
        setReady(ready);
    }

    public void hideLoading() {
        onLoadFinished();
    }

    /** The products of the product reply, each with its favourites (ChannelGroup). */
    public LegacyVector getChannelGroups() {
        return getChannels();
    }

    public LegacyVector getFavoriteAccounts() {
        return getBankOptions();
    }

    public Component createTitleView() {
        return createHeaderView();
    }

    public boolean canSendRequest() {
        return startTransaction();
    }

    /** The answered inquiry opens the screen (proceed) unless it is open already: then it is built again. */
    public boolean shouldProceed() {
        return !isReady();
    }

    public void refreshScreen() {
        refreshLayout();
    }

    public void hideProgress() {
        onLoadFinished();
    }

    public NodeData getOwner() {
        return getConfig();
    }

    public void setOwner(NodeData owner) {
        setConfig(owner);
    }

    public Integer getScreenPath() {
        return getResponseCode();
    }

    public void setScreenPath(Integer path) {
        setResponseCode(path);
    }

    public Integer getNavigationState() {
        return getDisplayMode();
    }

    public void setNavigationState(Integer state) {
        setDisplayMode(state);
    }

    public void setStepNumber(Integer step) {
        setPaymentType(step);
    }

    public FormScreen getReturnScreen() {
        return caller;
    }

    public void setReturnScreen(FormScreen screen) {
        setCaller(screen);
    }

    public void setBackScreen(FormScreen screen) {
        setParent(screen);
    }

    public void showConnectionError(InquiryTask task, Exception error) {
        showTaskError(task, error);
    }

    public void showRequestError(InquiryTask task, Exception error) {
        showTaskFailure(task, error);
    }

    public void showResponseError(InquiryTask task, Exception error) {
        showTaskFailed(task, error);
    }

    public Component createSummaryView() {
        return buildSummarySection();
    }

    public void showErrorMessage(String message) {
        showErrorMessage(FormatText.of(message));
    }

    /* The names the virtual account amount screen (VirtualAccountAmountScreen) gives what it hands
     * on to its confirmation (PaymentPinScreen): its summary rows, payment data, node and step. */
    public LegacyVector getItems() {
        return getSummaryItems();
    }

    /** A summary row (label, value) at the end. */
    public void addDetailRow(String label, String value) {
        addRow(getSummaryItems().size(), label, value);
    }

    /** A summary row (label, value) at the given place. */
    public void addRow(int index, String label, String value) {
        FormField row = new FormField();
        row.setLabel(label);
        row.setValue(value);
        getSummaryItems().insertElementAt(row, index);
    }

    public BillPaymentData getBillData() {
        return getPaymentData();
    }

    public void setBillData(BillPaymentData data) {
        setPaymentData(data);
    }

    /** The screen's name (getResponseMessage). */
    public String getSubtitle() {
        return getResponseMessage();
    }

    public void setHeaderSubtitle(String name) {
        setResponseMessage(name);
    }

    /** The screen's code (getResponseCode). */
    public Integer getImage() {
        return getResponseCode();
    }

    public void setHeaderImage(Integer code) {
        setResponseCode(code);
    }

    /** The node (getConfig). */
    public NodeData getProvider() {
        return getConfig();
    }

    public void setProvider(NodeData node) {
        setConfig(node);
    }

    public void setProviderCode(String label) {
        setLabelText(label);
    }

    public Integer getPaymentMethod() {
        return getDisplayMode();
    }

    /** The saved favourites (getMenuData). */
    public LegacyVector getOnConfirm() {
        return getMenuData();
    }

    public void setOnConfirm(LegacyVector menuData) {
        setMenuData(menuData);
    }

    public void setListener(FormScreen caller) {
        setCaller(caller);
    }

    public boolean setStage(int state) {
        return beginForm(state);
    }

    /*
     * The names of the prepaid token screens (CustomerNumberForm, TokenUnsoldScreen,
     * PaymentInquiryScreen): header and footer, captions, the products and favourites of the
     * product reply, the PIN check, and what they hand on to the screen they open (the node's step
     * is setFlowType/setType, the node's id setSessionId, the caller setCallback/setResultCallback).
     */
    public void setHasHeader(boolean visible) {
        setHeaderVisible(visible);
    }

    public void setHasFooter(boolean visible) {
        setFooterVisible(visible);
    }

    public FormatText localize(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /** The customer's favourites of the product reply. */
    public LegacyVector getOptions() {
        return getBankOptions();
    }

    /** The saved favourites a screen hands on (its menu data). */
    public void setItems(LegacyVector items) {
        setMenuData(items);
    }

    /** The PIN typed in pinField, checked as validatePin checks it. */
    public boolean verifyInput(FormatText emptyMessage, FormatText formatMessage) {
        if (pinField != null) {
            pinInput = pinField;
        }
        return validatePin(emptyMessage, formatMessage);
    }

    /** A new request's RRN and step (startTransaction). */
    public boolean checkPreconditions() {
        return startTransaction();
    }

    /** The reply of a request is checked; a refusal is shown. */
    public boolean onInquiryResult(String response, InquiryTask task) {
        return checkReply(response, task);
    }

    /** The inputs are emptied (resetForm). */
    public void onReset() {
    }

    /** The bill id is not among the saved favourites: the confirmation offers to save it. */
    public boolean hasFavoritePicker() {
        return isPending();
    }

    /** The header's title (a String) or the display mode (an Integer, setMode) the caller hands on. */
    public void setExtra(String title) {
        setHeaderTitle(title);
    }

    public void setExtra(Integer mode) {
        setDisplayMode(mode);
    }

    public void setFlowType(int step) {
        setPaymentType(step);
    }

    public void setType(int step) {
        setPaymentType(step);
    }

    public void setSessionId(int nodeId) {
        setStateId(nodeId);
    }

    public void setCallback(FormScreen caller) {
        setCaller(caller);
    }

    public void setResultCallback(FormScreen caller) {
        setCaller(caller);
    }

    public void setResultCode(Integer code) {
        setResponseCode(code);
    }

    public boolean navigateTo(int state) {
        return beginForm(state);
    }

    /** The rows of the last accepted reply's displays. */
    public Component buildDefaultRows() {
        return buildDisplayRows();
    }

    /** The screen's title row (the header view). */
    public Component buildTitleRow() {
        return createHeaderView();
    }

}
