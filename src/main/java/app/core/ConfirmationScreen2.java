/*
 * Builds a payment confirmation screen that shows the amount and tip either as fixed labels or as
 * input fields, depending on values read from SessionManager, then hands the total to a PIN-detail
 * screen. loadCaptions must run before buildScreen, because the field hints, labels and error
 * messages come from the captions it loads. isValidForm turns the typed or prefilled text into a
 * whole-number total. It stores that total in the payment data, the session and amountText, which
 * prepareConfirmation shows on the ConfirmationDetailScreen that onEnter opens.
 */
package app.core;

public class ConfirmationScreen2 extends PaymentConfirmScreen {
	public String replyData;

	public FormatText amountLabel;
	public FormatText tipLabel;
	
	public FormInput amountField2;
	/**
	 * The total including tip, written by isValidForm as a whole-number string and read by
	 * prepareConfirmation.
	 */
	public String amountText;
	public FormInput tipField;
	
	public ConfirmationScreen2(FormScreen parent) {
		super(parent);
	}
	
	@Override
	public Screen buildScreen() {
		Screen screen = new Screen(this);
		screen.setFillParent(true);
		screen.setLayoutMode(1);
		screen.setScrollable(true);
		screen.addSpacer(headerSpacing);
		screen.add(createTitleLabel(getConfig().getTitle()));
		screen.addSpacer(itemSpacing);
		
		summaryItems = getDisplayItems();
		screen.add(buildSummarySection());
		screen.addSpacer(itemSpacing);
		
		amountField2 = new FormInput(this);
		amountField2.applyHint(amountLabel);
		// Both field ids start from the same base, amount +2 and tip +3, so they stay distinct.
		amountField2.setId(AppConfig.getVersion112() + 2);
		
		amountField2.addThousandsWatcher(amountField2);
		amountField2.setMaxLength(getAmountMaxLength().getValue2());
		amountField2.setCharFilter(2);
		screen.addSpacer(itemSpacing);
		
		//amount
		String amount = SessionManager.getSessionString("session.trx.amount");
		if(amount == null || "".equals(amount)) {
			amount = "0";
		}
		// The first visit records the current amount as the original, and later visits restore it.
		// This is needed because isValidForm overwrites session.trx.amount with the total
		// including tip. Example: 50000 with a 10% tip stores 55000, and the next build shows
		// 50000 again instead of adding tip on top of tip.
		String amount_tadong = SessionManager.getSessionString("session.trx.original.amount");
		if(amount_tadong != null && !"".equals(amount_tadong)) {
			SessionManager.setSessionString("session.trx.amount", amount_tadong);
			amount = amount_tadong;
		} else {
			SessionManager.setSessionString("session.trx.original.amount", amount);
		}
		Double amountInDouble = 0.0;
		if(amount != null && !"".equals(amount)) { 
			amountInDouble = FormatText.parseDoubleSafe(amount);
		}
		
		// The field uses a comma as the decimal separator, so "1500.5" becomes "1500,5";
		// isValidForm reverses this.
		String printableAmount = amount.replace(".", ",");
		int isAmoTatap = 0;
		// A positive amount is fixed: the field is filled but not added, and a label pair shows
		// the amount instead. isValidForm still reads the prefilled field value. With zero, the
		// editable field is shown.
		if(amountInDouble > 0) {
			isAmoTatap = 1; 
			amountField2.setText(printableAmount);
			screen.add(createLabel(this.amountLabel.getText()));
			screen.add(createLabel(FormatText.formatRupiah(amountInDouble)));
		}
		if(isAmoTatap == 0)
			screen.add(amountField2);
		
		screen.addSpacer(itemSpacing);
		screen.addSpacer(itemSpacing);
		
		tipField = new FormInput(this);
		tipField.applyHint(tipLabel);
		tipField.setId(AppConfig.getVersion112() + 3);
		
		tipField.addThousandsWatcher(tipField);
		tipField.setMaxLength(getAmountMaxLength().getValue2());
		tipField.setCharFilter(2);
		
		// Tip type "1" shows an editable tip field, "2" a fixed amount and "3" a fixed percentage.
		// For any other value the tip field stays empty and off screen, so no tip is added.
		String tipType = SessionManager.getSessionString("session.trx.tip.type");
		Double amountTip = FormatText.parseDoubleSafe(SessionManager.getSessionString("session.trx.tip.value"));
		String formatedTip = FormatText.formatNumber(amountTip, "#.##");
		// Example: a tip value of 12.5 formats to "12.5" and becomes "12,5". A trailing comma is
		// cut so the field never holds a bare separator.
		formatedTip = formatedTip.replace(".", ",");
		if(formatedTip.endsWith(",")) { 
			formatedTip = formatedTip.substring(0, formatedTip.length() - 1);
		} 
		if("1".equals(tipType)) {
			screen.add(tipField);
		} else if("2".equals(tipType)) {
			tipField.setText(formatedTip);
			screen.add(createLabel(this.tipLabel.getText()));
			screen.add(createLabel(FormatText.formatRupiah(amountTip)));
		} else if("3".equals(tipType)) {
			tipField.setText(formatedTip);
			screen.add(createLabel(this.tipLabel.getText()));
			screen.add(createLabel(formatedTip + "%"));
		}
		
		screen.addSpacer(itemSpacing);
		screen.addSpacer(itemSpacing);
		
		nextButton = createButton(nextButtonCaption);
		nextButton.setId(AppConfig.getVersion111() + 2);
		screen.add(nextButton);
		
		return screen;
	}
	
	@Override
	public boolean loadCaptions() {
		if (super.loadCaptions()) {
			// Loaded before the messages below, whose defaults embed this label's text.
			amountLabel = getString("Screen." + this.getScreenName() + ".Screen[confirmation].Label[amount].Caption","Jumlah");
			
			tipLabel = getString("Screen." + this.getScreenName() + ".Screen[confirmation].Label[tip].Caption","Tip");
			
			nextButtonCaption = getString("Screen." + this.getScreenName() + ".Screen[confirmation].Button[next].Caption","Bayar");
			// The amount's rules, under the keys the denomination lists read them (buildDenomList).
			amountMandatoryMessage = getString("Screen." + getScreenName() + ".Screen[input].Amount[mandatory].ErrorMessage",
					amountLabel.getText() + " tidak boleh kosong");
			// The default minimum is 0. The minimal-amount message built next embeds this value,
			// so it must be loaded first.
			minimalAmount = getIntSetting("Screen." + getScreenName() + ".Screen[input].Amount[Minimal].Value", 0);
			minimalAmountMessage = getString("Screen." + getScreenName() + ".Screen[input].Amount[Minimal].ErrorMessage",
					amountLabel.getText() + " minimal Rp" + minimalAmount.getValue2());
			return true;
		} else {
			return false;
		}
	} 
	
	@Override
	public boolean isValidForm() {
		// Dots are thousands separators and commas are decimals: "1.250.000,5" becomes "1250000.5"
		// before parsing.
		amountText = amountField2.getValue();
		amountText = StringUtils.replaceText(amountText, ".", "");
		amountText = StringUtils.replaceText(amountText, ",", ".");
		if(amountText.equals("")) {
			this.showError(amountMandatoryMessage);
			return false;
		}
		double amount = FormatText.parseDoubleSafe(amountText);
		@SuppressWarnings("boxing")
		Double totalAmount = amount;
		// Checked against the amount alone, before any tip is added.
		if(amount < minimalAmount.getValue2()) {
			this.showError(minimalAmountMessage);
			return false;
		}
		
		//tip
		String tip = tipField.getValue();
		// The trailing comma is dropped so "10," parses as 10.
		if(tip.endsWith(",")) {
			tip = tip.substring(0, tip.length() - 1);
		}
		tip = StringUtils.replaceText(tip, ".", "");
		tip = StringUtils.replaceText(tip, ",", ".");
		double tipValue = FormatText.parseDoubleSafe(tip);
		Double tipValueAmount = tipValue;
		if(tipValue > 0) {
			String tipType = SessionManager.getSessionString("session.trx.tip.type");
			// Type "3" treats the tip as a percentage of the amount: 10 on 50000 gives 5000 and a
			// total of 55000. Other types add the tip as an absolute value.
			if("3".equals(tipType)) {
				tipValueAmount = ((tipValue * amount) / 100);
			}
			totalAmount = amount + tipValueAmount;
		}
		
		// Rounded up to a whole number: 55000.25 becomes "55001".
		amountText = Math.round(Math.ceil(totalAmount)) + "";
		BillPaymentData reqData = getPaymentData();
		// Newly created data is also set on the screen, so later getPaymentData calls return the
		// same object.
		if (reqData == null) {
			reqData = new BillPaymentData();
			setPaymentData(reqData);
		}
		reqData.setAmount(amountText);
		SessionManager.setSessionString("session.trx.amount", amountText);
		SessionManager.setSessionString("session.trx.tip.value", tip);
		// The tip amount is rounded up on its own and holds the computed value, not the typed
		// percentage: 12.5% of 1001 is 125.125, stored as "126".
		SessionManager.setSessionString("session.trx.tip.value.amount", Math.round(Math.ceil(tipValueAmount)) + "");
		return true;
	}

	@Override
	public void resetForm() {
		super.resetForm();
		amountField2.setText("");
		tipField.setText("");
	}
	
	/** Once the amount is valid: the PIN step (ConfirmationDetailScreen) replaces the payment here. */
	@Override
	public void onEnter() {
		prepareConfirmation();
		close();
	}

	/**
	 * Copies product code, name and bill id from the session into the payment data; if none
	 * exists, a new one is made here but not stored on this screen. The detail screen gets this
	 * screen's config, items and payment data, plus one extra item showing amountText in Rupiah,
	 * so isValidForm must have run first to set it. beginForm(4) matches the result id that
	 * onActionResult handles.
	 */
	private void prepareConfirmation() {
		BillPaymentData reqData = this.getPaymentData();
		if (reqData == null)
			reqData = new BillPaymentData();
		reqData.setProductCode(SessionManager.getSessionString("session.trx.product.code"));
		reqData.setProductName(SessionManager.getSessionString("session.trx.product.name"));
		reqData.setBillId(SessionManager.getSessionString("session.trx.billid"));
		
		ConfirmationDetailScreen nextScreen = new ConfirmationDetailScreen(this);
		nextScreen.setConfig(this.getConfig());
		nextScreen.setResponseMessage(this.getScreenName());
		nextScreen.setHeaderTitle(this.getHeaderTitle());
		nextScreen.setDisplayMode(getDisplayMode());
		nextScreen.setPaymentData(reqData);
		nextScreen.getDisplayItems().addAll(this.getDisplayItems());
		@SuppressWarnings("boxing")
		FormField item = new FormField();
		item.setLabel(amountLabel.getText());
		item.setValue(FormatText.formatRupiahString(amountText));
		nextScreen.getDisplayItems().add(item);
		nextScreen.setMode(1);
		nextScreen.setPaymentType(getPaymentType());
		nextScreen.setEditable(false);
		nextScreen.setMenuData(getMenuData());
		nextScreen.setCaller(this);
		nextScreen.beginForm(4);
	}
	
	/** The detail screen's result (4): its reply is kept. No screen reports one here yet. */
	public boolean onActionResult(int actionId) {
		// Unknown ids return false so the caller can handle them.
		switch (actionId) {
		case 4:
			// The entry is cast to String, then the screen redraws.
			replyData = (String) this.getPaymentData().entries.get("reply.data");
			this.refreshContent();
			return true;
		default:
			return false;
		}
	} 
}
