package app.core;

import java.security.NoSuchAlgorithmException;

public abstract class BaseDataScreen extends AccountFormScreen {
    public PinInputField dataStore;
    public String enteredValue;

    public BaseDataScreen(FormScreen formScreen) {
        super(formScreen);
    }

    @Override
    public LinearContainer getContainer() {
        return super.getContainer();
    }

    @Override
    public void resetForm() {
        this.dataStore.setText("");
    }

    @Override
    public boolean validate() {
        boolean valid = super.validate();
        if (valid) {
            String value = this.dataStore.getText();
            this.enteredValue = value;
            if (value.equals("")) {
                showError(requiredMessage);
                return false;
            }
        }
        return valid;
    }

    public PinInputField getDataStore() {
        return this.dataStore;
    }

    public void setDataStore(PinInputField pinInputField) {
        this.dataStore = pinInputField;
    }

    @Override
    public void onClick(Component component) {
        if (component == cancelButton) {
            close();
        } else {
            super.onClick(component);
            onItemClicked(component);
        }
    }

    @Override
    public void onConfigure() {
        submit(this.enteredValue);
    }

    /*
     * The log-in screens' names for the parts of the base (LoginController, LoginScreen): the
     * password input (pinField, also the username field, which validate checks as dataStore),
     * the body (buildContentView), the footer (buildOverlayView), the background, the settings
     * (loadConfig) and the taps (onItemClicked, onEventFired); then the steps of the log-in,
     * joined to BankingScreen's requests: the device check is Inquiry System Variables
     * (requestSystemCheck, its reply onLoginCheck), the registration check is the data-mobile
     * flag (sendRegistrationCheck, its reply onRegisterResult).
     */
    public ActionButton loginButton;
    public FormatText accountHint;
    public FormatText usernameHint;
    public FormatText loginCaption;
    public FormatText linkCaption;
    public FormatText fontFace;
    public BoxedInt fontStyle;
    public BoxedInt normalFontSize;
    public BoxedInt smallFontSize;
    public BoxedInt buttonWidth;
    public BoxedInt buttonHeight;
    public BoxedInt spacing;
    public BoxedInt fieldSpacing;
    public BoxedInt fieldRowHeight;
    public BoxedInt hintRowHeight;
    public BoxedInt captionHeight;
    public BoxedInt captionMargin;
    public BoxedInt captionSpacing;
    public BoxedInt captionTextColor;
    public BoxedInt footerTextColor;
    public BoxedInt warningTextColor;
    public BoxedInt formBackground;
    public String footerText;
    public TextViewPresenter footerLabel;
    /** A panel over the footer; none unless a layout gives one. */
    public LayoutPanel overlayPanel;
    /** Account updates still answering, and those done. */
    public int pendingUpdateCount;
    public int completedUpdateCount;
    /** Account updates to make besides the stored ones (Bounds). */
    public java.util.List extraAccounts;
    public BankingScreen.ReplyHandler accountUpdateHandler = (content, task) -> countUpdate(content, task);

    public FormInput getPinField() {
        return pinField;
    }

    public void setPinField(FormInput field) {
        pinField = field;
        if (field instanceof PinInputField) {
            dataStore = (PinInputField) field;
        }
    }

    public FormInput getUsernameField() {
        return getPinField();
    }

    public void setUsernameField(FormInput field) {
        setPinField(field);
    }

    /** The password input, masked, with the hint. */
    public PinInputField createUsernameField(FormatText hint) {
        PinInputField field = new PinInputField(this,
                android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setHint(hint.getText());
        return field;
    }

    public BoxedInt getUsernameSpec() {
        return getIntSetting("Screen.Login.Password.MaxLength", getMaxPasswordLength().getValue2());
    }

    /** Whether the device knows the customer's account (a mobile number is registered). */
    public boolean loadAccountName() {
        return !"".equals(StringUtil.nullToEmpty(SessionManager.getConfig().getMobileNumber()));
    }

    public int getContentWidth() {
        return getWidth() * 9 / 10;
    }

    public FormatText getIconKey() {
        return getImage("Screen.Login.Icon", "login_icon.png");
    }

    public TextViewPresenter createHint(String text) {
        TextViewPresenter hint = new TextViewPresenter(this);
        hint.setText(text);
        hint.applyStyle(new ClickAction(fontFace, fontStyle, smallFontSize, captionTextColor));
        return hint;
    }

    public TextViewPresenter createCaptionLabel(String text) {
        TextViewPresenter label = new TextViewPresenter(this);
        label.setText(text);
        return label;
    }

    @Override
    public Screen buildScreen() {
        Screen body = buildContentView();
        if (loginButton == null) {
            loginButton = submitButton;
        }
        return body;
    }

    public Screen buildContentView() {
        return super.buildScreen();
    }

    @Override
    public LinearScreen createFooterPanel() {
        return buildOverlayView();
    }

    public LinearScreen buildOverlayView() {
        return super.createFooterPanel();
    }

    @Override
    public boolean applyMenuIconBackground() {
        return loadBackground();
    }

    public boolean loadBackground() {
        return super.applyMenuIconBackground();
    }

    @Override
    public boolean loadSettings() {
        return loadConfig();
    }

    /** The settings, then the log-in screen's texts, sizes and colours. */
    public boolean loadConfig() {
        if (!super.loadSettings()) {
            return false;
        }
        fontFace = generalFontFace;
        fontStyle = generalFontStyle;
        normalFontSize = fontSizeMedium;
        smallFontSize = fontSizeSmall;
        buttonWidth = buttonWidthLong;
        buttonHeight = buttonHeightMedium;
        spacing = separatorHeightMedium;
        fieldSpacing = separatorHeightShort;
        fieldRowHeight = textboxHeightMedium;
        hintRowHeight = labelHeightTall;
        captionHeight = labelHeightShort;
        captionMargin = separatorWidthShort;
        captionSpacing = separatorHeightShort;
        captionTextColor = infoLabelForeground;
        footerTextColor = infoLabelForeground;
        warningTextColor = infoLabelForeground;
        formBackground = textboxBackground;
        footerText = loginFooterText;
        usernameHint = passwordTitle;
        accountHint = passwordTitle;
        loginCaption = loginHeader;
        linkCaption = createPasswordTitle;
        requiredMessage = passwordMandatoryError;
        return true;
    }

    public void onItemClicked(Component component) {
        onEventFired(component);
    }

    public void onEventFired(Component component) {
    }

    public void showMessage(String message) {
        new AlertDialogHelper(this).showInfo(alertTitle.getText(), message);
    }

    /* The steps of the log-in. */

    /** The form's value is taken: the log-in goes on. */
    @Override
    public void submit(String value) {
        onResumeFlow();
    }

    /** The log-in goes on with the device check. */
    public void onResumeFlow() {
        markSystemChecked();
    }

    /** The customer asked to log in: the device is checked first. */
    public void markSystemChecked() {
        requestSystemCheck();
    }

    /** The device check: Inquiry System Variables carries the device's check results. */
    public void requestSystemCheck() {
        requestSystemVariables();
    }

    @Override
    public boolean onSystemVariablesReply(String response, InquiryTask task) throws NoSuchAlgorithmException {
        return onLoginCheck(response, task);
    }

    /** The device check's reply. */
    public boolean onLoginCheck(String response, InquiryTask task) throws NoSuchAlgorithmException {
        return super.onSystemVariablesReply(response, task);
    }

    /** The registration check: the data-mobile flag "flag.registered". */
    public boolean sendRegistrationCheck() {
        return requestRegistrationFlag();
    }

    @Override
    public boolean onDataReply(String response, InquiryTask task) {
        return onRegisterResult(response, task);
    }

    /** The registration check's reply. */
    public boolean onRegisterResult(String response, InquiryTask task) {
        return super.onDataReply(response, task);
    }

    @Override
    public boolean onAddDataReply(String response, InquiryTask task) {
        return onLoginResponse(response, task);
    }

    /** The reply to data the log-in sent (Add Data Mobile). */
    public boolean onLoginResponse(String response, InquiryTask task) {
        return super.onAddDataReply(response, task);
    }

    /** Data the log-in still has to send once the customer is in; none is kept yet. */
    public DictionaryMap collectPendingData() {
        return new DictionaryMap();
    }

    public void clearPendingData() {
    }

    public boolean submitPendingData(DictionaryMap data) {
        return addData(data, "");
    }

    /** Asks for the data under the key again (its version changed); the reply goes to the handler. */
    public boolean requestAccountUpdate(String key, BankingScreen.ReplyHandler handler) {
        InquiryTask request = new InquiryTask(this, "Inquiry Data Mobile") {
            @Override
            public void onResponse(boolean state, String data) {
                super.onResponse(state, data);
                handler.handle(data, this);
            }
        };
        Dimens.putValue("session.data.keys", key + "|");
        Dimens.putValue("session.data.group", "");
        Dimens.putValue("session.data.mode", "0");
        request.execute(AppVersionInfo.baseUrl + "inqdatamobile", trxTimeout.getValue2());
        return true;
    }

    /** The reply to one account update. */
    public boolean countUpdate(String response, InquiryTask task) {
        return handleResponse(response, task);
    }

    /** The accounts' updates are fetched; none by default. */
    public void syncAccounts() {
    }

    /**
     * The checks that the log-in screen runs before it is used; with none left the screen shows
     * (continueState: state 3 opens it in place of its parent) and waits for the customer.
     */
    public void onStartChecks() {
        continueState();
    }

    /** The device must be activated first: the device check blocked it. */
    public boolean isActivationRequired() {
        return "1".equals(SessionManager.getSessionString("session.system.check.block"));
    }

    public void startActivationCheck() {
        sendRegistrationCheck();
    }

    /** The photo for a face log-in was taken: it is verified. */
    public void continueCheck() {
        verifyPhoto();
    }

    public String getLaunchMessage() {
        return StringUtil.getConfigValue("Screen.Login.Notice");
    }

    public void onLaunchFlow() {
    }

    public boolean onLoginResult(String response, InquiryTask task) {
        return handleResponse(response, task);
    }

    /** The log-in's state step (startStateTask, which beginForm runs): its start checks follow. */
    @Override
    public boolean startStateTask(int state) {
        return onSystemCheckResult(state);
    }

    public boolean onSystemCheckResult(int state) {
        return super.startStateTask(state);
    }

    public boolean onFinishSession() {
        return true;
    }

    /** The face service's answer (FaceRecognitionTask): operation, status or score, transaction id. */
    @Override
    public void handleResult(String... params) {
        onFaceVerifyCommand(params);
    }

    public boolean onFaceVerifyCommand(String... param) {
        super.handleResult(param);
        return true;
    }

    public boolean onBackPressedFlow(int what) {
        return false;
    }

    public boolean onExitFlow(int result) {
        return false;
    }

    public boolean shouldInterceptBack() {
        return false;
    }

    public void applyParameters(DictionaryMap parameters) {
        for (Object key : parameters.keySet()) {
            Dimens.putValue((String) key, (String) parameters.get(key));
        }
    }

    public void reloadScreen() {
        onRefresh();
    }

    public void releaseResources() {
        dismissProgress();
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void stopLoading() {
        dismissProgress();
    }

    public android.content.Context getHostContext() {
        return getContext();
    }

    public android.app.Activity getHostActivity() {
        return getActivity();
    }

    public String localize(String text) {
        return getString(text, text).getText();
    }

    public void showErrorText(String text) {
        showError(text);
    }

    public void setShowHeader(boolean show) {
        showLeftPanel = show;
    }

    /** The tips of the log-in (Screen.Login.Tips), in a dialog. */
    public void showTips() {
        new AlertDialogHelper(this).showInfo(infoTitle.getText(), getString("Screen.Login.Tips", "").getText());
    }

    /** Dials the bank's number (Screen.Login.Header[right].Button.Number). */
    public void startCall() {
        android.content.Intent dial = new android.content.Intent(android.content.Intent.ACTION_DIAL,
                android.net.Uri.parse("tel:" + getString("Screen.Login.Header[right].Button.Number", "").getText()));
        getActivity().startActivity(dial);
    }
}
