package app.core;

/**
 * Transfer form with a bank picker, an optional saved-account picker, and account number, amount
 * and reference inputs. validateAndSave fills the payment data and navigateNext opens the inquiry
 * screen.
 */
public class BankSelectionPage extends AccountFormScreen {

    public FormatText bankLabel;
    public FormatText defaultBank;
        
    public FormatText bankError;
    public AccountPicker bankSelector;
    public FormatText bankFormat;
    
    public FormatText referenceLabel;
    /**
     * Defaults to 16 and may be overridden by loadLabels. A value of 0 or less leaves the
     * reference field without a length limit.
     */
    public int referenceMaxLength = 16;

    public FormInput referenceInput;
    public FormInput bankAccountInput;
    public FormInput amountInput;
    
    /**
     * Slot 0 is a placeholder entry with an empty code and the bank label as its name; real banks
     * start at 1.
     */
    public LegacyVector bankList;
    
    public String selectedBankCode;
    
    public int bankAlignment;
    /**
     * Maps a bank code to its index in bankList. The placeholder at 0 is never added.
     */
    public DictionaryMap bankIndexMap;
    
    public BankSelectionPage(FormScreen caller) {
        super(caller);    
        setBackEnabled(true);
        setMenuEnabled(true);
    }
    
    @Override
    public Screen buildScreen() {
        
        final Screen screen = super.buildScreen();
        if (screen == null) {
            return null;
        }
        screen.setAlignment(1);
        screen.setScrollable(true);
        screen.addSpace(topSpacing);
        
        // Dropdown bank
        screen.addWidget(createHeader());
        screen.addSpace(itemSpacing);
        bankSelector = findProductPicker();
        bankSelector.setWidgetId(AppConfig.pickerIdBase() + 1);
        // update bank if any
        if (!defaultBank.getText().equals("0")) {
            Integer index = (Integer) bankIndexMap.get(defaultBank.getText());
            bankSelector.setSelectedIndex(index);
        }
        screen.addWidget(bankSelector);
        screen.addSpace(itemSpacing);
        
        // Dropdown account
        if (!isAccountPreselected()) {
            accountPicker = createAccountPicker(false);
            accountPicker.setWidgetId(AppConfig.pickerIdBase() + 2);
            screen.addWidget(accountPicker);
            screen.addSpace(itemSpacing);
        }
                        
        // account number
        referenceInput = new FormInput(this);
        // This field takes the destination account number: its hint is the account label, and
        // validateAndSave stores its value as the account number.
        referenceInput.setWidgetId(AppConfig.inputIdBase() + 1);
        referenceInput.setAlignment(17);
        referenceInput.setCharFilter(2);
        referenceInput.setMargins(inputMarginHorizontal, inputMarginVertical);
        referenceInput.setTextSize(inputTextSize);
        referenceInput.applyTextStyle(new InputStyle(inputBorderColor, inputFocusColor, inputBackgroundColor, inputCornerRadius));
        referenceInput.applyHint(getAccountLabel());
        referenceInput.setFieldHeight(inputHeight);
        referenceInput.setFieldPadding(inputPadding);
        screen.addWidget(referenceInput);        
        screen.addSpace(itemSpacing);

        // amount
        bankAccountInput = new FormInput(this);
        // This field takes the amount: it uses the amount hint and a thousands watcher, and
        // validateAndSave strips the "." separators before saving it as the amount.
        bankAccountInput.setWidgetId(AppConfig.inputIdBase() + 2);
        bankAccountInput.setAlignment(17);
        bankAccountInput.setCharFilter(2);
        bankAccountInput.setMargins(inputMarginHorizontal, inputMarginVertical);
        bankAccountInput.setTextSize(inputTextSize);
        bankAccountInput.applyTextStyle(new InputStyle(inputBorderColor, inputFocusColor, inputBackgroundColor, inputCornerRadius));
        bankAccountInput.applyHint(amountLabel);
        bankAccountInput.setFieldHeight(inputHeight);
        bankAccountInput.setFieldPadding(inputPadding);
        bankAccountInput.addThousandsWatcher(bankAccountInput);
        bankAccountInput.setMaxLength(getAmountMaxLength().intValue());                
        screen.addWidget(bankAccountInput);        
        screen.addSpace(itemSpacing);

        // reference
        amountInput = new FormInput(this);
        // This field takes the reference text: it uses the reference hint and is saved as the
        // payment reference.
        amountInput.setWidgetId(AppConfig.inputIdBase() + 3);
        amountInput.setAlignment(17);
        amountInput.setCharFilter(-5);
        amountInput.setMargins(inputMarginHorizontal, inputMarginVertical);
        amountInput.setTextSize(inputTextSize);
        amountInput.applyTextStyle(new InputStyle(inputBorderColor, inputFocusColor, inputBackgroundColor, inputCornerRadius));
        amountInput.applyHint(referenceLabel);
        amountInput.setFieldHeight(inputHeight);
        amountInput.setFieldPadding(inputPadding);
        if (referenceMaxLength > 0) {
            amountInput.setMaxLength(referenceMaxLength);
        }
        screen.addWidget(amountInput);        
        screen.addSpace(itemSpacing);

        screen.addSpace(itemSpacing);        
        // next button
        nextButton = createButton(nextButtonLabel);
        nextButton.setWidgetId(AppConfig.buttonIdBase() + 1);
        screen.addWidget(nextButton);         
        
        // Runs only after every widget exists, because it sets bankSelector and referenceInput.
        if (isAccountPreselected()) {
            applySelectedAccount();
        }
        return screen;
    }
    
    @Override
    public boolean onValidateInput(String jsonData, InquiryTask caller) {
        final boolean ok = super.onValidateInput(jsonData, caller);
        if (ok) {
            JsonObjectWrapper data = new JsonObjectWrapper(jsonData);
            // Banks come from the response's "banks" array; bankList stays null when that array is
            // empty.
            bankList = buildBankList(data.getStringArray("banks"));
            FallbackHandler task1 = (FallbackHandler) getTask();
            loadAccounts(task1, "1");
        }
        return ok;
    }
    
    @Override
    public boolean onEnterBankMode(int menuId) {
        boolean ok = super.onEnterBankMode(menuId);
        AppConfig.putSession("session.mode", "bank");    
        FallbackHandler task = (FallbackHandler) getTask();
        startTask(task);  
        return ok;
    }
    
    @Override
    public boolean onSubmitted(String jsonData, InquiryTask caller) {
        boolean ok = super.onSubmitted(jsonData, caller);

        if (ok) {
            openFormActivity();
        }
        
        return ok;
    }
    
    @Override
    public void applySelectedAccount() {
        BankOption option = getSelectedAccount();
        String bankCode = option.getBankCode();
        if (bankCode.equals("")) {
            bankSelector.setSelectedIndex(0);
        } else {
            Integer index = (Integer) bankIndexMap.get(bankCode);
            bankSelector.setSelectedIndex(index);
            bankSelector.setSelectable(false);
        }
        referenceInput.setText(option.getAccountNumber());
        referenceInput.setFocusable(false);
    }     
    
    @Override
    public AccountPicker createProductPicker() {
        AccountPicker picker = new AccountPicker(this);
        picker.setAlignment(17);
        picker.setItemAlignment(bankAlignment);
        
        if (bankList != null) {
            bankIndexMap = new DictionaryMap();
            
            int size = bankList.size();
            String[] bankNames = new String[size];
            // Index 0 shows the placeholder name unchanged. Other entries use bankFormat, so
            // "[bankcode] - [bankname]" with code 002 and name Alpha gives "002 - Alpha".
            for (int i=0; i< bankList.size(); i++) {
                BankEntry item = (BankEntry) bankList.elementAt(i);
                if ((i) == 0) {
                    bankNames[i] = item.getName();                    
                } else {
                    String bankLabel = StringUtils.replaceText(bankFormat.getText(), "[bankcode]", item.getCode());
                    bankLabel = StringUtils.replaceText(bankLabel, "[bankname]", item.getName());
                    bankNames[i] = bankLabel;
                    bankIndexMap.put(item.getCode(), new Integer(i));
                }
            }
            picker.setItems(bankNames);
            picker.setMargins(pickerMarginHorizontal, pickerMarginVertical);  
            
            // Two entries mean the placeholder plus a single bank, so that bank is selected and
            // the picker locked.
            if (size == 2) {
                picker.setSelectedIndex(1);
                picker.setSelectable(false);
            }
        }

        return picker;
    }
    
    @Override
    public void resetFields() {
        super.resetFields();
        // Index 0 is the placeholder in both pickers.
        bankSelector.setSelectedIndex(0);
        if (accountPicker != null) {
            accountPicker.setSelectedIndex(0);            
        }
        referenceInput.setText("");
        bankAccountInput.setText("");
        amountInput.setText("");
    }  
    
    @Override
    public boolean loadLabels() {
        boolean loaded = super.loadLabels();
        if (!loaded) {
            return false;
        }
        referenceLabel = getLabel(
                "Screen." + getScreenKey() 
                + ".Screen[input].Label[referensi].Caption", 
                "No. Referensi");
        
        // When the config key is absent, the current value is kept, which is 16 by default.
        referenceMaxLength = getNumberLabel(
                "Screen." + getScreenKey() 
                + ".Screen[input].Label[referensi].Max.Length", 
                referenceMaxLength).intValue();
        
        nextButtonLabel = getLabel(
                "Screen." + getScreenKey() 
                + ".Screen[input].Button[next].Caption", 
                "Lanjut");
        
        bankFormat = getLabel(
                "Screen.Format.Bank.Destination", 
                "[bankcode] - [bankname]");
        
        defaultBank = getLabel(
                "Screen.Default.Bank.Destination", 
                "0");        
        
        return loaded;
    }
    
    @Override
    public boolean validateAndSave() {
        boolean valid = super.validateAndSave();
        if (!valid) {
            onLoadFinished();
            return false;
        }
        
        int index = bankSelector.getSelectedIndex();
        // Index 0 is the placeholder, so no bank has been chosen.
        if (index == 0) {
            showError(bankError);
            return false;
        }
        
        // Holds the account number from referenceInput; navigateNext matches it against the saved
        // account numbers.
        selectedBankCode = referenceInput.getValue();        
        if (selectedBankCode.equals("")) {
            showError(getAccountRequiredMessage());
            return false;
        }
        
        String bankAccount = bankAccountInput.getValue();
        // Removes thousands separators, so "1.500.000" becomes "1500000" before the empty and
        // minimum checks.
        bankAccount = StringUtils.replaceText(bankAccount, ".", "");
        if (bankAccount.equals("")) {
            showError(amountRequiredMessage);
            return false;
        }
        
        // Compares against minimumAmount; for example, with a minimum of 10000, "9500" fails.
        if ((FormatText.parseDoubleSafe(bankAccount))
                < minimumAmount.intValue()) {
            showError(amountTooSmallMessage);
            return false;
        }
        
        // bankSelector positions line up with bankList, so the same index picks the entry.
        BankEntry item = (BankEntry) bankList.elementAt(index);    
        String destinationBank = item.getCode();
        String destinationBankName = item.getName();
        
        // save pembayaran
        String destinationAccount = bankAccount;
        String product;
                
        BillPaymentData ppobData = getPaymentData();
        if (ppobData == null) {
            ppobData = new BillPaymentData();
            setPaymentData(ppobData);
        }
        
        product = "000000";       
        
        ppobData.setTransactionType(37);
        ppobData.setProductCode(product); 
        ppobData.setBankCode(destinationBank);
        ppobData.setBankName(destinationBankName);
        ppobData.setAmount(destinationAccount);
        ppobData.setReference(amountInput.getValue());
        ppobData.setAccountNumber(selectedBankCode);
        
        if (accountFromList) {
            ppobData.setSourceType(2); // from account list
        } else {
            ppobData.setSourceType(1); // entered manually
        }
        
        // The product code and reference are also written to the session.
        AppConfig.putSession("session.trx.product.code", ppobData.getProductCode());
        AppConfig.putSession("session.trx.referensi", ppobData.getReference());
        
        return valid;
    }
  
    /**
     * Returns null for an empty array and leaves the labels unloaded. Otherwise the list has one
     * slot more than the input, with the placeholder at 0 and each bank shifted up by one.
     */
    public LegacyVector buildBankList(String[] jsonBanks) {        
        int sizeVector = jsonBanks.length;
        LegacyVector bankList = null;
        
        if (sizeVector > 0) {
            bankLabel = getLabel(
                    "Screen." + getScreenKey() 
                            + ".Screen[input].Label[bank].Caption", 
                            "Bank Tujuan");
            
            bankError = getLabel(
                    "Screen." + getScreenKey() 
                            + ".Screen[input].Bank[mandatory].ErrorMessage", 
                            bankLabel.getText() + " tidak boleh kosong");            
            
            bankList = new LegacyVector();
            // One extra slot for the placeholder; input bank i lands at i+1.
            bankList.setSize(jsonBanks.length+1);
            
            bankAlignment = getNumberLabel(
                    "Screen." + getScreenKey() 
                            + ".Screen[input].ComboBox[bank].Alignment", 
                            4).intValue();
            
            BankEntry item = new BankEntry();
            item.setCode("");
            item.setName(bankLabel.getText());
            bankList.setElementAt(item, 0);
        }
        
        for (int i=0; i<jsonBanks.length; i++) {
            String jsonBank = jsonBanks[i];
            JsonObjectWrapper list = new JsonObjectWrapper(jsonBank);
            
            BankEntry item = new BankEntry();
            item.setCode(list.getString("bank.code"));
            item.setName(list.getString("bank.name"));            
            
            bankList.setElementAt(item, i+1);
        }
        
        return bankList;
    }
    
    @Override
    public void navigateNext() {
        super.navigateNext();
        
        // The destination counts as from the list when its account number matches any saved
        // account. Matches without a bank code also copy the holder name and label into the
        // payment data.
        boolean isFromList = false;
        BankOption bankOption;
        LegacyVector listAccount = getAccounts();
        for (int i=0; i<listAccount.size(); i++) {
            bankOption = (BankOption) listAccount.get(i);
            if (selectedBankCode.equals(bankOption.getAccountNumber())) {
                if (bankOption.getBankCode().equals("")) {
                    BillPaymentData ppobData = getPaymentData();
                    ppobData.setHolderName(bankOption.getHolderName());
                    ppobData.setAccountLabel(bankOption.getLabel());
                    ppobData.setSavedAccount(true);
                }
                
                isFromList = true;
            }
        }   
        
        TransferInquiryScreen screen = new TransferInquiryScreen(this);                            
        
        screen.setScreenTitle(getScreenTitle()); // title
        screen.setScreenKey(getScreenKey());
        screen.setMenuKey(getMenuKey());
        screen.setTask(getTask());
        
        screen.setPaymentData(getPaymentData());
        screen.setStep(1);
        screen.setTaskCode(getTask().getCode());
        
        // A destination not found among saved accounts is flagged as new.
        screen.setNewDestination(!isFromList);   
        screen.setAccounts(getAccounts());
        screen.setPreviousScreen(this);
        screen.open(2);
        
        onLoadFinished();
    }
    
    @Override
    public void onSelectionChanged(AccountPicker picker, int position) {
        super.onSelectionChanged(picker, position);
        if (picker == bankSelector) {
            // Choosing a bank while the selected account has its own bank code clears that account
            // and makes the account number editable again.
            int positionAccount = accountPicker.getSelectedIndex();
            
            BankOption bankOption = (BankOption) getAccounts().elementAt(positionAccount);
            String code = bankOption.getBankCode();

            if (!code.equals("")) {
                accountPicker.setSelectedIndex(0);
                referenceInput.setText("");
                referenceInput.setFocusable(true);
                return;
            }
        } else if (picker == accountPicker) {
            BankOption bankOption = (BankOption) getAccounts().elementAt(position);
            String reference = bankOption.getAccountNumber();
            
            // Position 0 means manual entry: the bank is reset and the account number becomes
            // editable.
            if (position == 0) {
                bankSelector.setSelectedIndex(0);

                referenceInput.setFocusable(true);
                
                accountFromList = false;
            } else {
                // Accounts with a bank code select that bank; others reset to the placeholder.
                // Either way the account number is filled in and locked.
                String bankCode = bankOption.getBankCode();
                if (bankCode.equals("")) {
                    bankSelector.setSelectedIndex(0);
                } else {
                    Integer index = (Integer) bankIndexMap.get(bankCode);
                    bankSelector.setSelectedIndex(index);
                }


                referenceInput.setText(reference);
                referenceInput.setFocusable(false);

                accountFromList = true;
            }            
        }                                
    }   

}
