/*
 * Shows a chosen OTP token and lets the user revoke it. The parent supplies tokenInfo and
 * menuCode, then buildView lays out one scrollable column: the receipt, a revoke button and a done
 * button, with fields hidden when they do not fit the token's transaction code. A click on revoke
 * builds an OtpRevokeRequest from the token's otp and field.otp.elmk values plus session data, and
 * starts it with this screen as its listener.
 */
package app.core;

public class OtpRevokeScreen extends BaseScreen2 {
    public ActionButton revokeButton;
    /** The caption of the button being built. */
    public FormatText caption;
    /** The token picked in the parent list (field.code.trx, otp, field.otp.elmk ...). */
    public java.util.Map tokenInfo = new java.util.HashMap();
    /**
     * Null until setMenuCode is called; getModuleCode returns it as the request's module code.
     */
    public String menuCode;

    public void setTokenInfo(java.util.Map tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getModuleCode() {
        return menuCode;
    }

    /** The transaction code of the token. */
    public String getTransactionCode() {
        // Appending "" means a missing key yields the text "null" rather than a null reference.
        return tokenInfo.get("field.code.trx") + "";
    }

    /** The request's values: the screen's transaction data, or new ones. */
    public BillPaymentData createRequestData() {
        BillPaymentData data = getTransactionData();
        return data != null ? data : new BillPaymentData();
    }

    @Override
    public Screen buildView() {
        Screen screenBuildContent = super.buildView();
        // A null from the superclass means there is no view to fill, and the null is passed on to
        // the caller.
        if (screenBuildContent == null) {
            return null;
        }
        screenBuildContent.setColumnCount(1);
        screenBuildContent.setScrollable(true);
        screenBuildContent.addSpacing(headerSpacing);
        setFieldVisibility();
        screenBuildContent.add(createReceiptView());
        screenBuildContent.addSpacing(itemSpacing);
        screenBuildContent.addSpacing(itemSpacing);
        // The caption field is reused for both buttons, so each button is created right after its
        // own label is fetched.
        this.caption = getLabel("Screen." + getScreenName() + ".Screen[result].Button[revoke].Caption", "Hapus OTP");
        this.revokeButton = createButton(this.caption);
        // Component ids are offsets from AppConfig.getVersion111(): +6 for revoke and +1 for done.
        this.revokeButton.setComponentId(AppConfig.getVersion111() + 6);
        screenBuildContent.add(this.revokeButton);
        screenBuildContent.addSpacing(itemSpacing);
        this.caption = getLabel("Screen." + getScreenName() + ".Screen[result].Button[done].Caption", "Kembali");
        this.doneButton = createButton(this.caption);
        this.doneButton.setComponentId(AppConfig.getVersion111() + 1);
        screenBuildContent.add(this.doneButton);
        return screenBuildContent;
    }

    public OtpRevokeScreen(FormScreen formScreen) {
        super(formScreen);
        setHeaderVisible(true);
        setBackEnabled(true);
        setMenuEnabled(false);
    }

    // Shows only the fields that apply to the current transaction code.
    private void setFieldVisibility() {
        // Example: code "029" sets amount to 0, account.no to 1 and account.name to 1; code "001"
        // sets only amount to 1.
        String string = tokenInfo.get("field.code.trx") + "";
        // Fields with any other key keep their current visibility.
        for (FormField formField : (Iterable<FormField>) getFields()) {
            if ("amount".equals(formField.getKey())) {
                formField.setVisibility(string.equals("001") ? 1 : 0);
            } else if ("account.no".equals(formField.getKey())) {
                formField.setVisibility(string.startsWith("02") ? 1 : 0);
            } else if ("account.name".equals(formField.getKey())) {
                formField.setVisibility(string.equals("029") ? 1 : 0);
            }
        }
    }

    @Override
    public boolean onItemSelected(int direction) {
        boolean zOnItemSelected = super.onItemSelected(direction);
        // The form activity opens only when the superclass has handled the selection.
        if (!zOnItemSelected) {
            return false;
        }
        openFormActivity();
        return zOnItemSelected;
    }

    public final void submitOtpRevoke() {
        OtpRevokeRequest otpRevokeRequest = new OtpRevokeRequest(this);
        BillPaymentData billPaymentData = createRequestData();
        // Token values are copied under the same keys; a missing one is stored as the text "null".
        billPaymentData.putEntry("otp", tokenInfo.get("otp") + "");
        billPaymentData.putEntry("field.otp.elmk", tokenInfo.get("field.otp.elmk") + "");
        otpRevokeRequest.setModuleCode(getModuleCode());
        otpRevokeRequest.setScreenName(getScreenName());
        otpRevokeRequest.setScreenTitle(getHeaderTitle());
        otpRevokeRequest.setSession(getSession());
        otpRevokeRequest.setRequestData(billPaymentData);
        otpRevokeRequest.setListener(this);
        otpRevokeRequest.setRequestType(2);
        otpRevokeRequest.setTransactionCode(getTransactionCode());
        // The user id comes from the session's mobile number, so getSession() must return a
        // session here.
        otpRevokeRequest.setUserId(getSession().getMobileNumber());
        otpRevokeRequest.start(2);
    }

    @Override
    public boolean validateInput() {
        boolean valid = super.validateInput();
        // This returns the superclass result unchanged.
        return !valid ? false : valid;
    }

    @Override
    public void onComponentClicked(Component component) {
        super.onComponentClicked(component);
        if (component == this.revokeButton) {
            // Any exception from building or starting the request is caught and discarded, so the
            // screen stays as it is.
            try {
                submitOtpRevoke();
            } catch (Exception unused) {
            }
        }
        // This check runs independently of the revoke check above; it does not depend on that
        // branch.
        if (component == this.nextButton) {
            runSubmitHandler();
        }
    }

    @Override
    public void onBeforeClose() {
        super.onBeforeClose();
        // completeOnUi runs only after the superclass close handling has finished.
        completeOnUi();
    }
}
