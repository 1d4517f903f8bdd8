package app.core;

/**
 * The base of the favourites screens, on the account form.
 */
public class BaseScreen3 extends AccountFormScreen {
    /** Shown when no favourite is chosen (checkFields). */
    public FormatText checkedRule = new FormatText("Favorit belum dipilih");

    public BaseScreen3(FormScreen parent) {
        super(parent);
        // The favourites screens check their inputs (validateInput) before the request.
        validating = true;
    }

    /** Whether the screen shows its menu. */
    public boolean menuEnabled = true;

    public void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
    }

    @Override
    public boolean initLabels() {
        pinEmptyError = getString("Screen.Pin[mandatory].ErrorMessage", "PIN tidak boleh kosong");
        checkedRule = getString("Screen." + getScreenName() + ".Screen[input].Favorite[mandatory].ErrorMessage", "Favorit belum dipilih");
        boolean loaded = super.initLabels();
        // The favourite editor's names for the spacings, the text fields' style and the PIN's messages.
        smallSpacing = topSpacing;
        largeSpacing = itemSpacing;
        inputWidth = textboxWidthLong;
        inputHeight = textboxHeightShort;
        inputStyle = textboxBackground;
        fontFamily = textboxFontFace;
        fontWeight = textboxFontStyle;
        hintColor = textboxHintColor;
        accountKey = pinEmptyError;
        amountKey = pinFormatError;
        return loaded;
    }

    /** The body of the favourites screens is their createContent. */
    @Override
    public Screen createLeftPanel() {
        Screen body = createView();
        contentPanel = body;
        // Their action button (nextButton, the editor's submitButton) is the form's submit handler, as in BaseScreen.
        if (nextButton != null) {
            submitHandler = nextButton;
        }
        if (submitButton != null) {
            submitHandler = submitButton;
        }
        return body;
    }

    /** The body (the favourite editor's name for createContent). */
    public Screen createView() {
        return createContent();
    }

    /** The favourites of the list (getBankOptions), the header entry first. */
    public String[] getFavoriteNames() {
        LegacyVector favorites = getBankOptions();
        String[] names = new String[favorites == null ? 0 : favorites.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((BankOption) favorites.elementAt(i)).name;
        }
        return names;
    }

    /** A picker of the favourites' names. */
    @Override
    public AccountPicker createFavoritePicker() {
        AccountPicker picker = new AccountPicker(this);
        picker.setGravity(17);
        picker.setSize(comboWidthLong, comboHeightShort);
        picker.setItems(getFavoriteNames());
        return picker;
    }

    /** An empty field is refused with the rule's message. */
    public boolean checkFields(FormInput field, FormatText rule) {
        if (field == null || field.getValue().length() == 0) {
            showErrorMessage(rule);
            return false;
        }
        return true;
    }

    public FormatText getFavoriteHint() {
        return getString("Screen." + getScreenName() + ".Screen[input].Label[favorite].Caption", "Favorit");
    }

    public FormatText getInputLabel() {
        return getString("Screen." + getScreenName() + ".Screen[input].Pin.Caption", "PIN");
    }

    public FormatText getOptionLabel() {
        return getString("Screen." + getScreenName() + ".Screen[input].Button[delete].Caption", "Hapus");
    }

    public FormatText getEmptyMessage() {
        return getString("Screen." + getScreenName() + ".Screen[input].Favorite[empty].Message", "Tidak ada favorit");
    }

    public FormatText getDeleteSuccessMessage() {
        return getString("Screen." + getScreenName() + ".Screen[result].Message", "Favorit berhasil dihapus");
    }

    /*
     * The favourite editor (FavoriteBillEditor) names the parts of this base its own way, as the
     * delete screens' twin: createHeader, createPicker, createSecondaryInput (the PIN, kept as
     * its second input), getItems, getOptionNames, onResultDone (the favourites' reply),
     * resetInput, validateAndSave (validate), isFormValid (the chosen favourite),
     * validateTransaction (the PIN), markInvalid, processResult, executeInquiry, onStart (the
     * request once valid), getCurrentNode, onSelectionChanged, and its labels.
     */
    public BoxedInt smallSpacing;
    public BoxedInt largeSpacing;
    public BoxedInt inputWidth;
    public BoxedInt inputHeight;
    public BoxedInt inputStyle;
    public FormatText fontFamily;
    public BoxedInt fontWeight;
    public BoxedInt hintColor;
    public FormatText accountKey;
    public FormatText amountKey;
    /** The editor's input of the favourite's new name. */
    public FormInput billIdInput;

    public void setFullScreen(boolean enabled) {
        setBackEnabled(enabled);
    }

    public void setKeepScreenOn(boolean enabled) {
        setMenuEnabled(enabled);
    }

    public Component createHeader() {
        return createHeaderView();
    }

    /** The favourites' picker (its first entry the header). */
    public AccountPicker createPicker(boolean withHeader) {
        return createFavoritePicker();
    }

    public FormInput createInput(FormatText caption) {
        return createTextInput(caption);
    }

    public FormInput createSecondaryInput(FormatText caption) {
        pinInput = createPinInput(caption);
        return pinInput;
    }

    public ItemList getItems() {
        return (ItemList) getBankOptions();
    }

    public String[] getOptionNames() {
        return getFavoriteNames();
    }

    /** The favourites' reply reaches the editor as onResultDone. */
    @Override
    public boolean onFavoriteReply(String response, InquiryTask task) {
        return onResultDone(response, task);
    }

    public boolean onResultDone(String response, InquiryTask task) {
        return super.onFavoriteReply(response, task);
    }

    /** A favourite is chosen (its name shows). */
    public boolean isFormValid() {
        return true;
    }

    /** The new name may not be empty. */
    public boolean isBillValid() {
        return checkFields(billIdInput, getBillIdRequiredMessage());
    }

    public boolean validateTransaction(FormatText emptyMessage, FormatText formatMessage) {
        return validatePin(emptyMessage, formatMessage);
    }

    public void markInvalid() {
        onValidationFailed();
    }

    public boolean processResult(String response, InquiryTask task) {
        return checkResponse(response, task);
    }

    public boolean executeInquiry() {
        return ensureReady();
    }

    public void onStart() {
    }

    @Override
    public void saveSession() {
        super.saveSession();
        onStart();
    }

    public NodeData getCurrentNode() {
        return getConfig();
    }

    public void onSelectionChanged(AccountPicker picker, int index) {
    }

    @Override
    public void onSpinnerChanged(AccountPicker picker, int index) {
        super.onSpinnerChanged(picker, index);
        onSelectionChanged(picker, index);
    }

    public void reportNetworkFailure(InquiryTask task, Exception error) {
        showTaskFailed(task, error);
    }

    public void reportError(InquiryTask task, Exception error) {
        showTaskError(task, error);
    }

    public FormatText getHint() {
        return getString("Screen." + getScreenName() + ".Screen[input].Label[alias].Caption", "Nomor");
    }

    public FormatText primaryHint() {
        return getString("Screen." + getScreenName() + ".Screen[input].BillId.Caption", "Nama Favorit");
    }

    public FormatText secondaryHint() {
        return getInputLabel();
    }

    public FormatText buttonLabel() {
        return getString("Screen." + getScreenName() + ".Screen[input].Button[save].Caption", "Simpan");
    }

    public FormatText getNoItemsMessage() {
        return getEmptyMessage();
    }

    public FormatText getNameRequiredMessage() {
        return checkedRule;
    }

    public FormatText getBillIdRequiredMessage() {
        return getString("Screen." + getScreenName() + ".Screen[input].BillId[mandatory].ErrorMessage", "Nama favorit tidak boleh kosong");
    }

    public FormatText getDuplicateNameMessage() {
        return getString("Screen." + getScreenName() + ".Screen[input].BillId[duplicate].ErrorMessage", "Nama favorit sudah ada");
    }

    public FormatText getSaveMessage() {
        return getString("Screen." + getScreenName() + ".Screen[result].Edit.Message", "Favorit berhasil diubah");
    }

    /*
     * The favourites' folder screen (FavoritesScreen) names them thus: onNodesLoaded the
     * favourites' reply, parseFavorites the list it gives (buildFavoriteList), getFavoriteList
     * the favourites, reload the request for them, onChildClicked a tap on a row.
     */
    public boolean autoLoad;
    public FormatText titleText = new FormatText("Informasi");
    public FormatText failureText = new FormatText("Tidak ada jawaban dari server");
    public FormatText networkErrorText = new FormatText("Koneksi gagal");
    public BoxedInt titleFontSize;
    public BoxedInt textFontSize;
    /** The menu's button, which the folder screen takes off its body. */
    public ActionButton menuCommand;
    /** The node the folder screen reads from the Inquiry Folder reply. */
    public NodeData nodeData;
    /** The body built in createLeftPanel, where showContent puts its content. */
    public Screen contentPanel;

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @Override
    public boolean loadLabels() {
        boolean loaded = super.loadLabels();
        titleText = alertTitle;
        failureText = noReceiveError;
        networkErrorText = timeoutError;
        titleFontSize = fontSizeLarge;
        textFontSize = fontSizeMedium;
        return loaded;
    }

    public FormatText getThemeSetting(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /** The icon of the list's rows: the menu node's. */
    public String getItemIcon() {
        return getConfig().getIconValue() == null ? "" : getConfig().getIconValue();
    }

    /** The favourites of every group ("0"). */
    public void reload() {
        applyFallback(getOrigin(), "0");
    }

    public boolean applyFallback(FallbackHandler origin, String favoriteType) {
        return requestFavorites(origin, favoriteType);
    }

    public boolean onMenuItemSelected(int featureId) {
        return true;
    }

    public boolean hasPendingLoad() {
        return true;
    }

    @Override
    public void handleChildClick(Component child, int position) {
        super.handleChildClick(child, position);
        onChildClicked(child, position);
    }

    public void onChildClicked(Component child, int position) {
    }

    public boolean onNodesLoaded(String response, InquiryTask task) {
        return super.onFavoriteReply(response, task);
    }

    @Override
    public LegacyVector buildFavoriteList(String[] favorites) {
        return parseFavorites(favorites);
    }

    public LegacyVector parseFavorites(String[] favorites) {
        return super.buildFavoriteList(favorites);
    }

    public LegacyVector getFavoriteList() {
        return getBankOptions();
    }

    /** A reply as the folder screen reads it: its variable updates are applied; true for success. */
    public boolean checkResponse(JsonObjectWrapper reply, InquiryTask task) {
        applyVariableUpdates(reply, task);
        return reply.isSuccess();
    }

    public void hideProgressBox() {
        dismissProgress();
    }

    public void logoff() {
        finishFromParent();
    }

    public void refreshDisplay() {
        refreshFormOnUi();
    }

    public void showErrorText(String text) {
        setTextKey(text);
    }

    public NodeData getNodeData() {
        if (nodeData == null) {
            nodeData = new NodeData(this);
        }
        return nodeData;
    }

    /** The body shows only the given content. */
    public void showContent(Component content) {
        ((android.app.Activity) getContext()).runOnUiThread(() -> {
            dismissProgress();
            if (contentPanel != null) {
                while (contentPanel.getChildCount() > 0) {
                    contentPanel.removeChildAt(0);
                }
                contentPanel.add(content);
            }
        });
    }

    /** The only favourite: its name, number and the node it opens. */
    public Component buildSingleItemContent() {
        BankOption only = (BankOption) getFavoriteList().elementAt(0);
        Screen content = new Screen(this);
        content.setLayoutMode(1);
        content.add(createLabel(only.getPrimaryText()));
        content.add(createLabel(only.getSecondaryText()));
        content.add(createLabel(String.valueOf(only.getTertiaryText())));
        return content;
    }

    /** A reply that could not be read, with the message of its key. */
    public Component buildJsonError(String key) {
        return createLabel(getJsonErrorMessage(key).getText());
    }
}
