/*
 * Transfer input screen. It builds an optional saved-account picker, an optional scan button,
 * account and amount inputs and a next button. It checks the input and fills the shared
 * BillPaymentData, then opens TransferConfirmScreen. validateInput and parseTransaction both write
 * that payment data, and savedAccountSelected sets its count. The account field is locked when an
 * account is preset or picked from the saved list, and unlocked again by the picker's first entry.
 */
package app.core;

public class TransferScreen extends app.core.AccountFormScreen
{
  
  public app.core.FormInput accountField;
  public app.core.FormInput amountField;
  public app.core.ActionButton scanButton;
  public String accountNumber;
  public app.core.FormatText scanCaption;
  
  public TransferScreen(app.core.FormScreen flowcontroller)
  {
    super(flowcontroller);
    setShowHeader(true);
    setShowFooter(true);
    // Its own checks (validateInput) run before the confirmation opens.
    setValidating(true);
  }
  
  @Override
  public Screen buildContent()
  {
    // Returning null here means accountField, amountField and the buttons are never created by
    // this call.
    Screen componentscreen = super.buildContent();
    if(componentscreen == null)
      return null;
    componentscreen.setGravity(1);
    componentscreen.setScrollable(true);
    componentscreen.addSpace(headerSpacing);
    componentscreen.add(createHeader());
    componentscreen.addSpace(rowSpacing);
    // The picker is built only when no account is preset. clearFields checks accountPicker for
    // null because it may not exist.
    if(!hasPresetAccount())
    {
      accountPicker = createAccountPicker(false);
      accountPicker.setId(1 + AppConfig.getVersion113());
      componentscreen.add(accountPicker);
      componentscreen.addSpace(rowSpacing);
    }
    if(isQrScanEnabled())
    {
      scanButton = createButton(scanCaption);
      scanButton.setId(1 + AppConfig.getVersion111());
      componentscreen.add(scanButton);
      componentscreen.addSpace(rowSpacing);
    }
    accountField = new app.core.FormInput(this);
    accountField.setId(1 + AppConfig.getVersion112());
    accountField.setGravity(17);
    accountField.setCharFilter(2);
    accountField.setSize(inputWidth, inputHeight);
    accountField.setBackground(inputBackground);
    accountField.applyTextStyle(new app.core.ClickAction(textFont, textSize, textColor, textStyle));
    accountField.applyHint(getAccountHint());
    accountField.applyHintColor(hintColor);
    accountField.setBorder(inputBorder);
    // A negative maximum means no limit. validateInput follows the same rule for the minimum and
    // maximum checks.
    if(accountMaxLength.getNumber() >= 0)
      accountField.setMaxLength(accountMaxLength.getNumber());
    componentscreen.add(accountField);
    componentscreen.addSpace(rowSpacing);
    amountField = new app.core.FormInput(this);
    amountField.setId(2 + AppConfig.getVersion112());
    amountField.setGravity(17);
    amountField.setCharFilter(2);
    amountField.setSize(inputWidth, inputHeight);
    amountField.setBackground(inputBackground);
    amountField.applyTextStyle(new app.core.ClickAction(textFont, textSize, textColor, textStyle));
    amountField.applyHint(amountHint);
    amountField.applyHintColor(hintColor);
    amountField.setBorder(inputBorder);
    app.core.FormInput formInput = amountField;
    formInput.addThousandsWatcher(formInput);
    amountField.setMaxLength(getAmountMaxLength().getNumber());
    componentscreen.add(amountField);
    componentscreen.addSpace(rowSpacing);
    componentscreen.addSpace(rowSpacing);
    nextButton = createButton(nextCaption);
    nextButton.setId(2 + AppConfig.getVersion111());
    componentscreen.add(nextButton);
    // This has to come after accountField is created, because applySelectedAccount writes into
    // that field.
    if(hasPresetAccount())
      applySelectedAccount();
    return componentscreen;
  }

  
  @Override
  public boolean onSelectionChanged(int index)
  {
    // The parent handles the selection first. The flow context is then cast to FallbackHandler, so
    // any other type throws ClassCastException.
    boolean result = super.onSelectionChanged(index);
    notifyHandler((app.core.FallbackHandler)getFlowContext(), "1");
    return result;
  }
  
  @Override
  public boolean onInputSubmitted(String s, app.core.InquiryTask task)
  {
    // openFormActivity runs only when the parent accepted the submitted input.
    boolean result = super.onInputSubmitted(s, task);
    if(result)
      openFormActivity();
    return result;
  }
  
  @Override
  public void applySelectedAccount()
  {
    // The favorite item's account number is shown and the field is made non-focusable, so it
    // cannot be edited.
    String accountValue = this.getFavoriteItem().getAccountNumber();
    accountField.setText(accountValue);
    accountField.setFocusable(false);
  }

  @Override
  public void clearFields()
  {
    // Resets the picker to its first entry and empties both inputs. A preset account is then
    // written back, so it stays shown after clearing.
    super.clearFields();
    if(this.accountPicker != null)
      this.accountPicker.setSelection(0);
    accountField.setText("");
    amountField.setText("");
    if(hasPresetAccount())
      applySelectedAccount();
  }
  
  @Override
  public void parseTransaction(String s)
  {
    // Expects JSON whose "trx" value is itself a JSON string holding "session.trx.amount" and
    // "session.trx.toaccount.no". Any exception ends the method silently, and the confirmation
    // opens only if every step before it completed.
    super.parseTransaction(s);
    try
    {
      JsonObjectWrapper json = new JsonObjectWrapper(s);
      json.getString("mode");
      json = new JsonObjectWrapper(json.getString("trx"));
      String transactionAmount = json.getString("session.trx.amount");
      accountNumber = json.getString("session.trx.toaccount.no");
      amountField.setText(transactionAmount);
      accountField.setText(accountNumber);
      // The payment data is filled as validateInput fills it, except that the count is left as it
      // was.
      BillPaymentData paymentinfo = getPaymentData();
      if(paymentinfo == null)
      {
        paymentinfo = new BillPaymentData();
        this.setPaymentData(paymentinfo);
      }
      paymentinfo.setMaxRetries(37);
      paymentinfo.setProductCode("000000");
      paymentinfo.setAmount(transactionAmount);
      paymentinfo.setDueDate(accountNumber);
      openConfirmation();
    }
    catch(Exception ex) { }
    
  }
  
  @Override
  public boolean loadCaptions()
  {
    // Keys are built from the screen name, so "Transfer" gives
    // "Screen.Transfer.Screen[input].Button[scan].Caption", with the second argument as the
    // fallback text. buildContent hands these captions to createButton.
    boolean success = super.loadCaptions();
    if(!success)
      return false;
    scanCaption = getCaption((new StringBuilder("Screen.")).append(getScreenName()).append(".Screen[input].Button[scan].Caption").toString(), "Scan QRCode");
    nextCaption = getCaption((new StringBuilder("Screen.")).append(getScreenName()).append(".Screen[input].Button[next].Caption").toString(), "Lanjut");
    return success;
  }
  
  @Override
  public boolean validateInput()
  {
    // Only this failure path calls onLoadFinished before returning false.
    boolean valid = super.validateInput();
    if(!valid)
    {
      onLoadFinished();
      return false;
    }
    accountNumber = accountField.getValue();
    // Checks run in order: empty, minimum length, maximum length, regex. The first failure shows
    // its message and stops. With a minimum of 10, "12345" fails the minimum check with length 5.
    if((accountNumber == null) || (accountNumber.equals("")))
    {
      showError(getAccountRequiredMessage());
      return false;
    }
    if((accountMinLength.getNumber() >= 0) && (accountNumber.length() < accountMinLength.getNumber()))
    {
      showAlert(formatMinLengthMessage(accountNumber.length()));
      return false;
    }
    if((accountMaxLength.getNumber() >= 0) && (accountNumber.length() > accountMaxLength.getNumber()))
    {
      showAlert(formatMaxLengthMessage(accountNumber.length()));
      return false;
    }
    // A null or empty regex skips the pattern check. String.matches must match the whole account
    // number.
    if((getAccountRegex() != null) && (!"".equals(getAccountRegex())) && (!accountNumber.matches(getAccountRegex())))
    {
      showAlert(getRegexMessage());
      return false;
    }
    // strip thousands separators from the amount
    String transactionAmount = StringUtils.replaceText(amountField.getValue(), ".", "");
    // For example, "1.500.000" becomes "1500000". An input made only of dots becomes empty and is
    // rejected here.
    if(transactionAmount.equals(""))
    {
      showError(amountRequiredMessage);
      return false;
    }
    // The amount is compared against minAmount's number. With a minimum of 10000, "5000" is
    // rejected.
    if(FormatText.parseDoubleSafe(transactionAmount) < minAmount.getNumber())
    {
      showError(minAmountMessage);
      return false;
    }
    BillPaymentData paymentinfo = getPaymentData();
    if(paymentinfo == null)
    {
      paymentinfo = new BillPaymentData();
      setPaymentData(paymentinfo);
    }
    paymentinfo.setMaxRetries(37);
    paymentinfo.setProductCode("000000");
    paymentinfo.setAmount(transactionAmount);
    paymentinfo.setDueDate(accountNumber);
    // The count is 2 when the account came from the saved list and 1 when it was typed.
    if(savedAccountSelected)
      paymentinfo.setCount(2);
    else
      paymentinfo.setCount(1);
    return valid;
  }
  
  @Override
  public void onButtonClicked(Component horizontalcomponent)
  {
    super.onButtonClicked(horizontalcomponent);
    if(horizontalcomponent == scanButton)
      (new QrGenerator(this)).start();
  }
  
  @Override
  public void openConfirmation()
  {
    // accountNumber must already be set by validateInput or parseTransaction, because equals is
    // called on it. Saving is offered only when the number is not already among the saved
    // accounts.
    super.openConfirmation();
    app.core.LegacyVector vector = getSavedAccounts();
    int size = vector.size();
    boolean found = false;
    for(int j = 0; j < size; j++)
    {
      BankOption bankoption = (BankOption)vector.get(j);
      if(accountNumber.equals(bankoption.getAccountNumber()))
        found = true;
    }

    // The confirmation screen gets the same payment data object this screen filled, and this
    // screen as its previous screen.
    TransferConfirmScreen transferconfirmscreen = new TransferConfirmScreen(this);
    transferconfirmscreen.setTitle(getTitle());
    transferconfirmscreen.setScreenName(getScreenName());
    transferconfirmscreen.setScreenGroup(getScreenGroup());
    transferconfirmscreen.setFlowContext(getFlowContext());
    transferconfirmscreen.setPaymentData(getPaymentData());
    transferconfirmscreen.setMode(1);
    transferconfirmscreen.setMenuCode(getFlowContext().getMenuCode());
    transferconfirmscreen.setAllowSaveAccount(!found);
    transferconfirmscreen.setSavedAccounts(getSavedAccounts());
    transferconfirmscreen.setPreviousScreen(this);
    transferconfirmscreen.showScreen(2);
    onLoadFinished();
  }
  
  @Override
  public void onListItemSelected(app.core.AccountPicker accountpicker, int i)
  {
    super.onListItemSelected(accountpicker, i);
    if(accountpicker == accountPicker)
    {
      // The saved account is looked up before the index check, so the list needs an element at i
      // even when i is 0.
      String s = ((BankOption)getSavedAccounts().elementAt(i)).getAccountNumber();
      // the first entry lets the user type a new account
      if(i == 0)
      {
        accountField.setFocusable(true);
        savedAccountSelected = false;
      } else
      {
        accountField.setText(s);
        accountField.setFocusable(false);
        // Recorded here so that validateInput can set the payment count to 2.
        savedAccountSelected = true;
      }
    }
  }
}
