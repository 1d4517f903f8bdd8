/*
 * Shows a transaction history list. Entering the screen requests the history, and onDataReply
 * parses the reply's "datas" into productCodes and productNames. It then builds HistoryItem rows:
 * a header at position 0, then one row per kept transaction. A picker filled from the
 * "History.Product.Type" setting filters the rows by product type through reloadItems. The footer
 * delete button takes two presses: the first turns on selection mode, the second collects the
 * selected ids, confirms and calls deleteHistory, and onDeleteDataReply then drops those rows.
 * checkRows, indexed like list positions, keeps each row's check state while rows are re-created.
 */
package app.core;

import org.json.JSONException;

public class HistoryListScreen extends BaseScreen2 {
   public FormatText deleteCaption;
   public FormatText deleteConfirmMessage;
   public FormatText deleteNothingMessage;
   public FormatText deleteSuccessMessage;
   public AccountPicker productTypePicker;
   /**
    * Labels in the order of the setting's entries; an entry without ':' leaves its slot null.
    */
   public String[] productTypeLabels;
   /**
    * Maps each label back to its type code, which onItemSelected reads to filter the list.
    */
   public DictionaryMap productTypeCodes;
   /**
    * Type code the list is filtered by; "0" keeps every transaction (see buildItemList).
    */
   public String selectedProductType;
   public HistoryRowList historyList;
   /**
    * Set by parseProducts when the reply's "datas" array is non-empty, even if every entry is then
    * skipped; buildItemList builds nothing while it is false.
    */
   public boolean hasData;
   /**
    * Transaction key mapped to its raw JSON string, as read from "data.value".
    */
   public DictionaryMap productNames;
   /**
    * Keys in reply order; buildItemList numbers rows in this order.
    */
   public LegacyVector productCodes;
   /**
    * Check state per list position: slot 0 is the header and slot n is the n-th shown item. The
    * array is sized productCodes.size()+1, so slots past the shown items stay null when a filter
    * drops entries.
    */
   public HistoryCheckRow[] checkRows;
   /**
    * Items the list currently shows, header first. It starts empty, so createContent adds no list
    * before data arrives.
    */
   public LegacyVector currentItems = new LegacyVector();
   /** The mode a new list starts in (its opener sets its own). */
   public static final int DEFAULT_SCREEN_MODE = 0;
   /** The most entries shown; negative: all. */
   public int maxItems = -1;
   /** The type of a row that opens its receipt (shown with an arrow). */
   public int detailItemType = ScreenSettings.CODE_0B.intValue();
   /** What the screen does as it enters. */
   public enum ScreenActions { RELOAD }
   public ScreenActions screenAction;
   /** The items the list shows, which a tapped position indexes. */
   public final ItemCache itemCache = new ItemCache();

   /**
    * Stores the vector reference itself rather than a copy, so it always follows whatever was
    * stored last; onItemClick indexes it by tapped position.
    */
   public static class ItemCache {
      public LegacyVector elements = new LegacyVector();

      public void store(LegacyVector elements) {
         this.elements = elements;
      }

      public LegacyVector getElements() {
         return this.elements;
      }
   }

   public HistoryListScreen(FormScreen owner) {
      super(owner);
      this.setMenuEnabled(true);
      this.setMode(DEFAULT_SCREEN_MODE);
      this.setCacheEnabled(false);
   }

   /**
    * Reads the delete texts and parses the product types. With the default setting, splitting on
    * '|' gives five entries, and splitting each on ':' gives a code and a label. For example,
    * productTypeCodes maps "Semua" to "0" and productTypeLabels[0] is "Semua". When the parent
    * fails, it returns false and sets none of these fields.
    */
   public boolean loadSettings() {
      boolean loaded = super.loadSettings();
      if (!loaded) {
         return false;
      } else {
         this.deleteCaption = this.getString("Screen." + this.getScreenId() + ".Screen[input].Button[delete].Caption", "Hapus");
         this.deleteConfirmMessage = this.getString("Screen." + this.getScreenId() + ".Screen[input].Delete[confirmation].InfoMessage", "Apakah anda yakin mau menghapus bukti transaksi ?");
         this.deleteNothingMessage = this.getString("Screen." + this.getScreenId() + ".Screen[input].Delete[unsuccess].ErrorMessage", "Tidak ada data yang dihapus");
         this.deleteSuccessMessage = this.getString("Screen." + this.getScreenId() + ".Screen[input].Delete[success].InfoMessage", "Data berhasil dihapus");
         FormatText typeConfig = this.getString("History.Product.Type", "0:Semua|1:Transaksi Prepaid|2:Transaksi Postpaid|3:Transfer On Us|4:Transfer Off Us");
         String[] entries = FormatText.splitString(typeConfig.getText(), '|', true);
         this.productTypeCodes = new DictionaryMap();
         this.productTypeLabels = new String[entries.length];

         for(int index = 0; index < entries.length; ++index) {
            String[] parts = FormatText.splitString(entries[index], ':', true);
            if (parts.length > 1) {
               String code = parts[0];
               String label = parts[1];
               this.productTypeCodes.put(label, code);
               this.productTypeLabels[index] = label;
            }
         }

         return loaded;
      }
   }

   /**
    * Adds the type picker and the list only when currentItems has entries, so before data arrives,
    * or when no rows were built, only spacing is added.
    */
   public Screen createContent() {
      Screen content = super.createContent();
      if (content == null) {
         return null;
      } else {
         content.setGravity(48);
         content.addSpacing(spacing);
         content.addSpacing(spacing);
         if (!this.currentItems.isEmpty()) {
            this.productTypePicker = this.createTypePicker();
            // createItem gives the header check row this same value (base + position 0 + 1), and
            // HistoryCheckRow.onToggle tests a row's id against it.
            this.productTypePicker.setId(AppConfig.getVersion114() + 1);
            content.add(this.productTypePicker);
            content.addSpacing(spacing);
            this.historyList = new HistoryRowList(this);
            // Stored before loading, so a tapped position indexes the same vector the list draws.
            itemCache.store(this.currentItems);
            this.historyList.loadItems(this.currentItems);
            content.add(this.historyList);
         }

         return content;
      }
   }

   /** The footer's delete button (deleteCaption): its presses run onActionButton. */
   public ActionButton deleteButton;

   /**
    * deleteCaption comes from loadSettings, so that method must have run before the footer is
    * built.
    */
   public LinearScreen createFooterPanel() {
      LinearScreen footer = super.createFooterPanel();
      this.deleteButton = this.createViewForTrx(this.deleteCaption);
      footer.addChild(this.deleteButton);
      return footer;
   }

   /**
    * Only the delete button adds handling here; other children get just the parent's dispatch.
    */
   public void dispatchChildResult(Component child) {
      super.dispatchChildResult(child);
      if (child == this.deleteButton) {
         this.onActionButton();
      }
   }

   /**
    * Each successful entry asks for the history again; a false from the parent returns before any
    * request is made.
    */
   public boolean onScreenEnter(int mode) {
      boolean entered = super.onScreenEnter(mode);
      if (!entered) {
         return false;
      } else {
         screenAction = ScreenActions.RELOAD;
         this.requestHistory();
         return entered;
      }
   }

   /**
    * Options are the labels; onItemSelected maps the chosen text back to a code through
    * productTypeCodes.
    */
   public AccountPicker createTypePicker() {
      AccountPicker picker = new AccountPicker(this);
      picker.setGravity(17);
      picker.setOptions(this.productTypeLabels);
      picker.setSize(inputWidth, inputHeight);
      return picker;
   }

   public void onBackKey() {
      this.goBack();
   }

   /**
    * Position -1 only refreshes. In selection mode a tap flips the row's check and the matching
    * checkRows slot; otherwise it opens the detail screen for the tapped item.
    */
   public void onItemClick(Component component, int position) {
      super.onItemClick(component, position);
      if (position == -1) {
         this.refreshScreen();
      } else {
         if (this.historyList.isAllSelected()) {
            if (position == 0) {
               // The header row holds only its check row, so the check is child 0; item rows add
               // the icon first, so their check is child 1 (see createItem).
               RowLayout headerLayout = (RowLayout)component;
               HistoryCheckRow headerRow = (HistoryCheckRow)headerLayout.getChild(0);
               // XOR with true negates, so the header's new state is the opposite of its item's
               // current one.
               boolean checked = headerRow.item.isSelected() ^ true;
               headerRow.setChecked(checked);
               headerRow.item.setSelected(checked);
               this.checkRows[position].setChecked(checked);
               this.checkRows[position].item.setSelected(checked);
               // Clears the changed flag that HistoryCheckRow.onToggle sets.
               headerRow.item.setChanged(false);
            } else {
               RowLayout rowLayout = (RowLayout)component;
               HistoryCheckRow checkRow = (HistoryCheckRow)rowLayout.getChild(1);
               // Tapping row 3 flips both its own check and checkRows[3], keeping the two in step
               // for the next redraw.
               if (checkRow.item.isSelected()) {
                  checkRow.setChecked(false);
                  checkRow.item.setSelected(false);
                  this.checkRows[position].setChecked(false);
                  this.checkRows[position].item.setSelected(false);
               } else {
                  checkRow.setChecked(true);
                  checkRow.item.setSelected(true);
                  this.checkRows[position].setChecked(true);
                  this.checkRows[position].item.setSelected(true);
               }
            }

            this.refreshScreen();
         } else {
            // The position indexes the cached vector directly, with the header at 0, so position 1
            // is the first transaction.
            NodeData node = (NodeData)this.itemCache.getElements().elementAt(position);
            HistoryDetailScreen detail = new HistoryDetailScreen(this);
            detail.setScreenId(this.getScreenId());
            detail.setDetailData(node.getData());
            detail.open(2);
         }

      }
   }

   /**
    * Builds the header plus one HistoryItem per stored transaction whose JSON "ProductType" equals
    * productType, ignoring case; "0" keeps all. When hasData is false it returns an empty vector.
    * Rows are numbered only among kept items. Example: with codes A, B, C and type "1", where B
    * has type "2", A becomes "1." and C becomes "2."; checkRows has length 4 and slot 3 stays
    * null.
    */
   private LegacyVector buildItemList(String productType) {
      LegacyVector items = new LegacyVector();
      int index = 0;
      // Colours are re-read from settings on each build; the title and description defaults are -1
      // written as text.
      int titleColor = ColorParser.parseColor(this.getString("Screen.Listmenu.Title.Color.Foreground", Integer.valueOf(-1).toString()).getText());
      int descColor = ColorParser.parseColor(this.getString("Screen.Listmenu.Desc.Color.Foreground", Integer.valueOf(-1).toString()).getText());
      int backgroundColor = ColorParser.parseColor(this.getString("Screen.Listmenu.Color.Background", "0xFF0099CC").getText());
      int pressedColor = ColorParser.parseColor(this.getString("Screen.Listmenu.Color.Background.OnClick", "#FF6600").getText());
      if (this.hasData) {
         HistoryListScreen.HistoryItem header = new HistoryListScreen.HistoryItem(this);
         header.setDefaultIcon(this.getIconKey());
         header.setTitleColor(titleColor);
         header.setDescColor(descColor);
         header.setBgColor(backgroundColor);
         header.setBgClickColor(pressedColor);
         header.setTitle(this.getScreenTitle());
         header.setSelected(false);
         items.addElement(header);
         // The array is recreated here, so each rebuild or filter change discards earlier check
         // states.
         this.checkRows = new HistoryCheckRow[this.productCodes.size() + 1];
         this.checkRows[0] = new HistoryCheckRow(this);
         int number = 1;

         while(index <= this.productCodes.size() - 1) {
            String transactionId = (String)this.productCodes.get(index);
            String data = (String)this.productNames.get(transactionId);
            if (data.length() != 0) {
               try {
                  HistoryListScreen.HistoryItem item = new HistoryListScreen.HistoryItem(this);
                  JsonObjectWrapper json = new JsonObjectWrapper(data);
                  if (productType.equalsIgnoreCase("0") || json.getString("ProductType").equalsIgnoreCase(productType)) {
                     item.setTransactionId(transactionId);
                     // The caption key is built from the entry's TypeXID and SubTypeXID; without
                     // such a setting, the entry's "mode" value becomes the title.
                     item.setTitle(number + ". " + this.getString("Screen." + this.getScreenId() + "." + json.getString("TypeXID") + "." + json.getString("SubTypeXID") + ".Caption", json.getString("mode")).getText());
                     item.setDefaultIcon(this.getIconKey());
                     String trx = json.getString("trx");
                     // The "trx" field is itself a JSON string, parsed again to get
                     // response.description; the transaction id is appended in brackets.
                     item.setDescription((new JsonObjectWrapper(trx)).getString("response.description") + " (" + transactionId + ")");
                     item.setData(data);
                     item.setTitleColor(titleColor);
                     item.setDescColor(descColor);
                     item.setBgColor(backgroundColor);
                     item.setBgClickColor(pressedColor);
                     item.setItemType(detailItemType);
                     items.addElement(item);
                     // The slot matches the item's list position, because the header sits at 0 and
                     // number starts at 1.
                     this.checkRows[number] = new HistoryCheckRow(this);
                     ++number;
                  }
               } catch (Exception e) {
                  // only JSON errors are skipped
                  if (!(e instanceof JSONException)) {
                     // Any other exception ends the build and reaches the caller, while a JSON
                     // error drops only this entry and numbering carries on.
                     throw e;
                  }
               }
            }

            ++index;
         }
      }

      return items;
   }

   /**
    * With a non-empty list, the first press turns on selection mode, and a later press collects
    * the selected transaction ids. If none are selected, deleteNothingMessage is shown and its OK
    * leaves selection mode; otherwise a confirmation dialog is shown.
    */
   public void onActionButton() {
      HistoryRowList list = this.historyList;
      if (list != null) {
         if (list.getItems().size() != 0) {
            if (!this.historyList.isAllSelected()) {
               this.historyList.setAllSelected(true);
            } else {
               LegacyVector items = this.historyList.getItems();
               // Declared final so the dialog's anonymous class can read it when its callback runs
               // later.
               final LegacyVector selectedIds = new LegacyVector();
               boolean anySelected = false;

               // Stops before index 0 so the header is never collected; the ids end up in reverse
               // list order.
               for(int index = items.size() - 1; index > 0; --index) {
                  HistoryListScreen.HistoryItem item = (HistoryListScreen.HistoryItem)items.get(index);
                  String transactionId = item.getTransactionId();
                  if (item.isSelected()) {
                     anySelected = true;
                     selectedIds.add(transactionId);
                  }
               }

               if (anySelected) {
                  AlertDialogHelper confirmDialog = new AlertDialogHelper(this) {
                     // Deletion runs from this dialog callback; any exception from showing the
                     // loader or deleting is caught and dropped here.
                     public void doCancel() {
                        super.doCancel();

                        try {
                           HistoryListScreen.this.postShowLoading();
                           HistoryListScreen.this.deleteHistory(selectedIds);
                        } catch (Exception e) {
                        }

                     }
                  };
                  confirmDialog.setPositiveLabel(yesButtonCaption.getText());
                  confirmDialog.setNeutralLabel(noButtonCaption.getText());
                  confirmDialog.showReport(12, this.alertTitle.getText(), this.deleteConfirmMessage.getText());
               } else {
                  AlertDialogHelper infoDialog = new AlertDialogHelper(this) {
                     public void doOk() {
                        super.doOk();
                        HistoryListScreen.this.historyList.setAllSelected(false);
                     }
                  };
                  infoDialog.showQuestionFor(this.alertTitle, this.deleteNothingMessage);
               }

            }
         }
      }
   }

   /**
    * Only a reply the parent accepts removes the selected rows and redraws the screen.
    */
   public boolean onDeleteDataReply(String response, InquiryTask task) {
      boolean handled = super.onDeleteDataReply(response, task);
      if (handled) {
         this.historyList.deleteSelected();
         this.refreshScreen();
      }

      return handled;
   }

   /**
    * Each accepted history reply resets the filter to "0" and builds every kept transaction before
    * rebuilding the screen.
    */
   public boolean onDataReply(String response, InquiryTask task) {
      boolean handled = super.onDataReply(response, task);
      if (handled) {
         this.parseProducts(response);
         this.selectedProductType = "0";
         this.currentItems = this.buildItemList("0");
         this.rebuild();
      }

      return handled;
   }

   /**
    * Clears both stores, then reads up to maxItems entries of "datas", or all of them when
    * maxItems is negative; with maxItems 2 and five entries, only the first two are read. Each
    * entry is a JSON string whose data.key goes into productCodes and data.value into
    * productNames. Entries with an empty value are skipped. hasData becomes true for any non-empty
    * array, so maxItems 0 yields only a header.
    */
   public final void parseProducts(String response) {
      this.productCodes = new LegacyVector();
      this.productNames = new DictionaryMap();
      this.hasData = false;
      String[] datas = (new JsonObjectWrapper(response)).getStringArray("datas");
      if (datas.length != 0) {
         this.hasData = true;
         int limit;
         if (this.maxItems < 0) {
            limit = datas.length;
         } else {
            limit = Math.min(this.maxItems, datas.length);
         }

         for(int index = 0; index < limit; ++index) {
            JsonObjectWrapper entry = new JsonObjectWrapper(datas[index]);
            String key = entry.getString("data.key");
            String value = entry.getString("data.value");
            if (value.length() != 0) {
               this.productCodes.add(key);
               this.productNames.put(key, value);
            }
         }
      }

   }

   /**
    * Rebuilds the rows for the current filter and passes the result to the cache and the list. Any
    * exception, including one caused by a list not yet created, is shown through showError instead
    * of being thrown on.
    */
   public final void reloadItems() {
      try {
         this.currentItems = this.buildItemList(this.selectedProductType);
         itemCache.store(this.currentItems);
         this.historyList.loadItems(this.currentItems);
         this.historyList.refresh(this.currentItems);
      } catch (Exception e) {
         showError(e.getMessage());
      }

   }

   /**
    * Static accessors that the inner classes use to reach this screen's fields.
    */
   public static DictionaryMap getProductNames(HistoryListScreen screen) {
      return screen.productNames;
   }

   public static LegacyVector getProductCodes(HistoryListScreen screen) {
      return screen.productCodes;
   }

   public static void triggerReload(HistoryListScreen screen) {
      screen.reloadItems();
   }

   /**
    * Returns alertTitle, not deleteCaption.
    */
   public static FormatText getDeleteLabel(HistoryListScreen screen) {
      return screen.alertTitle;
   }

   public static BoxedInt getTitleFont(HistoryListScreen screen) {
      return screen.titleFontSize;
   }

   public static BoxedInt getDescFont(HistoryListScreen screen) {
      return screen.descFontSize;
   }

   /**
    * Returns the same field as getTitleFont; the header check row's style uses it.
    */
   public static BoxedInt getRowTitleFont(HistoryListScreen screen) {
      return screen.titleFontSize;
   }

   public static HistoryRowList getHistoryList(HistoryListScreen screen) {
      return screen.historyList;
   }

   /**
    * Only the type picker filters. Its text is looked up in productTypeCodes, which is built from
    * the same setting as the labels, and the rows are then rebuilt for that code.
    */
   public void onItemSelected(AccountPicker picker, int index) {
      super.onItemSelected(picker, index);
      if (picker == this.productTypePicker) {
         String label = this.productTypePicker.getSelectedText();
         this.selectedProductType = (String)this.productTypeCodes.get(label);
         this.reloadItems();
      }

   }

   /**
    * Switch row bound to one NodeData item; allRows, selectedItems and parentList are set only on
    * the header row that createItem creates.
    */
   public class HistoryCheckRow extends SwitchItem {
      public NodeData item;
      public HistoryCheckRow[] allRows;
      public ListViewScreen parentList;
      public LegacyVector selectedItems;

      public HistoryCheckRow(FormScreen owner) {
         super(owner);
      }

      public void setAllRows(HistoryCheckRow[] rows) {
         this.allRows = rows;
      }

      public void setSelectedItems(LegacyVector items) {
         this.selectedItems = items;
      }

      /**
       * Flips the item's selection and marks it changed. The header (id base + 1) copies the new
       * state to every item in selectedItems and to allRows at the same index, then refreshes the
       * list. Other rows derive a row number from their id and update the item of checkRows at
       * that number minus one. A row whose id is "0" updates nothing further.
       */
      public void onToggle() {
         super.onToggle();
         this.item.setChanged(true);
         boolean checked;
         if (this.item.isSelected()) {
            this.item.setSelected(false);
            checked = false;
         } else {
            this.item.setSelected(true);
            checked = true;
         }

         if (this.getId() == AppConfig.getVersion114() + 1) {
            // A header without selectedItems stops after flipping its own item.
            if (this.selectedItems == null) {
               return;
            }

            for(int index = 0; index < this.selectedItems.size(); ++index) {
               ((HistoryListScreen.HistoryItem)this.selectedItems.get(index)).setSelected(checked);
               // Slots can be null when a filter dropped entries, so each one is checked before
               // use.
               if (this.allRows[index] != null) {
                  this.allRows[index].setChecked(checked);
                  if (this.allRows[index].item != null) {
                     this.allRows[index].item.setSelected(checked);
                  }
               }
            }

            this.parentList.refresh(this.selectedItems);
         } else {
            String id = String.valueOf(this.getId());
            if (!id.equals("0")) {
               id = FormatText.substringLength(id, 3, 5);
               int rowNumber = Integer.parseInt(id);
               checkRows[rowNumber - 1].item.setSelected(checked);
            }
         }

      }
   }

   /**
    * transactionId identifies the row for deletion; rowIndex receives the same value that
    * createItem gives the row's check as its id.
    */
   public class HistoryItem extends NodeData {
      public String transactionId;
      public int rowIndex;

      public HistoryItem(AppContext context) {
         super(context);
      }

      public String getTransactionId() {
         return this.transactionId;
      }

      public void setTransactionId(String transactionId) {
         this.transactionId = transactionId;
      }

      public void setRowIndex(int rowIndex) {
         this.rowIndex = rowIndex;
      }
   }

   /**
    * allSelected marks selection mode, in which taps toggle checks instead of opening details.
    */
   public class HistoryRowList extends ListViewScreen {
      public boolean allSelected = false;

      public HistoryRowList(FormScreen owner) {
         super(owner);
      }

      public boolean isAllSelected() {
         return this.allSelected;
      }

      /**
       * Calls setChecked on every item, header included, then sets the flag and redraws.
       */
      public void setAllSelected(boolean selected) {
         LegacyVector items = this.getItems();
         int count = items.size();

         for(int index = 0; index < count; ++index) {
            ((NodeData)items.get(index)).setChecked(selected);
         }

         this.allSelected = selected;
         this.refresh(items);
      }

      /**
       * Builds row views on demand. Position 0 gives the header: one check row, labelled with the
       * title and wired to checkRows, currentItems and this list. Other positions give an icon, a
       * check for checkable items, a two-line text column and, for items of type CODE_0B, an
       * arrow. Both kinds read their check state from checkRows[position], so a re-created row
       * shows what was last set.
       */
      public Component createItem(int position, boolean highlighted) {
         super.createItem(position, highlighted);
         ScreenSettings settings = (NetworkScreen)this.getOwner();
         String titleFace = settings.getString("Screen.Font.Face.List.Title", "Verdana").getText();
         int titleStyle = settings.getString("Screen.Font.Style.List.Title", "1").toInt();
         String descFace = settings.getString("Screen.Font.Face.List.Desc", "Verdana").getText();
         int descStyle = settings.getString("Screen.Font.Style.List.Desc", "2").toInt();
         HistoryListScreen.HistoryItem item = (HistoryListScreen.HistoryItem)this.getItems().get(position);
         RowLayout row = new RowLayout(settings);
         row.setSize(this.getItemWidth(), 0);
         // A highlighted row shows only the pressed colour; otherwise both colours are given.
         if (!highlighted) {
            row.setBackgroundColors(item.bgColor, item.bgClickColor);
         } else {
            row.setBackgroundColor(item.bgClickColor);
         }

         ImageLoaderView icon;
         if (position > 0) {
            icon = new ContentView(settings);
            icon.setImagePath(item.getIcon());
            row.add(icon);
            HistoryCheckRow checkRow = new HistoryCheckRow(this.getOwner());
            // Row ids are the base plus position plus one, so position 2 gets base + 3.
            checkRow.setId(AppConfig.getVersion114() + position + 1);
            item.setRowIndex(AppConfig.getVersion114() + position + 1);
            if (item.isCheckable()) {
               checkRow.item = item;
               // The first row built for a position lends its item to the slot; after that, the
               // slot's state is what the row shows.
               if (checkRows[position].item == null) {
                  checkRows[position].item = item;
               }

               boolean wasChecked = checkRows[position].item.isSelected();
               checkRow.setChecked(HistoryListScreen.this.checkRows[position].isChecked());
               checkRow.item.setSelected(wasChecked);
               row.add(checkRow);
            }

            ImageLoaderView arrow = new ContentView(settings);
            if (item.getItemType() == ScreenSettings.CODE_0B.intValue()) {
               String arrowPath = settings.getImage("Screen.Arrow.Icon", "arrow.png").getText();
               arrow.setImagePath(arrowPath);
            }

            ContainerLayout texts = new ContainerLayout(settings);
            // The text column takes the width that remains after the icon.
            texts.setSize(this.getItemWidth() - icon.getWidth(), 0);
            texts.setPadding(5, 0, 0, 0);
            texts.setSpacing(5);
            texts.addText(item.getTitle(), new ClickAction(titleFace, titleStyle, HistoryListScreen.getTitleFont(HistoryListScreen.this).getValue(), ColorParser.toColor(item.titleColor)));
            texts.addText(item.getDescription(), new ClickAction(descFace, descStyle, HistoryListScreen.getDescFont(HistoryListScreen.this).getValue(), ColorParser.toColor(item.descColor)));
            row.add(texts);
            // The arrow is added after the text, so these rows read icon, check, text, arrow.
            if (item.getItemType() == ScreenSettings.CODE_0B.intValue()) {
               row.add(arrow);
               item.isCheckable();
               return row;
            }
         } else if (item.isCheckable()) {
            HistoryCheckRow headerRow = new HistoryCheckRow(settings);
            headerRow.item = item;
            if (checkRows[position].item == null) {
               checkRows[position].item = item;
            }

            boolean wasChecked = checkRows[position].item.isSelected();
            headerRow.setId(AppConfig.getVersion114() + position + 1);
            headerRow.setChecked(HistoryListScreen.this.checkRows[position].isChecked());
            headerRow.item.setSelected(wasChecked);
            headerRow.setLabel(item.getTitle());
            headerRow.setBackgroundColor(item.bgColor);
            headerRow.setStyle(new ClickAction(titleFace, titleStyle, HistoryListScreen.getRowTitleFont(HistoryListScreen.this).getValue(), ColorParser.toColor(item.descColor)));
            headerRow.setAllRows(HistoryListScreen.this.checkRows);
            headerRow.setSelectedItems(HistoryListScreen.this.currentItems);
            headerRow.parentList = this;
            headerRow.setGravity(17);
            row.add(headerRow);
         }

         return row;
      }

      /**
       * Walks from the end so removeItem never shifts an index still to be visited, and stops
       * before 0 to keep the header. With [header, A, B, C] and B and C selected, index 3 removes
       * C, then index 2 removes B, leaving A at 1. Each removed id is also dropped from
       * productNames and productCodes.
       */
      public void deleteSelected() {
         LegacyVector items = this.getItems();

         for(int index = items.size() - 1; index > 0; --index) {
            HistoryListScreen.HistoryItem item = (HistoryListScreen.HistoryItem)items.get(index);
            String transactionId = item.getTransactionId();
            if (item.isSelected()) {
               this.removeItem(index);
               HistoryListScreen.getProductNames(HistoryListScreen.this).remove(transactionId);
               HistoryListScreen.getProductCodes(HistoryListScreen.this).remove(transactionId);
            }
         }

         AlertDialogHelper doneDialog = new AlertDialogHelper(HistoryListScreen.this) {
            public void doOk() {
               super.doOk();
               // Rebuilds the rows, and with them checkRows, from the remaining codes, then leaves
               // selection mode.
               HistoryListScreen.triggerReload(HistoryListScreen.this);
               HistoryRowList.this.setAllSelected(false);
            }
         };
         doneDialog.showQuestionFor(HistoryListScreen.getDeleteLabel(HistoryListScreen.this), HistoryListScreen.this.deleteSuccessMessage);
      }
   }
}
