/*
 * Shows a searchable list of branches. loadData turns the JSON "branchs" array into BranchItem
 * objects in allBranches. buildScreen lays out a search field, a square button and a
 * BranchListAdapter. onCreateForm filters by the query and posts SELECTED_TAG, and onResult then
 * reloads the list. onChildAdded acts on the row at a position: it opens a TransactionScreen,
 * launches MapLauncher or only dismisses progress. loadData must run before onCreateForm, which
 * reads allBranches, and buildScreen must run before it too, since onCreateForm reads searchField.
 */
package app.core;

public class BranchSearchScreen extends AccountFormScreen {
  /**
   * onResult compares tags with ==, so this exact Integer instance must be passed to notifyResult,
   * as onCreateForm does.
   */
  public static Integer SELECTED_TAG = Integer.valueOf(0);
  public LegacyVector allBranches;
  public FormInput searchField;
  public FormatText searchCaption;
  public BranchListAdapter branchList;
  /**
   * The vector the list currently shows; after loading, or when the query is empty, it is the same
   * object as allBranches, not a copy.
   */
  public LegacyVector filteredBranches;
  /**
   * 1 places the location icon after the labels in each row; loadSettings can override it.
   */
  public int listIconPosition = 1;

  public BranchSearchScreen(FormScreen parentScreen) {
    super(parentScreen);
    setHeaderVisible(true);
  }

  /**
   * These static accessors feed the inner adapter: the first four give the label container's
   * padding, the last three give the text sizes of the name, address and other labels.
   */
  public static BoxedInt getTitleStyle(BranchSearchScreen screen) {
    return screen.separatorWidthShort;
  }

  public static BoxedInt getTitleDescStyle(BranchSearchScreen screen) {
    return screen.separatorHeightShort;
  }

  public static BoxedInt getPrimaryStyle(BranchSearchScreen screen) {
    return screen.separatorWidthShort;
  }

  public static BoxedInt getPrimaryDescStyle(BranchSearchScreen screen) {
    return screen.separatorHeightShort;
  }

  public static BoxedInt getSecondaryStyle(BranchSearchScreen screen) {
    return screen.fontSizeMedium;
  }

  public static BoxedInt getSecondaryDescStyle(BranchSearchScreen screen) {
    return screen.fontSizeSmall;
  }

  public static BoxedInt getTertiaryDescStyle(BranchSearchScreen screen) {
    return screen.fontSizeSmall;
  }

  public static int readIconPosition(BranchSearchScreen instance) {
    return instance.listIconPosition;
  }

  @Override
  public Screen buildScreen() {
    Screen screen = super.buildScreen();
    // A null base screen is passed on without adding the search panel or the list.
    if (screen == null) return null;
    screen.addSpacerFromValue(spacingMedium);
    LayoutPanel searchPanel = new LayoutPanel(this);
    searchPanel.setSize(getWidth(), 0);
    searchPanel.setGravity2(1);
    searchField = createTextInput(searchCaption);
    searchField.setTabIndex(AppConfig.getVersion112() + 1);
    // The field takes the width left beside the square button, e.g. width 480 with button size 60
    // leaves 420.
    searchField.setSize(getWidth() - buttonHeightShort.getValue2(), textboxHeightShort.getValue2());
    searchPanel.addChild(searchField);
    actionButton = createButton("OK");
    actionButton.setSize(buttonHeightShort.getValue2(), buttonHeightShort.getValue2());
    actionButton.setTabIndex(AppConfig.getVersion111() + 1);
    // When the configured search image resolves to non-empty text, it is decoded from base64 for
    // both icon states and the caption is cleared; otherwise the button keeps "OK".
    String iconColor = StringUtil.resolveValue(getImage("Screen.Search.Icon", "search.png").getText());
    if (iconColor.length() != 0) {
      actionButton.setCaption("");
      actionButton.setIcons(BitmapWrapper.fromBase64(iconColor), BitmapWrapper.fromBase64(iconColor));
    }
    searchPanel.addChild(actionButton);
    screen.addChild(searchPanel);
    screen.addSpacerFromValue(spacingMedium);
    branchList = new BranchListAdapter(this);
    // Loads whatever filteredBranches holds at build time, which is the full parsed list if
    // loadData has already succeeded.
    branchList.loadItems(filteredBranches);
    screen.addChild(branchList);

    return screen;
  }

  @Override
  public boolean loadData(String data, InquiryTask info) {
    boolean success = super.loadData(data, info);
    if (success) {
      JsonObjectWrapper json = new JsonObjectWrapper(data);
      String[] list = json.getStringArray("branchs");
      // Runs only after the base class accepted the data.
      allBranches = parseBranches(list);
      filteredBranches = allBranches;
      openFormActivity();
    }
    return success;
  }

  @Override
  public boolean startStateTask(int state) {
    boolean success = super.startStateTask(state);
    if (!success) return false;
    // The session mode is stored before handleFallback runs.
    AppConfig.putSessionValue("session.mode", "branch");
    handleFallback(getSettings());
    return success;
  }

  @Override
  public ComponentGroup buildView() {
    return super.buildView();
  }

  @Override
  public void onChildAdded(Component component, int position) {
    super.onChildAdded(component, position);
    // The position indexes the adapter's items, which are the filtered vector loaded last.
    BranchItem branch = (BranchItem) branchList.getItems().get(position);
    if (!branch.hasLocation()) {
      dismissProgress();
      return;
    }
    // A one-element vector, so the transaction screen receives only the chosen branch as its
    // inquiry rows.
    LegacyVector mapBranches = new LegacyVector();
    mapBranches.add(branch);
    if (isCustomMap()) {

      // The new screen copies header, label, account type, display mode, config and response code
      // from this one, gets the screen name as its response message and runs in mode 1.
      TransactionScreen screen = new TransactionScreen(this);
      screen.setHeaderTitle(getHeaderTitle());
      screen.setLabelText(getLabelText());
      screen.setAccountType(getAccountType());
      screen.setDisplayMode(getDisplayMode());
      screen.setResponseMessage(getScreenName());
      screen.setResponseCode(getResponseCode());
      screen.setMode(1);
      screen.setConfig(getConfig());
      screen.addInquiryRows(mapBranches);
      screen.beginForm(2);
    } else {
      MapLauncher.showLocation(branch.getLatitude(), branch.getLongitude(), branch.getName());
      // No screen opens on this path, so progress is dismissed right after launching the map.
      dismissProgress();
    }
  }

  @Override
  public boolean loadSettings() {
    boolean success = super.loadSettings();
    if (!success) return false;
    // Keys are built from the screen name, e.g. a screen named "Branch" reads
    // "Screen.Branch.Screen[input].Label[search].Caption"; the fallback caption is "Search".
    searchCaption = getString("Screen." + getScreenName() + ".Screen[input].Label[search].Caption", "Search");
    // The current value is the default, so the position stays 1 when the setting is absent.
    listIconPosition = getIntSetting("Screen." + getScreenName() + ".Screen[list].Icon.Position", listIconPosition).getValue2();
    return success;
  }

  @Override
  public void onResult(Object tag) {
    super.onResult(tag);
    if (tag == SELECTED_TAG) {
      // Loads the new vector into the adapter, refreshes the rows, then ends the progress started
      // for the search.
      branchList.loadItems(filteredBranches);
      branchList.refresh(filteredBranches);
      dismissProgress();
    }
  }

  /**
   * Each entry is a separate JSON object string; id and name use getString, while address and
   * other use getNonNullString. An empty array gives an empty vector.
   */
  public LegacyVector parseBranches(String[] entries) {
    LegacyVector parsedItems = new LegacyVector();
    for (int i = 0; i < entries.length; i++) {
      JsonObjectWrapper json = new JsonObjectWrapper(entries[i]);
      BranchItem searchItem = new BranchItem();
      searchItem.setId(json.getString("branch.id"));
      searchItem.setName(json.getString("branch.name"));
      searchItem.setAddress(json.getNonNullString("branch.address"));
      searchItem.setOther(json.getNonNullString("branch.other"));
      // The item is added before its coordinates are set; the later setters change the same object
      // already in the vector.
      parsedItems.addElement(searchItem);
      // Missing coordinates arrive as the text "null".
      String latitude = json.getString("branch.latitude");
      String longitude = json.getString("branch.longitude");
      // Each coordinate is set on its own, but hasLocation becomes true only when both are
      // present, e.g. latitude "1.5" with longitude "null" sets the latitude yet leaves
      // hasLocation untouched.
      if (!latitude.equals("null")) {
        searchItem.setLatitude(FormatText.parseDoubleSafe(latitude));
      }
      if (!longitude.equals("null")) {
        searchItem.setLongitude(FormatText.parseDoubleSafe(longitude));
      }
      if (!latitude.equals("null") && !longitude.equals("null")) searchItem.setHasLocation(true);
    }
    return parsedItems;
  }

  @Override
  public void onCreateForm() {
    super.onCreateForm();
    // Starts each search from a fresh vector, so earlier results are dropped.
    filteredBranches = new LegacyVector();
    String query = searchField.getValue();
    if (query.equals("")) {
      filteredBranches = allBranches;
    } else {
      for (int i = 0; i < allBranches.size(); i++) {
        BranchItem res = (BranchItem) allBranches.get(i);
        // Case-insensitive substring match on the name first, then the address; the else-if adds
        // each branch at most once, e.g. query "main" keeps a branch whose address is "Main
        // Street".
        if (res.getName().toUpperCase().contains(query.toUpperCase())) {
          filteredBranches.add(res);
        } else if (res.getAddress().toUpperCase().contains(query.toUpperCase())) {
          filteredBranches.add(res);
        }
      }
    }
    // Triggers onResult, which pushes filteredBranches into the list.
    notifyResult(SELECTED_TAG);
  }

  public class BranchListAdapter extends ListViewScreen {
    public BranchListAdapter(FormScreen parentScreen) {
      super(parentScreen);
    }

    @Override
    public Component createItem(int position, boolean selected) {
      // Fonts and colors are read from settings on every row: faces fall back to "Verdana", styles
      // to "1" and "2", and both foreground colors fall back to the text of -1.
      super.createItem(position, selected);
      NetworkScreen screen = (BranchSearchScreen) getScreen();
      String face1 = BranchSearchScreen.this.lookupText("Screen.Font.Face.List.Title", 0, "Verdana").getText();
      String face2 = BranchSearchScreen.this.lookupText("Screen.Font.Face.List.Desc", 0, "Verdana").getText();
      int style1 = BranchSearchScreen.this.lookupText("Screen.Font.Style.List.Title", 0, "1").getInt();
      int style2 = BranchSearchScreen.this.lookupText("Screen.Font.Style.List.Desc", 0, "2").getInt();
      int color1 = ColorParser.parseColor(BranchSearchScreen.this.getString("Screen.Listmenu.Title.Color.Foreground", StringUtils.boxInt(-1).toString()).getText());
      int color2 = ColorParser.parseColor(BranchSearchScreen.this.getString("Screen.Listmenu.Desc.Color.Foreground", StringUtils.boxInt(-1).toString()).getText());
      int bgColor = ColorParser.parseColor(BranchSearchScreen.this.getString("Screen.Listmenu.Color.Background", "0xFF0099CC").getText());
      int clickColor = ColorParser.parseColor(BranchSearchScreen.this.getString("Screen.Listmenu.Color.Background.OnClick", "#FF6600").getText());
      RowLayout layout;
      BranchItem item = (BranchItem) getItems().get(position);
      // Rows without coordinates use a GradientStateDrawable; rows with a location use a plain
      // RowLayout.
      if (!item.hasLocation()) {
        layout = new GradientStateDrawable(screen);
      } else {
        layout = new RowLayout(screen);
      }
      layout.setGravity2(16);
      layout.setSize(getWidth(), 0);
      // Unselected rows get normal and pressed background colors; the selected row is painted with
      // the click color.
      if (!selected) {
        layout.setBackgroundStates(bgColor, clickColor);
      } else {
        layout.setBackgroundColor(clickColor);
      }
      ImageLoaderView contentView = new ContentView(screen);
      String locationIcon = screen.getImage("Screen.Location.Icon", "location.png").getText();
      contentView.setKey(locationIcon);
      contentView.loadFromUrl(StringUtil.resolveValue(locationIcon));
      ContainerLayout labelContainer = new ContainerLayout(screen);
      // The labels take the row width minus the icon image width, so both fit on one line.
      labelContainer.setSize(getWidth() - contentView.getImageWidth(), 0);
      labelContainer.setPadding(getTitleStyle(BranchSearchScreen.this).getValue2(), getTitleDescStyle(BranchSearchScreen.this).getValue2(), getPrimaryStyle(BranchSearchScreen.this).getValue2(), getPrimaryDescStyle(BranchSearchScreen.this).getValue2());
      ClickAction clickAction = new ClickAction(face1, style1, getSecondaryStyle(BranchSearchScreen.this).getValue2(), color1);
      // Three stacked labels: the name in the title font, then address and other in the
      // description font at their own sizes.
      labelContainer.addButton(item.getName(), clickAction);
      labelContainer.addButton(item.getAddress(), new ClickAction(face2, style2, getSecondaryDescStyle(BranchSearchScreen.this).getValue2(), color2));
      labelContainer.addButton(item.getOther(), new ClickAction(face2, style2, getTertiaryDescStyle(BranchSearchScreen.this).getValue2(), color2));
      // 1 puts the icon after the labels.
      if (readIconPosition(BranchSearchScreen.this) == 1) {
        layout.addChild(labelContainer);
        layout.addChild(contentView);
      } else {
        layout.addChild(contentView);
        layout.addChild(labelContainer);
      }
      ContainerLayout wrapper = new ContainerLayout(screen);
      wrapper.setSize(getWidth(), 0);
      wrapper.addChild(layout);
      // A gray spacer is added under every row.
      wrapper.addSpacer(0, 2, ColorParser.parseColor("#9e9e9e"));
      return wrapper;
    }
  }
}
