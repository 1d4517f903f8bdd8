/*
 * Builds a transfer confirmation form. buildContent rewrites the item list to show the destination
 * account, its name and the mobile number, then stacks the summary, optional alias and PIN rows,
 * the detail view, a password entry and a next button. onKeyPressed reads the payment data to
 * choose between running a balance inquiry first and opening the form activity directly; an
 * accepted inquiry response also opens it. isValidForm checks the alias, PIN and account choice
 * and writes them into the payment data, and onNext opens the step-2 InquiryScreen4 with that
 * data.
 */
package app.core;

/**
 * Confirmation screen of a transfer: lists the destination details and asks for the PIN
 * before moving on to the next step.
 */
public class TransferConfirmScreen2 extends BaseScreen {

	public PinInputField pinField;
	public ActionButton pinCaption;
	public FormatText accountNoLabel;
	public FormatText accountNameLabel;
	public FormatText selfAccountLabel;
	public FormatText mobileLabel;
	/**
	 * Set in onKeyPressed from the payment data; while it is true, buildContent leaves out the
	 * account rows and alias section, and onNext stores a different transaction code.
	 */
	public boolean isZeroAccount;
	/**
	 * Becomes true once the pinCaption action succeeds; after that, isValidForm stops overwriting
	 * the payment data's account number.
	 */
	public boolean inquiryDone;
	
	public TransferConfirmScreen2(FormScreen screen){
		super(screen);
		setShowBackButton(true);
		setShowHome(true);
		setShowFooter(false);
	}
	
	@Override
	public Screen buildContent() {
		BillPaymentData paymentData = getPaymentData();
		
		LegacyVector allItems = getItemList();
		FormField accountNameItem = null;
		// Looked up before the list is cleared so that the existing account-name item can be added
		// again after the new account-number item.
		if(!isZeroAccount) accountNameItem = findItemByName(allItems, accountNameLabel.getText());
		
		allItems.removeAllElements();
		if(!isZeroAccount) {
			FormField accountNoItem = new FormField();
			accountNoItem.setLabel(accountNoLabel.getText());
			String dueDate = paymentData.getDueDate();
			// A null or empty due date shows the self-account caption in place of an account
			// number.
			accountNoItem.setValue(dueDate == null || "".equals(dueDate) ? selfAccountLabel.getText() : dueDate);
			allItems.add(accountNoItem);
			if(accountNameItem != null) allItems.add(accountNameItem);
		}
		FormField mobileItem = new FormField();
		mobileItem.setLabel(mobileLabel.getText());
		// A leading "62" in the bill id becomes "0", so "628123" is shown as "08123".
		mobileItem.setValue(paymentData.getBillId().replaceAll("^62", "0"));
		allItems.add(mobileItem);
		
		Screen baseView = super.buildContent();
		// A null base view from the superclass ends the build before any components are added.
		if(baseView == null) return null;
		baseView.setColumnCount(1);
		baseView.setStretch(true);
		baseView.addSpacer(topSpace);
		baseView.addComponent(buildSummarySection());
		baseView.addSpacer(itemSpace);
		if(isAliasEnabled() && !isZeroAccount){
			baseView.addComponent(createAliasSection(aliasLabel, aliasHint));
			baseView.addSpacer(itemSpace);
		}
		if(isPinInputEnabled()) {
			pinField = new PinInputField(this, 2);
			// Tab indices are offsets from two AppConfig bases: the PIN field gets +2 and the
			// password entry +3 on one base, while the caption and next button get +1 and +2 on
			// the other.
			pinField.setTabIndex(AppConfig.getVersion112() + 2);
			pinCaption = new ActionButton(this);
			pinCaption.setTabIndex(AppConfig.getVersion111() + 1);
			baseView.addComponent(createFieldRow(pinField, pinCaption));
			baseView.addSpacer(itemSpace);
		}
		baseView.addComponent(createDetailView());
		baseView.addSpacer(itemSpace);
		pinEntry = createPasswordField(pinLabel);
		pinEntry.setTabIndex(AppConfig.getVersion112() + 3);
		baseView.addComponent(pinEntry);
		baseView.addSpacer(itemSpace);
		baseView.addSpacer(itemSpace);
		nextButton = createButton(nextCaption);
		nextButton.setTabIndex(AppConfig.getVersion111() + 2);
		baseView.addComponent(nextButton);
		return baseView;
	}

	@Override
	public boolean onKeyPressed(int uid) {
		boolean success = super.onKeyPressed(uid);
		// Only a successful superclass key handling goes on to the inquiry or form step.
		if(!success) return false;
		// An all-zero destination skips the account inquiry.
		isZeroAccount = "0000000000".equals(getPaymentData().getDueDate());
		if(!isZeroAccount) startInquiry();
		else openFormActivity();
		return success;
	}

	@Override
	public void clearInputs() {
		super.clearInputs();
		if(isPinInputEnabled()) {
			// pinField is created in buildContent only when PIN input is enabled, so the same
			// check guards it here.
			pinField.setText("");
		}
		// pinEntry is set only in buildDetailView, so it may still be null here.
		if(pinEntry != null) {
			pinEntry.setText("");
		}
	}

	@Override
	public boolean loadLabels() {
		boolean success = super.loadLabels();
		if(!success) return false;
		// Each key follows the pattern Screen.<name>.Screen[confirmation].<element>.Caption and is
		// paired with literal text.
		pinLabel = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[pin]" + ".Caption", "PIN");
		nextCaption = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Button[next]" + ".Caption", "Lanjut");
		
		accountNoLabel = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[accountno]" + ".Caption", "No Rekening");
		accountNameLabel = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[accountname]" + ".Caption", "Nama Rekening Tujuan");
		selfAccountLabel = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[selfaccountno]" + ".Caption", "Rekening Sendiri");
		mobileLabel = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[mobileno]" + ".Caption", "Nomor HP");
		return success;
	}

	@Override
	public boolean isValidForm() {
		if(!super.isValidForm()) {
			// Every failure path calls onLoadFinished before returning false.
			onLoadFinished();
			return false;
		}
		String toAccount = null;
		boolean isSelfTransfer = false;
		// With the alias box checked, the alias text becomes the destination and the transfer is
		// flagged as self; the text must be non-empty and must not equal any saved alias value.
		if(isAliasEnabled() && !isZeroAccount && aliasCheck.isChecked()) {
			toAccount = aliasField.getText();
			if(toAccount.equals("")) {
				onLoadFinished();
				showError(aliasEmptyMessage);
				return false;
			}
			LegacyVector items = getAliases();
			int size = items.size();
			for(int i=0; i<size; i++) {
				BankOption opt = (BankOption) items.get(i);
				if(toAccount.equals(opt.getValue())) {
					onLoadFinished();
					showError(getAliasExistsMessage());
					return false;
				}
			}
			isSelfTransfer = true;
		}
		if(isPinInputEnabled() && !validateField(pinField)) {
			onLoadFinished();
			return false;
		}
		boolean valid = validateAccountSelection(accountOptions, accountChoice);
		if(!valid) {
			onLoadFinished();
			return false;
		}
		BillPaymentData paymentData = getPaymentData();
		if(paymentData == null) {
			// Creates and attaches payment data when none exists, so the setters that follow
			// always have a target.
			paymentData = new BillPaymentData();
			setPaymentData(paymentData);
		}
		// toAccount stays null unless the alias path ran, so in every other case the period is set
		// to null.
		paymentData.setPeriod(toAccount);
		paymentData.setPaid(isSelfTransfer);
		if(!inquiryDone) paymentData.setAccountNumber(getSelectedAccount());
		return valid;
	}

	/**
	 * Returns the first item whose label equals name, or null when name is null or nothing
	 * matches; every entry must be a FormField.
	 */
	public final FormField findItemByName(LegacyVector items, String name) {
		if(name == null) return null;
		// The unchecked cast means an element that is not a FormField fails with
		// ClassCastException during iteration.
		for(FormField item : (Iterable<FormField>) items) {
			if(name.equals(item.getLabel())) return item;
		}
		return null;
	}

	public boolean handleInquiryResult(String response, InquiryTask task) {
		// Only a response accepted by handleResponse opens the form activity.
		if(handleResponse(response, task)) {
			openFormActivity();
			return true;
		}
		return false;
	}
	
	public boolean startInquiry() {
		InquiryTask task = null;
		try {
			task = new InquiryTask(this, "Inquiry Balance") {
			
				@Override
				public boolean retry(Object data) {
					// A retry starts a fresh inquiry task through this same method.
					return startInquiry();
				}
				
				@Override
				public void onError(boolean post, Exception e) {
					if(post) onTaskError(this, e);
				}
				
				@Override
				public void onAborted(boolean post, Exception e) {
					if(post) onTaskAborted(this, e);
				}
				
				@Override
				public void onResponse(boolean post, String result) {
					super.onResponse(post, result);
					handleInquiryResult(result, this);
				}
				
				@Override
				public void onFailure(boolean post, Exception e) {
					if(post) onTaskFailed(this, e);
				}
				
			};
			// When the screen is not ready, returns false before sending and leaves the created
			// task unused.
			if(!isReadyToSend()) return false;
			BillPaymentData paymentData = getPaymentData();
			String url = AppVersionInfo.baseUrl + "transaction";
			// The product code, destination and notes from the payment data are stored under
			// AppConfig session keys before the request is sent.
			AppConfig.setValue("session.trx.product.code", paymentData.getProductCode());
			AppConfig.setValue("session.trx.toaccount.no", paymentData.getDueDate());
			AppConfig.setValue("session.trx.notes", paymentData.getDescription());
			task.setShowProgress(true);
			task.send(url, Clock.now());
			return true;
		} catch (Exception e) {
			task.handleException(e);
		}
		return false;
	}

	@Override
	public void dispatchChildResult(Component cmp) {
		super.dispatchChildResult(cmp);
		// Only the PIN caption button triggers dismissing input and proceeding; a failure shows
		// the exception message and leaves inquiryDone unchanged.
		if(cmp == pinCaption) {
			try {
				dismissInput();
				proceedToNext();				
				inquiryDone = true;
			} catch (Exception e) {
				showError(e.getMessage());
			}
		}
	}

	@Override
	public void onNext(){
		super.onNext();
		BillPaymentData paymentData = getPaymentData();
		// The stored transaction code depends only on isZeroAccount.
		if(isZeroAccount) paymentData.putEntry("session.trx.code", "021");
		else paymentData.putEntry("session.trx.code", "029");
		InquiryScreen4 nextScreen = new InquiryScreen4(this);
		nextScreen.setForm(getForm());
		nextScreen.setScreenName(getScreenName());
		nextScreen.setTitle(getTitle());
		nextScreen.setMenuItem(getMenuItem());
		nextScreen.setPaymentData(paymentData);
		// The next screen receives this screen's form, name, title, menu context, saved aliases
		// and payment data, and is opened as step 2.
		nextScreen.setStep(2);
		nextScreen.setMenuCode(getFlowContext().getMenuCode());
		nextScreen.setSavedAccounts(getAliases());
		nextScreen.setPreviousScreen(this);
		nextScreen.open(2);
		onLoadFinished();
	}

}
