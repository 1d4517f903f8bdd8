/*
 * Lets the user pick either an unsold token or a new denomination before paying. After a
 * successful result, it sends a payment inquiry whose reply fills the unsold list. If that reply
 * is accepted, it sends a denomination inquiry whose reply fills the denomination list and opens
 * the form. Choosing a real entry in one list resets the other, and unsoldSelected records which
 * list is in use. On Enter, the chosen value becomes the payment data's amount and a
 * PaymentConfirmScreen is started with this screen's data.
 */
package app.core;

public class TokenUnsoldScreen extends AccountFormScreen {

	/**
	 * parseUnsoldDenoms sets hasUnsold once the reply holds at least one unsold entry. It gates
	 * the unsold label and list, and the cross-reset between the two lists.
	 */
	public boolean hasUnsold = false,
			unsoldSelected = false;
	public FormatText unsoldLabel, unsoldCombo, denomLabel, denomCombo, mandatoryError;
	public AccountPicker unsoldSpinner, denomSpinner;
	/**
	 * Index 0 of each titles array holds the placeholder caption, and index 0 of each values array
	 * stays null, so a list position maps straight to its value.
	 */
	public String[] unsoldTitles, unsoldValues, denomTitles, denomValues;
	public InquiryTask denomInquiry, paymentInquiry;
	/** The labels' text style and the spacing, from the screen's settings (loadSettings). */
	public BoxedInt separatorHeight, labelTextSize, labelFontStyle;
	public FormatText labelFontFace, nextLabel, resultTitle, failMessage;
	/** The labels' colour (the body's text colour). */
	public BoxedInt labelColor;

	public TokenUnsoldScreen(FormScreen parentScreen) {
		super(parentScreen);
		setReady(true);
		setHasNetworkIndicator(true);
		setShowHome(true);
	}

	public Screen buildContent() {
		Screen content = super.buildContent();
		if(content == null) {
			return null;
		}

		content.setColumns(1);
		content.setScrollable(true);
			
		content.addSpacer(topSpacing);
		content.add(buildTitleRow());
		content.addSpacer(separatorHeight);
			
		content.add(buildDefaultRows());
		content.addSpacer(separatorHeight);
			
		// The unsold label and list are built only when the reply listed unsold tokens; otherwise
		// unsoldSpinner is not created here.
		if(hasUnsold)
		{
			TextViewPresenter unsoldTextView = createTextRow(unsoldLabel.getText());
			unsoldTextView.setTextSize(labelTextSize,0);
			unsoldTextView.setColumns(1);
			unsoldTextView.applyStyle(new ClickAction(labelFontFace, labelFontStyle, fontSize, labelColor));
			content.add(unsoldTextView);
			content.addSpacer(separatorHeight);
			
			unsoldSpinner = new AccountPicker(this);
			unsoldSpinner.setAlignment(17);
			unsoldSpinner.setItems(unsoldTitles);
			unsoldSpinner.setSize(comboWidthLong, comboHeightShort);
			unsoldSpinner.setId(AppConfig.getVersion113() + 1);
			content.add(unsoldSpinner);
		}
		
		TextViewPresenter denomTextView = createTextRow(denomLabel.getText());
		denomTextView.setTextSize(labelTextSize,0);
		denomTextView.setColumns(1);
		denomTextView.applyStyle(new ClickAction(labelFontFace, labelFontStyle, fontSize, labelColor));
		content.add(denomTextView);
		content.addSpacer(separatorHeight);
		
		denomSpinner = new AccountPicker(this);
		denomSpinner.setAlignment(17);
		denomSpinner.setSize(comboWidthLong, comboHeightShort);
		denomSpinner.setId(AppConfig.getVersion113() + 2);
		denomSpinner.setItems(denomTitles);
		content.add(denomSpinner);
		content.addSpacer(separatorHeight);
			
		content.addSpacer(separatorHeight);			
		
		nextButton = createButton(nextLabel);
		nextButton.setId(AppConfig.getVersion111() + 1);
		content.add(nextButton);
			
		return content;
	}

	/** The screen's settings key: the node type id its caller hands on (setScreenId). */
	@Override
	public String getFormId() {
		return getScreenName();
	}

	public boolean onResult(int result) {
		boolean isOk;
		isOk = super.onResult(result);
		if (!isOk) {
			return false;
		}
		
		// Starts the inquiry chain only after the base result succeeds.
		inquirePayment();
		return isOk;
	}
	
	/**
	 * Reached from the denomination inquiry through retryInquiry, so a successful reply fills the
	 * denomination list before the form activity is opened.
	 */
	public boolean onInquiryResult(String responseText, InquiryTask nq) {
		boolean isOk;
		isOk = super.onInquiryResult(responseText, nq);
		if (isOk) {
			parseDenoms(responseText);
			openFormActivity();
		}
		return isOk;
	}

	public void onReset() {
		super.onReset();
	}

	public boolean loadSettings() {
		boolean isOk = super.loadSettings();
		if (!isOk) {
			return false;
		}

		// Keys combine getFormId(), which is the screen name, with the Screen[input2] section, and
		// the second argument gives the default text.
		unsoldLabel = getString("Screen." + getFormId() + ".Screen[input2].Lable[unsold].Caption",
				"Token Unsold");
		unsoldCombo = getString("Screen." + getFormId() + ".Screen[input2].Combobox[unsoldFirst].Caption",
				"Pilih Token Unsold");
		denomLabel = getString("Screen." + getFormId() + ".Screen[input2].Lable[denom].Caption",
				"Denom Baru");
		denomCombo = getString("Screen." + getFormId() + ".Screen[input2].Combobox[denom].Caption",
				"Pilih Denom Baru");
		nextLabel = getString("Screen." + getFormId() + ".Screen[input2].Button[next].Caption",
				"Lanjut");
		mandatoryError = getString("Screen." + getFormId() + ".Screen[input2].Token[mandatory].ErrorMessage",
				"Token Belum Dipilih");
		// The spacing, text style and messages reuse values the base screen already holds.
		separatorHeight = separatorHeightMedium;
		labelTextSize = fontSizeMedium;
		labelFontFace = generalFontFace;
		labelFontStyle = generalFontStyle;
		resultTitle = alertTitle;
		failMessage = noReceiveError;
		labelColor = getBodyTextColor();

		return isOk;
	}

	/**
	 * The denomination task's reply path, which forwards to onInquiryResult.
	 */
	public boolean retryInquiry(String responseText, InquiryTask nq) {
		return onInquiryResult(responseText, nq);
	}

	/**
	 * The keys are ignored and the full menu data is returned.
	 */
	public LegacyVector getMenuData(String[] keys) {
		return getMenuData();
	}

	public boolean isValidForm() {
		boolean isOk = super.isValidForm();
		// Either an unsold token or a new denomination has to be chosen
		boolean hasSelection = false;
		// Index 0 is the placeholder, so only a higher index counts as a choice. The unsold list
		// is checked only when it was built.
		if (hasUnsold && unsoldSpinner.getSelectedIndex() != 0) {
			hasSelection = true;
		}
		if (denomSpinner.getSelectedIndex() != 0) {
			hasSelection = true;
		}
		if (!hasSelection) {
			// Earlier errors are cleared so only the mandatory message shows, and the base result
			// is not returned in this case.
			clearErrors();
			showError(mandatoryError);
			return false;
		} else {
			return isOk;
		}
	}
	
	public boolean inquireDenom() {
		try {
			denomInquiry = new InquiryTask(this, "Inquiry Denom") {
				// Retrying builds a fresh task and sends the denomination inquiry again.
				public boolean retry(Object state) {
					return inquireDenom();
				}

				public void onError(boolean proceed, Exception error) {
					if (proceed) {
						dismissProgress();
						new AlertDialogHelper(TokenUnsoldScreen.this).showInfo(
								resultTitle.getText(), error.getMessage());
					}
				}

				public void onSuccess(boolean proceed, Exception result) {
					if (proceed) {
						dismissProgress();
						new AlertDialogHelper(TokenUnsoldScreen.this).showInfoFor(
								resultTitle, successMessage);
					}
				}

				public void onResponse(boolean proceed, String responseText) {
					super.onResponse(proceed, responseText);				
					TokenUnsoldScreen.this.retryInquiry(responseText, this);
				}

				public void onTimeout(boolean proceed, Exception result) {
					if (proceed) {
						dismissProgress();
						new AlertDialogHelper(TokenUnsoldScreen.this).showInfoFor(
								resultTitle, failMessage);
					}
				}
			};

			// Nothing is sent when checkPreconditions fails.
			boolean isOk = checkPreconditions();
			if (!isOk) {
				return false;
			}

			// Its reply reaches parseDenoms through retryInquiry and onInquiryResult.
			String url = AppVersionInfo.baseUrl + "inqproduct";

			denomInquiry.setShowProgress(true);
			denomInquiry.execute(url, Clock.now());

			return isOk;
		} catch (Exception error) {
			denomInquiry.setError(error);
		}

		return false;
	}
	
	/**
	 * Handles the payment inquiry's reply. The unsold list is parsed whatever handleResponse
	 * returned, and the denomination inquiry is sent only when the reply was accepted.
	 */
	public boolean onDenomInquiryResult(String responseText, InquiryTask nq) {
		boolean isOk = handleResponse(responseText, nq);
		if (!parseUnsoldDenoms(responseText)) {
			return false;
		}
		if(isOk)
			inquireDenom();
		return isOk;
	}
	
	public boolean inquirePayment() {
		try {
			paymentInquiry = new InquiryTask(this, "Inquiry Payment") {
				public boolean retry(Object state) {
					return inquirePayment();
				}

				public void onError(boolean proceed, Exception error) {
					if (proceed) {
						dismissProgress();
						new AlertDialogHelper(TokenUnsoldScreen.this).showInfo(
								resultTitle.getText(), error.getMessage());
					}
				}

				public void onSuccess(boolean proceed, Exception result) {
					if (proceed) {
						dismissProgress();
						new AlertDialogHelper(TokenUnsoldScreen.this).showInfoFor(
								resultTitle, successMessage);
					}
				}

				public void onResponse(boolean proceed, String responseText) {
					super.onResponse(proceed, responseText);				
					// The reply goes to onDenomInquiryResult, which then sends the denomination
					// inquiry.
					onDenomInquiryResult(responseText, this);
				}

				public void onTimeout(boolean proceed, Exception result) {
					if (proceed) {
						dismissProgress();
						new AlertDialogHelper(TokenUnsoldScreen.this).showInfoFor(
								resultTitle, failMessage);
					}
				}
			};
			
			boolean isOk = checkPreconditions();
			if (!isOk) {
				return false;
			}
			
			BillPaymentData ebState = getDataSource();

			String url = AppVersionInfo.baseUrl + "transaction";
			
			// Only the product code, product name and bill id go into the session here.
			AppConfig.putSession("session.trx.product.code", ebState.getProductCode());
			AppConfig.putSession("session.trx.product.name", ebState.getProductName());
			AppConfig.putSession("session.trx.billid", ebState.getBillId());

			paymentInquiry.setShowProgress(true);
			paymentInquiry.execute(url, Clock.now());

			return isOk;
		} catch (Exception error) {
			paymentInquiry.setError(error);
		}

		return false;
	}

	/**
	 * Builds arrays one longer than the reply's unsold list. For example, two entries give titles
	 * [placeholder, t1, t2] and values [null, v1, v2].
	 */
	private boolean parseUnsoldDenoms(String respText) {
		JsonObjectWrapper wrapper = new JsonObjectWrapper(respText);
		String[] unsolds = wrapper.getStringArray("unsold");
		
		unsoldTitles = new String[unsolds.length + 1];
		unsoldValues = new String[unsolds.length + 1];
		
		unsoldTitles[0] = unsoldCombo.getText();
		
		for (int i = 0; i < unsolds.length; i++) {
			JsonObjectWrapper denom = new JsonObjectWrapper(unsolds[i]);
			String title = denom.getString("denom.title");
			String value = denom.getString("denom.value");
			
			unsoldTitles[i + 1] = title;
			unsoldValues[i + 1] = value;
			
			hasUnsold = true;
		}
		
		return true;
	}
	
	/**
	 * Reads only the first product's denomination list, taking titles from denom.title and values
	 * from denom.Value, with the same placeholder layout as the unsold list.
	 */
	public final boolean parseDenoms(String respText) {
		JsonObjectWrapper wrapper = new JsonObjectWrapper(respText);
		String[] prods = wrapper.getStringArray("products");
		JsonObjectWrapper prod = new JsonObjectWrapper(prods[0]);
		String[] denoms = prod.getStringArray("product.denoms");
		
		denomTitles = new String[denoms.length + 1];
		denomValues = new String[denoms.length + 1];
		
		denomTitles[0] = denomCombo.getText();
		
		for (int i = 0; i < denoms.length; i++) {
			JsonObjectWrapper denom = new JsonObjectWrapper(denoms[i]);
			String title = denom.getString("denom.title");
			String value = denom.getString("denom.Value");
			
			denomTitles[i + 1] = title;
			denomValues[i + 1] = value;
		}
		
		return true;
	}
	
	public void onEnter() {
		super.onEnter();
		BillPaymentData ebState = getDataSource();
		String value;
		// The session flag is "1" when the value comes from the unsold list and "0" when it comes
		// from the denomination list.
		if (unsoldSelected) {
			AppConfig.putSession("session.trx.unsold.flag", "1");
			int selIndex = unsoldSpinner.getSelectedIndex();
			value = unsoldValues[selIndex];
		} else {
			AppConfig.putSession("session.trx.unsold.flag", "0");
			int selIndex = denomSpinner.getSelectedIndex();
			value = denomValues[selIndex];
		}
		// The chosen entry's value becomes the payment data's amount.
		ebState.setAmount(value);
		PaymentConfirmScreen nextScreen = new PaymentConfirmScreen(this);
		nextScreen.setResponseMessage(getFormId());
		nextScreen.setDisplayMode(getDisplayMode());
		nextScreen.setResultCode(new Integer(0));
		nextScreen.setConfig(getConfig());
		nextScreen.setEbState(ebState);
		nextScreen.setType(2);
		// Carries this screen's favourite setting over to the confirmation screen.
		nextScreen.setHasFavoritePicker(hasFavoritePicker());
		nextScreen.setMenuData(getMenuData());
		nextScreen.setLabelText(getConfig().getName());
		nextScreen.setParentScreen(getParentScreen());
		nextScreen.setResultCallback(this);
		nextScreen.beginForm(3);
	}

	public void onSpinnerChanged(AccountPicker spinner, int index) {
		super.onSpinnerChanged(spinner, index);
		// Without unsold tokens there is only one list, so unsoldSelected stays false and onEnter
		// uses the denomination value.
		if (!hasUnsold) {
			return;
		}
		// Picking a placeholder changes nothing, so the other list keeps its choice.
		if (index == 0) {
			return;
		}
		// Choosing from one list resets the other one
		if (spinner == unsoldSpinner) {
			denomSpinner.setSelection(0);
			unsoldSelected = true;
		} else if (spinner == denomSpinner) {
			unsoldSpinner.setSelection(0);
			unsoldSelected = false;
		}
	}
	

}
