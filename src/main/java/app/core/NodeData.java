package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A node of the gateway's menu and the configuration of the screen it opens: its id and type,
 * title, icon, whether its transaction may be reversed, the texts, dimensions and images that
 * override the screen's settings by key, its colours and variables, and the session variables
 * its transaction sets.
 */
public class NodeData {
    public AppContext screen;
    public int id;
    public int type;
    public String typeId;
    public int subtypeXid;
    public String title;
    public String description;
    public String iconValue;
    public String iconVersion;
    public boolean allowReversal;
    public boolean mustClearFirst;
    public final Map<String, String> textMap = new HashMap<>();
    public final Map<String, String> dimensionMap = new HashMap<>();
    public final Map<String, String> imageMap = new HashMap<>();
    public final Map<String, String> colors = new HashMap<>();
    public final DictionaryMap variables = new DictionaryMap();
    public final Map<String, String> icons = new HashMap<>();
    public final Map<String, String> variableUpdates = new HashMap<>();

    public NodeData(AppContext screen) {
        this.screen = screen;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Map<String, String> getTextMap() {
        return textMap;
    }

    public Map<String, String> getDimensionMap() {
        return dimensionMap;
    }

    public Map<String, String> getImageMap() {
        return imageMap;
    }

    public void setNodeXid(int id) {
        this.id = id;
    }

    public void setTypeXid(int type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setSubtypeXid(int subtypeXid) {
        this.subtypeXid = subtypeXid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconValue(String iconValue) {
        this.iconValue = iconValue;
    }

    public void setIconVersion(String iconVersion) {
        this.iconVersion = iconVersion;
    }

    public void setAllowReversal(boolean allowReversal) {
        this.allowReversal = allowReversal;
    }

    public void setMustClearFirst(boolean mustClearFirst) {
        this.mustClearFirst = mustClearFirst;
    }

    public Map<String, String> getColors() {
        return colors;
    }

    public DictionaryMap getVariables() {
        return variables;
    }

    public Map<String, String> getIcons() {
        return icons;
    }

    public Map<String, String> getVariableUpdates() {
        return variableUpdates;
    }

    /** A node whose transaction may be reversed keeps its reply in the journal. */
    public boolean hasReply() {
        return allowReversal;
    }

    /** The node's variables, sent with the receipt of its transaction. */
    public DictionaryMap getReplyValues() {
        return variables;
    }

    /** Adds the given variables to the node's own. */
    public void putValues(DictionaryMap values) {
        variables.putAll(values);
    }

    /** The node's code: its type id (the menu item a transaction runs under). */
    public String getCode() {
        return typeId;
    }

    /** The node's name: its title. */
    public String getName() {
        return getTitle();
    }

    public String getMenuCode() {
        return getCode();
    }

    public String getTitle() {
        return title;
    }

    /** The node's title, as PaymentInquiryScreen hands it on. */
    public String getMenuTitle() {
        return getTitle();
    }

    public String getDescription() {
        return description;
    }

    public String getIconValue() {
        return iconValue;
    }

    /** The node's colours by their names in the gateway's reply. */
    public String getHeaderColor() {
        return colors.get("header");
    }

    public String getBackgroundColor() {
        return colors.get("background");
    }

    public String getTextColor() {
        return colors.get("text");
    }

    /* The names the folder screens give the node's fields. */
    public void setXid(int id) {
        this.id = id;
    }

    public int getXid() {
        return id;
    }

    public int getTypeXid() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getSubtypeXid() {
        return subtypeXid;
    }

    public boolean isMustClearFirst() {
        return mustClearFirst;
    }

    /** How the home screen opens (online or not), and the node it opens at. */
    public Integer mode;
    public String homeNode;

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setHomeNode(String homeNode) {
        this.homeNode = homeNode;
    }

    /*
     * A row of a list screen (NotificationScreen's items): its header and subject lines, colours,
     * icon, and whether it shows a checkbox (checkable), is selected and enabled.
     */
    public String header;
    public String subject;
    public int titleColor;
    public int descColor;
    public int bgColor;
    public int bgClickColor;
    public String defaultIcon;
    public boolean checkable;
    public boolean selected;
    public boolean enabled = true;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setDescColor(int color) {
        descColor = color;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setBgClickColor(int color) {
        bgClickColor = color;
    }

    /** The title colour as a colour text (ColorParser.parseColor reads it). */
    public String getTitleColorValue() {
        return String.valueOf(titleColor);
    }

    public String getDescColorValue() {
        return String.valueOf(descColor);
    }

    public void setDefaultIcon(String icon) {
        defaultIcon = icon;
    }

    /** The row's icon, else the list's default one. */
    public String getIcon() {
        return iconValue != null ? iconValue : defaultIcon;
    }

    /** The row shows a checkbox (the list's selection mode). */
    public void setChecked(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The node's visibility code (ScreenSettings.CODE_999 keeps it off the menu). */
    public int visibility;
    /** The digest of the node's folder reply the gateway last sent (none: not cached). */
    public String digest;

    /** The folder this node stands for: its id (0 for the root menu). */
    public int getState() {
        return id;
    }

    public String getDigest() {
        return digest;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /** The node's icon, also the name its screen's header shows. */
    public String getImageName() {
        return iconValue;
    }

    /** The second line of the node's menu row. */
    public String getSubtitle() {
        return description == null ? "" : description;
    }

    /** The colour behind the node's row. */
    public BoxedInt theme;

    public void setTheme(BoxedInt theme) {
        this.theme = theme;
    }

    /** A stored receipt's row (HistoryListScreen): the receipt's text, the row's type and whether its check changed. */
    public String data;
    public int itemType;
    public boolean changed;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** The node's title, as the screens it opens show it (UnsoldTokenScreen). */
    public String getUserInfo() {
        return getTitle();
    }

    /** The node's name, as the virtual account screens hand it on. */
    public String getProviderId() {
        return getName();
    }

}
