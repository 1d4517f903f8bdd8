package app.core;

/**
 * Result screen with a revoke button and a back button. Field visibility depends on the stored
 * transaction code.
 */
public class OtpRevokeScreen extends BaseScreen2 {
    public ActionButton revokeButton;

    @Override
    public Screen buildContent() {
        Screen screenBuildContent = super.buildContent();
        // A null base screen is passed straight back and nothing is added to it.
        if (screenBuildContent == null) {
            return null;
        }
        screenBuildContent.setColumnCount(1);
        screenBuildContent.setScrollable(true);
        screenBuildContent.addSpacing(topSpacing);
        // Runs before buildResultView, so the visibility flags are already set when the result
        // view is built.
        setFieldVisibility();
        screenBuildContent.add(buildResultView());
        // The two spacings give a double gap above the revoke button.
        screenBuildContent.addSpacing(itemSpacing);
        screenBuildContent.addSpacing(itemSpacing);
        this.caption = getCaption("Screen." + getScreenName() + ".Screen[result].Button[revoke].Caption", "Hapus OTP");
        this.revokeButton = createButton(this.caption);
        // Command ids are offsets from the base id: revoke uses +6 and back uses +1.
        this.revokeButton.setCommandId(AppConfig.getBaseCommandId() + 6);
        screenBuildContent.add(this.revokeButton);
        screenBuildContent.addSpacing(itemSpacing);
        this.caption = getCaption("Screen." + getScreenName() + ".Screen[result].Button[done].Caption", "Kembali");
        this.doneButton = createButton(this.caption);
        this.doneButton.setCommandId(AppConfig.getBaseCommandId() + 1);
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
        // Concatenating with "" turns a missing code into the text "null". That matches none of
        // the rules below, so all three fields are hidden instead of throwing.
        String string = ConfigStore.get("field.code.trx") + "";
        for (FormField formField : (Iterable<FormField>) getFields()) {
            if ("amount".equals(formField.getKey())) {
                // Amount shows only for code 001. Account number shows for any code starting with
                // 02, such as 021 or 029. Account name shows only for 029. Fields with other keys
                // are left alone.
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
        // The form activity opens only when the base class accepted the selection.
        boolean zOnItemSelected = super.onItemSelected(direction);
        if (!zOnItemSelected) {
            return false;
        }
        openFormActivity();
        return zOnItemSelected;
    }

    public final void submitOtpRevoke() {
        OtpRevokeRequest otpRevokeRequest = new OtpRevokeRequest(this);
        BillPaymentData billPaymentData = createRequestData();
        billPaymentData.put("otp", ConfigStore.get("otp") + "");
        billPaymentData.put("field.otp.elmk", ConfigStore.get("field.otp.elmk") + "");
        otpRevokeRequest.setModuleCode(getModuleCode());
        otpRevokeRequest.setScreenName(getScreenName());
        otpRevokeRequest.setScreenTitle(getScreenTitle());
        otpRevokeRequest.setSession(getSession());
        otpRevokeRequest.setRequestData(billPaymentData);
        // Responses to the request are delivered back to this screen.
        otpRevokeRequest.setListener(this);
        otpRevokeRequest.setRequestType(2);
        otpRevokeRequest.setTransactionCode(getTransactionCode());
        otpRevokeRequest.setUserId(getSession().getUserId());
        otpRevokeRequest.start(2);
    }

    @Override
    public boolean isInputValid() {
        boolean valid = super.isInputValid();
        return !valid ? false : valid;
    }

    @Override
    public void onComponentClicked(Component component) {
        // Base handling runs first for every component. The revoke and submit checks are
        // independent, so each is tested on every click.
        super.onComponentClicked(component);
        if (component == this.revokeButton) {
            try {
                submitOtpRevoke();
            } catch (Exception unused) {
            }
        }
        if (component == this.submitButton) {
            runSubmitHandler();
        }
    }

    @Override
    public void onScreenClosed() {
        super.onScreenClosed();
        // Runs after the base close handling.
        completeOnUi();
    }
}
