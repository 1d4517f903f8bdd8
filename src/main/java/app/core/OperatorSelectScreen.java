package app.core;

import android.view.Gravity;

import java.security.NoSuchAlgorithmException;

/**
 * Registration screen: it picks an SMS gateway, sends the registration message, then polls for a
 * session token.
 */
public class OperatorSelectScreen extends InquiryScreen2 {
    public AccountPicker operatorCombo;
    public String hideComboboxFlag;
    public String nextMessage;
    public int retryCount3;
    public ContainerLayout contentLayout;

    public OperatorSelectScreen(FormScreen parent) {
        super(parent);
        this.onEnabledChanged(false);
    }

    @Override
    public Screen createContentView() {
        Screen parentView = super.createContentView();
        // Index 0 holds the prompt text and the operator names follow, shifted by one. Three names
        // give four items.
        String[] items = new String[AppConfig.operatorNames.length + 1];

        items[0] = this.operatorPrompt.getText();

        for (int i = 1; i < items.length; i++) {
            items[i] = AppConfig.operatorNames[i - 1];
        }

        parentView.setGravity(Gravity.CENTER);
        this.contentLayout = new ContainerLayout(this);
        this.contentLayout.setBackground(panelBackground);
        this.contentLayout.addSpacer(outerSpacing);

        Component titleLabel = createButtonAltFor(this.titleCaption.getText());
        titleLabel.setWidth(labelWidth, 0);
        titleLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        titleLabel.setPadding(horizontalPadding, BoxedInt.valueOf(0), horizontalPadding, BoxedInt.valueOf(0));
        this.contentLayout.addChild(titleLabel);
        this.contentLayout.addSpacer(innerSpacing);

        // The combo box appears only when the flag equals "false", ignoring case; any other value
        // hides it.
        if (this.hideComboboxFlag.equalsIgnoreCase("false")) {
            this.operatorCombo = new AccountPicker(this);
            this.operatorCombo.setHeight(AppConfig.getVersion113() + 1);
            this.operatorCombo.setItems(items);
            this.operatorCombo.setDimensions(comboWidth, comboHeight);
            LayoutPanel container = new LayoutPanel(this);
            container.setSpacing(this.getContentWidth(), comboHeight);
            container.setGravity(Gravity.CENTER);
            container.addChild(this.operatorCombo);
            this.contentLayout.addChild(container);
            this.contentLayout.addSpacer(innerSpacing);
        }

        LayoutPanel container = new LayoutPanel(this);
        container.setSpacing(this.getContentWidth(), buttonHeight);
        container.setGravity(Gravity.CENTER);
        this.trxComponent = this.createViewForTrx(this.confirmTrx);
        this.trxComponent.setHeight(AppConfig.getVersion111() + 1);
        container.addChild(this.trxComponent);
        this.contentLayout.addChild(container);
        this.contentLayout.addSpacer(outerSpacing);
        parentView.addChild(this.contentLayout);
        return parentView;
    }

    @Override
    public boolean startStateTask(int state) {
        boolean result = super.startStateTask(state);
        // onCompleted runs whether or not the base state task succeeded.
        this.onCompleted();
        return result;
    }

    @Override
    public FooterPanel createFooter() {
        FooterPanel footerContainer = super.createFooter();
        if (footerContainer == null)
            return null;
        this.addToFooter(this.footerItem);
        return footerContainer;
    }

    @Override
    public boolean canClose() {
        // The base result is ignored and closing is always allowed.
        super.canClose();
        this.completeOnUi();
        return true;
    }

    @Override
    public boolean verifyToken(String tag, InquiryTask task) throws NoSuchAlgorithmException {
        boolean result = super.verifyToken(tag, task);
        if (!result)
            return false;
        // While no session token exists and retryCount3 is below inquiryCount, it waits
        // inquirySleep seconds and requests again. The counter is already 1 after the SMS is sent,
        // so that send counts as the first attempt.
        if (SessionManager.getConfig().getSessionToken().length() == 0 && this.retryCount3 < this.inquiryCount.getValue()) {
            ++this.retryCount3;
            try {
                // This sleep blocks the calling thread. For example, an inquirySleep of 5 waits
                // 5000 ms.
                Thread.sleep(this.inquirySleep.getValue() * 1000);
            } catch (Exception ex) {
                this.logError(ex.toString());
            }
            this.requestSystemVariables();
            return result;
        } else if (SessionManager.getConfig().getSessionToken().length() == 0) {
            ActionDialog alert = new ActionDialog(this) {
                @Override
                public void onAction() {
                    super.onAction();
                    finishAndExit();
                }
            };
            alert.execute(mobileNoMandatoryError);
            return result;
        } else {
            // With a token present, the label switches to the retry message and a non-cancelable
            // error screen opens.
            this.setLabel(retryMessage.getText());
            ErrorScreen errorScreen = new ErrorScreen(this);
            errorScreen.setCancelable(false);
            errorScreen.beginForm(1 | 2);
            return result;
        }
    }

    @Override
    public boolean loadSettings() {
        boolean result = super.loadSettings();
        if (!result)
            return false;

        // The operator list is '|'-separated, so "A|B" gives two names. It must be loaded before
        // createContentView builds the combo items.
        AppConfig.operatorNames = FormatText.splitString(SessionManager.getVariableOrDefault("Screen.Operator.Name.List", 0, ""), '|', true);
        // Defaults to "false", so the combo box is shown unless the variable says otherwise.
        this.hideComboboxFlag = SessionManager.getVariableOrDefault("IsHideComboboxSmsPerCellco", 0, "false");
        this.nextMessage = SessionManager.getVariableOrDefault("Screen.InfoMessage.SMS.Next", 0, "Tekan OK untuk melanjutkan");
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAndExit();
    }

    @Override
    public void openNextScreen() {
        String gateway;
        // The button stays disabled for the rest of the flow and is re-enabled only when the
        // prompt item is still selected.
        this.trxComponent.setEnabled(false);
        // The counter restarts here and becomes 1 after the message is sent.
        this.retryCount3 = 0;
        if (this.hideComboboxFlag.equalsIgnoreCase("false")) {
            gateway = this.operatorCombo.getSelected().toString();
            if (gateway.equals(this.operatorPrompt.getText())) {
                this.showError(this.operatorError);
                this.trxComponent.setEnabled(true);
                return;
            }

            // The operator named here uses the second gateway number. Every other operator, and
            // the hidden-combo case, uses SMS.Gateway.Number.
            if (gateway.equalsIgnoreCase("Indosat"))
                gateway = SessionManager.getVariableOrDefault("SMS.Gateway.Number.2", 0, "08888888888");
            else
                gateway = SessionManager.getVariableOrDefault("SMS.Gateway.Number", 0, "08888888888");

        } else {
            gateway = SessionManager.getVariableOrDefault("SMS.Gateway.Number", 0, "08888888888");
        }

        String cmd = SessionManager.getVariableOrDefault("SMS.Command.Prefix", 0, "XReg");
        ImageStorage httpClient = SessionManager.getHttpClient();
        Connectivity configuration = SessionManager.getConfig();
        AppVersionInfo logInfo = SessionManager.getSessionDataStore();
        String hash = StringUtils.encryptLengthPrefixed(DebugSettings2.getAksRandomId(), AppConfig.debugTag);
        this.setBusy(Boolean.TRUE);

        // Build the registration message for the gateway
        String message = cmd + " " +
                httpClient.encodeWithLengthPrefix(AppConfig.debugTag) + " " +
                configuration.encode(AppConfig.debugTag) + " " +
                logInfo.getPlatformCode() + " " +
                logInfo.getOsMajor() + " " +
                logInfo.getOsMinor() + " " +
                logInfo.getMajor() + " " +
                logInfo.getMinor() + " " +
                hash + " " +
                AppConfig.regionCode;

        // Send the message to the gateway
        configuration.sendMessage(gateway, message);

        // Display a dialog that must be dismissed before requesting the system variables
        ActionDialog nextDialog = new ActionDialog(this) {
            @Override
            public void onAction() {
                super.onAction();
                // The system check flag is set before the system variables are requested.
                AppConfig.setVariable("session.system.check", "1");
                requestSystemVariables();
            }
        };
        nextDialog.executeWithMessage(this.nextMessage);
        ++this.retryCount3;
    }
}
