/*
 * Screen that asks the server for a list of tokens, shows them as rows and opens a revoke screen
 * for the row the user picks. Each page change calls startInquiry, which builds an InquiryTask
 * with callbacks, writes session values to AppConfig and sends the request. The response goes to
 * handleInquiryResponse, which turns the "infos" strings into maps in tokenInfos and then calls
 * refresh. buildRowSource wraps tokenInfos in a ListRowFactory, and showDetail reads the selected
 * map back from that factory.
 */
package app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class TokenListScreen extends BaseScreen2 {
    /**
     * Task from the latest startInquiry call; each call, including each retry, replaces it.
     */
    public InquiryTask inquiry;
    /**
     * Recreated on every buildRowSource when tokenInfos is set; showDetail reads the selected row
     * from it, so it must exist before a row is chosen.
     */
    public ListRowFactory rowFactory;
    /**
     * One Map per token from the last fully parsed response; while null, buildRowSource adds no
     * list.
     */
    public LegacyVector tokenInfos;
    
    public TokenListScreen(FormScreen parent) {
        super(parent);
        setPagingEnabled(true);
        setBackEnabled(true);
    }
    
    // Delegate methods for inner class access
    public static BoxedInt getTitleTextStyle(TokenListScreen screen) {
        return screen.horizontalPadding;
    }
    
    public static BoxedInt getTitleTextStyleAlt(TokenListScreen screen) {
        return screen.verticalPadding;
    }
    
    public static BoxedInt getDescTextStyle(TokenListScreen screen) {
        return screen.horizontalPadding;
    }
    
    public static BoxedInt getDescTextStyleAlt(TokenListScreen screen) {
        return screen.verticalPadding;
    }
    
    public static String safeText(TokenListScreen screen, Object value) {
        return screen.toText(value);
    }
    
    public static BoxedInt getCodeColumnStyle(TokenListScreen screen) {
        return screen.fontSize;
    }
    
    public static BoxedInt getExpiryColumnStyle(TokenListScreen screen) {
        return screen.fontSize;
    }
    
    @Override
    public Screen buildRowSource() {
        Screen view = super.buildRowSource();
        // A null base view is passed straight back, without styling.
        if (view == null) {
            return null;
        }
        
        view.setStyle(screenStyle);
                
        // Each build makes a new factory, so any earlier one is dropped.
        if (tokenInfos != null) {
            rowFactory = new ListRowFactory(this);
            rowFactory.loadItems(tokenInfos);
            view.add(rowFactory);
        }
        
        return view;
    }
    
    @Override
    public boolean onPageChanged(int pageIndex) {
        boolean result = super.onPageChanged(pageIndex);
        // An inquiry is started on every page change, whatever the base result was.
        startInquiry();
        return result;
    }
    
    public class ListRowFactory extends ListViewScreen {
        public ListRowFactory(FormScreen parent) {
            super(parent);
        }
        
        @Override
        public Component createItem(int index, boolean focused) {
            super.createItem(index, focused);
            
            NetworkScreen row = (NetworkScreen) getScreen();
            
            String clsTitle = TokenListScreen.this.getFontSetting("Screen.Font.Face.List.Title", 0, "Verdana").asString();
            TokenListScreen.this.getFontSetting("Screen.Font.Face.List.Desc", 0, "Verdana").asString();
            int styTitle = TokenListScreen.this.getFontSetting("Screen.Font.Style.List.Title", 0, "1").asInt();
            TokenListScreen.this.getFontSetting("Screen.Font.Style.List.Desc", 0, "2").asInt();
            int colorTitle = ColorParser.parse(TokenListScreen.this.getColorSetting("Screen.Listmenu.Title.Color.Foreground", StringUtils.boxInt(-1).toString()).asString());
            ColorParser.parse(TokenListScreen.this.getColorSetting("Screen.Listmenu.Desc.Color.Foreground", StringUtils.boxInt(-1).toString()).asString());
            int colorBackground = ColorParser.parse(TokenListScreen.this.getColorSetting("Screen.Listmenu.Color.Background", "0xFF0099CC").asString());
            int colorBackgroundOnSelect = ColorParser.parse(TokenListScreen.this.getColorSetting("Screen.Listmenu.Color.Background.OnClick", "#FF6600").asString());

            // The item at index is one of the maps built by parseTokenInfos.
            Map map = (Map) getItems().get(index);
            
            RowLayout line = new RowLayout(row);
            line.setAlignment(16);
            line.setSize(getWidth(), 0);
            // Unfocused rows get a normal and a pressed background; the focused row shows only the
            // pressed colour.
            if (!focused) {
                line.setBackgrounds(colorBackground, colorBackgroundOnSelect);
            }
            else {
                line.setBackground(colorBackgroundOnSelect);
            }
            
            ImageLoaderView poster = new ContentView(row);
            String ptn = TokenListScreen.this.getMenuIcon();
            poster.setKey(ptn);
            poster.loadFromUrl(StringUtil.toIconUrl(ptn));
            line.add(poster);
            
            ContainerLayout panel = new ContainerLayout(row);
            // The text panel takes the width left after the icon, e.g. 320 - 48 = 272.
            panel.setSize(getWidth() - poster.getImageWidth(), 0);
            
            panel.setPadding(getTitleTextStyle(TokenListScreen.this), getTitleTextStyleAlt(TokenListScreen.this), getDescTextStyle(TokenListScreen.this), getDescTextStyleAlt(TokenListScreen.this));
            // A missing key shows as empty text, because toText maps null to "".
            panel.addText(safeText(TokenListScreen.this, map.get("code.trx.name")), new ClickAction(clsTitle, styTitle, getCodeColumnStyle(TokenListScreen.this).intValue(), ColorParser.toColor(colorTitle)));
            panel.addText(safeText(TokenListScreen.this, map.get("expiry.timestamp")), new ClickAction(clsTitle, styTitle, getExpiryColumnStyle(TokenListScreen.this).intValue(), ColorParser.toColor(colorTitle)));
            
            line.setAlignment(16);
            line.add(panel);
            
            return line;
        }
    }
    
    @Override
    public void showDetail(Component owner, int index) {
        super.showDetail(owner, index);
        
        // The index is a position in the factory's items, which keep the order of tokenInfos.
        Map map = (Map) rowFactory.getItems().get(index);
        BillPaymentData trx = getTransaction();
        OtpRevokeScreen detail = new OtpRevokeScreen(this);
        
        detail.setMenuIcon(getMenuIcon());
        detail.setMenuTitle(getMenuTitle());
        detail.setMenuId(getMenuId());
        detail.setMenuCode(getMenuCode());
        detail.setProduct(getProduct());
        detail.setMenuData(getMenuData());
        detail.setParentMenu(getParentMenu());
        detail.setTransaction(trx);
        detail.setMenuType(getMenuType());
        // The detail screen gets the selected token map, its index, the menu context and this
        // screen as parent.
        detail.setTokenInfo(map);
        detail.setSelectedIndex(index);
        detail.setParentScreen(this);
        detail.show(2);
        
        // This screen is hidden only after the detail screen has been shown.
        hide();
    }
    
    @Override
    public boolean canProceed() {
        // Proceeding needs both the base check and a non-null product.
        boolean result = super.canProceed();
        
        if (!result) {
            return false;
        }
        else
        if (getProduct() == null) {
            return false;
        }
        
        return result;
    }
    
    public boolean handleInquiryResponse(String data, InquiryTask inquiryTask) {
        // If checkResponse fails, false is returned and tokenInfos is left as it was.
        boolean result = checkResponse(data, inquiryTask);
        
        if (result) {
            try {
                JsonObjectWrapper parser = new JsonObjectWrapper(data);
                // Each "infos" entry is itself a JSON object string, which parseTokenInfos parses.
                String[] infos = parser.getStringArray("infos");
                // tokenInfos changes only when every entry parses, since the assignment runs after
                // parseTokenInfos returns.
                tokenInfos = parseTokenInfos(infos);
            }
            catch (Exception e) {
                // JSON errors show their message through formatError, other errors show toString;
                // either way false is returned and refresh is skipped.
                if (e instanceof JSONException) {
                    JSONException err = (JSONException) e;
                    showMessage(alertTitle, formatError(err.getMessage()), okLabel);
                }
                else {
                    showMessage(alertTitle, FormatText.of(e.toString()), okLabel);
                }
                return false;
            }
            
            refresh();
        }
        
        return result;
    }
    
    public boolean startInquiry() {
        try {
            // Error callbacks reach the screen only when showing is true; retry starts a whole new
            // inquiry instead of resending this task.
            inquiry = new InquiryTask(this, "Inquiry Token List") {
                @Override
                public boolean retry(Object data) {
                    return TokenListScreen.this.startInquiry();
                }
                
                @Override
                public void onConnectionError(boolean showing, Exception e) {
                    if (showing) {
                        TokenListScreen.this.handleConnectionError(this, e);
                    }
                }
                
                @Override
                public void onTimeout(boolean showing, Exception e) {
                    if (showing) {
                        TokenListScreen.this.handleTimeout(this, e);
                    }
                }
                
                @Override
                public void onResponse(boolean showing, String data) {
                    // The base handling runs before the response is parsed.
                    super.onResponse(showing, data);
                    TokenListScreen.this.handleInquiryResponse(data, this);
                }
                
                @Override
                public void onServerError(boolean showing, Exception e) {
                    if (showing) {
                        TokenListScreen.this.handleServerError(this, e);
                    }
                }
            };

            // When the screen is not ready, the task has been created but is never sent.
            boolean result = isReady();
            
            if (!result) {
                return false;
            }
            
            BillPaymentData trx = getSelectedTransaction();
            String transactionUrl = AppVersionInfo.baseUrl + "transaction";
            
            // The session values must be in AppConfig before send; the page index is always "000"
            // here.
            AppConfig.put("session.trx.pin", trx.getCategory());
            AppConfig.put("session.trx.product.code", trx.getProductCode());
            AppConfig.put("session.trx.page.index", "000");
            
            inquiry.setShowProgress(true);
            // The request goes to the base URL plus "transaction" and carries the current time
            // from Clock.now().
            inquiry.send(transactionUrl, Clock.now());
            
            return result;
        }
        catch (Exception e) {
            // Any failure while preparing or sending is passed to the task's fail handler, and
            // false is returned.
            inquiry.fail(e);
        }
        
        return false;
    }
    
    /**
     * Turns each JSON string into a HashMap of key to string value, keeping the order of the input
     * array; an empty array gives an empty vector.
     */
    public LegacyVector parseTokenInfos(String[] infos) {
        LegacyVector data = new LegacyVector();
        
        for (int i=0; i<infos.length; i++) {
            JsonObjectWrapper parser = new JsonObjectWrapper(infos[i]);

            Map map = new HashMap();
            Iterator it = parser.keys();

            while (it.hasNext()) {
                String key = (String) it.next();
                map.put(key, parser.getString(key));
            }

            data.addElement(map);
        }
        
        return data;
    }
    
    public final String toText(Object value) {
        // Null becomes "", e.g. a missing "expiry.timestamp"; anything else goes through
        // String.valueOf.
        return value == null ? "" : String.valueOf(value);
    }
    
    @Override
    public void onTabChanged(Component component) {
        super.onTabChanged(component);
        // After the base handling, the close button closes the screen.
        if (component == closeButton) {
            close();
        }
    }
}
