/*
 * A form screen for one-time-password steps. loadSettings reads PIN captions, error texts and the
 * PIN length limit; the build methods lay out the OTP, PIN-lock and text fields; requestOtp asks
 * the server for an OTP and passes the JSON reply to handleOtpResponse; and the validate methods
 * store the entered OTP or the encrypted PIN in the screen's BillPaymentData. The screen keeps an
 * ordered list of child screens whose first slot also serves as the parent. It also carries
 * receipt sizes, colours and rows, and it routes several base steps through named hooks that call
 * the base.
 */
package app.core;

import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OtpScreen extends InquiryScreen2 {
    /**
     * addChild keeps this list free of repeats of the screen being added. The list is assigned
     * only after the base constructor returns, which is why getParentScreen checks it for null.
     */
    public final List<FormScreen> childScreens;
    public FormatText pinLengthError;
    /**
     * Null after construction. Every method here that reads it checks for null first.
     */
    public PinInputField pinLockLayout;
    /**
     * Read from Screen.Textbox.PIN.Max.Length, default 6. buildLockLayout applies it as the
     * field's maximum length, so loadSettings must run before that call.
     */
    public BoxedInt pinMaxLength;
    /**
     * The transaction id for the OTP request. requestOtp creates one only while this is null or
     * empty, so later requests reuse it.
     */
    public String pinMessage;
    public FormatText pinRequiredError;

    @Override
    public void onLoadFinishedUi() {
        // The base step runs first; then the PIN field, if one exists, is emptied.
        super.onLoadFinishedUi();
        PinInputField ia = this.pinLockLayout;
        if (ia != null) {
            ia.setText("");
        }
    }

    @Override
    public boolean loadSettings() {
        boolean settings = super.loadSettings();
        // A failed base load stops here before any key is read. The base load must come first
        // because pinTitleCaption, used just below, comes from it.
        if (!settings) {
            return false;
        }
        // Setting keys embed the response message: a message M gives
        // Screen.M.Screen[input].Label[pin].Caption. The default is the base PIN title's text.
        FormatText str = getString("Screen." + getResponseMessage() + ".Screen[input].Label[pin].Caption", this.pinTitleCaption.getText());
        this.pinHintCaption = str;
        // The default mandatory-PIN text is built from the caption just loaded, which may differ
        // from its default.
        this.pinRequiredError = getString("Screen." + getResponseMessage() + ".Screen[confirmation].Pin[mandatory].ErrorMessage", str.getText() + " tidak boleh kosong");
        // pinHintCaption, assigned two lines above, supplies the wording of the default length
        // error.
        this.pinLengthError = getString("Screen." + getResponseMessage() + ".Screen[input].Pin[length].ErrorMessage", "Panjang " + this.pinHintCaption.getText() + " salah");
        this.pinMaxLength = getIntSetting("Screen.Textbox.PIN.Max.Length", 6);
        // The receipt resources load last, and their result becomes this method's result.
        return loadResources();
    }

    public void addChild(FormScreen otpScreen) {
        // A screen already in the list is ignored and keeps its first position.
        if (this.childScreens.contains(otpScreen)) {
            return;
        }
        this.childScreens.add(otpScreen);
        // Screens of other kinds (a QR scan, a confirmation) have no children of their own.
        if (otpScreen instanceof OtpScreen) {
            // Children of an added OtpScreen are copied in right after it, as they stand now. For
            // example, adding B with children [C, D] to an empty list gives [B, C, D], and B in
            // slot 0 then reads as the parent.
            this.childScreens.addAll(((OtpScreen) otpScreen).childScreens);
        }
    }

    /**
     * The create methods only forward: createLockViewFor and createTextView differ in passing the
     * caption's text or the FormatText itself.
     */
    public ContainerLayout createOtpView(PinInputField la, ActionButton q) {
        return build(la, q);
    }

    public PinInputField createLockView(String str) {
        return buildLockLayout(str);
    }

    public PinInputField createLockViewFor(FormatText localizedText) {
        return createLockView(localizedText.getText());
    }

    public PinInputField createTextView(FormatText localizedText) {
        return buildTextLayout(localizedText);
    }

    /**
     * Slot 0 of childScreens is read as the parent. A child added before any parent is set is
     * returned here. While the screen is made (the settings load before the list exists), it is
     * the form's own parent.
     */
    public FormScreen getParentScreen() {
        if (this.childScreens == null) {
            return super.getParentScreen();
        }
        // An empty list gives null here, not the base's parent.
        return this.childScreens.isEmpty() ? null : this.childScreens.get(0);
    }

    public void closeChildren() {
        // Children are completed in list order, so the parent in slot 0 is completed too.
        for (FormScreen otpScreen : this.childScreens) {
            otpScreen.completeOnUi();
        }
    }

    public boolean onOtpResponse(String str, InquiryTask inquiryTask) {
        // Reached from the task's onSuccess, which ignores the returned flag.
        return handleOtpResponse(str, inquiryTask);
    }

    public boolean requestOtp() {
        InquiryTask inquiryTask = null;
        try {
            // The anonymous task sends each outcome back to this screen. The failure hooks act
            // only when their flag is true, and retry starts a new request through this same
            // method.
            inquiryTask = new InquiryTask(this, "Inquiry OTP") {
                @Override
                public boolean retry(Object obj) {
                    return OtpScreen.this.requestOtp();
                }

                @Override
                public void onFailed(boolean z, Exception exc) {
                    if (z) {
                        OtpScreen.this.onTaskFailed(this, exc);
                    }
                }

                @Override
                public void onInquiryFailed(boolean z, Exception exc) {
                    if (z) {
                        OtpScreen.this.onDownloadError(this, exc);
                    }
                }

                @Override
                public void onSuccess(boolean z, String str) {
                    // The base onSuccess runs before the reply is handed to the screen.
                    super.onSuccess(z, str);
                    OtpScreen.this.onOtpResponse(str, this);
                }

                @Override
                public void onServerError(boolean z, Exception exc) {
                    if (z) {
                        OtpScreen.this.handleServerError(this, exc);
                    }
                }
            };
            String str = this.pinMessage;
            // An id is made only when none exists, so a retry sends the same id again.
            if (str == null || str.equals("")) {
                this.pinMessage = createTransactionId();
            }
            // If the screen rejects the id, nothing is sent and false is returned.
            boolean zAcceptsAction = acceptsAction(this.pinMessage);
            if (!zAcceptsAction) {
                return false;
            }
            // The URL is AppVersionInfo.baseUrl with sendotp appended directly, with no separator
            // added.
            String str2 = AppVersionInfo.baseUrl + "sendotp";
            inquiryTask.setShowProgress(true);
            inquiryTask.execute(str2, Clock.now());
            // zAcceptsAction is true at this point, so starting the task returns true.
            return zAcceptsAction;
        } catch (Exception e) {
            // Errors while preparing or starting the request go to the task's own handler, and
            // false is returned.
            inquiryTask.handleException(e);
            return false;
        }
    }

    public ContainerLayout build(PinInputField la, ActionButton q) {
        // Both captions come from keys built on the response message, with Indonesian defaults.
        FormatText localizedText = getString("Screen." + getResponseMessage() + ".Screen[confirmation].Label[otp].Caption", "Masukkan Kode OTP");
        FormatText localizedText2 = getString("Screen." + getResponseMessage() + ".Screen[confirmation].Button[otp].Caption", "Minta OTP (Max. 3x)");
        ContainerLayout dq = new ContainerLayout(this);
        q.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        q.setCaption(localizedText2.getText());
        q.setLabelStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeLarge, this.buttonForegroundColor));
        q.setSize(this.buttonWidthLong, this.buttonHeightShort);
        q.setCornerRadius(this.radiusSize.getValue2());
        q.setGradient(this.buttonGradient1, this.buttonGradient2, this.buttonBackgroundOnClick);
        // The button is added before the field, so it sits first in the container.
        dq.add(q);
        dq.setHeight(this.separatorHeightMedium.getValue2());
        // 17 is CENTER_HORIZONTAL | CENTER_VERTICAL (1 | 16), the same gravity set on the button
        // above.
        la.setGravity(17);
        la.setSize(this.textboxWidthLong, this.textboxHeightShort);
        la.setBackground(this.textboxBackground);
        la.applyTextStyle(new ClickAction(this.textboxFontFace, this.textboxFontStyle, this.fontSizeMedium, this.textboxForeground));
        la.applyHint(localizedText);
        la.applyHintColor(this.textboxHintColor);
        la.setCornerRadius(this.radiusSize.getValue2());
        // The OTP field's limit comes from getOtpMaxLength, not from pinMaxLength.
        la.setMaxLength(getOtpMaxLength().getValue2());
        // Each icon is set only when its setting text is non-empty after null is turned into an
        // empty string. The text is decoded as Base64 image data.
        String strNormalize = StringUtil.nullToEmpty(this.showPasswordIcon.getText());
        if (strNormalize.length() != 0) {
            la.setShowIcon(BitmapWrapper.fromBase64(strNormalize).getBitmap2());
        }
        String strNormalize2 = StringUtil.nullToEmpty(this.hidePasswordIcon.getText());
        if (strNormalize2.length() != 0) {
            la.setHideIcon(BitmapWrapper.fromBase64(strNormalize2).getBitmap2());
        }
        dq.add(la);
        return dq;
    }

    public PinInputField buildLockLayout(String str) {
        // Built with 2 and a lock key image. Its hint is a plain String, and its limit is
        // pinMaxLength, which is null until loadSettings has run.
        PinInputField la = new PinInputField(this, 2);
        la.setKeyImage("lock.png");
        la.setGravity(17);
        la.setSize(this.textboxWidthLong, this.textboxHeightShort);
        la.setBackground(this.textboxBackground);
        la.applyTextStyle(new ClickAction(this.textboxFontFace, this.textboxFontStyle, this.fontSizeMedium, this.textboxForeground));
        la.setHint(str);
        la.applyHintColor(this.textboxHintColor);
        la.setCornerRadius(this.radiusSize.getValue2());
        la.setMaxLength(this.pinMaxLength.getValue2());
        String strNormalize = StringUtil.nullToEmpty(this.showPasswordIcon.getText());
        if (strNormalize.length() != 0) {
            la.setShowIcon(BitmapWrapper.fromBase64(strNormalize).getBitmap2());
        }
        String strNormalize2 = StringUtil.nullToEmpty(this.hidePasswordIcon.getText());
        if (strNormalize2.length() != 0) {
            la.setHideIcon(BitmapWrapper.fromBase64(strNormalize2).getBitmap2());
        }
        return la;
    }

    public PinInputField buildTextLayout(FormatText localizedText) {
        // Styled like the lock field but built with 1 and no key image. Its limit comes from
        // getMaxPasswordLength.
        PinInputField la = new PinInputField(this, 1);
        la.setSize(this.textboxWidthLong, this.textboxHeightShort);
        la.setGravity(17);
        la.setBackground(this.textboxBackground);
        la.applyTextStyle(new ClickAction(this.textboxFontFace, this.textboxFontStyle, this.fontSizeMedium, this.textboxForeground));
        la.setHint(localizedText.getText());
        la.applyHintColor(this.textboxHintColor);
        la.setCornerRadius(this.radiusSize.getValue2());
        la.setMaxLength(getMaxPasswordLength().getValue2());
        String strNormalize = StringUtil.nullToEmpty(this.showPasswordIcon.getText());
        if (strNormalize.length() != 0) {
            la.setShowIcon(BitmapWrapper.fromBase64(strNormalize).getBitmap2());
        }
        String strNormalize2 = StringUtil.nullToEmpty(this.hidePasswordIcon.getText());
        if (strNormalize2.length() != 0) {
            la.setHideIcon(BitmapWrapper.fromBase64(strNormalize2).getBitmap2());
        }
        return la;
    }

    public boolean handleOtpResponse(String str, InquiryTask inquiryTask) {
        try {
            JsonObjectWrapper hq = new JsonObjectWrapper(str);
            // Variable updates in the reply are applied before success is checked, so they take
            // effect even when the reply reports an error.
            applyVariableUpdates(hq, inquiryTask);
            if (hq.isSuccess()) {
                // The message is the refreshResponse value in parentheses, followed by the
                // description. For example, 00 and OK give (00) OK.
                showInfo("(" + hq.refreshResponse() + ") " + hq.getResponseDescription());
                return true;
            }
            handleResponseError(hq.refreshResponse(), "(" + hq.refreshResponse() + ") " + hq.getResponseDescription());
            return false;
        } catch (Exception e) {
            // JSON parse errors get a text from getJsonErrorMessage; any other exception shows its
            // toString. Both cases return false.
            if (e instanceof JSONException) {
                showError(getJsonErrorMessage(((JSONException) e).getMessage()));
                return false;
            }
            showError(e.toString());
            return false;
        }
    }

    public void setParentScreen(FormScreen otpScreen) {
        // On an empty list the new parent becomes the only entry. Otherwise slot 0 is overwritten,
        // so the previous parent leaves the list.
        if (this.childScreens.isEmpty()) {
            this.childScreens.add(otpScreen);
        } else {
            this.childScreens.set(0, otpScreen);
        }
    }

    public boolean validateAndSaveOtp(PinInputField la) {
        String text;
        FormatText localizedText = getString("Screen." + getResponseMessage() + ".Screen[confirmation].Otp[mandatory].ErrorMessage", "OTP tidak boleh kosong");
        // A null field is allowed and passes null on to the encoder. An empty field clears earlier
        // errors, shows the mandatory message and stores nothing.
        if (la != null) {
            text = la.getText();
            if (text.equals("")) {
                clearErrors();
                showError(localizedText);
                return false;
            }
        } else {
            text = null;
        }
        BillPaymentData eb = getDataSource();
        // The data source is created and stored on first use, so later steps find the same object.
        if (eb == null) {
            eb = new BillPaymentData();
            storeDataSource(eb);
        }
        // The OTP is stored as the reference after being length-prefixed by
        // encodeWithLengthPrefix.
        eb.setReference(StringUtils.encodeWithLengthPrefix(text));
        return true;
    }

    public boolean validatePinAndStore(String str, String str2) {
        PinInputField ia = this.pinLockLayout;
        String text = null;
        if (ia != null) {
            text = ia.getText();
            if (text.equals("")) {
                clearErrors();
                showError(str);
                return false;
            }
            // Accepted lengths are 4 to 6 inclusive, fixed here and independent of pinMaxLength. A
            // PIN of 3 or 7 digits shows str2.
            if (text.length() < 4 || text.length() > 6) {
                clearErrors();
                showError(str2);
                return false;
            }
        }
        BillPaymentData eb = getDataSource();
        if (eb == null) {
            eb = new BillPaymentData();
            storeDataSource(eb);
        }
        String strSyncMaxVersion = SessionManager.getUserProfile().getTerminalId();
        // The PIN is encrypted together with the terminal id of the session's user profile,
        // upper-cased, and stored as the category.
        eb.setCategory(Base64Encoder.encrypt(Dimens.secretKey, text, strSyncMaxVersion).toUpperCase());
        return true;
    }

    public boolean validatePinWithMessages(FormatText localizedText, FormatText localizedText2) {
        return validatePinAndStore(localizedText.getText(), localizedText2.getText());
    }

    public OtpScreen(FormScreen formScreen) {
        super(formScreen);
        // This runs after super returns, so any value set while the base constructor ran is
        // replaced by null.
        this.pinLockLayout = null;
        this.childScreens = new ArrayList();
    }

    /*
     * The receipt screens' parts (ShareReceiptScreen and the push detail on it): the receipt's
     * sizes and colours, read with the settings (loadResources), the start step (onLoad, run by
     * startStateTask), the receipt's rows (getFields) and its display values (putDisplay).
     */
    public BoxedInt columnWidth;
    /**
     * All of these are filled by loadResources and stay null before it runs.
     */
    public BoxedInt detailColumnWidth;
    public BoxedInt valueWidth;
    public BoxedInt contentWidth;
    public BoxedInt panelBorder;
    public BoxedInt rowSpacing;
    public BoxedInt titleColor;
    public FormatText titleIcon;
    public BoxedInt titleHeight;
    public FormatText fontFace;
    public BoxedInt titleFontStyle;
    public BoxedInt cellPadding;
    public BoxedInt captionHeight;
    public BoxedInt captionWidth;
    public BoxedInt fontSizeXLarge;
    public BoxedInt fontSizeXxLarge;
    public BoxedInt responseFontStyle;
    public BoxedInt bodyColor;
    public BoxedInt bodyFontStyle;
    public BoxedInt labelGap;
    public BoxedInt buttonHeight;
    public BoxedInt buttonFontStyle;
    public BoxedInt buttonColor;
    public BoxedInt buttonPressedColor;
    public FormatText buttonTint;
    /** The receipt's rows (FormField, label and value). */
    public final LegacyVector resultFields = new LegacyVector();
    public boolean resultMode;
    /**
     * Starts true, unlike resultMode, which starts false.
     */
    public boolean hasMenu = true;

    /** The receipt's sizes and colours, from the settings every screen reads. */
    public boolean loadResources() {
        // Most fields alias existing base settings. columnWidth, detailColumnWidth, valueWidth,
        // contentWidth and captionWidth all refer to the same confirmationWidth object.
        columnWidth = confirmationWidth;
        detailColumnWidth = confirmationWidth;
        valueWidth = confirmationWidth;
        contentWidth = confirmationWidth;
        panelBorder = radiusSize;
        rowSpacing = separatorHeightMedium;
        titleColor = headerBackground;
        // Only the title icon and the button tint read keys of their own, both with empty
        // defaults.
        titleIcon = getString("Screen.Result.Icon.Title", "");
        titleHeight = headerHeight;
        fontFace = generalFontFace;
        titleFontStyle = headerForeground;
        cellPadding = separatorWidthShort;
        captionHeight = labelHeightMedium;
        captionWidth = confirmationWidth;
        fontSizeXLarge = fontSizeExtraLarge;
        fontSizeXxLarge = fontSizeDoubleExtraLarge;
        responseFontStyle = infoLabelForeground;
        bodyColor = receiptBackground;
        bodyFontStyle = infoLabelForeground;
        labelGap = separatorWidthShort;
        buttonHeight = buttonHeightMedium;
        buttonFontStyle = buttonForegroundColor;
        buttonColor = buttonBackground;
        buttonPressedColor = buttonBackgroundOnClick;
        buttonTint = getString("Screen.Button.Tint", "");
        return true;
    }

    @Override
    public boolean startStateTask(int state) {
        // Because && short-circuits, onLoad runs only after the base step succeeds, and the result
        // is true only when both succeed.
        return super.startStateTask(state) && onLoad(state);
    }

    /** The screen's start step, with its state. */
    public boolean onLoad(int state) {
        // Returns true here, so startStateTask's result is the base step's result unless a
        // subclass overrides this.
        return true;
    }

    public void setResultMode(boolean resultMode) {
        this.resultMode = resultMode;
    }

    public void setHasMenu(boolean hasMenu) {
        this.hasMenu = hasMenu;
    }

    public LegacyVector getFields() {
        // Returns the list itself, so rows added by putDisplay appear in it and changes made by
        // callers reach the receipt.
        return resultFields;
    }

    /** A display of the reply, one receipt row (label, value). */
    public void putDisplay(String label, Object value) {
        FormField field = new FormField();
        field.setLabel(label);
        // String.valueOf turns a null value into the text null, so the row is still added. Rows
        // keep the order in which they were put.
        field.setValue(String.valueOf(value));
        resultFields.add(field);
    }

    /** The screen's settings key, the node type id (getResponseMessage). */
    public String getScreenName() {
        return getResponseMessage();
    }

    public String getTitle() {
        return getHeaderTitle();
    }

    public int getScreenWidth() {
        return getWidth();
    }

    public int getContentWidth() {
        // Before loadResources sets contentWidth, the screen's full width is used.
        return contentWidth == null ? getWidth() : contentWidth.getValue2();
    }

    public BoxedInt getReceiptColor() {
        return receiptBackground;
    }

    public FormatText getConfigText(String key, String defaultValue) {
        // getConfigText and findConfigText read the same setting in the same way.
        return getString(key, defaultValue);
    }

    public FormatText findConfigText(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public BoxedInt getConfigNumber(String key, int defaultValue) {
        return getIntSetting(key, defaultValue);
    }

    /** The body between header and footer, which a receipt shares. */
    public Component getBodyPanel() {
        return leftPanel;
    }

    public ActionButton createButton(FormatText caption) {
        return createButton(caption.getText());
    }

    /** Sends the screen's request again (the check-status button); the base has none. */
    public void sendRequest() throws Exception {
    }

    /** A request could not be sent: the loading ends. */
    public void showError() {
        dismissProgress();
    }

    public void showErrorMessage(FormatText message) {
        showError(message);
    }

    /** Shows what the reply brought: the form opens in its activity, or is laid out again. */
    public void renderContent() {
        // Progress ends first. Then isReady at this moment chooses between opening the activity
        // and a refresh on the UI thread.
        dismissProgress();
        if (!isReady()) {
            openFormActivity();
        } else {
            refreshFormOnUi();
        }
    }

    /*
     * The push detail's names for the base's steps: prepareStateTask is the step before the state
     * step (startFormAction), verifyToken the system variables' reply, handleReply the Push
     * Notification reply.
     */
    @Override
    public boolean startFormAction(int action) {
        // Each override forwards to a named hook that calls the base, so a subclass overriding the
        // hook sits between the base's caller and the base step.
        return prepareStateTask(action);
    }

    public boolean prepareStateTask(int action) {
        // This calls the base directly; calling startFormAction here would recurse without end.
        return super.startFormAction(action);
    }

    @Override
    public boolean handleSystemVariablesResponse(String response, InquiryTask task) throws java.security.NoSuchAlgorithmException {
        return verifyToken(response, task);
    }

    public boolean verifyToken(String response, InquiryTask task) throws java.security.NoSuchAlgorithmException {
        // Calls the base for the same reason: going through the override would loop back here.
        return super.handleSystemVariablesResponse(response, task);
    }

    @Override
    public boolean onPushReply(String response, InquiryTask task) {
        return handleReply(response, task);
    }

    public boolean handleReply(String response, InquiryTask task) {
        // Reaches the base push-reply handler; calling onPushReply instead would recurse.
        return super.onPushReply(response, task);
    }

    public void showErrorText(String text) {
        showError(text);
    }
}
