/*
 * Shows a list of deposit entries fetched from the server and opens a statement inquiry for the
 * entry the user taps. A row selected in the parent form calls startInquiry, which sends a request
 * to the transaction endpoint. The reply goes through handleInquiryResponse and parseInfos into
 * the shared items vector, and then the screen is refreshed. createLeftPanel hands items to a
 * DepositListAdapter, whose createItem draws each row, and bindItem turns a tapped row into
 * payment data for a new StatementInquiryScreen.
 */
package app.core;

import org.json.JSONException;

public class DepositScreen extends AccountFormScreen {
    /**
     * Built in createLeftPanel. bindItem reads the tapped entry from it, so it must exist before
     * any row is bound.
     */
    public DepositListAdapter itemAdapter;
    /**
     * KeyValueEntry objects from parseInfos, where key holds the amount, value the product name
     * and label the account. The whole vector is replaced on each successful inquiry response.
     */
    public LegacyVector items;

    public DepositScreen(FormScreen oldScreen) {
        super(oldScreen);
        setRefreshable(true);
    }

    @Override
    public Screen createLeftPanel() {
        Screen layout = super.createLeftPanel();
        // A null panel from the parent is passed straight back, so no adapter is created and
        // itemAdapter stays unset.
        if (layout == null) {
            return null;
        }

        layout.setTheme(theme);

        itemAdapter = new DepositListAdapter(this);
        // Passes the current items reference, which is still null if no response has been parsed
        // yet.
        itemAdapter.setItems(items);
        layout.add(itemAdapter);

        return layout;
    }

    @Override
    public boolean onRowSelected(int index) {
        boolean ok = super.onRowSelected(index);
        // The inquiry runs only when the parent accepted the selection. Its own result is not
        // returned; the parent's ok is.
        if (!ok) return false;
        startInquiry();
        return ok;
    }

    @Override
    public void bindItem(Component component, int index) {
        super.bindItem(component, index);

        // The index points into the adapter's list, which keeps the order that parseInfos
        // produced.
        KeyValueEntry info = (KeyValueEntry) itemAdapter.getItems().get(index);
        BillPaymentData payment = getPaymentData();
        // Payment data is created on demand and stored on this screen first, so the later
        // getPaymentData call hands the same object to the next screen.
        if (payment == null) {
            payment = new BillPaymentData();
            setPaymentData(payment);
        }

        // The entry's label holds the response's account field and is stored in the email slot of
        // the payment data.
        payment.setEmail(info.getLabel());

        StatementInquiryScreen itemRow = new StatementInquiryScreen(this);
        itemRow.setImageUrl(getImageUrl());
        itemRow.setTitle(getTitle());

        itemRow.setMenuId(getMenuId());
        itemRow.setMenuCode(getMenuCode());
        itemRow.setScreenName(getScreenName());
        itemRow.setMenuName(getMenuName());
        itemRow.setMode(1);

        itemRow.setParentMenu(getParentMenu());

        itemRow.setPaymentData(getPaymentData());
        // The new screen sits one level deeper than this one; for example, level 2 becomes 3.
        itemRow.setLevel(new Integer(getLevel().intValue() + 1));

        itemRow.show(2);
    }

    @Override
    public boolean setupLabels() {
        boolean ok = super.setupLabels();
        if (!ok) return false;
        // The caption key is built from the screen name, so a screen named X reads
        // Screen.X.Screen[result].Label[amount].Caption, with 'Nominal : ' as the fallback.
        // createItem prefixes every amount with this text.
        amountLabel = getCaption("Screen." + getScreenName() + ".Screen[result].Label[amount].Caption", "Nominal : ");
        return ok;
    }

    @Override
    public void onReload() {
        super.onReload();

        try {
            // A reload opens a separate OperatorSmsCheckScreen on the owner screen. Any failure is
            // shown as an error message instead of propagating.
            OperatorSmsCheckScreen screen = new OperatorSmsCheckScreen(getOwnerScreen());
            screen.show(2);
        } catch (Exception ex) {
            showError(ex.getMessage());
        }
    }

    public boolean handleInquiryResponse(String responseBody, InquiryTask task) {
        // Nothing is parsed or refreshed unless checkResponse accepts the body, and its verdict is
        // what this method returns.
        boolean ok = checkResponse(responseBody, task);
        if (ok) {
            try {
                JsonObjectWrapper wrapper = new JsonObjectWrapper(responseBody);
                // Each element of infos is itself a JSON object string, which parseInfos parses
                // one by one.
                String[] infos = wrapper.getStringArray("infos");
                // items is replaced only after every entry has parsed, so a bad entry leaves the
                // previous list in place.
                items = parseInfos(infos);
            } catch (Exception e) {
                // Both branches show a message and return false without refreshing. JSON errors go
                // through toMessage; anything else is shown through its toString.
                if (e instanceof JSONException) {
                    showMessage(messageTitle, toMessage(e.getMessage()), messageAction);
                    return false;
                } else {
                    showMessage(messageTitle, FormatText.of(e.toString()), messageAction);
                    return false;
                }
            }

            // Runs only after items has been replaced, so the redraw sees the new list.
            refresh();
        }
        return ok;
    }

    public boolean startInquiry() {
        InquiryTask task = null;
        try {
            // The anonymous task routes its callbacks back to this screen. The three failure
            // callbacks forward only when their flag is true, while onResponse always passes the
            // body to handleInquiryResponse, which runs its own check.
            task = new InquiryTask(this, "Inquiry Deposito") {
                @Override
                public void onServerFailure(boolean ok, Exception exception) {
                    if (ok) {
                        DepositScreen.this.handleServerFailure(this, exception);
                    }
                }

                @Override
                public void onNetworkFailure(boolean ok, Exception exception) {
                    if (ok) {
                        DepositScreen.this.handleNetworkFailure(this, exception);
                    }
                }

                @Override
                public void onFailure(boolean ok, Exception exception) {
                    if (ok) {
                        DepositScreen.this.handleFailure(this, exception);
                    }
                }

                @Override
                public void onResponse(boolean ok, String responseBody) {
                    super.onResponse(ok, responseBody);
                    DepositScreen.this.handleInquiryResponse(responseBody, this);
                }

                @Override
                public boolean retry(Object extra) {
                    // A retry builds and sends a brand new task rather than resending this one.
                    return DepositScreen.this.startInquiry();
                }
            };

            // Validation runs after the task exists, so a failed check returns false before
            // anything is sent.
            boolean ok = validate();
            if (!ok) return false;

            BillPaymentData payment = getPaymentData();
            String url = AppVersionInfo.baseUrl + "transaction";
            // The payment category and product code are stored in AppConfig before sending; the
            // request itself carries only RequestParams.create().
            AppConfig.put("session.trx.pin", payment.getCategory());
            AppConfig.put("session.trx.product.code", payment.getProductCode());

            task.setShowProgress(true);
            task.send(url, RequestParams.create());

            return ok;
        } catch (Exception e) {
            // Exceptions from validation, the config writes or the send are passed to the task's
            // own handler and reported as false.
            task.handleException(e);
            return false;
        }
    }

    public LegacyVector parseInfos(String[] infos) {
        // Keeps input order, so row i of the list is infos[i]. An empty array gives an empty
        // vector.
        LegacyVector vector = new LegacyVector();
        for (int i = 0; i < infos.length; ++i) {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(infos[i]);
            KeyValueEntry info = new KeyValueEntry();
            info.setKey(wrapper.getString("amount"));
            info.setValue(wrapper.getString("product.name"));
            info.setLabel(wrapper.getString("account"));
            vector.addElement(info);
        }

        return vector;
    }

    /**
     * Row builder for the deposit list, which reads its fonts, colors, sizes and padding from the
     * enclosing DepositScreen.
     */
    public class DepositListAdapter extends ListViewScreen {
        public DepositListAdapter(FormScreen formScreen) {
            super(formScreen);
        }

        @Override
        public Component createItem(int index, boolean pressed) {
            super.createItem(index, pressed);

            NetworkScreen networkScreen = (NetworkScreen) getOwner();

            String titleFont = DepositScreen.this.getStyle("Screen.Font.Face.List.Title", 0, "Verdana").getText();
            String descFont = DepositScreen.this.getStyle("Screen.Font.Face.List.Desc", 0, "Verdana").getText();
            int titleFontStyle = DepositScreen.this.getStyle("Screen.Font.Style.List.Title", 0, "1").getInt();
            int descFontStyle = DepositScreen.this.getStyle("Screen.Font.Style.List.Desc", 0, "2").getInt();
            // Colors come from captions parsed by ColorParser. The two background values feed the
            // pressed and normal states below.
            int foregroundColor = ColorParser.parse(DepositScreen.this.getCaption("Screen.Listmenu.Title.Color.Foreground", StringUtils.boxInt(-1).toString()).getText());
            int idForeDescription = ColorParser.parse(DepositScreen.this.getCaption("Screen.Listmenu.Desc.Color.Foreground", StringUtils.boxInt(-1).toString()).getText());
            int backgroundColor = ColorParser.parse(DepositScreen.this.getCaption("Screen.Listmenu.Color.Background", "0xFF0099CC").getText());
            int idBackgroundHover = ColorParser.parse(DepositScreen.this.getCaption("Screen.Listmenu.Color.Background.OnClick", "#FF6600").getText());
            KeyValueEntry items = (KeyValueEntry) getItems().get(index);

            RowLayout rowLayout = new RowLayout(networkScreen);
            rowLayout.setGravity(16);
            rowLayout.setSize(getWidth(), 0);
            // A pressed row gets only the hover color; otherwise both colors are set so the row
            // can switch between them.
            if (pressed) {
                rowLayout.setBackgroundColor(idBackgroundHover);
            } else {
                rowLayout.setBackgroundColors(backgroundColor, idBackgroundHover);
            }

            ImageLoaderView imageLoaderView = new ContentView(networkScreen);
            // Every row shows the same image, the screen's image URL, which also serves as the
            // loader key.
            String url = DepositScreen.this.getImageUrl();
            imageLoaderView.setKey(url);
            imageLoaderView.loadFromUrl(StringUtil.resolveUrl(url));
            rowLayout.add(imageLoaderView);

            ContainerLayout containerLayout = new ContainerLayout(networkScreen);
            // The text column takes the width left beside the image; for example, a 480-wide row
            // with a 64-wide image leaves 416.
            containerLayout.setSize(getWidth() - imageLoaderView.getImageWidth(), 0);
            containerLayout.setPadding(DepositScreen.this.horizontalPadding, DepositScreen.this.verticalPadding, DepositScreen.this.horizontalPadding, DepositScreen.this.verticalPadding);

            ClickAction titleAction = new ClickAction(titleFont, titleFontStyle, DepositScreen.this.titleFontSize.getPixels(), ColorParser.toColor(foregroundColor));
            // The row shows three lines: the product name as title, the account below it, then the
            // amount with amountLabel as prefix, such as 'Nominal : 50000'.
            containerLayout.addText(items.getValue(), titleAction);
            ClickAction descAction = new ClickAction(descFont, descFontStyle, DepositScreen.this.descFontSize.getPixels(), ColorParser.toColor(idForeDescription));
            containerLayout.addText(items.getLabel(), descAction);

            ClickAction amountAction = new ClickAction(descFont, descFontStyle, DepositScreen.this.descFontSize.getPixels(), ColorParser.toColor(idForeDescription));
            containerLayout.addText(DepositScreen.this.amountLabel.getText() + items.getKey(), amountAction);

            rowLayout.add(containerLayout);
            return rowLayout;
        }
    }
}
