/*
 * Lists the user's favourites and opens the one that is tapped. createContent adds a
 * FavoritesListPage loaded from getFavoriteList, and createItem draws each row from the theme
 * settings and the BankOption at that position. A tap goes through onChildClicked to
 * openInquiryFolder, which sends an "inqfolder" request. The anonymous InquiryTask's onSuccess
 * then hands the response to handleFolderResponse and loadNodes. loadNodes fills the shared
 * NodeData, updates session data and configures the BankingScreen made for the node type. The
 * static getters give the inner list page and the tasks access to the screen's text and font-size
 * fields.
 */
package app.core;

import org.json.JSONException;

/**
 * Favourite folder screen.
 */
public class FavoritesScreen extends BaseScreen3
{

    public FavoritesScreen(FormScreen parent)
    {
        super(parent);
        onEnabledChanged(false);
        setAutoLoad(true);
        setBackEnabled(false);
    }

    /**
     * Inner, non-static class, so each row can read the enclosing screen's theme settings and
     * font-size fields through FavoritesScreen.this.
     */
    public class FavoritesListPage extends ListViewScreen
    {

        public FavoritesListPage(FormScreen parent)
        {
            super(parent);
        }


        @Override
        public Component createItem(int position, boolean isSelected)
        {
            super.createItem(position, isSelected);
            // The owning screen must be a NetworkScreen or the cast throws; it serves both as the
            // source of font settings and as the settings object every view is built with.
            ScreenSettings settings = (NetworkScreen) getScreen();

            // Theme colours come from the enclosing screen as strings, each with a fallback, and
            // are converted to ints by ColorParser.parseColor; the foreground fallbacks are the
            // boxed int's string form, the background fallbacks are hex strings.
            String titleColorBuf = FavoritesScreen.this.getThemeSetting("Screen.Listmenu.Title.Color.Foreground",
                    StringUtils.boxInt(0xFFFFFFFF).toString()).getText();
            String descColorBuf = FavoritesScreen.this.getThemeSetting("Screen.Listmenu.Desc.Color.Foreground",
                    StringUtils.boxInt(0xFFFFFFFF).toString()).getText();
            String bgColorBuf = FavoritesScreen.this.getThemeSetting("Screen.Listmenu.Color.Background", "0xFF0099CC").getText();
            String bgColorOnClickBuf = FavoritesScreen.this.getThemeSetting("Screen.Listmenu.Color.Background.OnClick",
                    "#FF6600").getText();

            int titleColor = ColorParser.parseColor(titleColorBuf);
            int descColor = ColorParser.parseColor(descColorBuf);
            int bgColor = ColorParser.parseColor(bgColorBuf);
            int bgColorOnClick = ColorParser.parseColor(bgColorOnClickBuf);

            // Font faces fall back to "Verdana", and styles fall back to "1" for the title and "2"
            // for the description, all read at index 0 of the screen settings.
            String titleFace = settings.getSetting("Screen.Font.Face.List.Title", 0, "Verdana").getText();
            String descFace = settings.getSetting("Screen.Font.Face.List.Desc", 0, "Verdana").getText();
            int titleStyle = settings.getSetting("Screen.Font.Style.List.Title", 0, "1").getInt();
            int descStyle = settings.getSetting("Screen.Font.Style.List.Desc", 0, "2").getInt();

            // The position indexes the adapter's item list, so it must be in range, and the items
            // are expected to be BankOption instances.
            BankOption favorite = (BankOption) getItems().get(position);

            RowLayout row = new RowLayout(settings);
            row.setSize(getWidth(), 0);
            // An unselected row gets both a normal and a pressed background; a selected row shows
            // only the pressed colour.
            if (!isSelected)
                row.setBackgroundColors(bgColor, bgColorOnClick);
            else
                row.setBackgroundColor(bgColorOnClick);

            // Every row shows the same screen-wide item icon; its key is set before the image is
            // loaded from the derived icon path.
            IconView icon = new ContentView(settings);
            icon.setKey(FavoritesScreen.this.getItemIcon());
            icon.loadFromUrl(StringUtil.getIconPath(FavoritesScreen.this.getItemIcon()));
            row.add(icon);

            ContainerLayout container = new ContainerLayout(settings);
            // A 480 wide list with a 64 wide icon leaves 416 for the text column.
            int containerWidth = remainingWidth(icon.getImageWidth(), 0);
            // The column takes the width remainingWidth returns, with a zero buffer; its height is
            // left at 0 like the row's.
            container.setSize(containerWidth, 0);
            container.setPadding(5, 0, 0, 0);
            container.setSpacing(5);

            // The title line uses the title face, style and titleFontSize; the second and third
            // lines share the description face, style and colour, and both use textFontSize.
            container.addText(favorite.getPrimaryText(), new ClickAction(titleFace, titleStyle, FavoritesScreen.getTitleStyle(FavoritesScreen.this)
                    .getValue2(), ColorParser.toColor(titleColor)));
            container.addText(favorite.getSecondaryText(), new ClickAction(descFace, descStyle, FavoritesScreen.getSubtitleStyle(FavoritesScreen.this)
                    .getValue2(), ColorParser.toColor(descColor)));

            container.addText(favorite.getTertiaryText(), new ClickAction(descFace, descStyle, FavoritesScreen.getDescriptionStyle(FavoritesScreen.this)
                    .getValue2(), ColorParser.toColor(descColor)));

            row.add(container);
            return row;
        }

    }

    @Override
    public Screen createContent()
    {
        // Returns null without building anything when the base class yields no screen.
        Screen output = super.createContent();
        if (output == null)
            return null;

        output.setLayoutFlags(48);
        output.removeCommand(menuCommand);
        output.removeCommand(menuCommand);

        // A new list page is made on each call; loadItems builds a fresh adapter over the current
        // favourites and empties the cached item map.
        ListViewScreen list = new FavoritesListPage(this);
        list.loadItems(getFavoriteList());
        output.add(list);

        return output;
    }

    @Override
    public boolean onMenuItemSelected(int featureId)
    {
        // After the base handling, the origin screen receives applyFallback with "0"; getOrigin
        // must return a FallbackHandler or the cast throws, and the base result is passed back.
        boolean result = super.onMenuItemSelected(featureId);
        FallbackHandler screen = (FallbackHandler) getOrigin();
        this.applyFallback(screen, "0");
        return result;
    }

    /**
     * When the screen starts, restart a refresh
     */
    @Override
    public boolean onResult(int state)
    {
        // Always returns true whatever the base result, after reload has been started.
        super.onResult(state);
        reload();
        return true;
    }

    @Override
    public void onChildClicked(Component component, int position)
    {
        super.onChildClicked(component, position);
        // The clicked position indexes getFavoriteList directly, so the list rows must be in the
        // same order as the favourites.
        BankOption item = (BankOption) getFavoriteList().get(position);
        openInquiryFolder(item);
    }

    @Override
    public final boolean onNodesLoaded(String nodesResponse, InquiryTask task)
    {
        // If the base load fails, false is returned and the display is left as is; exactly one
        // favourite shows single-item content, otherwise the list is refreshed.
        boolean success = super.onNodesLoaded(nodesResponse, task);
        if (!success)
            return false;

        if (getFavoriteList().size() == 1)
            showContent(buildSingleItemContent());
        else
            refreshDisplay();
        return success;
    }

    @Override
    public boolean hasPendingLoad()
    {
        boolean r = super.hasPendingLoad();
        if (!r)
            return false;

        return r;
    }


    @Override
    public LegacyVector parseFavorites(String[] data)
    {
        // Each string in data is parsed as its own JSON object and becomes one BankOption, in
        // input order; an empty array gives an empty vector.
        LegacyVector properties = new LegacyVector();

        for (int i = 0; i < data.length; i++)
        {
            JsonObjectWrapper favoritesObj = new JsonObjectWrapper(data[i]);

            BankOption favorite = new BankOption();
            favorite.setXid(favoritesObj.getString("favorite.xid"));
            favorite.setId(favoritesObj.getString("favorite.id"));
            favorite.setName(favoritesObj.getString("favorite.name"));
            favorite.setProductCode(favoritesObj.getString("favorite.product.code"));
            favorite.setProductCategory(favoritesObj.getString("favorite.product.category"));
            favorite.setNodeTypeXid(favoritesObj.getString("favorite.node.type.xid"));
            favorite.setNodeSubTypeXid(favoritesObj.getString("favorite.node.sub.type.xid"));
            favorite.setNodeXid(favoritesObj.getString("favorite.node.xid"));
            favorite.setNodeTitle(favoritesObj.getString("favorite.node.title"));
            properties.add(favorite);
        }
        return properties;
    }


    /**
     * Returns true once the request is sent and false if setup throws. Each task callback does
     * nothing when show is false, and otherwise hides the progress box before alerting. retry
     * calls this method again with the same folder, which builds a fresh task.
     */
    public boolean openInquiryFolder(final BankOption folder)
    {
        InquiryTask inqTask = null;

        try
        {
            inqTask = new InquiryTask(this, "Inquiry Folder")
            {

                @Override
                public boolean retry(Object input)
                {
                    return FavoritesScreen.this.openInquiryFolder(folder);
                }

                @Override
                public void onErrorResult(boolean show, Exception e)
                {
                    if (!show)
                        return;
                    FavoritesScreen.this.hideProgressBox();
                    // Error alert: the title comes from titleText and the message is the
                    // exception's message.
                    new AlertDialogHelper(FavoritesScreen.this).showInfo(FavoritesScreen.getStatusText(FavoritesScreen.this).getText(),
                            e.getMessage());
                }

                @Override
                public void onNetworkResult(boolean show, Exception e)
                {
                    if (!show)
                        return;
                    FavoritesScreen.this.hideProgressBox();
                    // Network alert shows titleText with networkErrorText; the failure alert below
                    // pairs titleText with failureText.
                    new AlertDialogHelper(FavoritesScreen.this).showInfoFor(FavoritesScreen.getErrorTitle(FavoritesScreen.this),
                            FavoritesScreen.getErrorIcon(FavoritesScreen.this));
                }

                @Override
                public void onSuccess(boolean isCanceled, String response)
                {
                    super.onSuccess(isCanceled, response);
                    FavoritesScreen.this.hideProgressBox();

                    FavoritesScreen.this.handleFolderResponse(response, folder, this);
                }

                @Override
                public void onFailureResult(boolean show, Exception e)
                {
                    if (!show)
                        return;
                    FavoritesScreen.this.hideProgressBox();
                    new AlertDialogHelper(FavoritesScreen.this).showInfoFor(FavoritesScreen.getInquiryTitle(FavoritesScreen.this),
                            FavoritesScreen.getInquiryIcon(FavoritesScreen.this));
                }
            };

            // The URL is the base URL plus "inqfolder". The URL factory is taken from the parent
            // screen, and the node xid and the "1" info flag are written to AppConfig before the
            // request goes out with empty RequestParams.
            String inquiryFolderURL = AppVersionInfo.baseUrl + "inqfolder";
            setUrlFactory(getParentScreen().getUrlFactory());
            AppConfig.putValue("session.node.xid", folder.getNodeXid());
            AppConfig.putValue("session.node.info", "1");
            // Loading is switched on before sending, and each callback path hides the progress box
            // again.
            inqTask.onLoadingChanged(true);
            inqTask.sendRequest(inquiryFolderURL, RequestParams.create());
            return true;
        }
        catch (Exception e)
        {
            // Setup exceptions are reported through the task's fail and make the method return
            // false.
            inqTask.fail(e);
            return false;
        }

    }

    public void handleFolderResponse(String response, BankOption folder, InquiryTask task)
    {
        // The boolean from loadNodes is dropped here.
        loadNodes(response, folder, task);
    }

    /**
     * An unsuccessful response shows a dialog and returns false. On success, every node writes
     * into the one NodeData from getNodeData: scalar fields end with the last node's values, while
     * the colour, variable, icon and update maps accumulate across nodes.
     */
    public boolean loadNodes(String response, BankOption favorite, InquiryTask task)
    {
        // JSON String
        try
        {
            JsonObjectWrapper output = new JsonObjectWrapper(response);
            checkResponse(output, task);
            final JsonObjectWrapper result = output;

            if (!output.isSuccess())
            {
                // The code is held in a final local so the anonymous dialog's onClose can compare
                // it; closing the dialog logs off only when the code equals "X12", ignoring case.
                final String responseCode = result.refreshResponse();
                hideProgressBox();
                ActionDialog dialog = new ActionDialog(this)
                {
                    @Override
                    public void onClose()
                    {
                        super.onClose();
                        if ("X12".equalsIgnoreCase(responseCode))
                        {
                            FavoritesScreen.this.logoff();
                        }
                    }
                };

                // A code "E01" with description "Failed" is shown as "(E01) Failed".
                dialog.show("(" + result.refreshResponse() + ") " + result.getResponseDescription());
                return false;
            }

            String[] nodes = output.getStringArray("nodes");
            NodeData nd = getNodeData();

            for (int i = 0; i < nodes.length; i++)
            {
                JsonObjectWrapper node = new JsonObjectWrapper(nodes[i]);
                // Numeric fields are read with getIntLowerKey; allowReversal is true only when the
                // value equals 1.
                nd.setXid(node.getIntLowerKey("node.xid"));
                nd.setTypeXid(node.getIntLowerKey("node.type.xid"));
                nd.setTypeId(node.getString("node.type.id"));
                nd.setTitle(node.getString("node.title"));
                nd.setDescription(node.getString("node.description"));
                nd.setSubtypeXid(node.getIntLowerKey("node.subtype.xid"));
                nd.setAllowReversal(node.getIntLowerKey("node.allow.reversal") == 1);
                String icon = node.getString("node.icon");
                // node.icon holds a nested JSON string whose icon.value and icon.version become
                // the node's main icon.
                JsonObjectWrapper ic = new JsonObjectWrapper(icon);
                String iconkey = ic.getString("icon.value");
                String iconver = ic.getString("icon.version");
                nd.setIconValue(iconkey);
                nd.setIconVersion(iconver);
                // Store colors
                String[] colors = node.getStringArray("colors");
                for (int j = 0; j < colors.length; j++)
                {
                    JsonObjectWrapper node_color = new JsonObjectWrapper(colors[j]);
                    String name = node_color.getString("color.name");
                    String value = node_color.getString("color.value");
                    // Entries are keyed by name, so a repeated name keeps the last value seen.
                    nd.getColors().put(name, value);
                }
                // Store variables
                String[] variables = node.getStringArray("variables");
                for (int j = 0; j < variables.length; j++)
                {
                    JsonObjectWrapper node_variable = new JsonObjectWrapper(variables[j]);
                    String name = node_variable.getString("variable.name");
                    String value = node_variable.getString("variable.value");
                    nd.getVariables().put(name, value);
                }
                // Process icons
                String[] icons = node.getStringArray("icons");
                String temp = "";
                for (int j = 0; j < icons.length; j++)
                {
                    JsonObjectWrapper node_icon = new JsonObjectWrapper(icons[j]);
                    String iconName = node_icon.getString("icon.name");
                    String iconValue = node_icon.getString("icon.value");
                    String iconVersion = node_icon.getString("icon.version");
                    // An icon value is appended to temp with a "|" when it is not stored yet, or
                    // when its stored version string sorts before the response's, e.g. stored
                    // "1.2" against "1.3"; an equal version is not appended. Either way the icon
                    // is recorded under its name.
                    if (StringUtil.isIconStored(iconValue))
                    {
                        String iconVerDB = StringUtil.getStoredIconVersion(iconValue);
                        if (iconVerDB.compareTo(iconVersion) < 0)
                        {
                            temp += iconValue + "|";
                        }
                    }
                    else
                    {
                        temp += iconValue + "|";
                    }
                    nd.getIcons().put(iconName, iconValue);
                }
                // Store opcode
                String opcodeObj = node.getString("opcode");
                // The opcode is another nested JSON string carrying the must-clear flag and the
                // list of variable updates.
                JsonObjectWrapper opcode = new JsonObjectWrapper(opcodeObj);
                nd.setMustClearFirst(opcode.getBoolean("variable.trx.mustclearfirst"));
                String[] opcodeVars = opcode.getStringArray("variable.updates");
                for (int j = 0; j < opcodeVars.length; j++)
                {
                    JsonObjectWrapper opcodevar = new JsonObjectWrapper(opcodeVars[j]);
                    String name = opcodevar.getString("variable.name");
                    String value = opcodevar.getString("variable.value");
                    // Only the session.trx.pin variable, matched ignoring case, is replaced by
                    // Base64Encoder.encode of the value with debugTag and the session PIN,
                    // upper-cased; other values are stored as given.
                    if (name.equalsIgnoreCase("session.trx.pin"))
                    {
                        String sessionPIN = SessionManager.getConfig().getPin();
                        value = Base64Encoder.encode(AppConfig.debugTag, value, sessionPIN).toUpperCase();
                    }
                    nd.getVariableUpdates().put(name, value);
                }
            }
            // The screen type is chosen from nd.getType(); when no screen is returned, the
            // progress box is hidden and true is returned without touching session data.
            BankingScreen screen = (BankingScreen) InquiryScreen2.createForType(nd.getType(), this);
            if (screen == null)
            {
                hideProgressBox();
                return true;
            }

            // Keys with the "session.trx." prefix are cleared before the updates are stored, so an
            // update from the same response can set a cleared key again.
            if (nd.isMustClearFirst())
                SessionManager.removeSessionKeysWithPrefix("session.trx.");
            if (!nd.getVariableUpdates().isEmpty())
            {
                SessionManager.putAllSessionData(nd.getVariableUpdates());
            }
            screen.setNodeTypeId(nd.getTypeId());
            screen.setNodeTitle(nd.getTitle());
            // Numeric node ids are passed on as boxed ints; setState(2) comes last, after every
            // node field and the favourite have been set.
            screen.setNodeXid(StringUtils.boxInt(nd.getXid()));
            screen.setNodeTypeXid(StringUtils.boxInt(nd.getTypeXid()));
            screen.setNodeDescription(nd.getDescription());
            screen.setNodeSubtypeXid(StringUtils.boxInt(nd.getSubtypeXid()));
            screen.setOrientation(1);
            screen.setNodeData(nd);
            screen.setFromFavorite(true);
            screen.setFavorite(favorite);
            screen.setState(2);
            return true;
        }
        catch (Exception e)
        {
            // A JSONException is shown as JSON error content with its message; any other exception
            // is shown as its toString text; both paths return false.
            if (e instanceof JSONException)
                // if origin of error is in JSON Format
            {
                showContent(buildJsonError(((JSONException) e).getMessage()));
                return false;
            }
            else
            {
                showErrorText(e.toString());
                return false;
            }
        }

    }


    /**
     * The inquiry, error and status getters all return the same titleText field and differ only in
     * their paired message text.
     */
    public static FormatText getInquiryTitle(FavoritesScreen receiver)
    {
        return receiver.titleText;
    }

    public static FormatText getInquiryIcon(FavoritesScreen receiver)
    {
        return receiver.failureText;
    }

    public static FormatText getErrorTitle(FavoritesScreen receiver)
    {
        return receiver.titleText;
    }

    public static FormatText getErrorIcon(FavoritesScreen receiver)
    {
        return receiver.networkErrorText;
    }

    public static FormatText getStatusText(FavoritesScreen receiver)
    {
        return receiver.titleText;
    }

    /**
     * The title style uses titleFontSize; the subtitle and description styles both return
     * textFontSize.
     */
    public static BoxedInt getTitleStyle(FavoritesScreen receiver)
    {
        return receiver.titleFontSize;
    }

    public static BoxedInt getSubtitleStyle(FavoritesScreen receiver)
    {
        return receiver.textFontSize;
    }

    public static BoxedInt getDescriptionStyle(FavoritesScreen receiver)
    {
        return receiver.textFontSize;
    }
}
