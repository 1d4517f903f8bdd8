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
	public boolean isZeroAccount;
	public boolean inquiryDone;
	
	public TransferConfirmScreen2(FormScreen screen){
		super(screen);
		setShowBack(true);
		setShowHome(true);
		setShowMenu(false);
	}
	
	@Override
	public Screen buildDetailView() {
		BillPaymentData paymentData = getPaymentData();
		
		ItemList allItems = getItemList();
		// The account-name item is looked up before the list is cleared so it can be re-added
		// after the account number.
		DefaultListItem accountNameItem = null;
		if(!isZeroAccount) accountNameItem = findItemByName(allItems, accountNameLabel.getText());
		
		allItems.removeAllElements();
		if(!isZeroAccount) {
			DefaultListItem accountNoItem = new DefaultListItem();
			accountNoItem.setLabel(accountNoLabel.getText());
			String dueDate = paymentData.getDueDate();
			// A null or empty due date shows the self-account caption instead; elsewhere the due
			// date is sent as the destination account number.
			accountNoItem.setValue(dueDate == null || "".equals(dueDate) ? selfAccountLabel.getText() : dueDate);
			allItems.add(accountNoItem);
			if(accountNameItem != null) allItems.add(accountNameItem);
		}
		DefaultListItem mobileItem = new DefaultListItem();
		mobileItem.setLabel(mobileLabel.getText());
		// Only a leading 62 becomes 0, e.g. 628123 turns into 08123; other values pass unchanged.
		mobileItem.setValue(paymentData.getBillId().replaceAll("^62", "0"));
		allItems.add(mobileItem);
		
		Screen baseView = super.buildDetailView();
		// Returns null without adding any rows when the base view is not built.
		if(baseView == null) return null;
		baseView.setColumnCount(1);
		baseView.setCentered(true);
		baseView.addSpacer(largeSpacing);
		baseView.addComponent(createAccountRow());
		baseView.addSpacer(smallSpacing);
		// The self-account row appears only when a selector exists and the destination is not all
		// zero.
		if(hasAccountSelector() && !isZeroAccount){
			baseView.addComponent(createSelfAccountRow(selfAccountList, selfAccountTitle));
			baseView.addSpacer(smallSpacing);
		}
		if(hasPinField()) {
			// A new PIN field and caption are created on each build, so references from an earlier
			// build go stale.
			pinField = new PinInputField(this, 2);
			pinField.setTopMargin(AppConfig.getVersion112() + 2);
			pinCaption = new ActionButton(this);
			pinCaption.setTopMargin(AppConfig.getVersion111() + 1);
			baseView.addComponent(createPinInputRow(pinField, pinCaption));
			baseView.addSpacer(smallSpacing);
		}
		baseView.addComponent(createMobileRow());
		baseView.addSpacer(smallSpacing);
		pinPatternField = createPinPatternField(pinLabel);
		pinPatternField.setTopMargin(AppConfig.getVersion112() + 3);
		baseView.addComponent(pinPatternField);
		baseView.addSpacer(smallSpacing);
		baseView.addSpacer(smallSpacing);
		nextButton = createNextButton(nextCaption);
		nextButton.setTopMargin(AppConfig.getVersion111() + 2);
		baseView.addComponent(nextButton);
		return baseView;
	}

	@Override
	public boolean onPinEntered(int uid) {
		boolean success = super.onPinEntered(uid);
		if(!success) return false;
		// An all-zero destination skips the account inquiry.
		isZeroAccount = "0000000000".equals(getPaymentInfo().getDueDate());
		// Runs only after the base handling accepts the PIN; the inquiry result later refreshes
		// the screen.
		if(!isZeroAccount) startInquiry();
		else proceedToNextStep();
		return success;
	}

	@Override
	public void clearInputs() {
		super.clearInputs();
		if(hasPinField()) {
			pinField.setText("");
		}
		// pinPatternField is set only in buildDetailView, so it may still be null here.
		if(pinPatternField != null) {
			pinPatternField.setText("");
		}
	}

	@Override
	public boolean loadCaptions() {
		boolean success = super.loadCaptions();
		if(!success) return false;
		pinLabel = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[pin]" + ".Caption", "PIN");
		nextCaption = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Button[next]" + ".Caption", "Lanjut");
		
		accountNoLabel = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[accountno]" + ".Caption", "No Rekening");
		accountNameLabel = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[accountname]" + ".Caption", "Nama Rekening Tujuan");
		selfAccountLabel = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[selfaccountno]" + ".Caption", "Rekening Sendiri");
		mobileLabel = loadText("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[mobileno]" + ".Caption", "Nomor HP");
		return success;
	}

	@Override
	public boolean validateInput() {
		// Every rejection dismisses the progress indicator before returning false; keep this on
		// any new exit.
		if(!super.validateInput()) {
			dismissProgress();
			return false;
		}
		String toAccount = null;
		boolean isSelfTransfer = false;
		// The typed account is checked only when the self-account toggle is on; otherwise
		// toAccount stays null and is stored as null.
		if(hasAccountSelector() && !isZeroAccount && selfAccountToggle.isChecked()) {
			toAccount = accountInput.getText();
			if(toAccount.equals("")) {
				dismissProgress();
				showError(emptyAccountError);
				return false;
			}
			ItemList items = getItems();
			int size = items.size();
			// A typed account equal to the value of any listed option is rejected with the
			// not-found error.
			for(int i=0; i<size; i++) {
				BankOption opt = (BankOption) items.get(i);
				if(toAccount.equals(opt.getValue())) {
					dismissProgress();
					showError(accountNotFoundError());
					return false;
				}
			}
			isSelfTransfer = true;
		}
		if(hasPinField() && !isPinValid(pinField)) {
			dismissProgress();
			return false;
		}
		boolean valid = checkFields(primaryField, secondaryField);
		if(!valid) {
			dismissProgress();
			return false;
		}
		BillPaymentData paymentData = getPaymentData();
		// Payment data is created on demand so the fields below always have a target.
		if(paymentData == null) {
			paymentData = new BillPaymentData();
			setPaymentData(paymentData);
		}
		paymentData.setPeriod(toAccount);
		paymentData.setPaid(isSelfTransfer);
		// The admin fee is computed only until a request has been submitted through the PIN
		// caption.
		if(!inquiryDone) paymentData.setAdminFee(computeAdminFee());
		return valid;
	}

	/**
	 * Returns the first item whose label equals name, or null when name is null or nothing
	 * matches; every entry must be a DefaultListItem.
	 */
	public final DefaultListItem findItemByName(ItemList items, String name) {
		if(name == null) return null;
		for(DefaultListItem item : (Iterable<DefaultListItem>) items) {
			if(name.equals(item.getLabel())) return item;
		}
		return null;
	}

	/**
	 * Refreshes the screen only when the response is processed successfully, and returns whether
	 * it was.
	 */
	public boolean handleInquiryResult(String response, RequestTask task) {
		if(processInquiry(response, task)) {
			refreshScreen();
			return true;
		}
		return false;
	}
	
	public boolean startInquiry() {
		RequestTask task = null;
		try {
			task = new RequestTask(this, "Inquiry Balance") {
			
				@Override
				public boolean retry(Object data) {
					// A retry reruns the whole inquiry, including the prerequisite check and the
					// session values.
					return startInquiry();
				}
				
				// Error, cancel and finish are forwarded only when post is true; a result is
				// always handled.
				@Override
				public void onError(boolean post, Exception e) {
					if(post) handleTaskError(this, e);
				}
				
				@Override
				public void onCancelled(boolean post, Exception e) {
					if(post) handleTaskCancel(this, e);
				}
				
				@Override
				public void onSuccess(boolean post, String result) {
					super.onSuccess(post, result);
					handleInquiryResult(result, this);
				}
				
				@Override
				public void onFinished(boolean post, Exception e) {
					if(post) handleTaskFinish(this, e);
				}
				
			};
			// Returns false without starting a request when the prerequisites are not met.
			if(!checkPrerequisites()) return false;
			BillPaymentData paymentData = getPaymentData();
			String url = AppVersionInfo.baseUrl + "transaction";
			// The session values are written before the request starts.
			AppConfig.putValue("session.trx.product.code", paymentData.getProductCode());
			AppConfig.putValue("session.trx.toaccount.no", paymentData.getDueDate());
			AppConfig.putValue("session.trx.notes", paymentData.getDescription());
			task.setShowProgress(true);
			task.start(url, TimeUtil.now());
			return true;
		} catch (Exception e) {
			task.fail(e);
		}
		return false;
	}

	@Override
	public void onActionPerformed(Component cmp) {
		super.onActionPerformed(cmp);
		// inquiryDone is set only if submitRequest returns normally; an exception leaves it false.
		if(cmp == pinCaption) {
			try {
				postShowLoading();
				submitRequest();				
				inquiryDone = true;
			} catch (Exception e) {
				
			}
		}
	}

	@Override
	public void navigateToNextScreen(){
		super.navigateToNextScreen();
		BillPaymentData paymentData = getPaymentData();
		// The transaction code depends only on whether the destination is all zero.
		if(isZeroAccount) paymentData.putParam("session.trx.code", "021");
		else paymentData.putParam("session.trx.code", "029");
		InquiryScreen4 nextScreen = new InquiryScreen4(this);
		nextScreen.setForm(getForm());
		nextScreen.setScreenName(getScreenName());
		nextScreen.setTitle(getTitle());
		nextScreen.setAppVersionInfo(getAppVersionInfo());
		nextScreen.setPaymentData(paymentData);
		nextScreen.setStep(2);
		nextScreen.setPlatform(getAppVersionInfo().getPlatformCode());
		nextScreen.setItems(getItems());
		nextScreen.setListener(this);
		// The next screen starts at step 2 with this screen as its listener.
		nextScreen.beginForm(2);
		dismissProgress();
	}

}
