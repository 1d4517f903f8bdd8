/*
 * Drives a tax payment entry screen. loadLabels reads captions, error texts and input masks from
 * settings and builds the picker options; buildScreen then lays out pickers and number inputs from
 * those values, so loadLabels must run first. allowFormAction requests inquiry criteria, and
 * onCriteriaReply turns the JSON reply into account codes, deposit types and per-combination
 * conditions. onSpinnerChanged uses those maps to show code descriptions and to open or lock the
 * NOP, SK and end-month inputs. isValidForm checks the fields in screen order and copies them into
 * the payment data, which onEnter hands to a confirmation screen.
 */
package app.core;

import android.text.InputType;

/**
 * Tax payment input screen.
 */

public class TaxPaymentForm extends AccountFormScreen 
{
    /**
     * All are loaded by loadLabels. The separator texts are input masks whose character counts
     * become the max lengths of their inputs.
     */
    public FormatText npwpLabel, noIdLabel, accountCodeLabel, depositTypeCodeLabel,
               startOfPaymentLabel, endOfPaymentLabel, yearOfPaymentLabel,
               amountLabel, nopLabel, noSkLabel,
               noIdSeparator, nopSeparator, noSkSeparator;
    /**
     * Each message is shown by isValidForm for the first field that fails. Unless configured
     * otherwise, each defaults to text built from its label.
     */
    public FormatText npwpErrorMessage, noIdErrorMessage, noIdLengthErrorMessage,
               accountCodeErrorMessage, depositTypeErrorMessage,
               startOfPaymentErrorMessage, endOfPaymentErrorMessage,
               yearOfPaymentErrorMessage, amountErrorMessage,
               nopErrorMessage, noSkErrorMessage;
    /**
     * In every picker, option 0 is the label caption used as a prompt, and isValidForm treats
     * index 0 as nothing chosen.
     */
    public AccountPicker billingTypeField, accountCodeField, depositTypeField,
                  startOfPaymentField, endOfPaymentField, yearField;
    public FormInput noIdField, amountField, nopField, noSkField;
    /**
     * Number of years offered in yearField, counting back from the current year; it defaults to 5.
     */
    public BoxedInt yearRange;
    /**
     * Each holds at most one "code - description" line under its picker, rebuilt on every
     * selection change.
     */
    public ContainerLayout accountCodeSuggestions, depositTypeSuggestions;
    /**
     * Unique codes in the order first seen in the criteria reply; they become the picker options
     * after the prompt.
     */
    public LegacyVector accountCodeList, depositTypeList;
    /**
     * conditionsByKey maps a '|'-joined criteria key to a DictionaryMap of Condition objects keyed
     * by condition name.
     */
    public DictionaryMap billingTypes, accountCodes, depositTypes, conditionsByKey;
    /**
     * Built by initOptions; index 0 of each array is the prompt caption.
     */
    public String[] billingTypeOptions, accountCodeOptions, depositTypeOptions, 
             startMonthOptions, endMonthOptions, yearOptions;
    /**
     * Filled by isValidForm. endOfPayment, nop and noSk are also preset from condition defaults in
     * onSpinnerChanged and keep those values when their inputs are locked.
     */
    public String billingTypeId, noId, accountCode, depositTypeCode, startOfPayment, 
           endOfPayment, year, amount, nop, noSk;
    
    public TaxPaymentForm(FormScreen master)
    {
        super(master);
        setHeaderVisible(true);
        setFooterVisible(true);
    }
    
    @Override
    public Screen buildScreen()
    {
        Screen containerGroup = super.buildScreen();
        // Without a base screen nothing is added and no fields are created.
        if (containerGroup == null) {
            return null;
        }       
        containerGroup.setLayoutMode(1);
        containerGroup.setScrollable(true);
        
        containerGroup.addSpacer(headerSpacing);
        containerGroup.add(createHeaderView());
        
        containerGroup.addSpacer(itemSpacing);
        containerGroup.add(this.billingTypeField = createSelectField(billingTypeOptions, AppConfig.getVersion113()+1));
        containerGroup.addSpacer(itemSpacing);
                        
        this.noIdField = createInputField(noIdLabel);
        this.noIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.noIdField.setId(AppConfig.getVersion112()+1);
        // The default noId mask has 20 characters, 15 underscores plus 5 separators, so the input
        // accepts up to 20 characters.
        this.noIdField.setMaxLength(this.noIdSeparator.getText().length());
        // noId stays unfocusable until a billing type other than the prompt is chosen in
        // onSpinnerChanged.
        this.noIdField.setFocusable(false);
        containerGroup.add(this.noIdField);
        
        containerGroup.addSpacer(itemSpacing);
        containerGroup.add(this.accountCodeField = createSelectField(accountCodeOptions, AppConfig.getVersion113()+2));
        // Placeholder for the account code description line added by onSpinnerChanged.
        this.accountCodeSuggestions = new ContainerLayout(this);
        this.accountCodeSuggestions.setGravity(19);
        this.accountCodeSuggestions.setPadding(separatorWidthShort.getValue2(), 0);
        containerGroup.add(this.accountCodeSuggestions);
        
        containerGroup.addSpacer(itemSpacing);
        containerGroup.add(this.depositTypeField = createSelectField(depositTypeOptions, AppConfig.getVersion113()+3));
        this.depositTypeSuggestions = new ContainerLayout(this);
        this.depositTypeSuggestions.setGravity(19);
        this.depositTypeSuggestions.setPadding(separatorWidthShort.getValue2(), 0);
        containerGroup.add(this.depositTypeSuggestions);
                
        containerGroup.addSpacer(itemSpacing);
        containerGroup.add(this.startOfPaymentField = createSelectField(startMonthOptions, AppConfig.getVersion113()+4));
        
        containerGroup.addSpacer(itemSpacing);
        containerGroup.add(this.endOfPaymentField = createSelectField(endMonthOptions, AppConfig.getVersion113()+5));
        
        containerGroup.addSpacer(itemSpacing);
        containerGroup.add(this.yearField = createSelectField(yearOptions, AppConfig.getVersion113()+6));
        
        containerGroup.addSpacer(itemSpacing);
        
        this.nopField = createInputField(nopLabel);
        this.nopField.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.nopField.setId(AppConfig.getVersion112()+4);
        // The default NOP mask is 24 characters long.
        this.nopField.setMaxLength(this.nopSeparator.getText().length());
        containerGroup.add(this.nopField);
        
        containerGroup.addSpacer(itemSpacing);
                
        this.noSkField = createInputField(noSkLabel);
        this.noSkField.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.noSkField.setId(AppConfig.getVersion112()+5);
        // The default SK mask is 19 characters long.
        this.noSkField.setMaxLength(this.noSkSeparator.getText().length());
        containerGroup.add(this.noSkField);
        
        containerGroup.addSpacer(itemSpacing);
        
        this.amountField = createInputField(amountLabel);
        this.amountField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // isValidForm strips "." characters from the amount before storing it.
        this.amountField.addThousandsWatcher(this.amountField);
        this.amountField.setId(AppConfig.getVersion112()+6);
        containerGroup.add(this.amountField);
        containerGroup.addSpacer(itemSpacing);
        
        containerGroup.addSpacer(itemSpacing);
        
        this.nextButton = createButton(nextButtonCaption);
        this.nextButton.setId(AppConfig.getVersion111()+1);
        
        containerGroup.add(this.nextButton);
        containerGroup.addSpacer(itemSpacing);
        
        // A locked billing picker was already notified inside createSelectField. At that point
        // billingTypeField was not yet assigned and noIdField did not exist, so the notice is
        // repeated now that the billing-type handling can match the picker and update noIdField.
        if (this.billingTypeField.isEnabled() == false) {
            notifySpinnerChanged(this.billingTypeField, 1);
        }
        
        return containerGroup;
    }
    
    /** The form's action as it begins (beginForm): the tax data (Inquiry Criterias) is asked. */
    @Override
    public boolean allowFormAction(int id)
    {
        boolean result = super.allowFormAction(id);
        
        // Asks whether or not the base task started.
        requestInquiryCriteria();
        
        // The base result is returned unchanged; the criteria request above is made even when that
        // result is false.
        return result;
    }
    
    /** The tax data's reply (Inquiry Criterias): its datas fill the pickers. */
    @Override
    public boolean onCriteriaReply(String jsonData, InquiryTask stateTask)
    {        
        boolean result = super.onCriteriaReply(jsonData, stateTask);
        // A rejected reply leaves the maps from any earlier reply in place.
        if (result == false) {
            return result;
        }
        
        // Every map and list is rebuilt from scratch, so codes from an earlier reply do not
        // linger.
        this.conditionsByKey = new DictionaryMap();
        this.accountCodes = new DictionaryMap();
        this.depositTypes = new DictionaryMap();
        
        this.accountCodeList = new LegacyVector();
        this.depositTypeList = new LegacyVector();
        
        JsonObjectWrapper jsonDoc = new JsonObjectWrapper(jsonData);
        // Each "datas" entry is a JSON string holding a "criterias" array and a "conditions"
        // array.
        String[] taxDataArr = jsonDoc.getStringArray("datas");

        for (int i = 0; i < taxDataArr.length; i++) 
        {
            DictionaryMap conditions = new DictionaryMap();
            
            JsonObjectWrapper jsonTaxData = new JsonObjectWrapper(taxDataArr[i]);
            
            String[] criteriaArr = jsonTaxData.getStringArray("criterias");
            // Criteria values are joined with "|" in array order: values A then B give "A|B".
            // onSpinnerChanged looks up accountCode + "|" + depositType, so an entry matches only
            // when its criteria list the account code first, then the deposit type, and nothing
            // else.
            String conditionsKey = ""; 
            for (int j = 0; j < criteriaArr.length; j++) 
            {
                JsonObjectWrapper jsonCriteria = new JsonObjectWrapper(criteriaArr[j]);
                
                String criteriaName = jsonCriteria.getString("criteria.name");
                String criteriaValue = jsonCriteria.getString("criteria.value");
                String criteriaValueDesc = jsonCriteria.getString("criteria.value.desc");
                
                if (conditionsKey.equals("")) {
                    conditionsKey = criteriaValue;
                }
                else {
                    conditionsKey = conditionsKey + "|" + criteriaValue;
                }
                
                // Criterion names match without regard to case. A code repeated across entries
                // keeps its first description and its first position in the list.
                if (criteriaName.equalsIgnoreCase("kode_akun")) {
                    if (this.accountCodes.get(criteriaValue) == null) {
                        this.accountCodes.put(criteriaValue, criteriaValueDesc);
                        this.accountCodeList.add(criteriaValue);
                    }
                }
                else if (criteriaName.equalsIgnoreCase("kode_jenis_setor")) {
                    if (this.depositTypes.get(criteriaValue) == null) {
                        this.depositTypes.put(criteriaValue, criteriaValueDesc);
                        this.depositTypeList.add(criteriaValue);
                    }
                }
            }
            
            String[] conditionArr = jsonTaxData.getStringArray("conditions");
            for (int j = 0; j < conditionArr.length; j++) 
            {
                JsonObjectWrapper jsonCondition = new JsonObjectWrapper(conditionArr[j]);
                
                String conditionName = jsonCondition.getString("cond.name");
                // A condition is enabled only when "cond.enable" is exactly "1".
                boolean conditionEnabled = jsonCondition.getString("cond.enable").equals("1");
                String conditionDefaultValue = jsonCondition.getString("cond.default.value");

                Condition condition = new Condition();
                condition.setName(conditionName);
                condition.setEnabled(conditionEnabled);
                condition.setDefaultValue(conditionDefaultValue);
                
                // A repeated condition name within one entry replaces the earlier one.
                conditions.put(conditionName, condition);
            }
            
            // Two entries with the same joined key leave only the later entry's conditions.
            this.conditionsByKey.put(conditionsKey, conditions);
        }
        
        // Runs only after every map and list has been filled.
        refreshContent();
        
        return result;
    }
    
    @Override
    public void resetForm()
    {
        super.resetForm();
        
        // A locked billing picker keeps its single preselected option; the other pickers return to
        // the prompt.
        if (this.billingTypeField.isEnabled()) {
            this.billingTypeField.setSelectedIndex(0);
        }
        this.accountCodeField.setSelectedIndex(0);
        this.depositTypeField.setSelectedIndex(0);
        this.startOfPaymentField.setSelectedIndex(0);
        this.endOfPaymentField.setSelectedIndex(0);
        this.yearField.setSelectedIndex(0);
        this.amountField.setText("");
        this.nopField.setText("");
        this.noSkField.setText("");
    }
    
    @Override
    public boolean loadLabels()
    {
        boolean result = super.loadLabels();
        
        // If the base labels fail, nothing here is loaded and initOptions is not called.
        if (result == false) {
            return result;
        }
        
        // With the default of 5, yearOptions gets 6 entries: the prompt plus 5 years.
        this.yearRange = new BoxedInt(getIntSetting("Range.Year.Trx", 5).getValue2());
        // Keys have the form "Screen.<screen name>.Screen[input]...". Each error default is built
        // from its label's text, so each label is loaded before its message.
        this.npwpLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[typeid].Caption", "NPWP / ID");
        this.npwpErrorMessage = getString("Screen." + getScreenName() + ".Screen[input].TypeId[mandatory].ErrorMessage", npwpLabel.getText() + " tidak boleh kosong");
        this.noIdLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[noid].Caption", "Nomor ID");
        this.noIdSeparator = getString("Screen." + getScreenName() + ".Screen[input].Label[noid].Separator", "__.___.___._-___.___");
        this.noIdErrorMessage = getString("Screen." + getScreenName() + ".Screen[input].NoId[mandatory].ErrorMessage", noIdLabel.getText() + " tidak boleh kosong");
        this.noIdLengthErrorMessage = getString("Screen." + getScreenName() + ".Screen[input].NoId[invalidlength].ErrorMessage", "Panjang " + noIdLabel.getText() + " salah");
        this.accountCodeLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[accountcode].Caption", "Kode Akun Pajak");
        this.accountCodeErrorMessage = getString("Screen." + getScreenName() + ".Screen[input].AccountCode[mandatory].ErrorMessage", accountCodeLabel.getText() + " tidak boleh kosong");
        this.depositTypeCodeLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[deposittypecode].Caption", "Kode Jenis Setor");
        this.depositTypeErrorMessage = getString("Screen." + getScreenName() + ".Screen[input].DepositTypeCode[mandatory].ErrorMessage", depositTypeCodeLabel.getText() + " tidak boleh kosong");
        this.startOfPaymentLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[startofpayment].Caption", "Masa Awal Pembayaran");
        this.startOfPaymentErrorMessage = getString("Screen." + getScreenName() + ".Screen[input].StartOfPayment[mandatory].ErrorMessage", startOfPaymentLabel.getText() + " tidak boleh kosong");
        this.endOfPaymentLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[endofpayment].Caption", "Masa Akhir Pembayaran");
        this.endOfPaymentErrorMessage = getString("Screen." + getScreenName() + ".Screen[input].EndOfPayment[mandatory].ErrorMessage", endOfPaymentLabel.getText() + " tidak boleh kosong");
        this.yearOfPaymentLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[yearofpayment].Caption", "Tahun Pembayaran");
        this.yearOfPaymentErrorMessage = getString("Screen." + getScreenName() + ".Screen[input].YearOfPayment[mandatory].ErrorMessage", yearOfPaymentLabel.getText() + " tidak boleh kosong");
        this.amountLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[amount].Caption", "Nominal Pajak");
        this.amountErrorMessage = getString("Screen." + getScreenName() + ".Screen[input].Amount[mandatory].ErrorMessage", amountLabel.getText() + " tidak boleh kosong");
        this.nopLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[nop].Caption", "NOP");
        this.nopSeparator = getString("Screen." + getScreenName() + ".Screen[input].Label[nop].Separator", "__.__.___.___.___-____._");
        this.nopErrorMessage = getString("Screen." + getScreenName() + ".Screen[input].NOP[mandatory].ErrorMessage", nopLabel.getText() + " tidak boleh kosong");
        this.noSkLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[nosk].Caption", "Nomor SK");
        this.noSkSeparator = getString("Screen." + getScreenName() + ".Screen[input].Label[nosk].Separator", "_____/___/__/___/__");
        this.noSkErrorMessage = getString("Screen." + getScreenName() + ".Screen[input].NoSK[mandatory].ErrorMessage", noSkLabel.getText() + " tidak boleh kosong");
        this.nextButtonCaption = getString("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");
        
        // Must run after the labels and yearRange are set, and before buildScreen reads the option
        // arrays. Code lists are still empty unless a criteria reply has arrived, so those pickers
        // may hold only the prompt.
        initOptions();
        
        return result;
    }
    
    @Override
    public boolean isValidForm()
    {
        // On a base failure, onLoadFinished runs before returning false.
        boolean result = super.isValidForm();
        if (result == false) {
            onLoadFinished();
            return false;
        }

        // The billing-type prompt reports the NPWP message. Checks stop at the first failure, and
        // fields checked earlier keep the values just read into them.
        if (this.billingTypeField.getSelectedIndex() == 0)
        {
            showError(this.npwpErrorMessage.getText());
            return false;
        }
        String billingTypeKey = this.billingTypeField.getSelectedText();
        // Looked up by the displayed ID part of the billing config entry, for example "NPWP", as
        // keyed in buildBillingTypeOptions.
        DictionaryMap billingTypeData = (DictionaryMap) this.billingTypes.get(billingTypeKey);
        this.billingTypeId = (String) billingTypeData.get("XID");
        String productCode = (String) billingTypeData.get("PRODCODE");
        this.noId = this.noIdField.getValue();
        if (this.noId.equals(""))
        {
            showError(this.noIdErrorMessage.getText());
            return false;
        }
        else if (this.billingTypeId.equals("1") && this.noId.length() != 15)
        {
            // Only billing type XID "1" has a length rule. noId must be exactly 15 characters, the
            // number of underscore slots in the default noId mask.
            showError(this.noIdLengthErrorMessage.getText());
            return false;
        }
        if (this.accountCodeField.getSelectedIndex() == 0)
        {
            showError(this.accountCodeErrorMessage.getText());
            return false;
        }
        this.accountCode = this.accountCodeField.getSelectedText();
        if (this.depositTypeField.getSelectedIndex() == 0)
        {
            showError(this.depositTypeErrorMessage.getText());
            return false;
        }
        this.depositTypeCode = this.depositTypeField.getSelectedText();
        if (this.startOfPaymentField.getSelectedIndex() == 0)
        {
            showError(this.startOfPaymentErrorMessage.getText());
            return false;
        }
        this.startOfPayment = this.startOfPaymentField.getSelectedText();
        // If the end-month picker is enabled it must be chosen. If it is disabled, the condition
        // default stored in onSpinnerChanged is used, or startOfPayment when that default is
        // empty.
        if (this.endOfPaymentField.isEnabled())
        {
            if (this.endOfPaymentField.getSelectedIndex() == 0)
            {
                showError(this.endOfPaymentErrorMessage.getText());
                return false;
            }
            this.endOfPayment = this.endOfPaymentField.getSelectedText();
        }
        else if (this.endOfPayment.equals(""))
        {
            this.endOfPayment = this.startOfPayment;
        }
        if (this.yearField.getSelectedIndex() == 0)
        {
            showError(this.yearOfPaymentErrorMessage.getText());
            return false;
        }
        this.year = this.yearField.getSelectedText();
        this.amount = this.amountField.getValue();
        // Thousands separators are removed first, so "1.250.000" becomes "1250000" and a value of
        // only dots counts as empty.
        this.amount = StringUtils.replaceText(this.amount, ".", "");
        if (this.amount.equals(""))
        {
            showError(this.amountErrorMessage.getText());
            return false;
        }
        // Focusability reflects the matched condition. A locked NOP keeps the default value stored
        // by onSpinnerChanged and is not validated.
        if (this.nopField.isFocusable())
        {
            this.nop = this.nopField.getValue();
            if (this.nop.equals(""))
            {
                showError(this.nopErrorMessage.getText());
                return false;
            }
        }
        if (this.noSkField.isFocusable())
        {
            this.noSk = this.noSkField.getValue();
            if (this.noSk.equals(""))
            {
                showError(this.noSkErrorMessage.getText());
                return false;
            }
        }
        
        // Existing payment data is reused; otherwise a new object is created and registered.
        BillPaymentData billPaymentData = getPaymentData();
        if (billPaymentData == null) {
            billPaymentData = new BillPaymentData();
            setPaymentData(billPaymentData);
        }
        // Form values go into setters whose names differ from them: billingTypeId to
        // setReceiptUrl, noId to setToken, accountCode to setEmail, and so on. Any reader of this
        // payment data must use the same pairing.
        billPaymentData.setReceiptUrl(this.billingTypeId);
        billPaymentData.setToken(this.noId);
        billPaymentData.setEmail(this.accountCode);
        billPaymentData.setPhone(this.depositTypeCode);
        billPaymentData.setLanguage(this.startOfPayment);
        billPaymentData.setTimezone(this.endOfPayment);
        billPaymentData.setCustomerName(this.year);
        billPaymentData.setAmount(this.amount);
        billPaymentData.setCustomerId(this.nop);
        billPaymentData.setAccountNumber(this.noSk);
        billPaymentData.setProductCode(productCode);
        
        return result;
    }
    
    // ================
    // Local Procedures
    // ================
    
    public AccountPicker createSelectField(String[] options, int id) 
    {
        // Creates a picker with the shared combo size and the given id and options.
        AccountPicker selectField = new AccountPicker(this);
        selectField.setGravity(17);
        selectField.setSize(comboWidthLong, comboHeightShort);
        selectField.setId(id);
        selectField.setOptions(options);
        
        // A single real option (besides the prompt) is preselected and locked.
        if (options.length == 2) {
            // The one real option is selected and the picker locked. An array holding only the
            // prompt stays enabled.
            selectField.setSelectedIndex(1);
            selectField.setEnabled(false);
            notifySpinnerChanged(selectField, 1);
        }
        
        return selectField;
    }
    
    public void initOptions()
    {
        // Each picker's prompt is its label caption, so the labels must be loaded first.
        this.billingTypeOptions = buildBillingTypeOptions(this.npwpLabel.getText());
        this.accountCodeOptions = buildAccountCodeOptions(this.accountCodeLabel.getText());
        this.depositTypeOptions = buildDepositTypeOptions(this.depositTypeCodeLabel.getText());
        this.startMonthOptions = buildMonthOptions(this.startOfPaymentLabel.getText());
        this.endMonthOptions = buildMonthOptions(this.endOfPaymentLabel.getText());
        this.yearOptions = buildYearOptions(this.yearOfPaymentLabel.getText());
    }
    
    public final String[] buildAccountCodeOptions(String defaultOption) 
    {
        String[] options;
        
        // With no reply yet, or an empty list, only the prompt is offered. A list of A and B gives
        // prompt, A, B.
        if (this.accountCodeList == null || this.accountCodeList.size() == 0) {
            options = new String[]{ defaultOption };
        }
        else {
            options = new String[this.accountCodeList.size() + 1];
            options[0] = defaultOption;
            for (int i = 1; i < options.length; i++) {
                options[i] = (String) this.accountCodeList.get(i - 1);
            }  
        }
        
        return options;
    }
    
    public final String[] buildDepositTypeOptions(String defaultOption) 
    {
        String[] options;
        
        if (this.depositTypeList == null || this.depositTypeList.size() == 0) {
            options = new String[]{ defaultOption };
        }
        else {
            options = new String[this.depositTypeList.size() + 1];
            options[0] = defaultOption;
            for (int i = 1; i < options.length; i++) {
                options[i] = (String) this.depositTypeList.get(i - 1);
            }  
        }
        
        return options;
    }
    
    public final String[] buildMonthOptions(String defaultOption) 
    {
        String[] options = new String[13];
        options[0] = defaultOption;
        
        for (int i = 1; i < options.length; i++) {
            // Indices 1 to 12 hold month numbers 1 to 12, each passed through padLeft with width 2
            // and "0".
            options[i] = StringUtils.padLeft(String.valueOf(i), 2, "0");
        }
          
        return options;
    }
    
    public final String[] buildBillingTypeOptions(String defaultOption) 
    {
        String[] options;
        String optionKey, optionCaption, optionData;
        DictionaryMap optionDataTable;
        
        // Entries are "<XID>:<ID>:<CAPTION>:<PRODCODE>", separated by '|'.
        FormatText billTypes = getString("Billing.Id.Type", "1:NPWP:Nomor NPWP:050034");
        
        // The default setting "1:NPWP:Nomor NPWP:050034" yields the options prompt and "NPWP". It
        // maps NPWP to XID "1", CAPTION "Nomor NPWP" and PRODCODE "050034".
        String[] billTypeArr = FormatText.splitString(billTypes.getText(), '|', true);
        
        options = new String[billTypeArr.length + 1];
        
        this.billingTypes = new DictionaryMap();
        
        options[0] = defaultOption;
        
        for (int i = 1; i < options.length; i++) 
        {
            optionData = billTypeArr[i-1];
            String[] optionDataArr = FormatText.splitString(optionData, ':', true);
            // An entry with fewer than four fields is skipped, and its slot in options stays null.
            if (optionDataArr.length <= 3) {
                continue;
            }
            
            optionDataTable = new DictionaryMap();
            String billerId = optionDataArr[0];
            optionKey = optionDataArr[1];
            optionCaption = optionDataArr[2];
            String productCode = optionDataArr[3];
            optionDataTable.put("XID", billerId);
            optionDataTable.put("ID", optionKey);
            optionDataTable.put("CAPTION", optionCaption);
            optionDataTable.put("PRODCODE", productCode);
            // Keyed by the second field. A repeated key keeps the later entry's data.
            this.billingTypes.put(optionKey, optionDataTable);
            
            options[i] = optionKey;
        }
        
        return options;
    }
    
    public final String[] buildYearOptions(String defaultOption) 
    {
        // With current year Y and range 5, this gives prompt, Y, Y-1, Y-2, Y-3, Y-4.
        String[] options = new String[this.yearRange.getValue2() + 1];
        // Years count down from the current one.
        int year = Integer.valueOf(new ParsedDate().formatNow("yyyy"));
        options[0] = defaultOption;
        
        for (int i = 1; i < options.length; i++, year--) {
            options[i] = String.valueOf(year);
        }
        
        return options;
    }
    
    /** Once the tax is valid: the confirmation asks it and takes the PIN. */
    @Override
    public void onEnter()
    {
        super.onEnter();
        
        // The confirmation screen takes this screen's config, screen code, payment data and
        // payment type, with this screen as caller.
        PaymentConfirmScreen screenLauncher = new PaymentConfirmScreen(this);
        screenLauncher.setHeaderTitle(getConfig().getTitle());
        screenLauncher.setResponseMessage(getScreenName());
        screenLauncher.setScreenCode(getScreenCode());
        screenLauncher.setConfig(getConfig());
        screenLauncher.setPaymentData(getPaymentData());
        screenLauncher.setMode(1);
        screenLauncher.setPaymentType(getPaymentType());
        screenLauncher.setCaller(this);
        screenLauncher.beginForm(2);
        
        // Runs after the confirmation form has been started.
        onLoadFinished();
    }
    
    @Override
    public void onSpinnerChanged(AccountPicker spinner, int which) 
    {
        super.onSpinnerChanged(spinner, which);
        
        if (spinner == this.billingTypeField) 
        {
            // Back on the prompt, noId returns to its label hint and stops taking focus. Any other
            // choice shows that type's CAPTION as the hint, for example "Nomor NPWP".
            if (this.billingTypeField.getSelectedIndex() == 0) {
                this.noIdField.applyHint(this.noIdLabel);
                this.noIdField.setFocusable(false);
            }
            else {
                String billingTypeKey = this.billingTypeField.getSelectedText();
                DictionaryMap billingTypeData = (DictionaryMap) this.billingTypes.get(billingTypeKey);
                String displayText = (String) billingTypeData.get("CAPTION");
                this.noIdField.setHint(displayText);
                this.noIdField.setFocusable(true);
            }
        }
        else if (spinner == this.accountCodeField) 
        {
            // The old line is cleared first. A new one is added only when the selected text is a
            // known code, so the prompt shows nothing.
            this.accountCodeSuggestions.layout.removeAllViews();
            String accountCode = spinner.getSelectedText();
            String accountCodeDesc = (String) this.accountCodes.get(accountCode);
            if (accountCodeDesc != null) {
                ClickAction clickAction = new ClickAction(generalFontFace, generalFontStyle, fontSizeSmall, infoLabelForeground);
                this.accountCodeSuggestions.addText(accountCode + " - " + accountCodeDesc, clickAction);
            }    
        }
        else if  (spinner == this.depositTypeField) 
        {
            this.depositTypeSuggestions.layout.removeAllViews();
            String depositTypeCode = spinner.getSelectedText();
            String depositTypeDesc = (String) this.depositTypes.get(depositTypeCode);
            if (depositTypeDesc != null) {
                ClickAction clickAction = new ClickAction(generalFontFace, generalFontStyle, fontSizeSmall, infoLabelForeground);
                this.depositTypeSuggestions.addText(depositTypeCode + " - " + depositTypeDesc, clickAction);
            }
        }
        if (spinner == this.accountCodeField || spinner == this.depositTypeField)
        {
            // The key comes from both pickers' selected texts, whichever one changed. While either
            // picker shows its prompt, no entry matches and the else branch reopens every input.
            String conditionsKey = this.accountCodeField.getSelectedText() + "|" + this.depositTypeField.getSelectedText();
            if (this.conditionsByKey.get(conditionsKey) != null)
            {
                DictionaryMap conditions = (DictionaryMap) this.conditionsByKey.get(conditionsKey);
                // NO SK
                Condition cond1 = (Condition) conditions.get("no_sk");
                // The matched conditions must contain "no_sk", "nop" and "masa_akhir"; each one's
                // default value is stored in the matching field.
                boolean condEnable1 = cond1.isEnabled();
                String condValue1 = cond1.getDefaultValue();
                // A locked input is emptied and hinted "-". Its focusability then tells
                // isValidForm to keep the default stored here rather than read the input.
                if (condEnable1 == false) 
                {
                    this.noSkField.setText("");
                    this.noSkField.setHint("-");
                }
                this.noSkField.setFocusable(condEnable1);
                this.noSk = condValue1;
                // NOP
                Condition cond2 = (Condition) conditions.get("nop");
                boolean condEnable2 = cond2.isEnabled();
                String condValue2 = cond2.getDefaultValue();
                if (condEnable2 == false) 
                {
                    this.nopField.setText("");
                    this.nopField.setHint("-");
                }
                this.nopField.setFocusable(condEnable2);
                this.nop = condValue2;
                // MASA AKHIR
                Condition cond3 = (Condition) conditions.get("masa_akhir");
                boolean condEnable3 = cond3.isEnabled();
                String condValue3 = cond3.getDefaultValue();
                // A disabled end-month picker offers only "-", and isValidForm then uses the
                // default stored in endOfPayment.
                this.endOfPaymentField.setEnabled(condEnable3);
                if (condEnable3 == false) 
                {
                    this.endOfPaymentField.setOptions(new String[]{ "-" });
                }
                else
                {
                    this.endOfPaymentField.setOptions(endMonthOptions);
                }
                this.endOfPayment = condValue3;
            }
            else
            {
                // With no conditions for this pair, hints, focus and end-month options return to
                // the unrestricted state.
                this.noSkField.applyHint(this.noSkLabel);
                this.noSkField.setFocusable(true);
                this.nopField.applyHint(this.nopLabel);
                this.nopField.setFocusable(true);
                this.endOfPaymentField.setOptions(endMonthOptions);
                this.endOfPaymentField.setEnabled(true);
            }
        }
    }

    /** A number input of the body, its caption as the hint. */
    public FormInput createInputField(FormatText label)
    {
        FormInput input = new FormInput(this);
        input.setGravity(17);
        input.setSize(textboxWidthLong, textboxHeightShort);
        input.setBackground(textboxBackground);
        input.applyTextStyle(new ClickAction(textboxFontFace, textboxFontStyle, fontSizeMedium, textboxForeground));
        // The label caption becomes the hint until onSpinnerChanged replaces it.
        input.applyHint(label);
        input.applyHintColor(textboxHintColor);
        return input;
    }
}
