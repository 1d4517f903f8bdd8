/*
 * Builds and drives a bank transfer form: a bank picker, an account picker when no account is
 * preset, three text inputs and a next button. A successful submit response carries a "banks"
 * array, which buildBankList turns into bankList with a placeholder at index 0, and
 * createProductPicker lists those entries. validateInput checks the choices, copies the input into
 * the shared BillPaymentData and stops at the first problem. openConfirmation then passes that
 * data to a TransferInquiryScreen. Fields such as nameText and bankErrorMessage are set by earlier
 * steps and read by later ones, so that order matters.
 */
package app.core;

public class BankTransferScreen extends AccountFormScreen {

	public AccountPicker bankPicker;
	public FormInput nameInput;
	public FormInput accountNumberInput;
	public FormInput amountInput;

	public LegacyVector bankList;

	public FormatText bankLabel;
	public FormatText newsCaption;

	public FormatText bankErrorMessage;
	public String nameText;

	public BankTransferScreen(FormScreen parent) {
		super(parent);
		setBackEnabled(true);
		setMenuEnabled(true);
		// Its own checks (validateInput) run before the inquiry.
		setValidating(true);

	}

	@Override
	public Screen buildContent() {

		// Returns null without adding any controls when the superclass yields no form.
		Screen form = super.buildContent();
		if (form == null) {
			return null;
		}

		form.setGravity(1);
		form.setScrollable(true);

		form.addSpacing(headerMargin);
		form.addComponent(createHeader());

		form.addSpacing(controlMargin);
		bankPicker = findProductPicker();
		// Control ids are offsets from AppConfig base values: the pickers use getVersion113 plus 1
		// and 2, the inputs getVersion112 plus 1 to 3, and the button getVersion111 plus 1.
		bankPicker.setId(AppConfig.getVersion113() + 1);
		form.addComponent(bankPicker);

		form.addSpacing(controlMargin);
		// The account picker is added only when there is no preset account; otherwise
		// accountPicker keeps its earlier value, which is why resetFields tests it for null.
		if (!hasPresetAccount()) {
			accountPicker = createAccountPicker(false);
			accountPicker.setId(AppConfig.getVersion113() + 2);
			form.addComponent(accountPicker);
			form.addSpacing(controlMargin);
		}

		nameInput = new FormInput(this);
		nameInput.setId(AppConfig.getVersion112() + 1);
		nameInput.setGravity(17);
		nameInput.setCharFilter(2);
		nameInput.setSize(inputWidth, inputHeight);
		nameInput.setBackground(inputBackground);
		nameInput.applyTextStyle(new FontStyle(fontFace, fontSize, fontStyle, fontColor));
		nameInput.applyHint(getAccountLabel());
		nameInput.applyHintColor(hintColor);
		nameInput.setInputListener(inputListener);
		form.addComponent(nameInput);

		form.addSpacing(controlMargin);
		accountNumberInput = new FormInput(this);
		accountNumberInput.setId(AppConfig.getVersion112() + 2);
		accountNumberInput.setGravity(17);
		accountNumberInput.setCharFilter(2);
		accountNumberInput.setSize(inputWidth, inputHeight);
		accountNumberInput.setBackground(inputBackground);
		accountNumberInput.applyTextStyle(new FontStyle(fontFace, fontSize, fontStyle, fontColor));
		accountNumberInput.applyHint(amountLabel);
		accountNumberInput.applyHintColor(hintColor);
		accountNumberInput.setInputListener(inputListener);
		// The grouping watcher is attached to this input; validateInput later strips "." from its
		// value before storing it.
		accountNumberInput.addThousandsWatcher(accountNumberInput);
		accountNumberInput.setMaxLength(getTransactionConfig().getMaxAmountLength());
		form.addComponent(accountNumberInput);

		form.addSpacing(controlMargin);
		amountInput = new FormInput(this);
		amountInput.setId(AppConfig.getVersion112() + 3);
		amountInput.setGravity(17);
		amountInput.setCharFilter(1);
		amountInput.setSize(inputWidth, inputHeight);
		amountInput.setBackground(inputBackground);
		amountInput.applyTextStyle(new FontStyle(fontFace, fontSize, fontStyle, fontColor));
		amountInput.applyHint(newsCaption);
		amountInput.applyHintColor(hintColor);
		amountInput.setInputListener(inputListener);
		form.addComponent(amountInput);


		form.addSpacing(controlMargin);
		form.addSpacing(controlMargin);
		nextButton = createButton(nextCaption);
		nextButton.setId(AppConfig.getVersion111() + 1);
		form.addComponent(nextButton);
		
		// This runs after nameInput is created because applySelectedAccount writes the preset
		// account number into it.
		if (hasPresetAccount()) {
			applySelectedAccount();
		}
		

		return form;
	}

	@Override
	public boolean handleSubmit(final String response, InquiryTask task) {
		boolean result = super.handleSubmit(response, task);

		// Only a successful response is parsed. Its "banks" strings become bankList before the
		// follow-up request "1" is sent to the controller.
		if (result) {
			JsonObjectWrapper data = new JsonObjectWrapper(response);
			String[] bankStrings = data.getStringArray("banks");

			bankList = buildBankList(bankStrings);

			submitRequest((FallbackHandler) getController(), "1");
		}

		return result;
	}

	@Override
	public boolean onTimeout(int type) {
		boolean result = super.onTimeout(type);

		// The session mode is stored before loadFallback runs, and the superclass result is
		// returned unchanged.
		AppConfig.setValue("session.mode", "bankRTGS");

		loadFallback((FallbackHandler) getController());

		return result;
	}

	@Override
	public boolean handleResult(String response, InquiryTask task) {
		boolean result = super.handleResult(response, task);

		if (result) {
			openFormActivity();
		}

		return result;
	}

	@Override
	public void applySelectedAccount() {
		// Copies the favorite's account number into the name input and makes the input
		// non-focusable.
		String name = getFavoriteItem().getAccountNumber();
		nameInput.setText(name);
		nameInput.setFocusable(false);
	}

	@Override
	public AccountPicker createProductPicker() {
		AccountPicker picker = new AccountPicker(this);
		picker.setGravity(17);

		if (bankList != null) {
			int entrySize = bankList.size();
			String[] banks = new String[entrySize];

			for (int i = 0; i < bankList.size(); i++) {
				BankItem bank = (BankItem) bankList.elementAt(i);

				// the first entry is the placeholder without a code
				if (i == 0) {
					banks[i] = bank.getName();
				} else {
					// Later entries read "code - name"; for example, code 001 and name Alpha give
					// "001 - Alpha".
					banks[i] = bank.getCode() + " - " + bank.getName();
				}

			}

			picker.setItems(banks);
			picker.setSize(pickerWidth, pickerHeight);

			// Two entries mean the placeholder plus one bank, so that bank is preselected and the
			// picker is disabled.
			if(entrySize == 2){
				picker.setSelectedIndex(1);
				picker.setEnabled(false);
			}
		}

		return picker;
	}

	@Override
	public void resetFields() {
		super.resetFields();

		// Assumes buildContent has already created bankPicker and the three inputs; index 0
		// returns each picker to its placeholder row.
		bankPicker.setSelectedIndex(0);
		if (accountPicker != null) {
			accountPicker.setSelectedIndex(0);
		}
		nameInput.setText("");
		accountNumberInput.setText("");
		amountInput.setText("");
	}

	@Override
	public boolean loadCaptions() {
		boolean result = super.loadCaptions();

		if (!result) {
			return false;
		}

		// Keys are built from the screen name; for example, the name Transfer gives
		// "Screen.Transfer.Screen[input].Label[news].Caption".
		newsCaption = getCaption("Screen." + getScreenName()
				+ ".Screen[input].Label[news].Caption", "Berita");

		nextCaption = getCaption(
				"Screen." + getScreenName() + ".Screen[input].Button[next].Caption",
				"Lanjut");

		return result;
	}

	@Override
	public boolean validateInput() {
		boolean hideKeyboard = super.validateInput();

		// A superclass failure ends loading through onLoadFinished and skips the local checks.
		if (!hideKeyboard) {
			onLoadFinished();
			return false;
		}

		int index = bankPicker.getSelectedIndex();
		// Index 0 is the placeholder row, so it counts as no bank chosen; bankErrorMessage was set
		// by buildBankList.
		if (index == 0) {
			showError(bankErrorMessage);
			return false;
		}

		nameText = nameInput.getValue();
		if(nameText.equals("")){
			showError(getAccountRequiredMessage());
			return false;
		}
		
		// Dots are removed before the empty check and before storing, so a value such as "1.500"
		// is kept as "1500".
		String accountNumber = StringUtils.replaceText(
				accountNumberInput.getValue(), ".", "");
		if (accountNumber.equals("")) {
			showError(amountRequiredMessage);
			return false;
		}

		// The picker index matches the list index because createProductPicker lists bankList in
		// order, placeholder included.
		BankItem item = (BankItem) bankList.elementAt(index);
		String bankCode = item.getCode();
		String bankName = item.getName();

		// Reuses the existing payment data, or creates one and registers it, so later screens see
		// the same object.
		BillPaymentData data = getPaymentData();
		if (data == null) {
			data = new BillPaymentData();
			setPaymentData(data);
		}

		data.setMaxRetries(37);
		data.setOperator(bankCode);
		data.setOperatorName(bankName);
		data.setAmount(accountNumber);
		data.setCurrency(amountInput.getValue());
		data.setDueDate(nameText);
		
		// accountSelected is set by onItemSelected: the count is 2 when a non-placeholder account
		// was picked, and 1 otherwise.
		if (accountSelected) {
			data.setCount(2);
		} else {
			data.setCount(1);
		}

		AppConfig.setValue("session.trx.news", data.getCurrency());
		return hideKeyboard;
	}

	/**
	 * An empty array returns null and the loop does nothing. Otherwise the list gets length plus
	 * one slots; for example, three banks fill slots 1 to 3 after the placeholder at 0. This path
	 * also sets bankLabel and bankErrorMessage.
	 */
	public LegacyVector buildBankList(String[] bankString) {
		LegacyVector response = null;

		if (bankString.length > 0) {
			bankLabel = getCaption("Screen." + getScreenName()
					+ ".Screen[input].Label[bank].Caption", "Bank Tujuan");
			bankErrorMessage = getCaption("Screen." + getScreenName()
					+ ".Screen[input].Bank[mandatory].ErrorMessage",
					bankLabel.getText() + " tidak boleh kosong");

			response = new LegacyVector();
			response.setSize(bankString.length + 1);
			
			BankItem item = new BankItem();
			item.setCode("");
			item.setName(bankLabel.getText());
			response.setElementAt(item, 0);
		}

		for (int i = 0; i < bankString.length; i++) {
			JsonObjectWrapper data = new JsonObjectWrapper(bankString[i]);

			BankItem item = new BankItem();
			item.setCode(data.getString("bank.code"));
			item.setName(data.getString("bank.name"));

			response.setElementAt(item, i +1);
		}

		return response;
	}

	@Override
	public void openConfirmation() {
		super.openConfirmation();

		// nameText from validateInput is compared with every account number; any match marks the
		// recipient as not new.
		LegacyVector banks = getAccountList();
		int length = banks.size();
		boolean sameAsOwner = false;

		for (int i = 0; i < length; i++) {
			BankOption item = (BankOption) banks.get(i);

			if (nameText.equals(item.getAccountNumber())) {
				sameAsOwner = true;
			}
		}

		

		TransferInquiryScreen inquiry = new TransferInquiryScreen(this);
		inquiry.setMenuCode(getMenuCode());
		inquiry.setScreenName(getScreenName());
		inquiry.setServiceCode(getServiceCode());
		inquiry.setController(getController());
		inquiry.setPaymentData(getPaymentData());
		inquiry.setPaymentMethod(1);
		inquiry.setControllerName(getController().getName());
		inquiry.setNewRecipient(!sameAsOwner);
		inquiry.setAccountList(getAccountList());
		inquiry.setParentScreen(this);
		inquiry.open(2);
		
		onLoadFinished();
	}

	@Override
	public void onItemSelected(AccountPicker caller, int index) {
		super.onItemSelected(caller, index);

		// Index 0 only unlocks nameInput and keeps its text; any other index copies that account
		// number in and locks the input.
		if (caller == accountPicker) {
			String name = ((BankOption) getAccountList().elementAt(index)).getAccountNumber();

			if (index == 0) {
				nameInput.setFocusable(true);
				accountSelected = false;
			} else {
				nameInput.setText(name);
				nameInput.setFocusable(false);
				accountSelected = true;
			}
		}
	}

}
