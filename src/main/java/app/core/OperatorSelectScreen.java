/*
 * Registers the device by SMS: the user may pick an operator, a registration message goes to a
 * gateway number, then the server's system variables are polled until a token appears.
 * loadSettings fills the shared operator name list and the flag that decides whether
 * createContentView shows the operator picker. onCreateForm sends the message and, once its dialog
 * closes, requests system variables. onSystemVariablesReply repeats the request while the token is
 * empty, up to inquiryCount attempts with inquirySleep seconds between them. retryCount3 is shared
 * by both methods and reset at each send.
 */
package app.core;

import android.view.Gravity;

import java.security.NoSuchAlgorithmException;

public class OperatorSelectScreen extends InquiryScreen2 {
    public AccountPicker operatorCombo;
    public String hideComboboxFlag;
    public String nextMessage;
    /**
     * Counts the send and the re-requests together: onCreateForm resets it to 0 then adds 1, and
     * each empty-token retry adds 1.
     */
    public int retryCount3;
    public ContainerLayout contentLayout;

    public OperatorSelectScreen(FormScreen parent) {
        super(parent);
        this.onEnabledChanged(false);
    }

    @Override
    public Screen createContentView() {
        Screen parentView = super.createContentView();
        // Index 0 holds the prompt label as a placeholder, so the list is one longer than the
        // operator names; two names give three items.
        String[] items = new String[Dimens.operatorNames.length + 1];

        items[0] = this.operatorLabel.getText();

        for (int i = 1; i < items.length; i++) {
            items[i] = Dimens.operatorNames[i - 1];
        }

        parentView.setGravity(Gravity.CENTER);
        this.contentLayout = new ContainerLayout(this);
        this.contentLayout.setBackground(frameBackground);
        this.contentLayout.addSpacerFromValue(separatorHeightTall);

        Component titleLabel = createLabel(this.smsConfirmTitle.getText());
        titleLabel.setWidth(labelWidthLong, 0);
        titleLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        titleLabel.setPadding(separatorWidthShort, BoxedInt.of(0), separatorWidthShort, BoxedInt.of(0));
        this.contentLayout.addChild(titleLabel);
        this.contentLayout.addSpacerFromValue(separatorHeightMedium);

        // The picker is added only when the flag reads "false" in any case; the loadSettings
        // default is "false", so it shows unless the setting says otherwise.
        if (this.hideComboboxFlag.equalsIgnoreCase("false")) {
            this.operatorCombo = new AccountPicker(this);
            this.operatorCombo.setId(AppConfig.getVersion113() + 1);
            this.operatorCombo.setItems(items);
            this.operatorCombo.setSize(comboWidthLong, comboHeightShort);
            LayoutPanel container = new LayoutPanel(this);
            container.setSize(this.getWidth(), comboHeightShort);
            container.setGravity(Gravity.CENTER);
            container.addChild(this.operatorCombo);
            this.contentLayout.addChild(container);
            this.contentLayout.addSpacerFromValue(separatorHeightMedium);
        }

        LayoutPanel container = new LayoutPanel(this);
        container.setSize(this.getWidth(), buttonHeightShort);
        container.setGravity(Gravity.CENTER);
        // The OK control is kept in trxComponent so onCreateForm can disable it while sending.
        this.trxComponent = this.createViewForTrx(this.okLabel);
        this.trxComponent.setId(AppConfig.getVersion111() + 1);
        container.addChild(this.trxComponent);
        this.contentLayout.addChild(container);
        this.contentLayout.addSpacerFromValue(separatorHeightTall);
        parentView.addChild(this.contentLayout);
        return parentView;
    }

    @Override
    public boolean startStateTask(int state) {
        boolean result = super.startStateTask(state);
        this.onCompleted();
        return result;
    }

    @Override
    public LinearContainer createTitlePanel() {
        LinearContainer footerContainer = super.createTitlePanel();
        if (footerContainer == null)
            return null;
        this.setLabelTextResource(this.smsConfirmHeader);
        return footerContainer;
    }

    @Override
    public boolean canClose() {
        super.canClose();
        this.completeOnUi();
        return true;
    }

    @Override
    public boolean onSystemVariablesReply(String tag, InquiryTask task) throws NoSuchAlgorithmException {
        boolean result = super.onSystemVariablesReply(tag, task);
        if (!result)
            return false;
        // A retry is made only while the token is empty and fewer attempts than inquiryCount have
        // been made.
        if (SessionManager.getConfig().getToken().length() == 0 && this.retryCount3 < this.inquiryCount.intValue()) {
            ++this.retryCount3;
            try {
                // This blocks the calling thread for inquirySleep seconds; an interruption is only
                // logged, and the request still goes out.
                Thread.sleep(this.inquirySleep.intValue() * 1000);
            } catch (Exception ex) {
                SessionManager.logException();
            }
            this.requestSystemVariables();
            return result;
        } else if (SessionManager.getConfig().getToken().length() == 0) {
            // The token is still empty after the last attempt, so the alert's close handler calls
            // finishAndExit.
            ActionDialog alert = new ActionDialog(this) {
                @Override
                public void onClosed() {
                    super.onClosed();
                    finishAndExit();
                }
            };
            alert.showMessage(mobileNoMandatoryError);
            return result;
        } else {
            // A token is present: the label takes the retry message and an error screen opens that
            // cannot be cancelled.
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

        // The names are split on '|' and stored in a static field on Dimens, which is shared by
        // every instance and read by createContentView.
        Dimens.operatorNames = FormatText.splitString(SessionManager.getVariableForIndexOrDefault("Screen.Operator.Name.List", 0, ""), '|', true);
        this.hideComboboxFlag = SessionManager.getVariableForIndexOrDefault("IsHideComboboxSmsPerCellco", 0, "false");
        this.nextMessage = SessionManager.getVariableForIndexOrDefault("Screen.InfoMessage.SMS.Next", 0, "Tekan OK untuk melanjutkan");
        return result;
    }

    @Override
    public boolean onBackPressed() {
        super.onBackPressed();
        finishAndExit();
        return true;
    }

    @Override
    public void onCreateForm() {
        String gateway;
        // The OK control stays disabled for the whole send; only the missing-operator branch below
        // re-enables it.
        this.trxComponent.setEnabled(false);
        this.retryCount3 = 0;
        if (this.hideComboboxFlag.equalsIgnoreCase("false")) {
            gateway = this.operatorCombo.getSelectedItem().toString();
            // Leaving the placeholder selected shows the mandatory-operator message and sends
            // nothing.
            if (gateway.equals(this.operatorLabel.getText())) {
                this.setTextKeyFrom(this.operatorMandatoryMessage);
                this.trxComponent.setEnabled(true);
                return;
            }

            // One specific operator name, compared ignoring case, selects the second gateway
            // number setting; every other operator, and the hidden-picker case, uses the first.
            if (gateway.equalsIgnoreCase("Indosat"))
                gateway = SessionManager.getVariableForIndexOrDefault("SMS.Gateway.Number.2", 0, "08888888888");
            else
                gateway = SessionManager.getVariableForIndexOrDefault("SMS.Gateway.Number", 0, "08888888888");

        } else {
            gateway = SessionManager.getVariableForIndexOrDefault("SMS.Gateway.Number", 0, "08888888888");
        }

        String cmd = SessionManager.getVariableForIndexOrDefault("SMS.Command.Prefix", 0, "XReg");
        ImageStorage httpClient = SessionManager.getImageStorage();
        Connectivity configuration = SessionManager.getConfig();
        AppVersionInfo logInfo = SessionManager.getSessionDataStore();
        // The hash field encrypts a random id with the same key that encodes the other fields of
        // the message.
        String hash = StringUtils.encryptLengthPrefixed(DebugSettings2.getAksRandomId(), Dimens.secretKey);
        this.onValueChanged(Boolean.TRUE);

        // Build the registration message for the gateway
        String message = cmd + " " +
                httpClient.encodeWithLengthPrefix(Dimens.secretKey) + " " +
                configuration.encode(Dimens.secretKey) + " " +
                logInfo.getPlatformCode() + " " +
                logInfo.getOsMajor() + " " +
                logInfo.getOsMinor() + " " +
                logInfo.getMajor() + " " +
                logInfo.getMinor() + " " +
                hash + " " +
                Dimens.indexValue;

        // Send the message to the gateway
        configuration.sendMessage(gateway, message);

        // Display a dialog that must be dismissed before requesting the system variables
        ActionDialog nextDialog = new ActionDialog(this) {
            @Override
            public void onClosed() {
                super.onClosed();
                // The session flag is set just before the first system-variables request.
                AppConfig.putSessionValue("session.system.check", "1");
                requestSystemVariables();
            }
        };
        nextDialog.showMessage(this.nextMessage);
        // The send counts as the first attempt, so with inquiryCount 3 the dialog's request plus
        // two retries make three requests in all.
        ++this.retryCount3;
    }
}
