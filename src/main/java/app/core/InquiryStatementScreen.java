/*
 * Screen that fetches an account statement and shows it as a table. startInquiry stores the
 * product code and category in the session and posts the request. onStatementResponse checks the
 * reply, parses its "statements" strings into LabelSet rows and rebuilds the screen. createContent
 * lays out the title, the table from buildStatementTable and a done button. Until a reply arrives
 * the table has no rows. The anonymous task passes network errors, timeouts and failures to the
 * base handlers.
 */
package app.core;

import android.graphics.Rect;

import org.json.JSONException;

public class InquiryStatementScreen extends BaseScreen2 {

    /**
     * Loaded by loadLabels from the setting Inquiry.Statement.Type, with 1 as the default.
     */
    public BoxedInt statementType;

    /**
     * Starts empty and is replaced by each reply that passes checkResponse.
     */
    public LegacyVector statements = new LegacyVector();

    /**
     * When true, each row gets a second line holding its remark; loadLabels always sets it true.
     */
    public boolean hasRemarkColumn;

    /**
     * Replaced by each call to startInquiry, including retries.
     */
    public InquiryTask inquiryTask;

    public InquiryStatementScreen(FormScreen formScreen){
        super(formScreen);
        setLoadOnStart(true);
    }

    /**
     * Each string is parsed as its own JSON object. The LabelSet holds the date in name, the flag
     * in type, the remark in value and the amount in label, and buildStatementTable reads them
     * back by the same mapping.
     */
    private LegacyVector parseStatements(String[] statements) {
        LegacyVector results = new LegacyVector();
        for (int i = 0; i < statements.length; i++) {
            JsonObjectWrapper rootWrapper = new JsonObjectWrapper(statements[i]);

            LabelSet labelSet = new LabelSet();
            labelSet.setName(rootWrapper.getString("date"));
            labelSet.setType(rootWrapper.getString("flag"));
            labelSet.setValue(rootWrapper.getString("remark"));
            labelSet.setLabel(rootWrapper.getString("amount"));
            results.addElement(labelSet);
        }
        return results;
    }

    @Override
    public Screen createContent() {
        Screen screen = super.createContent();
        if (screen == null) {
            return null;
        }
        screen.setGravity(1);
        screen.setScrollable(true);

        screen.addSpacing(largeSpacing);
        addTitle(screen);

        screen.addSpacing(largeSpacing);
        ContainerLayout containerLayout = buildStatementTable();
        containerLayout.addSpacing(smallSpacing);
        screen.addChild(containerLayout);

        screen.addSpacing(smallSpacing);
        // The done caption is reloaded on every build, and "Selesai" is used when the key has no
        // value.
        String buttonDoneCaption = "Screen." + getScreenId() + ".Screen[result].Button[done].Caption";
        buttonCaption = loadCaption(buttonDoneCaption, "Selesai");

        actionButton = createButton(buttonCaption);
        actionButton.setViewId(AppConfig.getVersion111() + 1);
        screen.addChild(actionButton);
        screen.addSpacing(smallSpacing);

        return screen;
    }

    @Override
    public boolean onKeyPressed(int keyCode) {
        // Every key press starts an inquiry, whatever the base returned; the base's result is the
        // one returned.
        boolean result = super.onKeyPressed(keyCode);

        startInquiry();

        return result;
    }

    /**
     * The statements are empty until onStatementResponse sets them; the screen opens before the
     * reply comes.
     */
    public final ContainerLayout buildStatementTable() {
        // Every row panel is as wide as the screen.
        int w = ImageStorage.getScreenWidth();
        ContainerLayout containerLayout = new ContainerLayout(this);
        containerLayout.setGravity(17);
        containerLayout.setBorder(defaultStringPair);
        containerLayout.setBackgroundColor(tableBackgroundColor);
        containerLayout.setSize(0, 0);

        ClickAction clickAction;
        clickAction = new ClickAction(fontFamily, fontStyle, normalTextSize, textColor);

        TextViewPresenter presenter = new TextViewPresenter(this);
        presenter.applyStyle(clickAction);

        // Sample strings are measured once in the table font, and each column gets that width, so
        // the date, amount and flag columns line up across rows.
        presenter.setText("SS88/88/8888SS");
        Rect dateRect = presenter.measureText();

        presenter.setText("SRp. 9.999.999.999.999,99S");
        Rect amoutRect = presenter.measureText();

        presenter.setText("SDS");
        Rect flagRect = presenter.measureText();


        for (int i = 0; i < statements.size(); ++i) {
            LabelSet labelSet = (LabelSet) statements.get(i);
            String date = labelSet.getName();
            String flag = labelSet.getType();
            String remark = labelSet.getValue();
            String amount = labelSet.getLabel();

            // Rows after the first get this spacing and the spacing added just before each panel.
            if (i != 0) {
                containerLayout.addSpacing(smallSpacing);
            }

            LayoutPanel panel = new LayoutPanel(this);
            panel.setHorizontal(true);
            panel.setSize(w, 0);
            panel.setGravity(19);

            TextViewPresenter inquiryDate = new TextViewPresenter(this);
            inquiryDate.setText(date);
            inquiryDate.applyStyle(clickAction);
            inquiryDate.setSize(dateRect.width(), 0);
            panel.addChild(inquiryDate);

            TextViewPresenter inquiryAmount = new TextViewPresenter(this);
            inquiryAmount.setText(amount);
            inquiryAmount.applyStyle(clickAction);
            inquiryAmount.setSize(amoutRect.width(), 0);
            // Only the amount cell takes cellPadding, in the first of its four padding slots.
            inquiryAmount.setPadding(cellPadding, BoxedInt.of(0), BoxedInt.of(0), BoxedInt.of(0));
            panel.addChild(inquiryAmount);

            TextViewPresenter inquiryFlag = new TextViewPresenter(this);
            inquiryFlag.setText(flag);
            inquiryFlag.applyStyle(clickAction);
            inquiryFlag.setSize(flagRect.width(), 0);
            panel.addChild(inquiryFlag);

            containerLayout.addSpacing(smallSpacing);
            containerLayout.addChild(panel);

            // The remark line is a separate panel placed right under its row.
            if (hasRemarkColumn) {
                new LayoutPanel(this);

                LayoutPanel panel2 = new LayoutPanel(this);
                panel2.setHorizontal(true);
                panel2.setSize(w, 0);
                panel2.setGravity(19);


                TextViewPresenter inquiryRemark = new TextViewPresenter(this);
                inquiryRemark.setText(remark);
                // Remarks use the small text size, unlike the other cells.
                inquiryRemark.applyStyle(new ClickAction(fontFamily, fontStyle, smallTextSize, textColor));
                inquiryRemark.setGravity(19);
                panel2.addChild(inquiryRemark);
                containerLayout.addChild(panel2);
            }
        }

        return containerLayout;
    }

    public boolean onStatementResponse(String responseText, InquiryTask inquiryTask) {
        boolean result;
        try {
            // The JSON is parsed before checkResponse, so a malformed reply shows the JSON error
            // dialog; any exception shows a dialog and returns false without rebuilding.
            JsonObjectWrapper root = new JsonObjectWrapper(responseText);

            result = checkResponse(responseText, inquiryTask);
            if (result) {
                String[] array = root.getStringArray("statements");
                statements = parseStatements(array);
            }
        } catch (Exception e) {
            if (e instanceof JSONException) {
                JSONException jsonE = (JSONException) e;
                showDialog(alertTitle, formatError(jsonE.getMessage()), okCaption);
            } else {
                showDialog(alertTitle, FormatText.of(e.toString()), okCaption);
            }
            return false;
        }

        // Rebuilding recreates the content, so buildStatementTable sees the new rows; a failed
        // check keeps the old rows and skips the rebuild.
        if (result) {
            rebuild();
        }
        return result;
    }

    public boolean startInquiry() {
        boolean result = true;
        try {
            // The task is assigned before anything else in the try, so the catch below has this
            // task to fail.
            inquiryTask = new InquiryTask(this, "Inquiry Statement") {

                @Override
                public boolean retry(Object obj) {
                    // A retry runs the whole inquiry again with a new task.
                    return InquiryStatementScreen.this.startInquiry();
                }

                @Override
                public void onNetworkError(boolean isTrue, Exception e) {
                    // The error is passed on only when the flag is true; otherwise it is dropped.
                    if (isTrue) {
                        InquiryStatementScreen.this.handleNetworkError(this, e);
                    }
                }

                @Override
                public void onTimeout(boolean isTrue, Exception e) {
                    if (isTrue) {
                        InquiryStatementScreen.this.handleTimeout(this, e);
                    }
                }

                @Override
                public void onResponse(boolean isTrue, String resultStr) {
                    // The base handling runs first, then the reply is parsed and shown.
                    super.onResponse(isTrue, resultStr);
                    InquiryStatementScreen.this.onStatementResponse(resultStr, this);
                }

                @Override
                public void onFailure(boolean isTrue, Exception e) {
                    if (isTrue) {
                         InquiryStatementScreen.this.handleFailure(this, e);
                    }
                }
            };

            // When ensureReady fails, nothing is posted and false is returned.
            result = ensureReady();
            if (result) {

                BillPaymentData transactionData = getTransactionData();
                String urlToOpen = AppVersionInfo.baseUrl + "transaction";

                // The transaction data must already be set by an earlier screen; if it is missing,
                // the exception is caught below and handed to the task's fail.
                AppConfig.putSession("session.trx.pin", transactionData.getCategory());
                AppConfig.putSession("session.trx.product.code", transactionData.getProductCode());

                inquiryTask.setShowProgress(true);
                // Posts to the base URL plus "transaction", passing the current time, with a
                // progress indicator shown.
                inquiryTask.post(urlToOpen, Clock.now());
            }
        } catch (Exception exception) {
            inquiryTask.fail(exception);
            result = false;
        }

        return result;
    }

    @Override
    public boolean loadLabels() {
        boolean result = super.loadLabels();
        if (!result) {
            return false;
        }

        statementType = loadIntSetting("Inquiry.Statement.Type", 1);
        hasRemarkColumn = true;

        return result;
    }

    @Override
    public void onScreenShown() {
        // Each time the screen is shown, the operator SMS check screen is opened; any exception
        // becomes an error message instead of propagating.
        super.onScreenShown();

        try {
            new OperatorSmsCheckScreen(getFormScreen()).show(2);
        } catch (Exception exception) {
            String exceptionMessage = exception.getMessage();
            showError(exceptionMessage);
        }
    }

    @Override
    public void onEvent(Component component) {
        // The base handles every event first; only the close button also closes the screen.
        super.onEvent(component);
        if(component == closeButton) {
            closeScreen();
        }
    }
}
