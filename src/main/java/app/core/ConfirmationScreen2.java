package app.core;

/**
 * Confirmation step for a payment. Amount and tip are either fixed from the session or entered,
 * and the rounded total is written back to the session.
 */
public class ConfirmationScreen2 extends PaymentConfirmScreen {
	public String replyData;

	public FormatText amountLabel;
	public FormatText tipLabel;
	
	public FormInput amountField2;
	public String amountText;
	public FormInput tipField;
	
	public ConfirmationScreen2(FormScreen parent) {
		super(parent);
	}
	
	@Override
	public Screen createContent() {
		Screen screen = new Screen(this);
		screen.setMargins(0, 0, 0, 0);
		screen.setPreferredWidth(getScreenWidth());
		screen.setPreferredHeight(getScreenHeight());
		screen.setLayoutMode(1);
		screen.setScrollable(true);
		screen.addGap(headerGap);
		screen.add(createHeader());
		screen.addGap(rowGap);
		
		screen.add(createSummary());
		screen.addGap(rowGap);
		
		amountField2 = this.createInput(amountCaption);
		amountField2.setFontSize(AppConfig.getVersion112() + 2);
		
		amountField2.addThousandsWatcher(amountField2);
		amountField2.setMaxLength(this.getInputSettings().getMaxLength());
		amountField2.setCharFilter(2);
		screen.addGap(rowGap);
		
		//amount
		String amount = SessionManager.getSessionString("session.trx.amount");
		if(amount == null || "".equals(amount)) {
			amount = "0";
		}
		// validateInput overwrites session.trx.amount with amount plus tip. The first visit saves
		// the base amount as original, and later visits restore it so the tip is not counted
		// twice.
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
		
		// The amount is shown with a comma as decimal separator, matching the input format parsed
		// in validateInput.
		String printableAmount = amount.replace(".", ",");
		int isAmoTatap = 0;
		// A positive amount is fixed: it is shown as labels and the field is prefilled but not
		// added. Zero or unparsable means the user enters the amount.
		if(amountInDouble > 0) {
			isAmoTatap = 1; 
			amountField2.setText(printableAmount);
			screen.add(createLabel(this.amountLabel.getText()));
			screen.add(createLabel(FormatText.formatRupiah(amountInDouble)));
		}
		if(isAmoTatap == 0)
			screen.add(amountField2);
		
		screen.addGap(rowGap);
		screen.addGap(rowGap);
		
		tipField = this.createInput(tipLabel);
		tipField.setFontSize(AppConfig.getVersion112() + 2);
		
		tipField.addThousandsWatcher(tipField);
		tipField.setMaxLength(this.getInputSettings().getMaxLength());
		tipField.setCharFilter(2);
		
		String tipType = SessionManager.getSessionString("session.trx.tip.type");
		Double amountTip = FormatText.parseDoubleSafe(SessionManager.getSessionString("session.trx.tip.value"));
		String formatedTip = FormatText.formatNumber(amountTip, "#.##");
		formatedTip = formatedTip.replace(".", ",");
		if(formatedTip.endsWith(",")) { 
			formatedTip = formatedTip.substring(formatedTip.length() - 1);
		} 
		// Tip type "1" means entered, "2" a fixed amount, "3" a percentage. Any other type leaves
		// the tip field hidden and empty.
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
		
		screen.addGap(rowGap);
		screen.addGap(rowGap);
		
		payButton = createButton(payCaption);
		payButton.setFontSize(AppConfig.getVersion111() + 2);
		screen.add(payButton);
		
		return screen;
	}
	
	@Override
	public boolean loadCaptions() {
		if (super.loadCaptions()) {
			amountLabel = getCaption("Screen." + this.getScreenName() + ".Screen[confirmation].Label[amount].Caption","Jumlah");
			
			tipLabel = getCaption("Screen." + this.getScreenName() + ".Screen[confirmation].Label[tip].Caption","Tip");
			
			payCaption = getCaption("Screen." + this.getScreenName() + ".Screen[confirmation].Button[next].Caption","Bayar");
			return true;
		} else {
			return false;
		}
	} 
	
	@Override
	public boolean validateInput() {
		// Input uses dots for thousands and a comma for decimals, e.g. "1.250.000,5" becomes
		// "1250000.5".
		amountText = amountField2.getValue();
		amountText = StringUtils.replaceText(amountText, ".", "");
		amountText = StringUtils.replaceText(amountText, ",", ".");
		if(amountText.equals("")) {
			this.showError(emptyAmountMessage);
			return false;
		}
		double amount = FormatText.parseDoubleSafe(amountText);
		@SuppressWarnings("boxing")
		Double totalAmount = amount;
		if(amount < minAmount.getAmount()) {
			this.showError(minAmountMessage);
			return false;
		}
		
		//tip
		String tip = tipField.getValue();
		// A trailing comma is dropped, e.g. "10," becomes "10".
		if(tip.endsWith(",")) {
			tip = tip.substring(0, tip.length() - 1);
		}
		tip = StringUtils.replaceText(tip, ".", "");
		tip = StringUtils.replaceText(tip, ",", ".");
		double tipValue = FormatText.parseDoubleSafe(tip);
		Double tipValueAmount = tipValue;
		if(tipValue > 0) {
			String tipType = SessionManager.getSessionString("session.trx.tip.type");
			// A percentage tip is taken from the amount: tip 10 on 50000 gives 5000, for a total
			// of 55000.
			if("3".equals(tipType)) {
				tipValueAmount = ((tipValue * amount) / 100);
			}
			totalAmount = amount + tipValueAmount;
		}
		
		// The total is rounded up to a whole number: 55000.4 becomes "55001".
		amountText = Math.round(Math.ceil(totalAmount)) + "";
		BillPaymentData reqData = getRequestData();
		if (reqData == null) {
			reqData = new BillPaymentData();
			setRequestData(reqData);
		}
		reqData.setAmount(amountText);
		SessionManager.setSessionString("session.trx.amount", amountText);
		// The tip is stored in normalised input form. Its rounded-up amount is stored separately
		// under tip.value.amount.
		SessionManager.setSessionString("session.trx.tip.value", tip);
		SessionManager.setSessionString("session.trx.tip.value.amount", Math.round(Math.ceil(tipValueAmount)) + "");
		return true;
	}

	@Override
	public void clearFields() {
		super.clearFields();
		amountField2.setText("");
		tipField.setText("");
	}
	
	@Override
	public void onConfirm() {
		prepareConfirmation();
		close();
	}

	private void prepareConfirmation() {
		BillPaymentData reqData = this.getRequestData();
		// A freshly created request data is passed on but not stored on this screen.
		if (reqData == null)
			reqData = new BillPaymentData();
		reqData.setProductCode(SessionManager.getSessionString("session.trx.product.code"));
		reqData.setProductName(SessionManager.getSessionString("session.trx.product.name"));
		reqData.setBillId(SessionManager.getSessionString("session.trx.billid"));
		
		ConfirmationDetailScreen nextScreen = new ConfirmationDetailScreen(this);
		nextScreen.setMenuId(this.getMenuId());
		nextScreen.setScreenName(this.getScreenName());
		nextScreen.setMenuTitle(this.getMenuTitle());
		nextScreen.setSession(getSession());
		nextScreen.setRequestData(reqData);
		// The next screen gets this screen's fields plus one amount row showing the rounded total.
		nextScreen.getFields().addAll(this.getFields());
		@SuppressWarnings("boxing")
		FormField item = new FormField();
		item.setLabel(amountLabel.getText());
		item.setValue(FormatText.formatRupiahString(amountText));
		nextScreen.getFields().add(item);
		nextScreen.setMode(1);
		nextScreen.setSessionId(getSession().getId());
		nextScreen.setEditable(false);
		nextScreen.setCallback(getCallback());
		nextScreen.setPreviousScreen(this);
		nextScreen.showForResult(4);
	}
	
	@Override
	public boolean onActionResult(int actionId) {
		switch (actionId) {
		case 4:
			// Result 4 comes from the detail screen shown in prepareConfirmation. Its reply is
			// kept before moving on.
			replyData = (String) this.getRequestData().data.get("reply.data");
			this.showNext();
			return true;
		default:
			return super.onActionResult(actionId);
		}
	} 
}
