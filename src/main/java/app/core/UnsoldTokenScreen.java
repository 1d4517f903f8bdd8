/*
 * Lets the customer pick one of the unsold tokens for a bill or ask for a new one. Entering the
 * state starts a "transaction" inquiry, and buildDenominations parses its response into parallel
 * title and value arrays before the form opens. buildScreen then shows the titles in a picker.
 * Choosing the last entry opens a denomination inquiry, while submitting stores the chosen value
 * as the amount and opens a payment confirmation. buildDenominations and buildScreen read captions
 * that loadSettings sets, so loadSettings must run first.
 */
package app.core;

public class UnsoldTokenScreen extends AccountFormScreen
{
    public InquiryTask inquiry ;
    /**
     * Parallel arrays with two more entries than there are unsold tokens; each picker index maps
     * to the same index here, and denomValues stays null at the first and last positions.
     */
    public String [] denomTitles, denomValues ;
    public FormatText unsoldLabel, firstTokenCombo ;
    public FormatText lastTokenOption, tokenError ;
    public AccountPicker tokenList ;
    /** The bill id is one of the saved items (getItems). */
    public boolean unsold;

    public UnsoldTokenScreen(FormScreen parent) {
        super(parent);
        setReady2(true);
        setAutoLoad(true);
        setPinRequired(true);
    }

    @Override
    public Screen buildScreen()
    {
        Screen screen = super.buildScreen();
        if (screen == null) return null;
        screen.setGravity(1);
        screen.setScrollable(true);
        screen.addSpacer(separatorHeightTall);
        screen.add(createLabel("*** UNTESTED ***"));
        screen.addSpacer(separatorHeightMedium);
        screen.add(createHeaderView());
        screen.addSpacer(separatorHeightMedium);
        screen.add(createSummaryView());
        screen.addSpacer(separatorHeightMedium);

        TextViewPresenter textPresenter = createTextView(unsoldLabel.getText());
        textPresenter.setDimensions(labelWidthLong, 0);
        textPresenter.setGravity(1);
        ClickAction action = new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium, infoLabelForeground);
        textPresenter.setTextStyle(action);
        screen.add(textPresenter);
        screen.addSpacer(separatorHeightMedium);

        tokenList = new AccountPicker(this);
        tokenList.setGravity(17);
        // Options come from denomTitles, which is null until buildDenominations has run.
        tokenList.setOptions(denomTitles);
        tokenList.setSize(comboWidthLong, comboHeightShort);
        tokenList.setViewId(AppConfig.getPickerBaseId()+1);
        screen.add(tokenList);
        screen.addSpacer(separatorHeightMedium);

        submitHandler = createButton(nextButtonCaption);
        submitHandler.setViewId(AppConfig.getButtonBaseId()+1);
        screen.add(submitHandler);

        return screen;
    }

    @Override
    public boolean startStateTask(int state) {

        boolean success = super.startStateTask(state);
        // The inquiry only starts when the base task succeeded; startInquiry's own result does not
        // change the return value.
        if (!success) return false;
        startInquiry();
        return success;
    }

    @Override
    public void onLoadFinishedUi()
    {
        super.onLoadFinishedUi();

    }

    @Override
    public boolean loadSettings()
    {
        boolean success = super.loadSettings();
        if (!success) return false;

        // Keys are built from the response message: with a message M the next caption is read from
        // Screen.M.Screen[confirmation].Button[next].Caption, and the second argument is the
        // fallback.
        pinHintCaption = getString("Screen."+getResponseMessage()+".Screen[confirmation].Label[pin].Caption" , "PIN");
        nextButtonCaption = getString("Screen."+getResponseMessage()+".Screen[confirmation].Button[next].Caption" , "Lanjut");
        unsoldLabel = getString("Screen."+getResponseMessage()+".Screen[confirmation].Lable[unsold].Caption" , "STROOM/TOKEN UNSOLD");
        firstTokenCombo = getString("Screen."+getResponseMessage()+".Screen[confirmation].Combobox[unsoldFirst].Caption" , "SILAHKAN PILIH TOKEN");
        lastTokenOption = getString("Screen."+getResponseMessage()+".Screen[confirmation].Combobox[unsoldLast].Caption" , "TOKEN BARU");
        tokenError = getString("Screen."+getResponseMessage()+".Screen[input].Token[mandatory].ErrorMessage" , "TOKEN BELUM DIPILIH");

        return success ;
    }

    @Override
    public boolean isValidForm()
    {
        boolean valid = super.isValidForm();

        // index 0 is the "choose a token" prompt, not a real selection
        int t = tokenList.getSelectedIndex() ;
        // Only the prompt is rejected here, so the last new-token entry passes; when index 0 is
        // selected the result is false whatever the base check said.
        if (t == 0)
        {
            onLoadFinished();
            showError(tokenError);
            valid = false ;
        }

        return valid ;
    }

    public boolean processInquiry(String res, InquiryTask task)
    {
        boolean success = handleResponse(res, task);

        // The options are rebuilt from the response even when handleResponse reports failure, and
        // the form is opened only on success.
        boolean buildSuccess = buildDenominations(res);
        if (!buildSuccess) return false;
        if (success) {
            openFormActivity();
        }
        return success;
    }

    public boolean startInquiry()
    {
        try
        {
            inquiry = new InquiryTask(this, "Inquiry Payment")
            {
                // The error, failure and timeout hooks act only when cancelled is true: they close
                // the progress indicator and show an alert.
                @Override
                public void onError(boolean cancelled, Exception error)
                {
                    if (cancelled)
                    {
                        dismissProgress();
                        AlertDialogHelper dialog = new AlertDialogHelper(UnsoldTokenScreen.this);
                        dialog.showInfo(getHeaderForMessage(UnsoldTokenScreen.this).getText(), error.getMessage());
                    }
                }
                @Override
                public void onFailure(boolean cancelled, Exception error) {
                    if (cancelled) {
                        dismissProgress();
                        AlertDialogHelper dialog = new AlertDialogHelper(UnsoldTokenScreen.this);
                        dialog.showInfoFor(getHeader(UnsoldTokenScreen.this), getFooter(UnsoldTokenScreen.this));
                    }
                }

                @Override
                public void onTimeout(boolean cancelled, Exception error) {
                    if (cancelled) {
                        dismissProgress();
                        AlertDialogHelper dialog = new AlertDialogHelper(UnsoldTokenScreen.this);
                        dialog.showInfoFor(getHeaderForTitle(UnsoldTokenScreen.this), getCaption(UnsoldTokenScreen.this));
                    }
                }

                @Override
                public boolean retry(Object result) {
                    // A retry builds and posts a new task, replacing the inquiry field.
                    return startInquiry();
                }
                @Override
                public void onResponse(boolean cancelled, String res) {
                    super.onResponse(cancelled, res);
                    // The task passes itself, so processInquiry handles the response of the task
                    // that received it.
                    processInquiry(res, this);
                }
            };
            boolean success = isReady();
            // When the screen is not ready the task has been created but is never posted.
            if (!success) return false;

            BillPaymentData data = getPaymentData();

            String serviceCode = "transaction" ;
            String baseUrl = AppVersionInfo.baseUrl;
            String url = baseUrl + serviceCode;
            // Product code, name and bill id are saved in the session config before posting; a
            // null payment data throws here and lands in the catch.
            AppConfig.setValue("session.trx.product.code", data.getProductCode());
            AppConfig.setValue("session.trx.product.name", data.getProductName());
            AppConfig.setValue("session.trx.billid", data.getBillId());

            inquiry.setShowProgress(true);
            inquiry.post(url, Clock.now());
            return success;
        } catch (Exception e) {
            // Exceptions from setup or posting go to the task's own handler, and the method
            // reports false.
            inquiry.handleException(e);
            return false;
        }
    }

    // The option list holds a prompt first, the unsold tokens, then the "new token" entry last.
    public final boolean buildDenominations(String res) {
        JsonObjectWrapper dataList = new JsonObjectWrapper(res);

        String [] unsolds = dataList.getStringArray("unsold");
        // Two extra slots hold the prompt and the new-token entry: with three unsold tokens the
        // arrays have length 5, indexes 1 to 3 are tokens and index 4 is the new-token caption.
        denomTitles = new String[unsolds.length + 2];
        denomValues = new String[unsolds.length + 2];

        denomTitles[0] = firstTokenCombo.getText();

        for (int i = 0; i < unsolds.length; i++) {
            // Each element of the unsold array is itself a JSON text, parsed again to read its
            // title and value.
            JsonObjectWrapper item = new JsonObjectWrapper(unsolds[i]);
            String token = item.getString("denom.title");
            String price = item.getString("denom.value");

            denomTitles[i+1] = token;
            denomValues[i+1] = price;
        }

        denomTitles[unsolds.length+1] = lastTokenOption.getText();

        // Always reports true here, so processInquiry's result rests on handleResponse.
        return true;
    }

    @Override
    public void onEnter()
    {
        super.onEnter();

        BillPaymentData paymentData = getPaymentData();
        int t = tokenList.getSelectedIndex();
        // The amount is read at the picker's index; the last entry has no value, so selecting it
        // gives a null amount.
        paymentData.setAmount(denomValues[t]);

        // unsold is recomputed on every submit: it becomes true if the bill id equals the text of
        // any saved item, and stays false when the bill id is null or the list is empty.
        unsold = false ;
        ItemList arl = getItems();
        String ids = paymentData.getBillId();
        int count = arl.size();
        for (int i = 0; i < count; i++) {
            if (ids != null && ids.equals(((BankOption)arl.get(i)).getText()) )
            {
                unsold = true ;
            }
        }

        PaymentConfirmScreen screen = new PaymentConfirmScreen(this);
        screen.setResponseMessage(getResponseMessage());
        screen.setDisplayMode(getDisplayMode());
        screen.setResponseCode(new Integer(0));
        screen.setConfig(getConfig());
        screen.setPaymentData(paymentData);
        screen.setNodeSequence(2);
        // The confirmation counts as a new payment only when the bill id is not among the saved
        // items.
        screen.setNewPayment(!unsold);
        screen.setUserInfo(getConfig().getUserInfo());
        screen.setMenu(getMenu());
        screen.setCaller(this);
        screen.beginForm(3);

        // The unsold flag is written to the session after the confirmation form has begun.
        AppConfig.setValue("session.trx.unsold.flag", "1");
    }

    @Override
    public void onSpinnerChanged(AccountPicker spinner, int index)
    {
        super.onSpinnerChanged(spinner, index);
        String denom = denomTitles[index];
        // Selection is matched by caption text, so a token whose title equals the new-token
        // caption also opens the denomination inquiry.
        if (denom.equals(lastTokenOption.getText()))
        {
            postShowLoading();
            try
            {
                DenomInquiryScreen screen = new DenomInquiryScreen(this);
                screen.setDisplayMode(getDisplayMode());
                screen.setResponseMessage(getResponseMessage());
                screen.setResponseCode(new Integer(1));
                screen.setConfig(getConfig());
                screen.setPaymentData(getPaymentData());
                screen.setMeterNumber(SessionManager.getSessionString("session.trx.nomor.meter"));
                screen.setMenu(getMenu());
                screen.setCaller(this);
                screen.setNodeSequence(1);
                screen.setUserInfo(getConfig().getUserInfo());
                screen.setItems(getItems());
                screen.beginForm(2);
            } catch (Exception e) {
                showErrorMessage(e.getMessage());
            }
        }
    }
    /**
     * Static caption accessors for the anonymous inquiry task: the three header accessors return
     * alertTitle, the footer returns noReceiveError, and the caption returns timeoutError.
     */
    public static FormatText getHeader(UnsoldTokenScreen screen) {
        return screen.alertTitle;
    }
    public static FormatText getFooter(UnsoldTokenScreen screen) {
        return screen.noReceiveError;
    }

    public static FormatText getHeaderForTitle(UnsoldTokenScreen screen) {
        return screen.alertTitle;
    }

    public static FormatText getCaption(UnsoldTokenScreen screen) {
        return screen.timeoutError; }

    public static FormatText getHeaderForMessage(UnsoldTokenScreen screen) {
        return screen.alertTitle;
    }

    /** The customer's saved favourites (BankOption) the screen was handed, none if it was handed none. */
    public ItemList getItems() {
        // Each call returns a new list, so adding to it leaves the screen's bank options
        // unchanged.
        ItemList items = new ItemList();
        if (getBankOptions() != null) {
            items.addAll(getBankOptions());
        }
        return items;
    }
}
