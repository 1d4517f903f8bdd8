/*
 * Fetches the user's balances from the server and lists them, one row per account. onShow starts
 * an InquiryTask that posts to the transaction URL, and its onResponse hands the body to
 * parseBalanceResponse. That method checks the body, turns the "infos" string array into
 * StringTriple rows (first account, second product, third balance) held in balanceInfos, and
 * refreshes the screen. createContentView then wraps those rows in the inner ListRowFactory.
 * Clicking a row stores that row's account in the payment data and opens a StatementInquiryScreen
 * one level deeper.
 */
package app.core;

import org.json.JSONException;

public class BalanceInquiryScreen extends BaseScreen2 {
    /**
     * Parsed rows from the last successful response; it stays null until then, which keeps the
     * list out of the content view.
     */
    public LegacyVector balanceInfos;
    /**
     * Built from balanceInfos in createContentView; onItemClick reads rows from it by position, so
     * it must exist before a row can be clicked.
     */
    public ListRowFactory balanceAdapter;
    /**
     * The current request task; a new one replaces it on every start, including each retry.
     */
    public InquiryTask balanceInquiry;

    public BalanceInquiryScreen(FormScreen parent) {
        super(parent);
        this.setShowHeader(true);
        this.setShowTitle(true);
    }

    /**
     * Each element is a JSON object string, e.g.
     * {"product":"Savings","account":"123","balance":"50"} becomes first "123", second "Savings",
     * third "50". An empty array gives an empty vector. Any exception from parsing an element is
     * not caught here; parseBalanceResponse catches it.
     */
    public LegacyVector parseBalanceInfos(String[] balanceInfos) {
        LegacyVector balances = new LegacyVector();

        for(int i = 0; i < balanceInfos.length; ++i) {
            JsonObjectWrapper json = new JsonObjectWrapper(balanceInfos[i]);
            StringTriple balanceInfo = new StringTriple();
            balanceInfo.setSecond(json.getString("product"));
            balanceInfo.setFirst(json.getString("account"));
            balanceInfo.setThird(json.getString("balance"));
            balances.addElement(balanceInfo);
        }

        return balances;
    }

    @Override
    public boolean onShow(int mode) {
        // The base is called first, then a fresh inquiry starts on every show, so returning to
        // this screen reloads the balances; the result is the base call's, not whether the request
        // started.
        boolean shown = super.onShow(mode);
        this.startBalanceInquiry();
        return shown;
    }

    @Override
    public Screen createContentView() {
        Screen screen = super.createContentView();
        if (screen == null) {
            return null;
        }

        screen.addSpacing(spacing);
        screen.add(this.createTitleLabel(getTitle()));
        screen.addSpacing(paddingVertical);
        // Before the first response arrives only the title is shown; once parseBalanceResponse
        // sets balanceInfos and refreshes, the list is added too.
        if (this.balanceInfos != null) {
            this.balanceAdapter = new ListRowFactory(this);
            this.balanceAdapter.loadItems(this.balanceInfos);
            screen.add(this.balanceAdapter);
        }

        return screen;
    }

    @Override
    public void onItemClick(Component item, int position) {
        super.onItemClick(item, position);
        // position indexes the adapter's items, the same vector loaded from balanceInfos, so a row
        // maps straight to its StringTriple.
        StringTriple balanceInfo = (StringTriple) this.balanceAdapter.getItems().get(position);
        BillPaymentData billPaymentData = this.getPaymentData();
        // Payment data is created and attached here if the screen had none, so the account can be
        // stored and handed on.
        if(billPaymentData == null) {
            billPaymentData = new BillPaymentData();
            this.setPaymentData(billPaymentData);
        }

        // The row's first value, the account, is stored as the email field of the data the
        // statement screen receives.
        billPaymentData.setEmail(balanceInfo.getFirst());
        StatementInquiryScreen inquiryScreen = new StatementInquiryScreen(this);
        inquiryScreen.setIconKey(this.getIconKey());
        inquiryScreen.setProductCode(this.getProductCode());
        inquiryScreen.setNodeId(this.getNodeId());
        inquiryScreen.setScreenTitle(this.getScreenTitle());
        inquiryScreen.setScreenName(this.getScreenName());
        inquiryScreen.setScreenType(this.getScreenType());
        inquiryScreen.setMenuNode(this.getMenuNode());
        inquiryScreen.setPaymentData(billPaymentData);
        // The new screen sits one level below this one, e.g. level 2 here opens it at level 3.
        inquiryScreen.setLevel(new Integer(this.getLevel().intValue() + 1));
        inquiryScreen.open(2);
    }

    public boolean startBalanceInquiry() {
        try {
            // The task's callbacks route back to this screen: retry builds a whole new task by
            // calling this method again, and the error, failure and timeout hooks forward to the
            // screen's handlers only when their handled flag is true.
            this.balanceInquiry = new InquiryTask(this, "Inquiry Balance") {
                @Override
                public boolean retry(Object request) {
                    return BalanceInquiryScreen.this.startBalanceInquiry();
                }

                @Override
                public void onError(boolean handled, Exception e) {
                    if (handled) {
                        BalanceInquiryScreen.this.onRequestError(this, e);
                    }

                }

                @Override
                public void onFailure(boolean handled, Exception e) {
                    if (handled) {
                        BalanceInquiryScreen.this.onRequestFailed(this, e);
                    }

                }

                @Override
                public void onTimeout(boolean handled, Exception e) {
                    if (handled) {
                        BalanceInquiryScreen.this.onRequestTimeout(this, e);
                    }

                }

                @Override
                public void onResponse(boolean success, String response) {
                    // The body goes to parseBalanceResponse whatever the success flag is;
                    // checkResponse there decides whether it is used.
                    super.onResponse(success, response);
                    BalanceInquiryScreen.this.parseBalanceResponse(response, this);
                }
            };
            // If preparation fails, no request is sent and false is returned.
            boolean prepared = this.prepareRequest();
            if (!prepared) {
                return false;
            }

            // A null payment data throws on the next lines inside the try, so it ends in the
            // task's handleException and a false result.
            BillPaymentData balanceInquiryData = this.getPaymentData();
            String url = AppVersionInfo.baseUrl + "transaction";
            // The category and product code are written to the session config before execute is
            // called.
            AppConfig.setValue("session.trx.pin", balanceInquiryData.getCategory());
            AppConfig.setValue("session.trx.product.code", balanceInquiryData.getProductCode());
            this.balanceInquiry.setShowProgress(true);
            this.balanceInquiry.execute(url, Clock.now());

            return prepared;
        } catch (Exception e) {
            // Any exception during setup, including from prepareRequest, is passed to the task
            // created above.
            this.balanceInquiry.handleException(e);
            return false;
        }
    }

    public boolean parseBalanceResponse(String response, InquiryTask balanceInquiry) {
        // Only a response that checkResponse accepts is parsed; otherwise the result is that
        // check's false and the screen is left as it is.
        boolean valid = this.checkResponse(response, balanceInquiry);
        if(valid) {
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(response);
                this.balanceInfos = this.parseBalanceInfos(json.getStringArray("infos"));
            } catch (Exception e) {
                // JSON errors show their message through formatError, other exceptions their
                // toString; both return false and skip the refresh, so balanceInfos keeps its
                // earlier value.
                if (e instanceof JSONException) {
                    this.showAlert(alertTitle, this.formatError(((JSONException)e).getMessage()), alertType);
                    return false;
                }

                this.showAlert(alertTitle, FormatText.of(e.toString()), alertType);
                return false;
            }

            // Refreshing after a successful parse is what brings the list into the content view.
            this.refreshScreen();
        }

        return valid;
    }

    @Override
    public void onSubmit() {
        super.onSubmit();

        try {
            // Submitting opens the operator SMS check on the parent form rather than on this
            // screen; any exception while opening it is shown as an error message.
            OperatorSmsCheckScreen operatorScreen = new OperatorSmsCheckScreen(this.getParentForm());
            operatorScreen.open(2);
        } catch (Exception e) {
            this.showError(e.getMessage());
        }

    }

    @Override
    public void onNextClick(Component button) {
        super.onNextClick(button);
        // Only the close button dismisses; other buttons get just the base handling.
        if(button == this.closeButton) {
            this.dismiss();
        }

    }

    /**
     * Builds one row per StringTriple, using this screen's style settings, icon key and paddings.
     */
    public class ListRowFactory extends ListViewScreen {
        
        public ListRowFactory(FormScreen formScreen){
            super(formScreen);
        
        }

        // Builds one list row with the product icon and the product, account and balance texts.
        @Override
        public Component createItem(int index, boolean selected) {
            super.createItem(index, selected);
            NetworkScreen networkScreen = (NetworkScreen) getOwner();
            // Font faces, styles and colors come from style settings and captions, each with a
            // default when unset.
            String fontFaceTitle = BalanceInquiryScreen.this.getStyleSetting("Screen.Font.Face.List.Title", 0, "Verdana").getText();
            String fontFaceDesc = BalanceInquiryScreen.this.getStyleSetting("Screen.Font.Face.List.Desc", 0, "Verdana").getText();
            int fontStyleTitle = BalanceInquiryScreen.this.getStyleSetting("Screen.Font.Style.List.Title", 0, "1").getInt();
            int fontStyleDesc = BalanceInquiryScreen.this.getStyleSetting("Screen.Font.Style.List.Desc", 0, "2").getInt();
            int fontColorTitle = ColorParser.parseColor(BalanceInquiryScreen.this.getCaption("Screen.Listmenu.Title.Color.Foreground", Integer.valueOf(-1).toString()).getText());
            int fontColorDesc = ColorParser.parseColor(BalanceInquiryScreen.this.getCaption("Screen.Listmenu.Desc.Color.Foreground", Integer.valueOf(-1).toString()).getText());
            int selectorColorBackground = ColorParser.parseColor(BalanceInquiryScreen.this.getCaption("Screen.Listmenu.Color.Background", "").getText());
            int selectorColorBackgroundOnClick = ColorParser.parseColor(BalanceInquiryScreen.this.getCaption("Screen.Listmenu.Color.Background.OnClick", "").getText());
            StringTriple balanceInfo = (StringTriple) this.getItems().get(index);
            RowLayout rowLayout = new RowLayout(networkScreen);
            rowLayout.setGravity(16);
            rowLayout.setSize(getScreenWidth(), 0);
            // An unselected row gets both the normal and the pressed background colors, a selected
            // row only the pressed one, so it stays highlighted.
            if (!selected) {
                rowLayout.setBackgroundColors(selectorColorBackground, selectorColorBackgroundOnClick);
            } else {
                rowLayout.setBackgroundColor(selectorColorBackgroundOnClick);
            }

            // Every row shows the same icon, the screen's icon key, loaded from the URL built from
            // that key.
            ImageLoaderView iconView = new ContentView(networkScreen);
            String key = BalanceInquiryScreen.this.getIconKey();
            iconView.setKey(key);
            iconView.loadFromUrl(StringUtil.iconUrl(key));
            rowLayout.add(iconView);
            ContainerLayout textContainer = new ContainerLayout(networkScreen);
            // The text column takes the width the icon leaves, e.g. a 720 screen and a 96 icon
            // leave 624.
            textContainer.setSize(getScreenWidth() - iconView.getImageWidth(), 0);
            textContainer.setPadding(BalanceInquiryScreen.this.paddingHorizontal, BalanceInquiryScreen.this.paddingVertical, BalanceInquiryScreen.this.paddingHorizontal, BalanceInquiryScreen.this.paddingVertical);
            // Product and account use the title style and size; the balance on the third line uses
            // the description style.
            textContainer.addText(balanceInfo.getSecond(), new ClickAction(fontFaceTitle, fontStyleTitle, BalanceInquiryScreen.this.titleFontSize.getValue(), ColorParser.toColor(fontColorTitle)));
            textContainer.addText(balanceInfo.getFirst(), new ClickAction(fontFaceTitle, fontStyleTitle, BalanceInquiryScreen.this.titleFontSize.getValue(), ColorParser.toColor(fontColorTitle)));
            textContainer.addText(balanceInfo.getThird(), new ClickAction(fontFaceDesc, fontStyleDesc, BalanceInquiryScreen.this.descFontSize.getValue(), ColorParser.toColor(fontColorDesc)));
            rowLayout.setGravity(16);
            rowLayout.add(textContainer);
            return rowLayout;
        }
        
    }
}
