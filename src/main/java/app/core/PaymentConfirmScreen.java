/*
 * Confirms a bill payment. When the form begins, it sends a payment inquiry to the transaction
 * endpoint, and the reply sets openAmount from the session. Depending on amountVisible and
 * openAmount, the screen shows either an amount field or the favourite picker and PIN field.
 * Pressing Enter on the amount view only records the amount as a summary row and refreshes the
 * form. Pressing Enter again hands the shared BillPaymentData, which validation has filled with
 * the favourite choice and amount key, to a PaymentScreen.
 */
package app.core;

import java.util.AbstractCollection;

public class PaymentConfirmScreen extends BaseScreen {

	/**
	 * Becomes true once the OTP button's verification request has gone out. While it is false,
	 * isValidForm stores getRequiredAmountKey() as the payment data's value.
	 */
	public boolean paymentDone;
	/**
	 * Comes from the confirmation[amount].Visible setting, where 1 means true, and is cleared when
	 * the form begins. With openAmount it selects the amount-entry view.
	 */
	public boolean amountVisible;
	public PinInputField amountInput;
	public ActionButton otpButton;
	/**
	 * True only when the session's open-amount flag is exactly "1". applyOpenAmount clears it, so
	 * the next build shows the PIN view.
	 */
	public boolean openAmount;
	public FormInput amountField;
	public InquiryTask paymentInquiry;
	/** Offers to save the bill as a favourite (a bill id not saved yet). */
	public boolean showSaveFavorite;
	/**
	 * When true, hides the favourite picker even if saving is offered, and isValidForm then skips
	 * the favourite checks.
	 */
	public boolean hiddenFlag;
	/**
	 * Built only by createPickerView. isValidForm reads it under the same showSaveFavorite and
	 * !hiddenFlag condition that builds it.
	 */
	public ToggleView favoritePicker;
	public FormInput favoriteInput;
	public FormatText favoriteLabel;
	public FormatText favoriteHint;
	public FormatText invalidFavoriteError;

	public PaymentConfirmScreen(FormScreen parent) {
		super(parent);
		setReady(true);
		setHasNetworkIndicator(true);
		setShowHome(true);
	}

	@Override
	public Screen buildScreen() {
		Screen content;
		content = super.buildScreen();
		// With no base screen, nothing is added and null is passed on.
		if (content == null) {
			return null;
		}
		content.setLayoutMode(1);
		content.setScrollable(true);

		// The rows are the displays of the payment inquiry's reply.
		summaryItems = getDisplayItems();
		content.addSpacer(headerSpacing);
		content.add(buildSummarySection());
		content.addSpacer(itemSpacing);
		// On the amount-entry view there is no PIN field at all.
		if (amountVisible && openAmount) {
			content.add(createSeparator());
			content.addSpacer(itemSpacing);
			amountField = new FormInput(PaymentConfirmScreen.this); 
			// Shares its id with the PIN field below, but the two come from exclusive branches, so
			// only one is on the screen at a time.
			amountField.setId(AppConfig.getVersion112() + 3);
			amountField.setGravity(17);
			amountField.setCharFilter(2);
			amountField.applyTextStyle(new ClickAction(textFont, textFontStyle, textSize, getBodyTextColor()));
			amountField.applyHint(amountLabel);
			amountField.applyHintColor(getBodyTextColor());
			// Groups the text into thousands as it is typed; validateAmount later strips every "."
			// back out.
			amountField.addThousandsWatcher(amountField);
			amountField.setMaxLength(getAmountMaxLength().getValue2());
			content.add(amountField);
			content.addSpacer(itemSpacing);
		} else {
			if (hasFavoritePicker() && !hiddenFlag) {
				content.add(createPickerView(favoriteLabel, favoriteHint));
				content.addSpacer(itemSpacing);
			}
			// needsAmountInput is false here, so this row appears only in subclasses that override
			// it.
			if (needsAmountInput()) {
				amountInput = new PinInputField(PaymentConfirmScreen.this, 2);
				amountInput.setId(AppConfig.getVersion112() + 2);
				otpButton = new ActionButton(this);
				otpButton.setId(AppConfig.getVersion111() + 1);
				content.add(createRow(amountInput, otpButton));
				content.addSpacer(itemSpacing);
			}
			content.add(createSeparator());
			content.addSpacer(itemSpacing);
			// pinInput and pinField refer to the same field.
			pinInput = pinField = createPinField(pinLabel);
			pinField.setId(AppConfig.getVersion112() + 3);
			content.add(pinField);
			content.addSpacer(itemSpacing);
		}

		content.addSpacer(itemSpacing);
		nextButton = createButton(nextButtonCaption);
		nextButton.setId(AppConfig.getVersion111() + 2);
		content.add(nextButton);
		return content;
	}

	/** The form's action as it begins (beginForm): the payment inquiry is sent. */
	@Override
	public boolean allowFormAction(int result) {
		boolean isOk = super.allowFormAction(result);
		if (!isOk) {
			return false;
		}
		// Cleared before the inquiry is sent, so later builds show the PIN view unless
		// amountVisible is set true again.
		amountVisible = false;
		inquirePayment();
		return isOk;
	}

	@Override
	public void resetForm() {
		super.resetForm();
		// amountInput exists only when needsAmountInput built it, so the same check guards the
		// reset.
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

		// Without a screen name no keys can be formed, so the labels and messages keep their
		// earlier values.
		if (getScreenName() == null) {
			return isOk;
		}

		// Keys take the form Screen.<screen name>.Screen[...]..., and the second argument gives
		// the default text.
		pinLabel = getString("Screen." + getScreenName()
				+ ".Screen[confirmation].Label[pin].Caption", "PIN");
		pinEmptyError = getString("Screen." + getScreenName()
				+ ".Screen[input].Pin[mandatory].ErrorMessage", pinLabel
				.getText()
				+ " tidak boleh kosong");
		pinFormatError = getString("Screen." + getScreenName()
				+ ".Screen[input].Pin[length].ErrorMessage", "Panjang "
				+ pinLabel.getText() + " salah");

		nextButtonCaption = getString("Screen." + getScreenName()
				+ ".Screen[confirmation].Button[next].Caption", "Lanjut");
		// Only a stored 1 makes the amount visible; the default 0 leaves it hidden.
		amountVisible = getIntSetting("Screen." + getScreenName()
				+ ".Screen[input].confirmation[amount].Visible", 0).getValue2()
				== 1;
		amountLabel = getString("Screen." + getScreenName()
				+ ".Screen[input].Label[amount].Caption", "Jumlah");
		favoriteLabel = getString("Screen." + getScreenName()
				+ ".Screen[input].Label[favoritename].Caption", "Nama Favorite");
		// The hint reuses the label's text.
		favoriteHint = favoriteLabel;
		invalidFavoriteError = getString("Screen." + getScreenName()
				+ ".Screen[input].FavoriteName[mandatory].ErrorMessage", favoriteLabel.getText() + " tidak boleh kosong");
		return isOk;
	}

	public boolean isValidForm() {
		String favoriteText;
		boolean hasFavorite;
		// Each failing path calls onLoadFinished before returning false.
		if (!super.isValidForm()) {
			onLoadFinished();
			return false;
		}
		if (amountVisible && openAmount) {
			return validateAmount();
		} else {
			// The checkbox is read only when the picker was built, matching buildScreen's
			// condition.
			if (hasFavoritePicker() && !hiddenFlag && favoritePicker.isChecked()) {
				hasFavorite = true;
				favoriteText = favoriteInput.getValue();
				if (favoriteText.equals("")) {
					onLoadFinished();
					showError(invalidFavoriteError);
					return false;
				}
				// A name equal to any existing menu entry's value is refused; for example, "Home"
				// is refused when a "Home" entry already exists.
				LegacyVector menuData = getMenuData();
				int count = menuData.size();
				for (int i = 0; i < count; i++) {
					String name = ((BankOption) menuData.get(i)).getValue();
					if (favoriteText.equals(name)) {
						onLoadFinished();
						showError(duplicateFavoriteError());
						return false;
					}
				}
			} else {
				hasFavorite = false;
				favoriteText = null;
			}
			if (needsAmountInput() && !isFieldValid(amountInput)) {
				onLoadFinished();
				return false;
			}
			if (!validatePin(pinEmptyError, pinFormatError)) {
				onLoadFinished();
				return false;
			}

			// The payment data is created and attached if the screen has none, so the writes below
			// always have a target.
			BillPaymentData ebState = getDataSource();
			if (ebState == null) {
				ebState = new BillPaymentData();
				setPaymentData(ebState);
			}

			// setPaid records whether a favourite is to be saved, and setFine stores its name only
			// in that case.
			ebState.setPaid(hasFavorite);
			if (hasFavorite) {
				ebState.setFine(favoriteText);
			}
			
			// Once the OTP request has gone out, the existing value is left as it is.
			if(!paymentDone) {
				ebState.setValue(getRequiredAmountKey());
			}

			return true;
		}
	}

	public boolean hasFavoritePicker() {
		return showSaveFavorite;
	}

	public void setShowSaveFavorite(boolean show) {
		showSaveFavorite = show;
	}

	/** A payment of a bill id not saved yet offers to save it (UnsoldTokenScreen's name). */
	public void setNewPayment(boolean newPayment) {
		setShowSaveFavorite(newPayment);
	}

	/** The "save as favourite" check box and the favourite's name. */
	public Component createPickerView(FormatText label, FormatText hint) {
		favoritePicker = new ToggleView(this);
		favoritePicker.setText(label.getText());
		favoriteInput = new FormInput(this);
		favoriteInput.setHint(hint.getText());
		return createRow(favoritePicker, favoriteInput);
	}

	public FormatText duplicateFavoriteError() {
		return getString("Screen." + getScreenName() + ".Screen[confirmation].FavoriteName[duplicate].ErrorMessage",
				favoriteLabel.getText() + " sudah ada");
	}

	/** No payment node asks an OTP beside the PIN here. */
	public boolean needsAmountInput() {
		return false;
	}

	/** The session key of the amount the payment still needs. */
	public String getRequiredAmountKey() {
		return "session.trx.amount";
	}

	public PaymentScreen newNextScreen() {
		return new PaymentScreen(this);
	}

	public boolean onPaymentInquiryResult(String responseText, InquiryTask nq) {
		// A refusal is shown; the displays of an accepted reply become the rows shown.
		boolean isOk = handleResponse(responseText, nq) && processResponse(responseText, nq);

		// Read even when the reply was refused, so a refusal can still change openAmount.
		readOpenAmountFlag();

		if (isOk) {
			if (isPending()) {
				refreshFormOnUi();
			} else {
				openFormActivity();
			}
		}

		return isOk;
	}

	public boolean inquirePayment() {
		try {
			paymentInquiry = new InquiryTask(this, "Inquiry Payment") {
				// Retrying builds a fresh task and sends the same inquiry again.
				public boolean retry(Object state) {
					return inquirePayment();
				}

				public void onError(boolean proceed, Exception error) {
					if (proceed) {
						onDownloadError(this, error);
					}
				}

				public void onFailure(boolean proceed, Exception result) {
					if (proceed) {
						showTaskFailure(this, result);
					}
				}

				// The reply goes to onPaymentInquiryResult after the base task has handled it.
				public void onResponse(boolean proceed, String responseText) {
					super.onResponse(proceed, responseText);

					onPaymentInquiryResult(responseText, this);
				}

				public void onTimeout(boolean proceed, Exception result) {
					if (proceed) {
						showTaskFailed(this, result);
					}
				}
			};

			// If the transaction cannot start, nothing is sent and false is returned.
			boolean isOk = startTransaction();
			if (!isOk) {
				return false;
			}

			BillPaymentData ebState = getDataSource();
			String url = AppVersionInfo.baseUrl + "transaction";

			// Product and bill fields are always copied; the optional ones below are copied only
			// when non-null, so a null leaves any earlier session value in place.
			AppConfig.putSessionValue("session.trx.product.code", ebState
					.getProductCode());
			AppConfig.putSessionValue("session.trx.product.name", ebState
					.getProductName());
			AppConfig.putSessionValue("session.trx.billid", ebState.getBillId());
			AppConfig.putSessionValue("session.trx.isobillid", (String) ebState.entries
					.get("session.trx.isobillid"));

			String amount = ebState.getAmount();
			if (amount != null) {
				AppConfig.putSessionValue("session.trx.amount", amount);
			}

			String denomId = ebState.getDenomId();
			if (denomId != null) {
				AppConfig.putSessionValue("session.trx.denom.id", denomId);
			}

			String denomTitle = ebState.getDenomTitle();
			if (denomTitle != null) {
				AppConfig.putSessionValue("session.trx.denom.name", denomTitle);
			}

			String dueDate = ebState.getDueDate();
			if (dueDate != null) {
				// The due date is stored under the multipay.no key.
				AppConfig.putSessionValue("session.trx.toaccount.multipay.no", dueDate);
			}

			String adminFee = ebState.getAdminFee();
			if (adminFee != null) {
				AppConfig.putSessionValue("session.trx.adminfee", adminFee);
			}

			String totalPayment = ebState.getTotalPayment();
			if (totalPayment != null) {
				AppConfig.putSessionValue("session.trx.totalpayment", totalPayment);
			}

			paymentInquiry.setShowProgress(true);
			paymentInquiry.execute(url, Clock.now());

			return isOk;
		} catch (Exception error) {
			// Any exception while building or sending is handed to the task.
			paymentInquiry.handleException(error);
		}

		return false;
	}

	public final void readOpenAmountFlag() {
		openAmount = "1".equals(SessionManager.getSessionString("session.trx.open.amount"));
	}

	@Override
	public void onClick(Component source) {
		super.onClick(source);
		// Any failure in postShowLoading or requestOtp dismisses the loading and leaves paymentDone false.
		if (source == otpButton) {
			try {
				postShowLoading();
				requestVerification();
				// Set only after both calls succeed.
				paymentDone = true;
			} catch (Exception error) {
				dismissProgress();
			}
		}
	}
	public final void applyOpenAmount() {
		// Clearing openAmount makes the next build show the PIN view and the next onEnter move on
		// to payment.
		openAmount = false;
		dismissProgress();
		AbstractCollection list = getDisplayItems();
		FormField item = new FormField();
		item.setLabel(amountLabel.getText());
		// The amount stored by validateAmount is added as a rupiah-formatted summary row.
		item.setValue(FormatText.formatRupiahString(SessionManager.getSessionString("session.trx.amount")));
		list.add(item);
		refreshFormOnUi();
	}
	
	public boolean validateAmount() {
		String amount = amountField.getValue();
		// Removes thousands separators, so "1.250.000" becomes "1250000".
		amount = StringUtils.replaceText(amount, ".", "");
		
		if (amount.equals("")) {
			showError(amountMandatoryMessage);
			return false;
		}
		
		double amountValue = FormatText.parseDoubleSafe(amount);
		
		// Checked against the configured minimum; for example, 5000 against a minimum of 10000 is
		// refused.
		if (amountValue < minimalAmount.getValue2()) {
			showError(minimalAmountMessage);
			return false;
		}			
		
		// The same amount is stored as both the amount and the total payment.
		AppConfig.putSessionValue("session.trx.amount", amount);
		AppConfig.putSessionValue("session.trx.totalpay", amount);
		
		return true;
	}
	
	/** Once the PIN is valid: the payment screen pays. */
	@Override
	public void onEnter() {
		// On the amount view, Enter only applies the amount and stays on this screen.
		if (amountVisible && openAmount) {
			applyOpenAmount();
			return;
		}
		super.onEnter();
		PaymentScreen nextScreen = newNextScreen();
		nextScreen.setResponseMessage(getScreenName());
		nextScreen.setDisplayMode(getDisplayMode());
		nextScreen.setResponseCode(getResponseCode());
		nextScreen.setConfig(getConfig());
		nextScreen.setPaymentData(getDataSource());
		// The next payment type is this one plus one, so 2 becomes 3.
		nextScreen.setPaymentType(new Integer(getPaymentType().intValue() + 1));
		nextScreen.setCaller(caller);
		nextScreen.setLabelText(getConfig().getTitle());
		nextScreen.beginForm(3);
	}
	
	/** The name the token screen gives setShowSaveFavorite. */
	public void setHasFavoritePicker(boolean show) {
		setShowSaveFavorite(show);
	}
}
