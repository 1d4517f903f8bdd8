package app.core;

import java.util.AbstractCollection;

/**
 * Confirmation step with two layouts. Amount entry is shown when both amountVisible and openAmount
 * are set; otherwise the screen shows the favourite picker, the optional amount with an OTP
 * button, and the PIN.
 */
public class PaymentConfirmScreen extends BaseScreen {

	/**
	 * Becomes true only after requestOtp returns without throwing. Until then, isValidForm puts
	 * the required amount key into the state.
	 */
	public boolean paymentDone;
	public boolean amountVisible;
	public PinInputField amountInput;
	public ActionButton otpButton;
	/**
	 * Read from the session after the payment inquiry, where only "1" counts as true.
	 * applyOpenAmount clears it again.
	 */
	public boolean openAmount;
	public FormInput amountField;
	public InquiryTask paymentInquiry;

	public PaymentConfirmScreen(FormScreen parent) {
		super(parent);
		setReady(true);
		setHasNetworkIndicator(true);
		setShowHome(true);
	}

	public Screen createContent() {
		Screen content;
		content = super.createContent();
		if (content == null) {
			return null;
		}
		content.setColumns(1);
		content.setScrollable(true);

		content.addSpacer(topSpacing);
		content.add(buildDefaultRows());
		content.addSpacer(separatorHeight);
		if (amountVisible && openAmount) {
			content.add(buildTitleRow());
			content.addSpacer(separatorHeight);
			amountField = new FormInput(PaymentConfirmScreen.this); 
			amountField.setTopMargin(AppConfig.getFieldMargin() + 3);
			amountField.setAlignment(17);
			amountField.setCharFilter(2);
			amountField.setHint(fieldFont, fieldFontColor);
			amountField.setBackground(fieldBackground);
			amountField.applyTextStyle(new ClickAction(fieldFontFace, fieldFontStyle, fontSize, fieldColor));
			amountField.applyHint(amountLabel);
			amountField.applyHintColor(hintColor);
			amountField.setDefaultValue(defaultValue);
			// validateAmount removes "." from the text before parsing it.
			amountField.addThousandsWatcher(amountField);
			amountField.setMaxLength(getAmountMaxLength().getValue());
			content.add(amountField);
			content.addSpacer(separatorHeight);
		} else {
			if (hasFavoritePicker() && !hiddenFlag) {
				content.add(createPickerView(favoriteLabel, favoriteHint));
				content.addSpacer(separatorHeight);
			}
			if (needsAmountInput()) {
				amountInput = new PinInputField(PaymentConfirmScreen.this, 2);
				amountInput.setTopMargin(AppConfig.getFieldMargin() + 2);
				otpButton = new ActionButton(this);
				otpButton.setTopMargin(AppConfig.getButtonMargin() + 1);
				content.add(createAmountRow(amountInput, otpButton));
				content.addSpacer(separatorHeight);
			}
			content.add(buildTitleRow());
			content.addSpacer(separatorHeight);
			pinField = createLockViewFor(pinLabel);
			pinField.setTopMargin(AppConfig.getFieldMargin() + 3);
			content.add(pinField);
			content.addSpacer(separatorHeight);
		}

		content.addSpacer(separatorHeight);
		nextButton = createButton(nextLabel);
		nextButton.setTopMargin(AppConfig.getButtonMargin() + 2);
		content.add(nextButton);
		return content;
	}

	public boolean onResult(int result) {
		boolean isOk = super.onResult(result);
		if (!isOk) {
			return false;
		}
		// Only loadSettings sets this back to true, so the open-amount path stays off after this
		// result.
		amountVisible = false;
		inquirePayment();
		return isOk;
	}

	public void onReset() {
		super.onReset();
		// amountInput exists only when needsAmountInput was true while the content was built.
		// pinField is not created in the open-amount layout.
		if (needsAmountInput()) {
			amountInput.setText("");
		}
		if (pinField != null) {
			pinField.setText("");
		}
	}

	public boolean loadSettings() {
		boolean isOk = super.loadSettings();
		if (!isOk) {
			return false;
		}

		// Without a form id, the captions and amountVisible keep their current values.
		if (getFormId() == null) {
			return isOk;
		}

		pinLabel = getString("Screen." + getFormId()
				+ ".Screen[confirmation].Label[pin].Caption", "PIN");
		pinRequiredError = getString("Screen." + getFormId()
				+ ".Screen[input].Pin[mandatory].ErrorMessage", pinLabel
				.getText()
				+ " tidak boleh kosong");
		pinLengthError = getString("Screen." + getFormId()
				+ ".Screen[input].Pin[length].ErrorMessage", "Panjang "
				+ pinLabel.getText() + " salah");

		nextLabel = getString("Screen." + getFormId()
				+ ".Screen[confirmation].Button[next].Caption", "Lanjut");
		// Only a setting value of exactly 1 turns this on; the default is 0.
		amountVisible = getIntSetting("Screen." + getFormId()
				+ ".Screen[input].confirmation[amount].Visible", 0).getValue()
				== 1;
		amountLabel = getString("Screen." + getFormId()
				+ ".Screen[input].Label[amount].Caption", "Jumlah");
		return isOk;
	}

	public boolean isValidForm() {
		String favoriteText;
		boolean hasFavorite;
		if (!super.isValidForm()) {
			clearErrors();
			return false;
		}
		if (amountVisible && openAmount) {
			return validateAmount();
		} else {
			// A favourite name must be non-empty and must not exactly match, case included, any
			// BankOption name in the menu data.
			if (hasFavoritePicker() && !hiddenFlag && favoritePicker.isSelected()) {
				hasFavorite = true;
				favoriteText = favoriteInput.getValue();
				if (favoriteText.equals("")) {
					clearErrors();
					showError(invalidFavoriteError);
					return false;
				}
				MenuList menuData = getMenuData();
				int count = menuData.size();
				for (int i = 0; i < count; i++) {
					String name = ((BankOption) menuData.get(i)).getName();
					if (favoriteText.equals(name)) {
						clearErrors();
						showError(duplicateFavoriteError());
						return false;
					}
				}
			} else {
				hasFavorite = false;
				favoriteText = null;
			}
			if (needsAmountInput() && !validateAmountInput(amountInput)) {
				clearErrors();
				return false;
			}
			if (!validatePinWithMessages(pinRequiredError, pinLengthError)) {
				clearErrors();
				return false;
			}

			// A state object is created if none exists, so the flags below always have a target.
			BillPaymentData ebState = getDataSource();
			if (ebState == null) {
				ebState = new BillPaymentData();
				setEbState(ebState);
			}

			ebState.setPaid(hasFavorite);
			if (hasFavorite) {
				ebState.setFine(favoriteText);
			}
			
			if(!paymentDone) {
				ebState.put(getRequiredAmountKey());
			}

			return true;
		}
	}

	public PaymentScreen newNextScreen() {
		return new PaymentScreen(this);
	}

	public boolean onPaymentInquiryResult(String responseText, InquiryTask nq) {
		boolean isOk = handleResponse(responseText, nq);

		// Read even when the response failed, so openAmount always reflects the current session
		// value.
		readOpenAmountFlag();

		if (isOk) {
			if (isPending()) {
				finishPending();
			} else {
				openFormActivity();
			}
		}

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
						onDownloadError(this, error);
					}
				}

				public void onSuccess(boolean proceed, Exception result) {
					if (proceed) {
						onDownloadSuccess(this, result);
					}
				}

				public void onResponse(boolean proceed, String responseText) {
					super.onResponse(proceed, responseText);

					onPaymentInquiryResult(responseText, this);
				}

				public void onTimeout(boolean proceed, Exception result) {
					if (proceed) {
						onDownloadTimeout(this, result);
					}
				}
			};

			boolean isOk = checkPreconditions();
			if (!isOk) {
				return false;
			}

			BillPaymentData ebState = getDataSource();
			String url = AppVersionInfo.baseUrl + "transaction";

			AppConfig.putSession("session.trx.product.code", ebState
					.getProductCode());
			AppConfig.putSession("session.trx.product.name", ebState
					.getProductName());
			AppConfig.putSession("session.trx.billid", ebState.getBillId());
			// The entry is cast to String.
			AppConfig.putSession("session.trx.isobillid", (String) ebState.entries
					.get("session.trx.isobillid"));

			// Optional values are written only when present. Otherwise any earlier session value
			// under the same key stays in place.
			String amount = ebState.getAmount();
			if (amount != null) {
				AppConfig.putSession("session.trx.amount", amount);
			}

			String denomId = ebState.getDenomId();
			if (denomId != null) {
				AppConfig.putSession("session.trx.denom.id", denomId);
			}

			String denomTitle = ebState.getDenomTitle();
			if (denomTitle != null) {
				AppConfig.putSession("session.trx.denom.name", denomTitle);
			}

			String dueDate = ebState.getDueDate();
			if (dueDate != null) {
				AppConfig.putSession("session.trx.toaccount.multipay.no", dueDate);
			}

			String adminFee = ebState.getAdminFee();
			if (adminFee != null) {
				AppConfig.putSession("session.trx.adminfee", adminFee);
			}

			String totalPayment = ebState.getTotalPayment();
			if (totalPayment != null) {
				AppConfig.putSession("session.trx.totalpayment", totalPayment);
			}

			paymentInquiry.setShowProgress(true);
			paymentInquiry.execute(url, Clock.now());

			return isOk;
		} catch (Exception error) {
			paymentInquiry.setError(error);
		}

		return false;
	}

	public final void readOpenAmountFlag() {
		openAmount = "1".equals(SessionManager.getSessionString("session.trx.open.amount"));
	}

	public void dispatchChildResult(Component source) {
		super.dispatchChildResult(source);
		// Any failure in postShowLoading or requestOtp is swallowed and leaves paymentDone false.
		if (source == otpButton) {
			try {
				postShowLoading();
				requestOtp();
				paymentDone = true;
			} catch (Exception error) {
			}
		}
	}
	/**
	 * Adds one display row with the amount that validateAmount stored, then refreshes the form.
	 * Clearing openAmount sends the next press down the normal path.
	 */
	public final void applyOpenAmount() {
		openAmount = false;
		dismissProgress();
		AbstractCollection list = getDisplayItems();
		FieldEntry item = new FieldEntry();
		item.setLabel(amountLabel.getText());
		item.setValue(FormatText.formatRupiahString(SessionManager.getSessionString("session.trx.amount")));
		list.add(item);
		refreshFormOnUi();
	}
	
	/**
	 * Example: "150.000" becomes "150000" and parses to 150000.0. Empty text or a value below
	 * minAmount shows an error. The stripped text is stored under both the amount key and the
	 * totalpay key.
	 */
	public boolean validateAmount() {
		String amount = amountField.getValue();
		amount = StringUtils.replaceText(amount, ".", "");
		
		if (amount.equals("")) {
			showError(amountRequiredError);
			return false;
		}
		
		double amountValue = FormatText.parseDoubleSafe(amount);
		
		if (amountValue < minAmount.getValue()) {
			showError(amountMinError);
			return false;
		}			
		
		SessionManager.putSession("session.trx.amount", amount);
		SessionManager.putSession("session.trx.totalpay", amount);
		
		return true;
	}
	
	public void showNextScreen() {
		// In open-amount mode the first press only adds the amount row and stays on this screen.
		// The next press moves on.
		if (amountVisible && openAmount) {
			applyOpenAmount();
			return;
		}
		super.showNextScreen();
		PaymentScreen nextScreen = newNextScreen();
		nextScreen.setFormId(getFormId());
		nextScreen.setDisplayMode(getDisplayMode());
		nextScreen.setResultCode(getResultCode());
		nextScreen.setConfig(getConfig());
		nextScreen.setEbState(getDataSource());
		// The next screen gets this payment type plus one, so 2 becomes 3.
		nextScreen.setPaymentType(new Integer(getPaymentType().intValue() + 1));
		nextScreen.setResultCallback(getResultCallback());
		nextScreen.setLabelText(getConfig().getName());
		nextScreen.addChild(getParentScreen());
		nextScreen.setPanelCallback(this);
		nextScreen.beginForm(3);
	}
	
}
