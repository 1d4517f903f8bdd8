/*
 * Requests a mini account statement from the server and shows it as a form screen. loadSettings
 * picks the layout type, and every startStateTask call fires startInquiry. startInquiry stores
 * session settings and runs an InquiryTask against the transaction endpoint. The task's success
 * callback passes the response to parseStatements, which fills statements before calling
 * openFormActivity. createContentView builds the panel through createStatementLayout and adds a
 * done button; tapping it runs the submit handler, and onSubmit moves on to
 * OperatorSmsCheckScreen. The fields statements, statementType and inquiryStatement carry state
 * between these steps.
 */
package app.core;

import org.json.JSONException;

public class StatementInquiryScreen extends BaseFormScreen {
    /**
     * The task from the latest startInquiry call; each call replaces it, and the catch block
     * records errors on it.
     */
    public InquiryTask inquiryStatement;
    /**
     * LabelSet rows from the last successful parse, read only by the type 1 layout; null until a
     * response has been parsed.
     */
    public LegacyVector statements;
    /**
     * Selects the layout in createStatementLayout: 1 lists parsed statements, 2 lists display
     * fields, and any other value yields an empty container.
     */
    public BoxedInt statementType;

    public StatementInquiryScreen(FormScreen parent) {
        super(parent);
        setBackEnabled(true);
        setReady(true);
    }

    @Override
    public Screen createContentView() {
        Screen view = super.createContentView();
        // If the base view cannot be built, nothing else is added and null is returned.
        if (view == null) {
            return null;
        }
        view.setAlignment(1);
        view.setFillWidth(true);
        view.addSpacer(this.sectionSpacer);
        addPanel(view);
        view.addSpacer(this.sectionSpacer);
        // Unboxing statementType needs loadSettings to have succeeded first, because only that
        // call assigns it.
        ContainerLayout s = createStatementLayout(this.statementType.intValue());
        s.addSpacer(this.rowSpacer);
        view.addChild(s);
        view.addSpacer(this.rowSpacer);
        // The caption key embeds the response message, e.g. a message "M" gives
        // "Screen.M.Screen[result].Button[done].Caption". The literal text is passed as the
        // fallback.
        String captionResourceKey = "Screen." + getResponseMessage() + ".Screen[result].Button[done].Caption";
        this.trxHolder = getString(captionResourceKey, "Selesai");
        this.doneButton = createViewForTrx(this.trxHolder);
        // The done button's minimum height is one more than the configured button height.
        this.doneButton.setMinHeight(AppConfig.getButtonHeight() + 1);
        view.addChild(this.doneButton);
        view.addSpacer(this.rowSpacer);
        return view;
    }

    @Override
    public boolean startStateTask(int nextState) {
        // The base result is returned whatever the inquiry does, and an inquiry starts on every
        // state change regardless of nextState.
        boolean ok = super.startStateTask(nextState);
        startInquiry();
        return ok;
    }

    public final ContainerLayout createStatementLayout(int statementType) {
        // Display items are fetched for every type but used only by the type 2 branch.
        LegacyVector previews = getDisplayItems();
        ContainerLayout container = new ContainerLayout(this);
        if (statementType == 1) {
            int w = this.contentWidth.intValue();
            ContainerLayout panel = new ContainerLayout(this);
            panel.setAlignment(19);
            panel.setBackground(this.panelBackground);
            panel.setPadding(this.panelPadding);
            // Each text cell takes half the content width, e.g. a width of 720 gives 360-wide
            // cells.
            int lrw = w / 2;
            for (int i = 0; i < this.statements.size(); i++) {
                LabelSet s = (LabelSet) this.statements.get(i);
                String date = s.getName();
                String flag = s.getType();
                String desc = s.getValue();
                String amount = s.getLabel();
                LayoutPanel headerLayout = new LayoutPanel(this);
                headerLayout.setFillWidth(true);
                headerLayout.setSize(w, 0);
                headerLayout.setAlignment(16);
                TextViewPresenter datePresenter = new TextViewPresenter(this);
                datePresenter.setText(date);
                datePresenter.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.list1ForegroundColor));
                datePresenter.setSize(lrw, 0);
                datePresenter.setPadding(this.horizontalPadding, BoxedInt.of(0), BoxedInt.of(0), BoxedInt.of(0));
                headerLayout.addChild(datePresenter);
                TextViewPresenter flagPresenter = new TextViewPresenter(this);
                flagPresenter.setText(flag);
                flagPresenter.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.list1ForegroundColor));
                flagPresenter.setSize(lrw, 0);
                headerLayout.addChild(flagPresenter);
                // The first entry gets one spacer before its header and later entries get two,
                // which visually separates consecutive statements.
                if (i != 0) {
                    panel.addSpacer(this.rowSpacer);
                }
                panel.addSpacer(this.rowSpacer);
                panel.addChild(headerLayout);
                LayoutPanel descLayout = new LayoutPanel(this);
                descLayout.setFillWidth(true);
                descLayout.setSize(w, 0);
                descLayout.setAlignment(21);
                // Description and amount each sit on their own row beneath the date and flag
                // header, at half width.
                TextViewPresenter descPresenter = new TextViewPresenter(this);
                descPresenter.setText(desc);
                descPresenter.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.list1ForegroundColor));
                descPresenter.setSize(lrw, 0);
                descPresenter.setAlignment(19);
                descLayout.addChild(descPresenter);
                panel.addSpacer(this.rowSpacer);
                panel.addChild(descLayout);
                LayoutPanel amountLayout = new LayoutPanel(this);
                amountLayout.setFillWidth(true);
                amountLayout.setSize(w, 0);
                amountLayout.setAlignment(21);
                TextViewPresenter amountPresenter = new TextViewPresenter(this);
                amountPresenter.setText(amount);
                amountPresenter.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.list1ForegroundColor));
                amountPresenter.setSize(lrw, 0);
                amountPresenter.setAlignment(19);
                amountLayout.addChild(amountPresenter);
                panel.addSpacer(this.rowSpacer);
                panel.addChild(amountLayout);
            }
            return panel;
        }
        if (statementType == 2) {
            ContainerLayout panel2 = new ContainerLayout(this);
            panel2.setAlignment(19);
            panel2.setBackground(this.panelBackground);
            panel2.setPadding(this.panelPadding);
            LayoutPanel layoutPanel = new LayoutPanel(this);
            LayoutPanel rowLayoutKeyValues = new LayoutPanel(this);
            // The usable width is the content width minus horizontal padding on both sides, cut
            // into integer tenths, e.g. (720 - 16 - 16) / 10 = 68. Date (4) plus time (6) fill one
            // row, and amount (4) plus currency, flag and channel (2 each) fill another.
            int keyValuePanelWidth = ((this.contentWidth.intValue() - this.horizontalPadding.intValue()) - this.horizontalPadding.intValue()) / 10;
            for (int i2 = 0; i2 < previews.size(); i2++) {
                FormField item = (FormField) previews.get(i2);
                String columnName = item.getKey();
                String entry = item.getValue();
                // Rows are assembled from the order of the fields, with keys compared ignoring
                // case and unknown keys skipped. "date" starts a row and "time" finishes it and
                // adds it to the panel; a "time" with no preceding "date" appends to the last row
                // started.
                if (columnName.equalsIgnoreCase("date")) {
                    rowLayoutKeyValues = new LayoutPanel(this);
                    rowLayoutKeyValues.setFillWidth(true);
                    rowLayoutKeyValues.setAlignment(16);
                    TextViewPresenter textPresenter = new TextViewPresenter(this);
                    textPresenter.setText(entry);
                    textPresenter.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.list1ForegroundColor));
                    textPresenter.setSize(keyValuePanelWidth * 4, 0);
                    textPresenter.setPadding(this.horizontalPadding, BoxedInt.of(0), BoxedInt.of(0), BoxedInt.of(0));
                    rowLayoutKeyValues.addChild(textPresenter);
                } else if (columnName.equalsIgnoreCase("time")) {
                    TextViewPresenter textPresenter2 = new TextViewPresenter(this);
                    textPresenter2.setText(entry);
                    textPresenter2.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.list1ForegroundColor));
                    textPresenter2.setSize(keyValuePanelWidth * 6, 0);
                    textPresenter2.setPadding(this.horizontalPadding, BoxedInt.of(0), BoxedInt.of(0), BoxedInt.of(0));
                    rowLayoutKeyValues.addChild(textPresenter2);
                    panel2.addSpacer(this.rowSpacer);
                    panel2.addChild(rowLayoutKeyValues);
                } else if (columnName.equalsIgnoreCase("remark")) {
                    LayoutPanel remarkLayout = new LayoutPanel(this);
                    remarkLayout.setFillWidth(true);
                    remarkLayout.setAlignment(16);
                    TextViewPresenter textPresenter3 = new TextViewPresenter(this);
                    textPresenter3.setText(entry);
                    textPresenter3.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.list1ForegroundColor));
                    // The remark row is added at once, spans the full content width and is padded
                    // on both sides.
                    textPresenter3.setSizeFrom(this.contentWidth, 0);
                    textPresenter3.setPadding(this.horizontalPadding, BoxedInt.of(0), this.horizontalPadding, BoxedInt.of(0));
                    remarkLayout.addChild(textPresenter3);
                    panel2.addChild(remarkLayout);
                } else if (columnName.equalsIgnoreCase("amount")) {
                    // "amount" starts the second row type; currency and flag append to it, and
                    // only "channel" adds it to the panel, so a record lacking "channel" never
                    // shows that row.
                    layoutPanel = new LayoutPanel(this);
                    layoutPanel.setFillWidth(true);
                    layoutPanel.setAlignment(16);
                    TextViewPresenter textPresenter4 = new TextViewPresenter(this);
                    textPresenter4.setText(entry);
                    textPresenter4.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.list1ForegroundColor));
                    textPresenter4.setSize(keyValuePanelWidth * 4, 0);
                    textPresenter4.setPadding(this.horizontalPadding, BoxedInt.of(0), BoxedInt.of(0), BoxedInt.of(0));
                    layoutPanel.addChild(textPresenter4);
                } else if (columnName.equalsIgnoreCase("currency")) {
                    TextViewPresenter textPresenter5 = new TextViewPresenter(this);
                    textPresenter5.setText(entry);
                    textPresenter5.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.list1ForegroundColor));
                    textPresenter5.setSize(keyValuePanelWidth * 2, 0);
                    textPresenter5.setAlignment(1);
                    layoutPanel.addChild(textPresenter5);
                } else if (columnName.equalsIgnoreCase("flag")) {
                    TextViewPresenter textPresenter6 = new TextViewPresenter(this);
                    textPresenter6.setText(entry);
                    textPresenter6.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.list1ForegroundColor));
                    textPresenter6.setSize(keyValuePanelWidth * 2, 0);
                    textPresenter6.setAlignment(1);
                    layoutPanel.addChild(textPresenter6);
                } else if (columnName.equalsIgnoreCase("channel")) {
                    TextViewPresenter textPresenter7 = new TextViewPresenter(this);
                    textPresenter7.setText(entry);
                    textPresenter7.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.list1ForegroundColor));
                    textPresenter7.setSize(keyValuePanelWidth * 2, 0);
                    textPresenter7.setPadding(BoxedInt.of(0), BoxedInt.of(0), this.horizontalPadding, BoxedInt.of(0));
                    textPresenter7.setAlignment(1);
                    layoutPanel.addChild(textPresenter7);
                    panel2.addChild(layoutPanel);
                }
            }
            return panel2;
        }
        return container;
    }

    public boolean parseStatements(String result, InquiryTask task) {
        // Statements are parsed only when handleResponse accepts the result; its value is returned
        // on success.
        boolean ok = handleResponse(result, task);
        if (ok) {
            try {
                // statements is assigned only after the whole array parses, so a failure leaves
                // the previous list in place.
                this.statements = parseStatementArray(new JsonObjectWrapper(result).getStringArray("statements"));
            } catch (Exception e) {
                // JSON errors are shown through the JSON error message helper and other exceptions
                // through their text; either way false is returned and the form is not opened.
                if (e instanceof JSONException) {
                    showAlertFrom(this.alertTitle, getJsonErrorMessage(e.getMessage()), this.okButtonCaption);
                } else {
                    showAlertFrom(this.alertTitle, FormatText.of(e.toString()), this.okButtonCaption);
                }
                return false;
            }
            openFormActivity();
        }
        return ok;
    }

    public boolean startInquiry() {
        try {
            // Retry builds a fresh task through startInquiry. The failure, error and cancel
            // callbacks forward only when their flag is true, while success always calls the base
            // handler and then parseStatements.
            this.inquiryStatement = new InquiryTask(this, "Inquiry Statement") {
                @Override
                public boolean retry(Object async) {
                    return StatementInquiryScreen.this.startInquiry();
                }

                @Override
                public void onFailed(boolean success, Exception e) {
                    if (success) {
                        StatementInquiryScreen.this.onTaskFailed(this, e);
                    }
                }

                @Override
                public void onError(boolean success, Exception e) {
                    if (success) {
                        StatementInquiryScreen.this.onDownloadError(this, e);
                    }
                }

                @Override
                public void onSuccess(boolean success, String result) {
                    super.onSuccess(success, result);
                    StatementInquiryScreen.this.parseStatements(result, this);
                }

                @Override
                public void onCancelled(boolean success, Exception e) {
                    if (success) {
                        StatementInquiryScreen.this.onTaskCancelled(this, e);
                    }
                }
            };
            // When the screen is not ready the method returns false before any setting is written
            // or the task executes.
            boolean ok = checkReady();
            if (!ok) {
                return false;
            }
            BillPaymentData billpayment = getDataSource();
            String uri = AppVersionInfo.baseUrl + "transaction";
            // The node type, the account number (read via getEmail on the data source) and the
            // mini-statement flag are stored as settings before the request runs.
            AppConfig.putSetting("session.node.type.xid", ScreenSettings.CODE_119.toString());
            AppConfig.putSetting("session.trx.account.no", billpayment.getEmail());
            AppConfig.putSetting("session.trx.statement.mini", "1");
            Integer seq = StringUtils.parseInteger(SessionManager.getSessionString("session.node.type.seq"));
            // The sequence is set one below the stored session sequence, e.g. a stored "5" gives
            // 4.
            setSequence(new Integer(seq.intValue() - 1));
            this.inquiryStatement.setCancelable(true);
            this.inquiryStatement.execute(uri, Clock.now());
            return ok;
        } catch (Exception e) {
            // Any exception during setup is stored on the task and reported as false.
            this.inquiryStatement.setError(e);
            return false;
        }
    }

    public LegacyVector parseStatementArray(String[] array) {
        // Each array element is a JSON object string mapped in order: date to name, flag to type,
        // desc to value and amount to label, matching the getters the type 1 layout reads; an
        // empty array yields an empty list.
        LegacyVector list = new LegacyVector();
        for (int i = 0; i < array.length; i++) {
            JsonObjectWrapper s = new JsonObjectWrapper(array[i]);
            LabelSet statement = new LabelSet();
            statement.setName(s.getString("date"));
            statement.setType(s.getString("flag"));
            statement.setValue(s.getString("desc"));
            statement.setLabel(s.getString("amount"));
            list.addElement(statement);
        }
        return list;
    }

    @Override
    public boolean loadSettings() {
        boolean ok = super.loadSettings();
        if (ok) {
            // The layout type is read only after the base settings load succeeds, and defaults to
            // 1.
            this.statementType = getIntSetting("Inquiry.Statement.Type", 1);
        }
        return ok;
    }

    @Override
    public void onSubmit() {
        super.onSubmit();
        try {
            // After the base submit, the flow moves to an OperatorSmsCheckScreen on the same
            // parent, begun with 2; any failure is shown as an error message.
            new OperatorSmsCheckScreen(getParent()).beginForm(2);
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @Override
    public void onChildEvent(Component source) {
        super.onChildEvent(source);
        // Only the done button triggers the submit handler; other child events go only to the base
        // class.
        if (source == this.doneButton) {
            runSubmitHandler();
        }
    }
}
