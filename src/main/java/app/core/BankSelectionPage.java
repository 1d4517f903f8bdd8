/*
 * Screen for a bank transfer form. handleSubmit turns the submitted "banks" JSON array into
 * bankList, and createProductPicker turns that list into the bank dropdown items plus a map from
 * bank code to dropdown position. buildContent lays out the bank dropdown, an optional
 * saved-account dropdown, and inputs for account number, amount and reference. Picker callbacks
 * and applySelectedAccount keep the bank dropdown and the account-number input in step with the
 * chosen saved account. validateInput checks the fields and copies them into the shared
 * BillPaymentData, which openConfirmation hands to a TransferInquiryScreen; bankList must be set
 * before the bank picker is built, or the picker gets no items and bankIndexMap stays null.
 */
package app.core;

public class BankSelectionPage extends AccountFormScreen {

    /**
     * Caption of the bank dropdown, loaded in buildBankList only when the bank array is non-empty;
     * its text is also the name of the placeholder entry at position 0.
     */
    public FormatText bankLabel;
    /**
     * Bank code to preselect from configuration; "0", the default in loadLabels, means no
     * preselection.
     */
    public FormatText defaultBank;
        
    /**
     * Shown by validateInput when the placeholder at position 0 is still selected.
     */
    public FormatText bankError;
    public AccountPicker bankSelector;
    /**
     * Template for each non-placeholder dropdown entry, with [bankcode] and [bankname] replaced
     * per bank.
     */
    public FormatText bankFormat;
    
    public FormatText referenceLabel;
    /**
     * Max length of the reference input: loadLabels may replace 16 from configuration, and
     * buildContent applies it only when it is above 0.
     */
    public int referenceMaxLength = 16;

    /**
     * referenceInput holds the account number (read into selectedBankCode), bankAccountInput holds
     * the amount, and amountInput holds the reference, as their hints in buildContent show.
     */
    public FormInput referenceInput;
    public FormInput bankAccountInput;
    public FormInput amountInput;
    
    /**
     * Position 0 is a placeholder with an empty code; positions 1 to n are the banks in response
     * order. Null when the response array is empty.
     */
    public LegacyVector bankList;
    
    /**
     * Account number taken from referenceInput by validateInput and matched against the saved
     * accounts in openConfirmation.
     */
    public String selectedBankCode;
    
    /**
     * Item alignment for the bank dropdown, read from configuration with 4 as the fallback.
     */
    public int bankAlignment;
    /**
     * Maps bank code to dropdown position; the placeholder has no entry, so an empty or unknown
     * code looks up null.
     */
    public DictionaryMap bankIndexMap;
    
    public BankSelectionPage(FormScreen caller) {
        super(caller);    
        setBackEnabled(true);
        setMenuEnabled(true);
        // Its own checks (validateInput) run before the inquiry opens.
        setValidating(true);
    }
    
    @Override
    public Screen buildContent() {
        
        final Screen screen = super.buildContent();
        // A null base screen is returned as is, skipping all layout.
        if (screen == null) {
            return null;
        }
        screen.setGravity(1);
        screen.setScrollable(true);
        screen.addSpace(topSpacing);
        
        // Dropdown bank
        screen.add(createHeader());
        screen.addSpace(controlMargin);
        // bankIndexMap, read just below and in applySelectedAccount, is filled only by
        // createProductPicker when bankList is non-null.
        bankSelector = findProductPicker();
        bankSelector.setId(AppConfig.getVersion113() + 1);
        // update bank if any
        if (!defaultBank.getText().equals("0")) {
            // The position comes from bankIndexMap: a code listed second in the response maps to
            // position 2, because position 0 is the placeholder.
            Integer index = (Integer) bankIndexMap.get(defaultBank.getText());
            bankSelector.setSelectedIndex(index);
        }
        screen.add(bankSelector);
        screen.addSpace(controlMargin);
        
        // Dropdown account
        if (!hasPresetAccount()) {
            // With a preset account no dropdown is added; applySelectedAccount fills the fields at
            // the end instead.
            accountPicker = createAccountPicker(false);
            accountPicker.setId(AppConfig.getVersion113() + 2);
            screen.add(accountPicker);
            screen.addSpace(controlMargin);
        }
                        
        // account number
        referenceInput = new FormInput(this);
        referenceInput.setId(AppConfig.inputIdBase() + 1);
        referenceInput.setGravity(17);
        referenceInput.setCharFilter(2);
        referenceInput.setSize(inputWidth, inputHeight);
        referenceInput.setBackground(inputBackground);
        referenceInput.applyTextStyle(new ClickAction(textFont, textSize, textColor, textStyle));
        referenceInput.applyHint(getAccountLabel());
        referenceInput.applyHintColor(hintColor);
        referenceInput.setBorder(inputBorder);
        screen.add(referenceInput);        
        screen.addSpace(controlMargin);

        // amount
        bankAccountInput = new FormInput(this);
        bankAccountInput.setId(AppConfig.inputIdBase() + 2);
        bankAccountInput.setGravity(17);
        bankAccountInput.setCharFilter(2);
        bankAccountInput.setSize(inputWidth, inputHeight);
        bankAccountInput.setBackground(inputBackground);
        bankAccountInput.applyTextStyle(new ClickAction(textFont, textSize, textColor, textStyle));
        bankAccountInput.applyHint(amountLabel);
        bankAccountInput.applyHintColor(hintColor);
        bankAccountInput.setBorder(inputBorder);
        // validateInput removes "." from this value before parsing, so grouped text such as
        // "1.500.000" is read as 1500000.
        bankAccountInput.addThousandsWatcher(bankAccountInput);
        bankAccountInput.setMaxLength(getAmountMaxLength().getNumber());                
        screen.add(bankAccountInput);        
        screen.addSpace(controlMargin);

        // reference
        amountInput = new FormInput(this);
        amountInput.setId(AppConfig.inputIdBase() + 3);
        amountInput.setGravity(17);
        amountInput.setCharFilter(-5);
        amountInput.setSize(inputWidth, inputHeight);
        amountInput.setBackground(inputBackground);
        amountInput.applyTextStyle(new ClickAction(textFont, textSize, textColor, textStyle));
        amountInput.applyHint(referenceLabel);
        amountInput.applyHintColor(hintColor);
        amountInput.setBorder(inputBorder);
        // A configured length of 0 or less leaves the reference input without a max length.
        if (referenceMaxLength > 0) {
            amountInput.setMaxLength(referenceMaxLength);
        }
        screen.add(amountInput);        
        screen.addSpace(controlMargin);

        screen.addSpace(controlMargin);        
        // next button
        nextButton = createButton(nextButtonCaption);
        nextButton.setId(AppConfig.buttonIdBase() + 1);
        screen.add(nextButton);         
        
        // Runs last because applySelectedAccount writes to bankSelector and referenceInput, which
        // must exist by then.
        if (hasPresetAccount()) {
            applySelectedAccount();
        }
        return screen;
    }
    
    @Override
    public boolean handleSubmit(String jsonData, InquiryTask caller) {
        final boolean ok = super.handleSubmit(jsonData, caller);
        // Only on success is bankList replaced, before the next request is sent;
        // createProductPicker reads it to fill the bank dropdown.
        if (ok) {
            JsonObjectWrapper data = new JsonObjectWrapper(jsonData);
            bankList = buildBankList(data.getStringArray("banks"));
            FallbackHandler task1 = getController();
            submitRequest(task1, "1");
        }
        return ok;
    }
    
    @Override
    public boolean onTimeout(int menuId) {
        boolean ok = super.onTimeout(menuId);
        // Runs whatever the base result: records bank mode in the session and loads the
        // controller's fallback, then returns the base result unchanged.
        AppConfig.setValue("session.mode", "bank");    
        FallbackHandler task = getController();
        loadFallback(task);  
        return ok;
    }
    
    @Override
    public boolean handleResult(String jsonData, InquiryTask caller) {
        boolean ok = super.handleResult(jsonData, caller);

        // The form is opened only after a successful result.
        if (ok) {
            openFormActivity();
        }
        
        return ok;
    }
    
    @Override
    public void applySelectedAccount() {
        BankOption option = getFavoriteItem();
        String bankCode = option.getBranch();
        // An empty branch selects the placeholder and leaves the dropdown's enabled state
        // untouched.
        if (bankCode.equals("")) {
            bankSelector.setSelectedIndex(0);
        } else {
            // A known code selects its position and disables the dropdown so the bank matches the
            // saved account; an unknown code selects the placeholder and leaves the dropdown
            // enabled for the user.
            Integer index = (Integer) bankIndexMap.get(bankCode);
            bankSelector.setSelectedIndex(index == null ? 0 : index);
            bankSelector.setEnabled(index == null);
        }
        // The account number comes from the saved account, and the input is made non-focusable so
        // it keeps that value.
        referenceInput.setText(option.getAccountNumber());
        referenceInput.setFocusable(false);
    }     
    
    @Override
    public AccountPicker createProductPicker() {
        AccountPicker picker = new AccountPicker(this);
        picker.setGravity(17);
        picker.setItemAlignment(bankAlignment);
        
        // Without bankList the picker is returned with no items and bankIndexMap is not rebuilt.
        if (bankList != null) {
            bankIndexMap = new DictionaryMap();
            
            int size = bankList.size();
            String[] bankNames = new String[size];
            for (int i=0; i< bankList.size(); i++) {
                BankItem item = (BankItem) bankList.elementAt(i);
                // Position 0 is the placeholder, shown by name alone and left out of the map.
                // Others use bankFormat: with the default "[bankcode] - [bankname]", code "002"
                // and name "Alpha" give "002 - Alpha", and "002" maps to i.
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
            picker.setSize(pickerWidth, pickerHeight);  
            
            // A size of 2 means the placeholder plus one bank, so that bank is preselected and the
            // dropdown locked.
            if (size == 2) {
                picker.setSelectedIndex(1);
                picker.setEnabled(false);
            }
        }

        return picker;
    }
    
    @Override
    public void resetFields() {
        super.resetFields();
        bankSelector.setSelectedIndex(0);
        // accountPicker exists only when no account is preset, hence the null check.
        if (accountPicker != null) {
            accountPicker.setSelectedIndex(0);            
        }
        referenceInput.setText("");
        bankAccountInput.setText("");
        amountInput.setText("");
        // Reapplying the preset account after clearing keeps its bank and account number in place
        // after a reset.
        if (hasPresetAccount()) {
            applySelectedAccount();
        }
    }  
    
    @Override
    public boolean loadLabels() {
        boolean loaded = super.loadLabels();
        // If base loading fails, nothing here is read and false is returned.
        if (!loaded) {
            return false;
        }
        referenceLabel = getLabel(
                "Screen." + getScreenName() 
                + ".Screen[input].Label[referensi].Caption", 
                "No. Referensi");
        
        // The current referenceMaxLength, 16 unless already changed, is the fallback when the key
        // is missing.
        referenceMaxLength = getIntSetting(
                "Screen." + getScreenName() 
                + ".Screen[input].Label[referensi].Max.Length", 
                referenceMaxLength).getNumber();
        
        nextButtonCaption = getLabel(
                "Screen." + getScreenName() 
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
    public boolean validateInput() {
        boolean valid = super.validateInput();
        // Only a base failure calls onLoadFinished; the later checks return false after showError
        // alone.
        if (!valid) {
            onLoadFinished();
            return false;
        }
        
        int index = bankSelector.getSelectedIndex();
        // Position 0 is the placeholder, so it counts as no bank chosen.
        if (index == 0) {
            showError(bankError);
            return false;
        }
        
        selectedBankCode = referenceInput.getValue();        
        if (selectedBankCode.equals("")) {
            showError(getAccountRequiredMessage());
            return false;
        }
        
        String bankAccount = bankAccountInput.getValue();
        // Grouping dots are removed, so "1.500.000" becomes "1500000" before the empty check and
        // the minimum check; for example, 5000 against a minimum of 10000 shows minAmountMessage.
        bankAccount = StringUtils.replaceText(bankAccount, ".", "");
        if (bankAccount.equals("")) {
            showError(amountRequiredMessage);
            return false;
        }
        
        if ((FormatText.parseDoubleSafe(bankAccount))
                < minAmount.getNumber()) {
            showError(minAmountMessage);
            return false;
        }
        
        // index is a bankList position because the dropdown items were built from bankList in the
        // same order.
        BankItem item = (BankItem) bankList.elementAt(index);    
        String destinationBank = item.getCode();
        String destinationBankName = item.getName();
        
        // save pembayaran
        String destinationAccount = bankAccount;
        String product;
                
        // Payment data is created on first use and stored with setPaymentData, so a repeated
        // validation overwrites the same object.
        BillPaymentData ppobData = getPaymentData();
        if (ppobData == null) {
            ppobData = new BillPaymentData();
            setPaymentData(ppobData);
        }
        
        product = "000000";       
        
        ppobData.setMaxRetries(37);
        ppobData.setProductCode(product); 
        // The operator fields take the bank, amount takes the digit-only amount, reference takes
        // the reference input, and due date takes the account number.
        ppobData.setOperator(destinationBank);
        ppobData.setOperatorName(destinationBankName);
        ppobData.setAmount(destinationAccount);
        ppobData.setReference(amountInput.getValue());
        ppobData.setDueDate(selectedBankCode);
        
        if (accountSelected) {
            ppobData.setCount(2); // from account list
        } else {
            ppobData.setCount(1); // entered manually
        }
        
        // Product code and reference are also written to session configuration.
        AppConfig.setValue("session.trx.product.code", ppobData.getProductCode());
        AppConfig.setValue("session.trx.referensi", ppobData.getReference());
        
        return valid;
    }
  
    public LegacyVector buildBankList(String[] jsonBanks) {        
        // An empty array returns null without loading any labels.
        int sizeVector = jsonBanks.length;
        LegacyVector bankList = null;
        
        if (sizeVector > 0) {
            bankLabel = getLabel(
                    "Screen." + getScreenName() 
                            + ".Screen[input].Label[bank].Caption", 
                            "Bank Tujuan");
            
            bankError = getLabel(
                    "Screen." + getScreenName() 
                            + ".Screen[input].Bank[mandatory].ErrorMessage", 
                            bankLabel.getText() + " tidak boleh kosong");            
            
            bankList = new LegacyVector();
            // The size is n+1, leaving position 0 for the placeholder named with the bank caption.
            bankList.setSize(jsonBanks.length+1);
            
            bankAlignment = getIntSetting(
                    "Screen." + getScreenName() 
                            + ".Screen[input].ComboBox[bank].Alignment", 
                            4).getNumber();
            
            BankItem item = new BankItem();
            item.setCode("");
            item.setName(bankLabel.getText());
            bankList.setElementAt(item, 0);
        }
        
        // Each entry is parsed for bank.code and bank.name and stored at i+1; for example, three
        // banks fill positions 1 to 3.
        for (int i=0; i<jsonBanks.length; i++) {
            String jsonBank = jsonBanks[i];
            JsonObjectWrapper list = new JsonObjectWrapper(jsonBank);
            
            BankItem item = new BankItem();
            item.setCode(list.getString("bank.code"));
            item.setName(list.getString("bank.name"));            
            
            bankList.setElementAt(item, i+1);
        }
        
        return bankList;
    }
    
    @Override
    public void openConfirmation() {
        super.openConfirmation();
        
        boolean isFromList = false;
        BankOption bankOption;
        LegacyVector listAccount = getAccountList();
        // Every saved account whose number equals selectedBankCode marks the recipient as known,
        // and the loop does not stop at the first match. A match with an empty branch also copies
        // its name and value into the period fields and marks the data confirmed.
        for (int i=0; i<listAccount.size(); i++) {
            bankOption = (BankOption) listAccount.get(i);
            if (selectedBankCode.equals(bankOption.getAccountNumber())) {
                if (bankOption.getBranch().equals("")) {
                    BillPaymentData ppobData = getPaymentData();
                    ppobData.setPeriodTitle(bankOption.getName());
                    ppobData.setPeriod(bankOption.getValue());
                    ppobData.setConfirmed(true);
                }
                
                isFromList = true;
            }
        }   
        
        // The inquiry screen shares this screen's payment data, controller and account list and
        // gets this screen as its previous screen; newRecipient is true only when no saved account
        // matched.
        TransferInquiryScreen screen = new TransferInquiryScreen(this);                            
        
        screen.setMenuCode(getMenuCode());
        screen.setScreenName(getScreenName());
        screen.setServiceCode(getServiceCode());
        screen.setController(getController());
        
        screen.setPaymentData(getPaymentData());
        screen.setPaymentMethod(1);
        screen.setControllerName(getController().getName());
        
        screen.setNewRecipient(!isFromList);   
        screen.setAccountList(getAccountList());
        screen.setPreviousScreen(this);
        screen.open(2);
        
        onLoadFinished();
    }
    
    @Override
    public void onItemSelected(AccountPicker picker, int position) {
        super.onItemSelected(picker, position);
        // Changing the bank while a saved account with a bank code is chosen clears that account
        // choice and the account number and unlocks the input.
        if (picker == bankSelector && accountPicker != null) {
            int positionAccount = accountPicker.getSelectedIndex();
            
            // The account picker's position indexes getAccountList directly.
            BankOption bankOption = (BankOption) getAccountList().elementAt(positionAccount);
            String code = bankOption.getBranch();

            if (!code.equals("")) {
                accountPicker.setSelectedIndex(0);
                referenceInput.setText("");
                referenceInput.setFocusable(true);
                return;
            }
        } else if (picker == accountPicker) {
            BankOption bankOption = (BankOption) getAccountList().elementAt(position);
            String reference = bankOption.getAccountNumber();
            
            // Position 0 resets the bank to the placeholder and unlocks the input without clearing
            // its text; accountSelected false makes validateInput record count 1.
            if (position == 0) {
                bankSelector.setSelectedIndex(0);

                referenceInput.setFocusable(true);
                
                accountSelected = false;
            } else {
                // A saved account's branch selects its bank, or the placeholder when the branch is
                // empty or not in bankIndexMap; the number is then filled and locked, and count 2
                // is recorded later.
                String bankCode = bankOption.getBranch();
                if (bankCode.equals("")) {
                    bankSelector.setSelectedIndex(0);
                } else {
                    Integer index = (Integer) bankIndexMap.get(bankCode);
                    bankSelector.setSelectedIndex(index == null ? 0 : index.intValue());
                }


                referenceInput.setText(reference);
                referenceInput.setFocusable(false);

                accountSelected = true;
            }            
        }                                
    }   

}
