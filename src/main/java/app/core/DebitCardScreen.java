/*
 * Drives a screen where the user picks a debit card and sets an account as its default, building
 * on AccountFormScreen. loadSettings fills captions and messages, and the card picker's changes
 * set mPan and mSelectedAccount. inquireAccounts runs an "Inquiry Accounts" task whose reply goes
 * through submitTransaction to sendTransaction. submitChangeAccount validates the form, stores the
 * PIN and default account as session values, and runs a "Change Account" task whose reply goes
 * through changeAccount. Both tasks post to AppVersionInfo.baseUrl plus "transaction" with
 * Clock.now(), and their error callbacks act only when the cancelled flag is true.
 */
package app.core;

import org.json.JSONException;

public class DebitCardScreen extends AccountFormScreen {
    public FormatText cardTitle;
    public String mDefaultAccount;
    public String mPan;
    public String mSelectedAccount;
    public FormatText panLabel;
    public FormatText pinLabel;
    public FormatText defaultCardMessage;
    public FormatText changeSuccessMessage;
    public FormatText addSuccessMessage;
    public FormatText deleteSuccessMessage;
    public FormatText panMandatoryMessage;
    public FormatText accountNotFoundMessage;
    public InquiryTask changeAccountTask;
    public LegacyVector mAccountService;

    public DebitCardScreen(FormScreen parent) {
        super(parent);
    }

    /**
     * These static getters hand the inherited alertTitle, noReceiveError and timeoutError texts to
     * the anonymous tasks below. All three title getters return the same alertTitle.
     */
    public static FormatText getFailureTitle(DebitCardScreen screen) {
        return screen.alertTitle;
    }

    public static FormatText getInquiryFailMessage(DebitCardScreen screen) {
        return screen.noReceiveError;
    }

    public static FormatText getChangeErrorTitle(DebitCardScreen screen) {
        return screen.alertTitle;
    }

    public static FormatText getChangeFailMessage(DebitCardScreen screen) {
        return screen.timeoutError;
    }

    public static FormatText getErrorTitle(DebitCardScreen screen) {
        return screen.alertTitle;
    }

    public boolean submitTransaction(String response, InquiryTask task) {
        // Clears the payment data set by inquireAccounts before the reply is checked. The call
        // reports whether sendTransaction found a successful reply.
        setPaymentData(null);
        return sendTransaction(response, task);
    }

    public boolean inquireAccounts() {
        try {
            this.inquiryTask = new InquiryTask(this, "Inquiry Accounts") {
                @Override
                public boolean runInBackground(Object parameters) {
                    return DebitCardScreen.this.inquireAccounts();
                }

                @Override
                public void onInquiryError(boolean cancelled, Exception error) {
                    // Only a true cancelled flag closes the progress and shows the exception's own
                    // message under the error title; otherwise nothing happens.
                    if (cancelled) {
                        DebitCardScreen.this.dismissProgress();
                        new AlertDialogHelper(DebitCardScreen.this).showInfo(DebitCardScreen.getErrorTitle(DebitCardScreen.this).getText(), error.getMessage());
                    }
                }

                @Override
                public void onChangeError(boolean cancelled, Exception error) {
                    // Uses the same gate, but the dialog shows fixed texts: the shared alert title
                    // with the timeout message.
                    if (cancelled) {
                        DebitCardScreen.this.dismissProgress();
                        new AlertDialogHelper(DebitCardScreen.this).showInfoFor(DebitCardScreen.getChangeErrorTitle(DebitCardScreen.this), DebitCardScreen.getChangeFailMessage(DebitCardScreen.this));
                    }
                }

                @Override
                public void onResponse(boolean cancelled, String response) {
                    // Base handling runs first. The reply is then checked, with this task passed
                    // along for the variable updates.
                    super.onResponse(cancelled, response);
                    DebitCardScreen.this.submitTransaction(response, this);
                }

                @Override
                public void onInquiryFailed(boolean cancelled, Exception error) {
                    // Inquiry failures show the alert title with the no-receive message.
                    if (cancelled) {
                        DebitCardScreen.this.dismissProgress();
                        new AlertDialogHelper(DebitCardScreen.this).showInfoFor(DebitCardScreen.getFailureTitle(DebitCardScreen.this), DebitCardScreen.getInquiryFailMessage(DebitCardScreen.this));
                    }
                }
            };
            // Payment data is set before the transaction's session values are (startTransaction:
            // a new RRN); a refusal leaves the task created but never executed. The form's inputs
            // are not checked here: the form opens with the reply.
            setPaymentData(new BillPaymentData());
            // A false start returns before the progress flag is set, so the task never runs.
            if (!startTransaction()) {
                return false;
            }
            this.inquiryTask.setShowProgress(true);
            // Posts to the transaction path under the base URL, with the current time as the
            // second argument.
            this.inquiryTask.execute(AppVersionInfo.baseUrl + "transaction", Clock.now());
            return true;
        } catch (Exception e) {
            // Any exception during setup or start is reported through the task created above, and
            // the call returns false.
            this.inquiryTask.fail(e);
            return false;
        }
    }

    public boolean isInquiryEnabled() {
        return true;
    }

    public boolean isChangeEnabled() {
        return true;
    }

    public boolean isPinEnabled() {
        return true;
    }

    public boolean sendTransaction(String response, InquiryTask task) {
        try {
            JsonObjectWrapper json = new JsonObjectWrapper(response);
            // Variable updates are applied before success is checked, so a failed reply still
            // feeds them.
            applyVariableUpdates(json, task);
            if (!json.isSuccess()) {
                // The response code is kept for the OK handler. The message reads "(code)
                // description", so code 51 with description X shows "(51) X".
                String code = json.refreshResponse();
                dismissProgress();
                new ActionDialog(this) {
                    @Override
                    public void doOk() {
                        super.doOk();
                        // OK also finishes the screen from its parent only when the code matches,
                        // ignoring case, a fixed value decoded by StringDecoder.
                        if (StringDecoder.decodeShifted("f6a74987519067ba", 2).equalsIgnoreCase(code)) {
                            DebitCardScreen.this.finishFromParent();
                        }
                    }
                }.showMessage("(" + json.refreshResponse() + ") " + json.getResponseDescription());
                return false;
            }
            return true;
        } catch (Exception e) {
            // JSON parse errors get a JSON-specific message, and any other exception is shown as
            // its toString text. Both cases return false.
            if (e instanceof JSONException) {
                showErrorMessage(getJsonErrorMessage(((JSONException) e).getMessage()));
                return false;
            }
            showError(e.toString());
            return false;
        }
    }

    public String[] getAccountLabels() {
        LegacyVector accounts = getAccountList();
        String[] rekenings = new String[accounts.size()];
        // The selected-account value serves as the key for StringUtil's putValue and lookupValue.
        // The stored string is reset to empty and then rebuilt from the labels.
        StringUtil.putValue(getSelectedAccountValue(), "");
        for (int i = 0; i < accounts.size(); i++) {
            rekenings[i] = ((AccountItem) accounts.elementAt(i)).getLabel();
            // Index 0 is left out of the joined string. Labels A, B, C store "B|C", and a single
            // account stores an empty string.
            if (i != 0) {
                String acs = StringUtil.lookupValue(getSelectedAccountValue());
                if (acs.length() == 0) {
                    StringUtil.putValue(getSelectedAccountValue(), rekenings[i]);
                } else {
                    StringUtil.putValue(getSelectedAccountValue(), acs + "|" + rekenings[i]);
                }
            }
        }
        return rekenings;
    }

    public void setAccountList(LegacyVector accounts) {
        // This list is what getAccountList, getAccountLabels and createFavoritePicker read. When
        // it is null, the picker falls back to a single caption option.
        this.mAccountService = accounts;
    }

    public void setPan(String pan) {
        this.mPan = pan;
    }

    public void setSelectedAccount(String acountSelected) {
        this.mSelectedAccount = acountSelected;
    }

    public void setAccountDefault(String accounDefault) {
        this.mDefaultAccount = accounDefault;
    }

    public boolean hasAccounts() {
        // An empty card picker is cleared and the PAN-mandatory message is shown.
        if (getCardPicker().getItemCount() != 0) {
            return true;
        }
        clearPicker();
        showError(this.panMandatoryMessage);
        return false;
    }

    @Override
    public AccountPicker createFavoritePicker() {
        // Gravity 17 is Gravity.CENTER. The selected index is the last account whose label equals
        // AppConfig.getDefaultAccountNumber(), and 0 if none matches.
        AccountPicker localObject = new AccountPicker(this);
        localObject.setGravity(17);
        localObject.setSize(this.pickerWidth, this.pickerHeight);
        LegacyVector localVector = getAccountList();
        String[] localObject1;
        int i = 0;
        if (localVector != null) {
            localObject1 = new String[localVector.size()];
            for (int j = 0; j < localVector.size(); j++) {
                localObject1[j] = ((AccountItem) localVector.elementAt(j)).getLabel();
                if (localObject1[j].equals(AppConfig.getDefaultAccountNumber())) {
                    i = j;
                }
            }
        } else {
            // Without an account list, the only option is the title caption, and index 0 stays
            // selected.
            localObject1 = new String[]{getString("Screen." + getScreenName() + ".Screen[input].Label[title].Caption", "Pilih No.Rekening").getText()};
        }
        localObject.setOptions(localObject1);
        localObject.setSelectedIndex(i);
        return localObject;
    }

    @Override
    public boolean loadSettings() {
        String screenName;
        boolean loaded = super.loadSettings();
        // If the base loading fails, none of the texts below are loaded and the fields keep their
        // previous values.
        if (!loaded) {
            return false;
        }
        // Each text is looked up by a key built from the screen name, with the quoted text as the
        // fallback. Label[title] is the same key createFavoritePicker uses, but with a different
        // fallback.
        this.cardTitle = getString("Screen." + getScreenName() + ".Screen[input].Label[title].Caption", "Pilih Kartu Debit");
        this.panLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[pan].Caption", "Kartu debit");
        setAccountLabel(getString("Screen." + getScreenName() + ".Screen[input].Label[account].Caption", "Pilih No.Rekening"));
        this.pinLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[pin].Caption", "PIN");
        this.nextButtonCaption = getString("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "OK");
        this.panMandatoryMessage = getString("Screen." + getScreenName() + ".Screen[input].Pan[mandatory].ErrorMessage", "Kartu Debit tidak boleh kosong");
        this.accountNotFoundMessage = getString("Screen." + getScreenName() + ".Screen[input].Account[notfound].ErrorMessage", "Data rekening tidak ditemukan");
        StringBuilder append = new StringBuilder().append("Screen.");
        screenName = getScreenName();
        // The fallback is built from pinLabel's text, so pinLabel must be loaded first. With the
        // default label it reads "PIN tidak boleh kosong".
        this.pinMandatoryMessage = getString(append.append(screenName).append(".Screen[input].Pin[mandatory].ErrorMessage").toString(), this.pinLabel.getText() + " tidak boleh kosong");
        this.defaultCardMessage = getString("Screen." + getScreenName() + ".Screen[input].Pan[default].InfoMessage", "Kartu Sudah Default");
        this.changeSuccessMessage = getString("Screen." + getScreenName() + ".Screen[input].Change[success].InfoMessage", "Account berhasil diganti");
        this.addSuccessMessage = getString("Screen." + getScreenName() + ".Screen[input].Add[success].InfoMessage", "Data berhasil ditambah");
        this.deleteSuccessMessage = getString("Screen." + getScreenName() + ".Screen[input].Delete[success].InfoMessage", "Data berhasil dihapus");
        return loaded;
    }

    public boolean canInquire() {
        return isInquiryEnabled();
    }

    public boolean canChange() {
        return isChangeEnabled();
    }

    public final boolean changeAccount(String response, InquiryTask task) {
        // A failed reply returns false. Otherwise canChange runs and true is returned.
        boolean mSuccess = handleResponse(response, task);
        if (!mSuccess) {
            return false;
        }
        canChange();
        return mSuccess;
    }

    public boolean submitChangeAccount() {
        try {
            this.changeAccountTask = new InquiryTask(this, "Change Account") {
                @Override
                public boolean runInBackground(Object parameters) {
                    return DebitCardScreen.this.submitChangeAccount();
                }

                @Override
                public void onInquiryError(boolean cancelled, Exception error) {
                    if (cancelled) {
                        // Errors go to the base screen's shared task helpers, again only when the
                        // cancelled flag is true.
                        DebitCardScreen.this.showTaskError(this, error);
                    }
                }

                @Override
                public void onChangeError(boolean cancelled, Exception error) {
                    if (cancelled) {
                        DebitCardScreen.this.showTaskFailure(this, error);
                    }
                }

                @Override
                public void onResponse(boolean cancelled, String response) {
                    super.onResponse(cancelled, response);
                    DebitCardScreen.this.changeAccount(response, this);
                }

                @Override
                public void onInquiryFailed(boolean cancelled, Exception error) {
                    if (cancelled) {
                        DebitCardScreen.this.showTaskFailed(this, error);
                    }
                }
            };
            // Payment type 2 is set before validation. A form that fails validation returns false
            // without running the task.
            setPaymentType(2);
            boolean validated = validateForm();
            if (!validated) {
                return false;
            }
            BillPaymentData paymentData = getPaymentData();
            String alias = AppVersionInfo.baseUrl + "transaction";
            // The PIN session value comes from the payment data's category. The default account
            // comes from mDefaultAccount, set through setAccountDefault.
            AppConfig.putSessionValue("session.trx.pin", paymentData.getCategory());
            AppConfig.putSessionValue("session.trx.account.default.set", getAccountDefault());
            this.changeAccountTask.setShowProgress(true);
            this.changeAccountTask.execute(alias, Clock.now());
            return validated;
        } catch (Exception exception) {
            // Exceptions from validation, session writes or starting the task are reported through
            // the change task, and the call returns false.
            this.changeAccountTask.fail(exception);
            return false;
        }
    }

    public boolean canSubmit() {
        return isPinEnabled();
    }

    public LegacyVector getAccountList() {
        return this.mAccountService;
    }

    public FormatText getNextButtonText() {
        return this.nextButtonCaption;
    }

    public FormatText getPinLabel() {
        return this.pinLabel;
    }

    public String getSelectedAccountValue() {
        return this.mSelectedAccount;
    }

    public FormatText getNotFoundMessage() {
        return this.accountNotFoundMessage;
    }

    public FormatText getDefaultCardMessage() {
        return this.defaultCardMessage;
    }

    public FormatText getAddSuccessMessage() {
        return this.addSuccessMessage;
    }

    @Override
    public void onSpinnerChanged(AccountPicker picker, int index) {
        super.onSpinnerChanged(picker, index);
        // Only the card picker changes state here, after the base handling. The record at the
        // chosen index gives the PAN from its subtitle and the selected account from its title.
        if (picker == getCardPicker()) {
            AtmRecord record = (AtmRecord) getCards().elementAt(index);
            this.mPan = record.getSubtitle();
            this.mSelectedAccount = record.getTitle();
        }
    }

    public FormatText getChangeSuccessMessage() {
        return this.changeSuccessMessage;
    }

    public FormatText getDeleteSuccessMessage() {
        return this.deleteSuccessMessage;
    }

    public String getAccountDefault() {
        return this.mDefaultAccount;
    }

    /** The cards of the Inquiry Accounts reply as the card picker lists them; the base keeps none. */
    public ItemList buildCardOptions(String[] cards) {
        return null;
    }

    public LegacyVector getAccounts() {
        // Returns the same list as getAccountList, that is, the one given to setAccountList.
        return getAccountList();
    }

    /** Lists the accounts again. */
    public boolean reloadAccounts() {
        return inquireAccounts();
    }

    /** With one account there is nothing to choose: it is the default already. */
    public String getBalanceMessage() {
        return getDefaultCardMessage().getText();
    }

    /** What the change of the default account says once done. */
    public FormatText getDialogMessage() {
        return getChangeSuccessMessage();
    }
}
