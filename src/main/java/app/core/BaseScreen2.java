package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the inquiry and list screens (balances, statements, histories, notifications).
 */
public class BaseScreen2 extends BaseScreen {
    /** Sends the screen's request as it opens (display runs onOpen). */
    public boolean loadOnOpen;
    public boolean showReceipt;
    public boolean showForm = true;
    public BoxedInt largeSpacing = new BoxedInt(20);
    public BoxedInt smallSpacing = new BoxedInt(10);
    public String doneCaption;
    public ActionButton doneButton;
    public Component backButton;
    /** The last reply that handleResponse accepted. */
    public String lastResponse;
    /** The receipt's rows (label, value) from the displays of the last reply. */
    public final List<String[]> resultRows = new ArrayList<>();
    public LinearContainer receiptView;

    public BaseScreen2(FormScreen parent) {
        super(parent);
    }

    public void setLoadOnOpen(boolean loadOnOpen) {
        this.loadOnOpen = loadOnOpen;
    }

    public void setShowReceipt(boolean showReceipt) {
        this.showReceipt = showReceipt;
    }

    public void setShowForm(boolean showForm) {
        this.showForm = showForm;
    }

    /** The screen's body: the screens build it in buildView. */
    @Override
    public Screen createLeftPanel() {
        return buildView();
    }

    public Screen buildView() {
        return createContent();
    }

    /** The body, for the screens that build it in createContent (InquiryBalanceScreen). */
    public Screen createContent() {
        return buildRowSource();
    }

    /** Opens the screen in its own activity; one that loads on open then runs onOpen. */
    public boolean display(int state) {
        // A screen opens its next one from onCreateForm, off the UI thread: the activity is
        // opened (and the parent's progress dismissed) on the UI thread.
        ((android.app.Activity) getContext()).runOnUiThread(() -> openFormActivity());
        return !loadOnOpen || onOpen(state);
    }

    public boolean onOpen(int state) {
        return true;
    }

    /**
     * Whether the request may go: a new transaction (RRN, node values and the screen's step as
     * session.node.type.seq) is set up, as BankingScreen.startTransaction does.
     */
    public boolean validateInput() {
        return startTransaction();
    }

    /** Opens the screen at the given state (display). */
    public boolean open(int state) {
        return display(state);
    }

    public String getConfigString(String key, String defaultValue) {
        return getString(key, defaultValue).getText();
    }

    public String getTitle() {
        return getHeaderTitle();
    }

    public void addTitle(Screen view) {
        view.add(createTitleLabel(getTitle() == null ? "" : getTitle()));
    }

    public int addHeaderIcon(Screen panel, String icon) {
        return addIcon(panel, new FormatText(icon));
    }

    /** The panel the receipt's rows go in (showResult). */
    public Component createReceiptView() {
        receiptView = new LinearContainer(this);
        receiptView.layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        return receiptView;
    }

    @Override
    public boolean handleResponse(String response, InquiryTask task) {
        boolean handled = super.handleResponse(response, task);
        if (handled) {
            lastResponse = response;
            readDisplays(response);
        }
        return handled;
    }

    /** Reads the receipt's rows from the displays (info.label, info.value) of the last reply. */
    public void updateResult() {
        resultRows.clear();
        JsonObjectWrapper reply = new JsonObjectWrapper(lastResponse);
        for (String display : reply.getStringArray("displays")) {
            JsonObjectWrapper row = new JsonObjectWrapper(display);
            resultRows.add(new String[]{row.getString("info.label"), row.getString("info.value")});
        }
    }

    /** The receipt's panel in the body, with the rows of the last reply. */
    public void addReceiptDetails(Screen view) {
        view.add(createReceiptView());
        showResult();
    }

    /** Shows the receipt's rows, one "label: value" line each. */
    public void showResult() {
        dismissProgress();
        if (receiptView == null) {
            return;
        }
        for (String[] row : resultRows) {
            receiptView.addChild(createLabel(row[0] + ": " + row[1]));
        }
    }

    public void showError(InquiryTask task, Exception error) {
        showTaskError(task, error);
    }

    public void showTimeout(InquiryTask task, Exception error) {
        showTaskFailed(task, error);
    }

    public void showFailure(InquiryTask task, Exception error) {
        showTaskFailure(task, error);
    }

    /** The cancel handler runs onCancel, which closes the screen. */
    @Override
    public void runCancelHandler() {
        onCancel();
    }

    public void onCancel() {
        super.runCancelHandler();
    }

    public void closeScreen() {
        closeForm();
    }

    public void finish() {
        closeForm();
    }

    /*
     * BillingCodeScreen's names for the base's parts: the body's colours (transparent, and the
     * screen's frame colour) and padding (applyStyle), its width (getContentSize), its next button
     * (nextPanel, the submit handler once the body is in place), the begin step (onPageChanged,
     * which onAction runs; finishSetup starts startBillingFlow), the request's check
     * (canStart: a new transaction), step (setSequence), journal (saveRequestLog) and history
     * (isSaveHistory), the reply's check (onTransactionComplete), the node's folder reply
     * (onCreateTransaction), the notify message (getHint) shown as the screen shows
     * (showHintMessage), the form that started the job (getPaymentTransaction, getProgress: the
     * caller), the home step (openResultScreen) and the step once submitted (releaseTransaction).
     */
    public int transparentColor = android.graphics.Color.TRANSPARENT;
    public int backgroundColor;
    public ActionButton nextPanel;
    /** The receipt's button that submits, as PaymentScreen's done button does (none here sets it). */
    public ActionButton resultButton;

    public void applyStyle(Screen panel) {
        panel.setPadding(panelPadding);
    }

    public int getContentSize() {
        return contentWidth.getValue2();
    }

    @Override
    public boolean canAttachLayout() {
        boolean attached = super.canAttachLayout();
        if (nextPanel != null) {
            submitHandler = nextPanel;
        }
        return attached;
    }

    public void finishSetup() {
        startBillingFlow();
    }

    public void startBillingFlow() {
    }

    public boolean canStart() {
        return startTransaction();
    }

    public void setSequence(Integer sequence) {
        setPaymentType(sequence);
    }

    public void saveRequestLog() {
        saveTransactionRequest();
    }

    /** The job goes to the customer's history (as PaymentScreen's payment). */
    public boolean isSaveHistory() {
        return true;
    }

    public boolean onTransactionComplete(String response, InquiryTask task) {
        return handleResponse(response, task);
    }

    public void onSaveError(InquiryTask task, Exception error) {
        showTaskFailed(task, error);
    }

    @Override
    public boolean handleFolderResponse(String response, InquiryTask task) {
        return onCreateTransaction(response, task);
    }

    public boolean onCreateTransaction(String response, InquiryTask task) {
        return super.handleFolderResponse(response, task);
    }

    public String getHint() {
        return getNotifyMessage();
    }

    @Override
    public void onShowForm() {
        super.onShowForm();
        showHintMessage();
    }

    public boolean showHintMessage() {
        return true;
    }

    public PaymentTransaction getPaymentTransaction() {
        return (PaymentTransaction) caller;
    }

    public FormScreen getProgress() {
        return caller;
    }

    @Override
    public void navigateHome() {
        openResultScreen();
    }

    public void openResultScreen() {
        super.navigateHome();
    }

    @Override
    public void startNextScreen() {
        super.startNextScreen();
        releaseTransaction();
    }

    public void releaseTransaction() {
    }

    /** The fields of the screen's result. */
    public final List<FormField> fields = new ArrayList<>();
    public boolean menuEnabled = true;

    public List<FormField> getFields() {
        return fields;
    }

    public void setMenuEnabled(boolean enabled) {
        this.menuEnabled = enabled;
    }

    /** A row picked in the parent list opens the screen (the subclass opens its activity when this accepts). */
    public boolean onItemSelected(int state) {
        return true;
    }

    /*
     * The inquiry screens' names (InquiryBalanceScreen, BalanceInquiryScreen): the caption of the
     * done button, the empty text, the header above the body, the check before a request, the
     * reply's displays as display items and the layout rebuilt once a reply has come.
     */
    public FormatText doneButtonCaption;
    public FormatText emptyText;

    /** The reply's displays (info.label, info.value) become the display items, keyed by label. */
    public void readDisplays(String response) {
        JsonObjectWrapper reply = new JsonObjectWrapper(response);
        getDisplayItems().clear();
        for (String display : reply.getStringArray("displays")) {
            JsonObjectWrapper row = new JsonObjectWrapper(display);
            FormField field = new FormField();
            field.key = row.getString("info.label");
            field.setLabel(field.key);
            field.setValue(row.getString("info.value"));
            getDisplayItems().addElement(field);
        }
    }

    /** The screen's title above the body. */
    public void addHeaderSection(Screen view) {
        addTitle(view);
    }

    /** A request may go once the screen has the transaction data it sends. */
    public boolean checkPrerequisites() {
        return getDataSource() != null;
    }

    /** Builds the layout again (a reply has come). */
    public void refreshScreen() {
        refreshLayout();
    }

    public void finishScreen() {
        closeForm();
    }

    public void onInquiryError(InquiryTask task, Exception error) {
        showError(task, error);
    }

    public void onInquiryTimeout(InquiryTask task, Exception error) {
        showTimeout(task, error);
    }

    /** The header image of the screen, scaled to the screen (addIcon). */
    public int loadImageScaled(Screen panel, FormatText image) {
        return addIcon(panel, image);
    }

    /** The button that closes the screen (onNextClick). */
    public Component closeButton;

    public void dismiss() {
        closeForm();
    }

    public boolean prepareRequest() {
        return checkPrerequisites();
    }

    public void onRequestError(InquiryTask task, Exception error) {
        showError(task, error);
    }

    public void onRequestFailed(InquiryTask task, Exception error) {
        showFailure(task, error);
    }

    public void onRequestTimeout(InquiryTask task, Exception error) {
        showTimeout(task, error);
    }

    /** The menu node's icon, which the statement screen it opens shows too. */
    public String getIconKey() {
        return iconKey;
    }

    /*
     * The list screens' parts (NotificationScreen): the rows' title and description sizes, the
     * space above the list, the rows bound to the list (itemsHolder), a row's icon when it has
     * none, the screen's settings key (getScreenId), its start (onScreenEnter, which beginForm
     * runs) and the Push Notification reply (onResponse).
     */
    public BoxedInt titleTextStyle;
    public BoxedInt descTextStyle;
    public BoxedInt spacerValue;
    public final ItemsHolder itemsHolder = new ItemsHolder();
    public String defaultIcon;

    @Override
    public boolean loadSettings() {
        boolean loaded = super.loadSettings();
        titleTextStyle = fontSizeMedium;
        descTextStyle = fontSizeSmall;
        spacerValue = separatorHeightMedium;
        return loaded;
    }

    public String getScreenId() {
        return getScreenName();
    }

    @Override
    public boolean onResult(int state) {
        return onScreenEnter(state);
    }

    /** The screen opens: the option that opened it is taken first (onOptionSelected), then the start. */
    public boolean onScreenEnter(int state) {
        return onOptionSelected(state) && super.onResult(state);
    }

    /** A setting of the screen, as a key and its value (the default when unset). */
    public KeyValueEntry getSetting(String key, String defaultValue) {
        KeyValueEntry setting = new KeyValueEntry();
        setting.setKey(key);
        setting.setValue(getString(key, defaultValue).getText());
        return setting;
    }

    @Override
    public boolean onPushReply(String response, InquiryTask task) {
        return onResponse(response, task);
    }

    public boolean onResponse(String response, InquiryTask task) {
        return super.onPushReply(response, task);
    }

    /*
     * The statement screen's names (InquiryStatementScreen): its state step (onKeyPressed), the
     * styles of its table, the caption of its button, the layout made once the reply has come,
     * its tap (onEvent) and its submit (onScreenShown).
     */
    public String buttonCaption;
    /** The table's border: the panel padding. */
    public BoxedInt defaultStringPair;
    public BoxedInt tableBackgroundColor;
    public String fontFamily;
    public int fontStyle;
    public int normalTextSize;
    public int smallTextSize;
    public BoxedInt cellPadding;
    public FormatText okCaption;
    /** The table's text colour: the menu node's (BankingScreen's). */
    public int textColor;

    @Override
    public void loadSizes() {
        super.loadSizes();
        defaultStringPair = panelPadding;
        tableBackgroundColor = panelBackground;
        fontFamily = generalFontFace.getText();
        fontStyle = generalFontStyle.getValue2();
        normalTextSize = fontSizeMedium.getValue2();
        smallTextSize = fontSizeSmall.getValue2();
        cellPadding = horizontalPadding;
        okCaption = okButtonCaption;
        textColor = ((BankingScreen) this).textColor;
        verticalPadding = paddingVertical;
        screenStyle = panelBackground;
        backgroundColor = frameBackground.getValue2();
    }


    public String loadCaption(String key, String defaultValue) {
        return getConfigString(key, defaultValue);
    }

    public BoxedInt loadIntSetting(String key, int defaultValue) {
        return getIntSetting(key, defaultValue);
    }

    public FormScreen getFormScreen() {
        return getParent();
    }

    /** The reply has come: a screen on show lays its body out again (one not yet shown is laid out as it shows). */
    public void rebuild() {
        if (getActivity() != null && getActivity().form == this) {
            refreshLayout();
        }
    }

    public void handleNetworkError(InquiryTask task, Exception error) {
        showTaskFailure(task, error);
    }

    public void handleFailure(InquiryTask task, Exception error) {
        showTaskFailure(task, error);
    }

    @Override
    public void onChildEvent(Component source) {
        super.onChildEvent(source);
        onEvent(source);
    }

    public void onEvent(Component source) {
    }

    @Override
    public void onSubmit() {
        super.onSubmit();
        onScreenShown();
    }

    public void onScreenShown() {
    }

    /*
     * The loan screen's names (LoanInfoScreen): the caption of its done button, its result
     * panel (getActionButtons), the check before its request, the node step it sends, the
     * summary of a refusal, and its hooks as the screen shows (onStart, startNavigationTask).
     */
    public FormatText caption;
    public Integer nodeTypeIndex;
    public String summaryText;

    public void setCloseable(boolean closeable) {
        setBackEnabled(closeable);
    }

    /** The panel of the reply's displays (label: value), as the screen shows. */
    public Component getActionButtons() {
        Component view = createReceiptView();
        if (lastResponse != null) {
            updateResult();
            showResult();
        }
        return view;
    }

    public boolean isReadyToSubmit() {
        return checkPrerequisites();
    }

    public void setNodeTypeIndex(Integer index) {
        this.nodeTypeIndex = index;
    }

    public void setSummaryText(String text) {
        this.summaryText = text;
    }

    /** The done button closes the screen. */
    public void doSubmit() {
        finishScreen();
    }

    /** The screen has shown (its navigation check runs). */
    @Override
    public boolean allowNavigation() {
        onStart();
        return startNavigationTask();
    }

    public void onStart() {
    }

    public boolean startNavigationTask() {
        return super.allowNavigation();
    }

    /** Whether the screen keeps its laid-out body between showings (HistoryListScreen turns it off). */
    public boolean cacheEnabled = true;

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /*
     * The token list's names (TokenListScreen): it opens at once (setPagingEnabled) and sends its
     * request in its state step (onPageChanged); its body is buildRowSource, a tapped row
     * showDetail, a tapped child onTabChanged; the rows' settings getFontSetting/getColorSetting,
     * the menu node's parts it hands on getMenuIcon (icon), getProduct (product code), getMenuType
     * (type), getTransaction/getSelectedTransaction (the payment data); hide leaves the screen
     * under the one it opened.
     */
    public BoxedInt verticalPadding;
    public BoxedInt screenStyle;
    public int selectedIndex;

    /** The body, under the token list's name (createContent builds it). */
    public Screen buildRowSource() {
        return super.createLeftPanel();
    }

    public void setPagingEnabled(boolean enabled) {
        setLoadOnStart(enabled);
    }

    @Override
    public boolean onAction(int state) {
        return onPageChanged(state);
    }

    /** The state step that beginForm runs (onAction): a screen that loads on start opens here. */
    public boolean onPageChanged(int state) {
        return super.onAction(state);
    }

    @Override
    public void onItemClick(Component item, int position) {
        super.onItemClick(item, position);
        showDetail(item, position);
    }

    public void showDetail(Component item, int position) {
    }

    @Override
    public void onNextClick(Component button) {
        super.onNextClick(button);
        onTabChanged(button);
    }

    public void onTabChanged(Component component) {
    }

    public FormatText getFontSetting(String key, int index, String defaultValue) {
        return getStyleSetting(key, index, defaultValue);
    }

    public FormatText getColorSetting(String key, String defaultValue) {
        return getCaption(key, defaultValue);
    }

    public String getMenuIcon() {
        return getIconKey();
    }

    public void setMenuIcon(String key) {
        setIconKey(key);
    }

    public String getProduct() {
        return getProductCode();
    }

    public void setProduct(String code) {
        setProductCode(code);
    }

    public Integer getMenuType() {
        return getScreenType();
    }

    public void setMenuType(Integer type) {
        setScreenType(type);
    }

    public BillPaymentData getTransaction() {
        return getPaymentData();
    }

    public BillPaymentData getSelectedTransaction() {
        return getPaymentData();
    }

    public void setTransaction(BillPaymentData data) {
        setPaymentData(data);
    }

    /** The row of the parent list the screen was opened for. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The screen is no longer the one shown (showForm's counterpart); its activity stays. */
    public void hide() {
        setPageVisible(false);
    }

    public void showMessage(FormatText title, FormatText message, FormatText buttonLabel) {
        showAlertFrom(title, message, buttonLabel);
    }

    public void refresh() {
        rebuild();
    }

    public void handleConnectionError(InquiryTask task, Exception error) {
        showTaskFailure(task, error);
    }
}
