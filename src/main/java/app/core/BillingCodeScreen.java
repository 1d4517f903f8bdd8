package app.core;

import java.util.Dictionary;

/**
 * Screen that shows a billing code with copy, next and done buttons, requests the code through an
 * InquiryTask and prepares a payment confirmation screen from the response.
 */
public class BillingCodeScreen extends BaseScreen2 {

    public ActionButton copyPanel;
    public FormatText copyCaption;
    public FormatText copySuccessMessage;
    public InquiryTask billingTask;
    public FormatText doneCaption;
    public ActionButton donePanel;
    public String billingCode;
    public String transactionId;

    public BillingCodeScreen(FormScreen screen) {
        super(screen);
        setShowHeader(true);
        setShowFooter(true);
    }

    @Override
    public Screen buildContent() {

        // Returns null when the superclass builds no layout, so callers must handle a null result.
        Screen panelLayout = super.buildContent();
        if (panelLayout == null)
            return null;

        panelLayout.setAlignment(1);
        panelLayout.setFillWidth(true);
        panelLayout.setBackgroundColor(transparentColor);

        // The background is set transparent on both sides of applyStyle. It becomes
        // backgroundColor once the header is added.
        applyStyle(panelLayout);
        panelLayout.setBackgroundColor(transparentColor);

        panelLayout.addChild(createHeader());
        panelLayout.setBackgroundColor(backgroundColor);

        LayoutPanel buttonPanel = new LayoutPanel(this);
        buttonPanel.setSize(getContentSize(), buttonHeightShort);
        buttonPanel.setAlignment(17);

        copyPanel = new ActionButton(this);
        // Panel ids are the base plus 1, 2 and 3 for the copy, next and done buttons. They must
        // stay distinct.
        copyPanel.setPanelId(AppConfig.getComponentIdBase() + 1);
        copyPanel.setCaption(copyCaption);
        copyPanel.setAction(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, buttonForegroundColor));
        copyPanel.setSize(buttonWidthMedium, buttonHeightShort);
        copyPanel.setRadius(radiusSize);
        copyPanel.setGradient(buttonGradient1, buttonGradient2, buttonBackgroundOnClick);
        buttonPanel.addChild(copyPanel);

        Component containerPanel = new ContainerLayout(this);
        containerPanel.setSize(getContentSize() - 2 * buttonWidthMedium.getValue2(), buttonHeightShort);
        buttonPanel.addChild(containerPanel);

        nextPanel = new ActionButton(this);
        nextPanel.setPanelId(AppConfig.getComponentIdBase() + 2);
        nextPanel.setCaption(nextCaption);
        nextPanel.setAction(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, buttonForegroundColor));
        nextPanel.setSize(buttonWidthMedium, buttonHeightShort);
        nextPanel.setRadius(radiusSize);
        nextPanel.setGradient(buttonGradient1, buttonGradient2, buttonBackgroundOnClick);
        buttonPanel.addChild(nextPanel);

        panelLayout.addChild(buttonPanel);
        panelLayout.setBackgroundColor(backgroundColor);

        donePanel = createViewForTrx(doneCaption);
        donePanel.setPanelId(AppConfig.getComponentIdBase() + 3);
        panelLayout.addChild(donePanel);

        return panelLayout;
    }

    /**
     * Runs {@link #finishSetup()} once the superclass has handled the page change.
     *
     * @param position new page index
     * @return the superclass result
     */
    @Override
    public boolean onPageChanged(int position) {
        boolean success = super.onPageChanged(position);
        // finishSetup runs only after the superclass accepted the page change.
        if (!success) return false;

        finishSetup();
        return success;
    }

    /**
     * Maps the first character of the billing code to a product code using the
     * "MPNG2.Mapping.Prefix" setting, fills the payment data, updates the session
     * and prepares the payment confirmation screen.
     *
     * @param param1 the node's folder reply (Inquiry Folder Info)
     * @param param2 the task that produced the data
     * @return the superclass result
     */
    @Override
    public boolean onCreateTransaction(String param1, InquiryTask param2) {

        boolean result = super.onCreateTransaction(param1, param2);
        if (!result) {
            return false;
        }

        NodeData nodeData = parseNodes(param1);

        // Load prefix configuration, defaulting to "0:000000"
        String prefixConfig = (String) nodeData.getVariables().get("MPNG2.Mapping.Prefix");
        if (prefixConfig == null) {
            // With the default "0:000000", only codes starting with "0" get a product code.
            prefixConfig = "0:000000";
        }

        FormatText prefixText = createText("MPNG2.Mapping.Prefix", prefixConfig);
        // For example, "1:111111|2:222222" gives indicator "1" mapped to "111111" and indicator
        // "2" mapped to "222222".
        String[] entries = FormatText.splitString(prefixText.getText(), '|', true);

        // Build map from "indicator:value" pairs
        Dictionary prefixMap = new DictionaryMap();
        for (String entry : entries) {
            String[] pair = FormatText.splitString(entry, ':', true);
            // Entries without a ':' are skipped. A repeated indicator replaces the earlier value.
            if (pair.length > 1) {
                prefixMap.put(pair[0], pair[1]);
            }
        }

        // Extract first character of billingCode to determine prefix
        String indicator = FormatText.substringLength(billingCode, 0, 1);
        // This is null when the first character has no mapping, and the product code is then set
        // to null.
        String prefixValue = (String) prefixMap.get(indicator);

        // Ensure payment data exists
        BillPaymentData paymentData = getDataSource();
        // An existing PaymentData is reused, so only product code, product name and bill id are
        // overwritten.
        if (paymentData == null) {
            paymentData = new BillPaymentData();
            setPaymentData(paymentData);
        }

        // Set product fields
        paymentData.setProductCode(prefixValue);
        paymentData.setProductName("");
        paymentData.setBillId(billingCode);

        // If the node asks for it, remove old session transaction data
        if (nodeData.isMustClearFirst()) {
            // Old "session.trx." keys are cleared before the new session data is copied in. Done
            // the other way round, any freshly copied keys with that prefix would be removed.
            SessionManager.removeSessionKeysWithPrefix("session.trx.");
        }

        // Copy session data if present
        if (!nodeData.getVariableUpdates().isEmpty()) {
            SessionManager.putAllSessionData(nodeData.getVariableUpdates());
        }

        // Prepare payment confirmation screen
        PaymentConfirmScreen confirmScreen = new PaymentConfirmScreen(this);
        confirmScreen.setShowHeader(false);
        confirmScreen.setDisplayMode(StringUtils.boxInt(nodeData.getTypeXid()));
        confirmScreen.setResponseMessage(nodeData.getTypeId());
        confirmScreen.setResponseCode(StringUtils.boxInt(nodeData.getSubtypeXid()));
        confirmScreen.setNodeData(nodeData);
        confirmScreen.setPaymentData(getDataSource());
        confirmScreen.setPaymentType(1);
        confirmScreen.setLabelText(nodeData.getTitle());
        confirmScreen.setPending(false);
        confirmScreen.setCaller(getPaymentTransaction());
        confirmScreen.setBackEnabled(false);
        confirmScreen.beginForm(3);

        return result;
    }

    @Override
    public boolean showHintMessage() {

        boolean shown = super.showHintMessage();
        // Only a hint with at least two ';' parts changes the title. For example, "A;B" becomes
        // "(A) B", and parts after the second are ignored.
        if (getHint() != null && !getHint().equals("")) {

            // Split hint into parts separated by ';'
            String[] parts = FormatText.splitString(getHint(), ';', true);

            if (parts.length > 1) {
                setTitleText("(" + parts[0] + ") " + parts[1]);
            }
        }

        return shown;
    }

    /**
     * Copies the current billing code and shows a confirmation message.
     */
    public void copyBillingCodeAndNotify() {
        // The copy is skipped when there is no code, but the success message is shown either way.
        if (billingCode != null) {
            Connectivity.copy(billingCode);
        }
        showMessage(copySuccessMessage);
    }

    /**
     * Handles the result of the billing code request. On success, stores the
     * billing id and node xid from the session, completes the payment
     * transaction and shows the screen.
     *
     * @param param1 the response data
     * @param param2 the InquiryTask that produced the response
     * @return true if the response was handled successfully
     */
    public boolean onTransactionReady(String param1, InquiryTask param2) {
        boolean success = onTransactionComplete(param1, param2);
        if (success) {
            // The code and transaction id are read from the session before the screen shows.
            billingCode = SessionManager.getSessionString("session.trx.billid");
            transactionId = SessionManager.getSessionString("session.node.xid");

            // Complete the payment transaction
            PaymentTransaction transaction = getPaymentTransaction();
            transaction.completeOnUi();

            onCompleted();
        }

        // If progress is available, mark it as completed
        if (getProgress() != null) {
            getProgress().completeOnUi();
        }

        return success;
    }

    /**
     * Starts the billing code generation request.
     *
     * @return true if the request was started; false otherwise
     */
    public boolean generateBillingCode() {
        try {
            // Create the task that sends the request and reports its outcome back to this screen
            this.billingTask = new InquiryTask(this, "Generate Billing Code") {

                /**
                 * Runs the billing code generation again.
                 */
                @Override
                public boolean retry(Object o) {
                    return BillingCodeScreen.this.generateBillingCode();
                }

                @Override
                public void onError(boolean type, Exception exception) {
                    if (type) {
                        BillingCodeScreen.this.onDownloadError(this, exception);
                    }
                }

                @Override
                public void onFailure(boolean type, Exception exception) {
                    if (type) {
                        BillingCodeScreen.this.onTaskFailed(this, exception);
                    }
                }

                @Override
                public void onSuccess(boolean type, String data) {
                    super.onSuccess(type, data);
                    BillingCodeScreen.this.onTransactionReady(data, this);
                }

                @Override
                public void onTimeout(boolean type, Exception exception) {
                    if (type) {
                        BillingCodeScreen.this.onSaveError(this, exception);
                    }
                }
            };

            // Stop if the request may not be started
            boolean startAllowed = canStart();
            if (!startAllowed) {
                return false;
            }

            /*
             * Retrieve billing-related transaction data and construct the full endpoint URL.
             */
            BillPaymentData paymentData = getDataSource();
            String endpoint = AppVersionInfo.baseUrl + "transaction";

            /*
             * Store the receipt value plus two as the transaction id flag.
             */
            int receiptValue = StringUtils.parseInteger(paymentData.getReceiptUrl()).intValue();
            AppConfig.putConfigValue("session.trx.id.flag", new Integer(receiptValue + 2).toString());

            /*
             * Set the sequence to the node type sequence minus two.
             */
            Integer nodeSeq = StringUtils.parseInteger(SessionManager.getSessionString("session.node.type.seq"));
            // Both this method and startBillingFlow start from the session value. With a session
            // sequence of 5, startBillingFlow sets 6 and this line then sets 3.
            Integer trxSeq = new Integer(nodeSeq.intValue() - 2);
            setSequence(trxSeq);

            if (getConfig().allowReversal) {
                saveRequestLog();
            }

            /*
             * Save screen title and history flag to the configuration if requested.
             */
            if (isSaveHistory()) {
                AppConfig.putConfigValue("session.trx.title", getScreenTitle());
                AppConfig.putConfigValue("session.trx.history.save", "1");
            }

            // Start the inquiry task execution
            billingTask.setShowProgress(true);
            billingTask.execute(endpoint, Clock.now());

            return startAllowed;
        } catch (Exception exception) {
            // Report an error if the task could not be initialized or executed
            billingTask.setError(exception);
            return false;
        }
    }

    /**
     * Loads the captions of the done, copy and next buttons as well as the
     * copy success message.
     *
     * @return true when captions have been successfully loaded
     */
    @Override
    public boolean loadCaptions() {

        boolean success = super.loadCaptions();
        if (!success) {
            return false;
        }

        // Load button captions
        doneCaption = getString("Screen." + getScreenKey() + ".Screen[result].Button[done].Caption", "Selesai");
        copyCaption = getString("Screen." + getScreenKey() + ".Screen[result].Button[copy].Caption", "Salin");
        nextCaption = getString("Screen." + getScreenKey() + ".Screen[result].Button[next].Caption", "Bayar MPNG2");

        // Load copy success message
        copySuccessMessage = getString("Screen." + getScreenKey() + ".Screen[result].Copy[success].InfoMessage", "Salin Id Billing Berhasil");

        return success;
    }

    /**
     * Starts the billing flow: advances the node sequence, resets the display
     * items and begins the billing-code generation.
     */
    @Override
    public void startBillingFlow() {

        super.startBillingFlow();

        // Retrieve and adjust node sequence value
        Integer nodeSeq = StringUtils.parseInteger(SessionManager.getSessionString("session.node.type.seq"));
        // For example, a session sequence of 5 gives 6. generateBillingCode then overwrites it.
        setSequence(new Integer(nodeSeq.intValue() + 1));

        // Reset display items
        setDisplayItems(new ItemList());

        // Begin billing-code generation
        generateBillingCode();
    }

    /**
     * Opens the operator SMS check screen. If the screen cannot be opened,
     * an error message is displayed.
     */
    @Override
    public void openResultScreen() {
        super.openResultScreen();
        try {
            // Create and open the operator SMS check screen
            OperatorSmsCheckScreen smsCheckScreen = new OperatorSmsCheckScreen(getParent());
            smsCheckScreen.beginForm(2);
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    /**
     * Handles clicks on the result button, the copy panel and the done panel.
     *
     * @param component the specific component that was clicked
     */
    @Override
    public void onClick(Component component) {
        // The superclass handles the click first. The checks below are independent, so each
        // matching button triggers its own action.
        super.onClick(component);

        // Handle click on the main result button
        if (component == resultButton) {
            runSubmitHandler();
        }

        // Copy billing code and notify user if copy panel is clicked
        if (component == copyPanel) {
            copyBillingCodeAndNotify();
        }

        // Mark work as done when the done panel is clicked
        if (component == donePanel) {
            completeOnUi();
        }
    }

    /**
     * Requests folder information associated with the current transaction ID.
     * Any exception raised by the request is ignored.
     */
    @Override
    public void releaseTransaction() {
        try {
            requestFolderInfo(transactionId);
        } catch (Exception e) {
            // Ignore any errors during folder info retrieval
        }
    }
}
