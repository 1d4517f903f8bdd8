package app.core;

import org.json.JSONException;

public class OperatorSmsCheckScreen extends InquiryScreen2 {
	public BankingScreen parentListener;
	public ContainerLayout contentLayout;
	public AccountPicker operatorCombo;
	public String hideOperatorCombo;

	public FormatText	headerCaption;
	public FormatText	titleCaption;
	public FormatText	operatorLabel;
	public FormatText 	okButtonCaption2;
	public FormatText	operatorMandatoryError;
	public FormatText	successMessage;
	public String	nextInfoMessage;

	public BankingScreen listener;
	public int retryCount2;

	public OperatorSmsCheckScreen(FormScreen parentListener) {
		super(parentListener);
	}

	@Override
	public Screen createContentView() {
		Screen contentPane = super.createContentView();

		// Slot 0 holds the prompt label, so operators start at index 1; onCreateForm treats
		// selecting the label as no choice.
		String[] operatorsList = new String[Dimens.operatorNames.length + 1];
		operatorsList[0] = operatorLabel.getText();
		for(int i = 1; i < operatorsList.length; i++){
			operatorsList[i] = Dimens.operatorNames[i - 1];
		}

		contentPane.setGravity2(17);

		//-- main layout content
		contentLayout = new ContainerLayout(this);
		contentLayout.setBackground(frameBackground);
		contentLayout.addSpacerFromValue(separatorHeightTall);

		//-- Judul Pengecekan
		Component textTitle = createLabel(titleCaption.getText());
		textTitle.setWidth(labelWidthLong, 0);
		textTitle.setGravity2(1);
		textTitle.setPadding(separatorWidthShort, BoxedInt.of(0), separatorWidthShort, BoxedInt.of(0));
		contentLayout.addChild(textTitle);
		contentLayout.addSpacerFromValue(separatorHeightMedium);

		// Only the exact text "false", in any case, shows the combo. loadSettings must run first
		// so that this value is set.
		if (hideOperatorCombo.equalsIgnoreCase("false")) {
			operatorCombo = new AccountPicker(this);
			operatorCombo.setId(AppConfig.getVersion113() + 1);
			operatorCombo.setItems(operatorsList);
			operatorCombo.setSize(comboWidthLong, comboHeightShort);

			LayoutPanel inputLayout1 = new LayoutPanel(this);
			inputLayout1.setSize(getWidth(), comboHeightShort);
			inputLayout1.setGravity2(17);
			inputLayout1.addChild(operatorCombo);
			contentLayout.addChild(inputLayout1);
			contentLayout.addSpacerFromValue(separatorHeightMedium);
		}

		LayoutPanel buttonLayout = new LayoutPanel(this);
		buttonLayout.setSize(getWidth(), buttonHeightShort);
		buttonLayout.setGravity2(17);

		trxComponent = createViewForTrx(okButtonCaption2);
		trxComponent.setId(AppConfig.getVersion111() + 1);

		buttonLayout.addChild(trxComponent);
		contentLayout.addChild(buttonLayout);
		contentLayout.addSpacerFromValue(separatorHeightTall);
		contentPane.addChild(contentLayout);

		return contentPane;
	}

	@Override
	public boolean startStateTask(int stateId) {
		boolean newState = super.startStateTask(stateId);
		// onCompleted runs after the superclass task whatever it returned.
		onCompleted();

		return newState;
	}

	@Override
	public LinearContainer createTitlePanel() {
		setLabelTextResource(headerCaption);

		LinearContainer root = super.createTitlePanel();
		if(root == null)
			return null;

		return root;
	}

	@Override
	public boolean canClose() {
		// The superclass result is ignored; closing is always allowed.
		super.canClose();

		if(getParent() instanceof OtpScreen)
			((OtpScreen) getParent()).closeChildren();
		completeOnUi();

		return true;
	}

	@Override
	public void finishAndExit() {
		try {
			if(parentListener != null)
				parentListener.beginForm(3);
			else {
				if(getParent() instanceof OtpScreen)
					((OtpScreen) getParent()).closeChildren();
				completeOnUi();
			}
		}
		catch(Exception e) {
			setTextKey(e.getMessage());
		}
	}

	@Override
	public boolean onSystemVariablesReply(final String responseText, InquiryTask inquiryTask) {
		if(responseText == null || responseText.length() == 0) {
			setTextKey(noReceiveError.getText());
			return false;
		}

		try {
			JsonObjectWrapper jsonObj = new JsonObjectWrapper(responseText);
			applyVariableUpdates(jsonObj, inquiryTask);
			// The "trx" value is itself a JSON string and is parsed a second time.
			jsonObj = new JsonObjectWrapper(jsonObj.getString("trx"));

			final String responseCode = jsonObj.getString("response.code");
			final String responseDescription = jsonObj.getString("response.description");
			// Polling ends on code "00" or once the retry count reaches inquiryCount. With
			// inquiryCount 3, at most three responses are handled, because onCreateForm already
			// counted the first request.
			if("00".equals(responseCode) || (retryCount2 >= inquiryCount.intValue())) {
				if("00".equals(responseCode)){
					new ActionDialog(this) {
						@Override
						public void onClosed() {
							super.onClosed();

							// Clears the block flag that onCreateForm set before polling.
							AppConfig.putSessionValue("session.system.check.block", "0");
							SessionManager.setEnabled(false);
							OperatorSmsCheckScreen.this.closeScreen();
						}
					}.showMessage(successMessage);
				}
				else {
					new ActionDialog(this) {
						@Override
						public void onClosed() {
							super.onClosed();

							AppConfig.putSessionValue("session.system.check.block", "0");
							OperatorSmsCheckScreen.this.finishAndExit();
						}
					}.showMessage("("+responseCode+") "+responseDescription);
				}

				return true;
			}

			// not confirmed yet: wait, then poll again
			try {
				// inquirySleep is in seconds, so 5 gives a 5000 ms pause on the calling thread.
				Thread.sleep(inquirySleep.intValue() * 1000);
			}
			catch(Exception e) {
				setTextKey(e.toString());
			}

			requestSystemVariables();
			retryCount2++;
			return true;
		}
		catch(Exception e) {
			// Only JSON parse failures return false; any other error returns true.
			if(e instanceof JSONException) {
				setTextKeyFrom(getJsonErrorMessage(((JSONException)e).getMessage()));
				return false;
			}

			setTextKey(e.toString());
			return true;
		}
	}

	@Override
	public boolean loadSettings() {
		boolean newState = super.loadSettings();
		if(!newState)
			return false;

		// Operator names are separated by '|'.
		Dimens.operatorNames = FormatText.splitString(SessionManager.getVariableForIndexOrDefault("Screen.Operator.Name.List", 0, ""), '|', true);
		hideOperatorCombo = SessionManager.getVariableForIndexOrDefault("IsHideComboboxSmsPerCellco", 0, "false");

		headerCaption = getString("Screen.CheckSms.Caption.Header", "Konfirmasi");
		titleCaption = getString("Screen.CheckSms.Caption.Title", "Perlu diadakan pengecekan. Kirim sms untuk pengecekan? (dikenakan biaya sesuai operator).");
		operatorLabel = getString("Screen.CheckSms.Caption.Label.Operator", "Operator");
		okButtonCaption2 = getString("Screen.CheckSms.Caption.Button.Ok", "OK");

		operatorMandatoryError = getString("Screen.CheckSms.ErrorMessage.Operator.Mandatory", operatorLabel.getText()+" tidak boleh kosong");
		successMessage = getString("Screen.CheckSms.InfoMessage.Success", "Berhasil");
		nextInfoMessage = SessionManager.getVariableForIndexOrDefault("Screen.InfoMessage.SMS.Next", 0, "Tekan OK untuk melanjutkan");

		return newState;
	}

	public void closeScreen() {
		try {
			if(listener != null){
				listener.onValueChanged(false);
				listener.beginForm(3);
			}
			else {
				if(getParent() instanceof OtpScreen)
					((OtpScreen) getParent()).closeChildren();
				completeOnUi();
			}
		}
		catch(Exception e) {
			setTextKey(e.getMessage());
		}
	}

	public void setParentListener(BankingScreen parentListener) {
		this.parentListener = parentListener;
	}

	public void setListener(BankingScreen listener) {
		this.listener = listener;
	}

	@Override
	public void onCreateForm() {
		// The button stays disabled for the whole check and is re-enabled only when no operator
		// was chosen.
		trxComponent.setEnabled(false);
		// The count restarts with every new check.
		retryCount2 = 0;

		String operatorNumber;
		if (hideOperatorCombo.equalsIgnoreCase("false")) {
			String operator = operatorCombo.getSelectedItem().toString();
			if (operator.equals(operatorLabel.getText())) {
				setTextKeyFrom(operatorMandatoryError);
				trxComponent.setEnabled(true);
				return;
			}

			// Indosat uses the second gateway number; every other operator and the hidden-combo
			// case use the default one.
			if (operator.equalsIgnoreCase("Indosat")) {
				operatorNumber = SessionManager.getVariableForIndexOrDefault("SMS.Gateway.Number.2", 0, "08888888888");
			} else {
				operatorNumber = SessionManager.getVariableForIndexOrDefault("SMS.Gateway.Number", 0, "08888888888");
			}
		} else {
			operatorNumber = SessionManager.getVariableForIndexOrDefault("SMS.Gateway.Number", 0, "08888888888");
		}

		String smsPrefix = SessionManager.getVariableForIndexOrDefault("SMS.Check.Prefix", 0, "XCheck");
		ImageStorage smsManager = SessionManager.getImageStorage();
		Connectivity smsUtil = SessionManager.getConfig();
		AppVersionInfo configStore = SessionManager.getSessionDataStore();

		onValueChanged(Boolean.TRUE);
		// The SMS is five space-separated fields: prefix, encoded tag, signature, platform code
		// and region code.
		String smsContent = smsPrefix + " " + smsManager.encodeWithLengthPrefix(Dimens.secretKey) + " " + smsUtil.encode(Dimens.secretKey) + " " + String.valueOf(configStore.getPlatformCode()) + " " + Dimens.indexValue;
		smsUtil.sendMessage(operatorNumber, smsContent);

		new ActionDialog(this) {
			@Override
			public void onClosed() {
				try{
					// Both flags are set before the first poll. The block flag is cleared only
					// when polling ends, and errors here are ignored.
					AppConfig.putSessionValue("session.system.check", "1");
					AppConfig.putSessionValue("session.system.check.block", "1");

					OperatorSmsCheckScreen.this.requestSystemVariables();
				}
				catch(Exception e) {}
			}
		}.showMessage(nextInfoMessage);
		// This counts the request just sent toward inquiryCount.
		retryCount2++;
	}

    /** Opens the screen in the given state (beginForm). */
    public boolean show(int state) {
        return beginForm(state);
    }

    /** Opens the screen in the given state (beginForm). */
    public boolean display(int state) {
        return beginForm(state);
    }
}
