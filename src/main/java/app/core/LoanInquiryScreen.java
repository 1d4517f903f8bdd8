/*
 * Lists loan entries fetched from the server and opens a detail screen for the chosen one. A
 * successful onNavigate calls sendInquiry, which validates input, stores session values in
 * AppConfig and posts to the transaction URL. The task's callbacks pass the reply to
 * handleInquiryResponse, which parses the "infos" array into inquiryItems and refreshes.
 * createLeftPanel binds inquiryItems to a ListRenderer that draws three text lines per row.
 * Selecting a row copies its label into the transaction data and hands this screen's context to a
 * new LoanInfoScreen.
 */
package app.core;

import org.json.JSONException;

public class LoanInquiryScreen
extends AccountFormScreen {
    /**
     * Starts null and is reassigned with a new vector by handleInquiryResponse after each parsed
     * reply.
     */
    public LegacyVector inquiryItems;
    /**
     * Created in createLeftPanel, and onItemSelected indexes its items, so it must exist before a
     * row can be chosen.
     */
    public ListRenderer listRenderer;

    /**
     * Draws each KeyValueEntry as a row, taking fonts, colours, padding and labels from the
     * enclosing screen.
     */
    public class ListRenderer
    extends ListViewScreen {
        public ListRenderer(FormScreen host) {
            super(host);
        }

        @Override
        public Component createItem(int index, boolean selected) {
            // The base createItem runs, but its return value is not used; the row returned is
            // built below.
            super.createItem(index, selected);

            NetworkScreen h = (NetworkScreen) this.getOwnerScreen();

            // Every row looks up its fonts and colours again, with defaults of Verdana faces,
            // title style 1 and description style 2.
            String titleFontFace = LoanInquiryScreen.this.getPropertyAt("Screen.Font.Face.List.Title", 0, "Verdana").getText();
            String descFontFace = LoanInquiryScreen.this.getPropertyAt("Screen.Font.Face.List.Desc", 0, "Verdana").getText();
            int titleStyle = LoanInquiryScreen.this.getPropertyAt("Screen.Font.Style.List.Title", 0, "1").toInt();
            int descStyle = LoanInquiryScreen.this.getPropertyAt("Screen.Font.Style.List.Desc", 0, "2").toInt();
            int titleColor = ColorParser.parseColor(LoanInquiryScreen.this.getProperty("Screen.Listmenu.Title.Color.Foreground", StringUtils.boxInt(0xFFFFFFFF).toString()).getText());
            int descColor  = ColorParser.parseColor(LoanInquiryScreen.this.getProperty("Screen.Listmenu.Desc.Color.Foreground", StringUtils.boxInt(0xFFFFFFFF).toString()).getText());

            int bgColor = ColorParser.parseColor(LoanInquiryScreen.this.getProperty("Screen.Listmenu.Color.Background", "0xFF0099CC").getText());
            int bgClick = ColorParser.parseColor(LoanInquiryScreen.this.getProperty("Screen.Listmenu.Color.Background.OnClick", "#FF6600").getText());

            KeyValueEntry ent = (KeyValueEntry)this.getItems().get(index);

            RowLayout page = new RowLayout(h);

            page.setAlignment(16);
            page.setSize(this.getWidth(), 0);

            // An unselected row gets a normal/pressed background pair, and a selected row is
            // painted solid in the pressed colour.
            if (! selected) {
                page.setBackgroundColors(bgColor, bgClick);
            } else {
                page.setBackgroundColor(bgClick);
            }

            // Every row shows the screen's own icon, not an image tied to the entry.
            ContentView iv = new ContentView(h);
            String img = LoanInquiryScreen.this.getIcon();
            iv.setSource(img);
            iv.setImage(StringUtil.parseImage(img));
            page.add(iv);

            ContainerLayout v = new ContainerLayout(h);
            // The text column takes the row width minus the icon width so the two fit side by
            // side.
            v.setSize(this.getWidth() - iv.getContentWidth(), 0);
            // The accessor names do not match what they return: the four arguments are
            // horizontalPadding, verticalPadding, horizontalPadding, verticalPadding in that
            // order.
            v.setPadding(getTitleFont(LoanInquiryScreen.this),
                    getDescFont(LoanInquiryScreen.this),
                    getTitleStyle(LoanInquiryScreen.this),
                    getDescStyle(LoanInquiryScreen.this));

            String text = null;

            ClickAction ha = null;
            // First line shows the entry value in the title face and colour, sized by
            // titleFontSize.
            text = ent.getValue();
            ha = new ClickAction(titleFontFace, titleStyle, getAmountFont(LoanInquiryScreen.this).intValue(), ColorParser.toColor(titleColor));
            v.addText(text, ha);


            // Second line shows the label in the description face, sized by descFontSize.
            text = ent.getLabel();
            ha = new ClickAction(descFontFace, descStyle, getCaptionFont(LoanInquiryScreen.this).intValue(), ColorParser.toColor(descColor));
            v.addText(text, ha);

            // Third line puts amountLabel before the key; with the default caption, key K shows as
            // "Jumlah Terhutang : K".
            text = getAmountLabel(LoanInquiryScreen.this).getText() + ent.getKey();
            ha = new ClickAction(descFontFace, descStyle, getCaptionStyle(LoanInquiryScreen.this).intValue(), ColorParser.toColor(descColor));
            v.addText(text, ha);

            page.add(v);

            return page;
        }
    }


    public LoanInquiryScreen(final FormScreen parent) {
        super(parent);

        // List mode is switched on at construction, before any panel is built.
        this.setListMode(true);
    }

    @Override
    public Screen createLeftPanel() {
        Screen form = super.createLeftPanel();
        // When the base panel is null, null is returned at once and no renderer is created.
        if (form == null)
            return null;


        form.setCommands(this.screenCommands);

        this.listRenderer = new ListRenderer(this);
        this.listRenderer.setItems(this.inquiryItems);

        form.add(this.listRenderer);

        return form;
    }

    @Override
    public boolean onNavigate(int to) {
        // The inquiry is sent only after base navigation succeeds, and sendInquiry's own result is
        // not used here.
        boolean ok = super.onNavigate(to);
        if (!ok)
            return false;

        this.sendInquiry();

        return ok;
    }

    @Override
    public void onItemSelected(Component src, int to) {
        super.onItemSelected(src, to);

        // to is the row index into the renderer's items, and the entry there must be a
        // KeyValueEntry.
        KeyValueEntry ent = (KeyValueEntry) this.listRenderer.getItems().get(to);

        BillPaymentData data = this.getTransactionData();
        // Transaction data is created on first selection and stored on this screen before it is
        // handed to the detail screen.
        if (data == null) {
            data = new BillPaymentData();

            this.setTransactionData(data);
        }
        data.setLabel(ent.getLabel());

        // The detail screen takes over the icons, menu identity, history and transaction data, and
        // opens one level deeper.
        LoanInfoScreen form = new LoanInfoScreen(this);

        form.setIcon(this.getIcon());
        form.setSecondaryIcon(this.getSecondaryIcon());

        form.setMenuCode(this.getMenuCode());
        form.setMenuTitle(this.getMenuTitle());
        form.setScreenName(this.getScreenName());
        form.setMenuPath(this.getMenuPath());
        form.setMode(1);

        form.setHistory(this.getHistory());
        form.setTransactionData(this.getTransactionData());

        // Depth example: a screen at depth 3 opens its detail at depth 4; getDepth must not be
        // null.
        form.setDepth(new Integer(this.getDepth().intValue() + 1));

        form.display(2);
    }

    @Override
    public boolean loadLabels() {
        boolean ok = super.loadLabels();
        if (!ok)
            return false;

        // The key embeds the screen name, so a screen named X reads
        // Screen.X.Screen[result].Label[amount].Caption; createItem puts this caption before each
        // key.
        this.amountLabel = this.getProperty("Screen." + this.getScreenName() + ".Screen[result].Label[amount].Caption", "Jumlah Terhutang : ");

        return ok;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();

        OperatorSmsCheckScreen form = null;

        // Failure to build or show the next screen is shown as a message instead of propagating.
        try {
            form = new OperatorSmsCheckScreen(this.getParentScreen());
            form.display(2);
        } catch (Exception ex) {
            this.showMessage(ex.getMessage());
            return;
        }
    }

    /**
     * Runs checkResponse first and returns its verdict if it rejects the body; otherwise it parses
     * the body, refreshes and returns true.
     */
    public boolean handleInquiryResponse(String body, final InquiryTask task) {
        boolean ok = checkResponse(body, task);
        if (! ok)
            return ok;

        try {
            JsonObjectWrapper json = new JsonObjectWrapper(body);

            // The body must be an object whose "infos" array holds JSON strings, and
            // parseInquiryItems parses each string again.
            this.inquiryItems = this.parseInquiryItems(json.getStringArray("infos"));
        } catch (Exception ex) {
            // JSON errors go through formatError, other exceptions show their toString; both
            // return false, skip refresh and leave inquiryItems unchanged.
            if (ex instanceof JSONException) {
                JSONException je = (JSONException) ex;
                FormatText txt = formatError(je.getMessage());
                showDialog(dialogTitle, txt, dialogButtons);
            } else {
                showDialog(dialogTitle, FormatText.of(ex.toString()), dialogButtons);
            }
            return false;
        }

        this.refresh();

        return ok;
    }

    /**
     * Builds one KeyValueEntry per string from its amount, product.name and account fields; an
     * empty array gives an empty vector.
     */
    public LegacyVector parseInquiryItems(String[] infos) {
        LegacyVector v = new LegacyVector();

        for (int i = 0; i < infos.length; i++) {
            JsonObjectWrapper json = new JsonObjectWrapper(infos[i]);

            KeyValueEntry info = new KeyValueEntry();
            info.setAmount(json.getString("amount"));
            info.setProductName(json.getString("product.name"));

            info.setAccount(json.getString("account"));

            v.addElement(info);
        }

        return v;
    }


    public boolean sendInquiry() {
        InquiryTask task = null;

        try {
            // The task's failure callbacks reach the screen's handlers only when status is true,
            // while responses always go to handleInquiryResponse.
            task = new InquiryTask(this, "Inquiry Loan") {
                @Override
                public void onReadFailed(boolean status, Exception ex) {
                    if (status)
                        LoanInquiryScreen.this.handleReadFailed(this, ex);
                }

                @Override
                public void onRequestFailed(boolean status, Exception ex) {
                    if (status)
                        LoanInquiryScreen.this.handleRequestFailed(this, ex);
                }

                @Override
                public void onResponse(boolean status, String response) {
                    super.onResponse(status, response);
                    LoanInquiryScreen.this.handleInquiryResponse(response, this);
                }


                @Override
                public void onConnectFailed(boolean status, Exception ex) {
                    if (status)
                        LoanInquiryScreen.this.handleConnectFailed(this, ex);
                }

                // retry runs the whole inquiry again, with a fresh task and a new input
                // validation.
                @Override
                public boolean retry(Object source) {
                    return LoanInquiryScreen.this.sendInquiry();
                }
            };

            // If validation fails, false is returned before anything is stored or sent.
            boolean ok = this.validateInput();
            if (! ok)
                return false;
            BillPaymentData data = this.getTransactionData();

            // "transaction" is added straight onto baseUrl with no separator.
            String url = AppVersionInfo.baseUrl + "transaction";
            // The transaction data's category is stored under session.trx.pin. If data is null
            // here, the exception goes to the catch below.
            AppConfig.setValue("session.trx.pin", data.getCategory());
            AppConfig.setValue("session.trx.product.code", data.getProductCode());

            task.setShowProgress(true);
            task.send(url, Clock.now());


        } catch (Exception ex) {
            // Any exception from validation, setup or sending is passed to task.fail and reported
            // as false.
            task.fail(ex);
            return false;
        }

        return true;
    }

    /**
     * These static accessors read inherited fields for ListRenderer. The font and style getters
     * return padding values, and both caption getters return descFontSize.
     */
    public static BoxedInt getTitleFont(LoanInquiryScreen h) {
        return h.horizontalPadding;
    }

    public static BoxedInt getDescFont(LoanInquiryScreen h) {
        return h.verticalPadding;
    }

    public static BoxedInt getTitleStyle(LoanInquiryScreen h) {
        return h.horizontalPadding;
    }

    public static BoxedInt getDescStyle(LoanInquiryScreen h) {
        return h.verticalPadding;
    }

    public static BoxedInt getAmountFont(LoanInquiryScreen h) {
        return h.titleFontSize;
    }

    public static BoxedInt getCaptionFont(LoanInquiryScreen h) {
        return h.descFontSize;
    }

    public static FormatText getAmountLabel(LoanInquiryScreen h) {
        return h.amountLabel;
    }

    public static BoxedInt getCaptionStyle(LoanInquiryScreen h) {
        return h.descFontSize;
    }
}
