/*
 * Shows a list of stored transaction records that can be bulk-deleted. On entering the screen it
 * requests the history. onDataReply turns the JSON reply into rows with buildMenu and rebuilds,
 * and createContent wraps those rows in a SelectionList whose row 0 is a "select all" checkbox.
 * The footer's delete button works in two steps through updateHomeButton. The first press checks
 * every row and puts the list into selection mode. The next press gathers the selected keys and
 * asks for confirmation before deleteHistory runs, and a successful delete reply removes those
 * rows locally. itemHolders keeps each row's check state, indexed by row position, so redrawn rows
 * get their checkboxes back.
 */
package app.core;

import java.util.AbstractCollection;

import org.json.JSONException;

public class ListMenuScreen extends BaseScreen2 {

	public FormatText deleteCaption;
	public FormatText deleteConfirmMessage;
	public FormatText deleteFailMessage;
	public FormatText deleteSuccessMessage;
	/**
	 * One holder per row position, with index 0 for the select-all row. createItem copies check
	 * state from here each time it redraws a row, so the state survives a refresh.
	 */
	public CheckItem[] itemHolders;
	public SelectionList selectionModel;
	/**
	 * The rows built from the latest data reply; row 0 is always the select-all item when any data
	 * arrived.
	 */
	public LegacyVector itemData = new LegacyVector();
	public String menuId;
	/**
	 * True when the reply held any entries, even if every entry was later skipped as empty or
	 * malformed.
	 */
	public boolean hasItems;
	/** The most entries shown; negative: all. */
	public int maxItems = -1;
	/** The type of a row that opens its receipt (shown with an arrow). */
	public int detailItemType = ScreenSettings.CODE_0B.intValue();
	/** The items the list shows, which a tapped position indexes. */
	public final HistoryListScreen.ItemCache nodeHolder = new HistoryListScreen.ItemCache();
	/** The footer's delete button (deleteCaption): its presses run updateHomeButton. */
	public ActionButton deleteButton;

	public LinearScreen createFooterPanel() {
		LinearScreen footer = super.createFooterPanel();
		deleteButton = createViewForTrx(deleteCaption);
		footer.addChild(deleteButton);
		return footer;
	}

	/**
	 * A press on the footer delete button drives the two-step select/delete flow in
	 * updateHomeButton.
	 */
	public void dispatchChildResult(Component child) {
		super.dispatchChildResult(child);
		if (child == deleteButton) {
			updateHomeButton();
		}
	}

	public ListMenuScreen(FormScreen screen) {
		super(screen);
		setHasNetworkIndicator(true);

		setShowHome(showHome);
		setBackEnabled(false);
		
	}

	/**
	 * The list view whose selected flag means "selection mode": while it is true, taps toggle
	 * checkboxes instead of opening a receipt.
	 */
	public class SelectionList extends ListViewScreen {

		public boolean selected = false;

		public SelectionList(FormScreen screen) {
			super(screen);
		}

		public boolean isAllSelected() {
			return selected;
		}

		/**
		 * Applies the checked state to every row, including row 0, records the mode flag and
		 * redraws the same items.
		 */
		public void setAllSelected(boolean value) {
			LegacyVector items = getItems();
			for (int i = 0, len = items.size(); i < len; i++) {
				NodeData item = (NodeData) items.get(i);
				item.setChecked(value);
			}
			selected = value;
			refresh(items);
		}

		@Override
		public Component createItem(int position, boolean isLastItem) {
			super.createItem(position, isLastItem);

			ScreenSettings helper = (NetworkScreen) getOwner();
			String titleFont = helper.getString("Screen.Font.Face.List.Title", "Verdana").getText();
			int titleFontProp = helper.getString("Screen.Font.Style.List.Title", "1").toInt();
			String descFont = helper.getString("Screen.Font.Face.List.Desc", "Verdana").getText();
			int descFontProp = helper.getString("Screen.Font.Style.List.Desc", "2").toInt();

			String desc, header;
			ListItem item = (ListItem) getItems().get(position);

			RowLayout row = new RowLayout(helper);
			row.setSize(getItemWidth(), 0);

			// The last row gets only the pressed colour as a plain background; other rows get
			// normal and pressed colours.
			if (!isLastItem) {
				row.setBackgroundColors(item.bgColor, item.bgClickColor);
			} else {
				row.setBackgroundColor(item.bgClickColor);
			}
			
			if (position > 0) {				
				ImageLoaderView titleIcon;
				titleIcon = new ContentView(helper);
				titleIcon.setImagePath(item.getIcon());
				row.add(titleIcon);

				CheckItem checkBox = new CheckItem(getOwner());
				// The id built from getVersion114() and position+1 is what CheckItem.onToggle
				// decodes to find the row again.
				checkBox.setId(AppConfig.getVersion114() + position+1);
				item.setIndex(AppConfig.getVersion114() + position+1);

				if (item.isCheckable()) {
					checkBox.item = item;
					CheckItem itemHolder = ListMenuScreen.this.itemHolders[position];
					// A holder adopts the row's item the first time the row is drawn; later
					// redraws take the selected state from the holder's item.
					if (itemHolder.item == null) itemHolder.item = item;
					boolean itemState = itemHolder.item.isSelected();
					checkBox.setChecked(ListMenuScreen.this.itemHolders[position].isChecked());
					checkBox.item.setSelected(itemState);
					row.add(checkBox);
				}

				ImageLoaderView icon = new ContentView(helper);

				if (item.getItemType() == ScreenSettings.CODE_0B
						.intValue()) {
					String iconImage = helper.getImage("Screen.Arrow.Icon", "arrow.png").getText();
					icon.setImagePath(iconImage);
				}

				ContainerLayout textContainer = new ContainerLayout(helper);

				// The text column fills the row width left after the leading icon.
				textContainer.setSize(getItemWidth() - titleIcon.getWidth(), 0);
				textContainer.setPadding(5, 0, 0, 0);
				textContainer.setSpacing(5);
				textContainer.addText(
						item.getTitle(),
						new ClickAction(titleFont, titleFontProp,
								ListMenuScreen.getTitleFont(ListMenuScreen.this).getValue(),
								ColorParser.toColor(item.titleColor)));
				textContainer.addText(item.getDescription(), new ClickAction(
						descFont,
						descFontProp,
						ListMenuScreen.getDescFont(ListMenuScreen.this).getValue(),
						ColorParser.toColor(item.descColor)));
				row.add(textContainer);
												
				// Receipt rows return here with the arrow appended as the last child.
				if(item.getItemType() == ScreenSettings.CODE_0B
						.intValue()) {
					row.add(icon);
					item.isCheckable();
					return row;
				}
				
			} else if (item.isCheckable()) {
				CheckItem checkBox = new CheckItem(helper);
				checkBox.item = item;
				CheckItem curHolder = ListMenuScreen.this.itemHolders[position];
				if (curHolder.item == null) {
					curHolder.item = item;
				}
				boolean itemState = curHolder.item.isSelected();
				checkBox.setId(AppConfig.getVersion114() + position+1);
				checkBox.setChecked(ListMenuScreen.this.itemHolders[position].isChecked());
				checkBox.item.setSelected(itemState);
				checkBox.setLabel(item.getTitle());
				checkBox.setBackgroundColor(item.bgColor);
				checkBox.setStyle(new ClickAction(titleFont,
						titleFontProp, ListMenuScreen.getTitleFontCopy(ListMenuScreen.this).getValue(),
						ColorParser.toColor(item.descColor)));
				checkBox.setItems(ListMenuScreen.this.itemHolders);
				checkBox.setSelectedItems(ListMenuScreen.this.itemData);
				checkBox.list = this;
				checkBox.setGravity(17);

				row.add(checkBox);
			}
			return row;
		}

		/**
		 * Walks from the last row down to row 1, so row 0 (select-all) is never removed. Going
		 * backwards means removeItem does not shift rows that are still to be visited. After that
		 * it shows the success message, and OK refreshes the form and leaves selection mode.
		 */
		public void deleteSelected() {
			AbstractCollection positions = new LegacyVector();
			LegacyVector items = getItems();
			int len = items.size();
			String key = null;
			String idList = "";
			for (int i = len - 1; i > 0; i--) {
				ListItem item = (ListItem) items.get(i);
				key = item.getKey();
				if (item.isSelected()) {
					removeItem(i);
					positions.add(new Integer(i));
				}
				if (idList.equals("")) {
					idList = key;
				} else {
					idList += "|" + key;
				}
			}

			// Shown on every call, even when no row was selected.
			new AlertDialogHelper(ListMenuScreen.this) {

				@Override
				public void doOk() {
					super.doOk();
					ListMenuScreen.this.refreshFormOnUi();
					SelectionList.this.setAllSelected(false);
				}
			}.showQuestionFor(ListMenuScreen.getCaptionStyle(ListMenuScreen.this),
					ListMenuScreen.this.deleteSuccessMessage);
		}
	}

	public class ListItem extends NodeData {

		public int index;
		public String key;

		public ListItem(AppContext app) {
			super(app);
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setIndex(int i) {
			index = i;
		}
	}

	public class CheckItem extends SwitchItem {
		public NodeData item;
		public ListViewScreen list;
		public CheckItem[] items;
		public LegacyVector selectedItems;

		public CheckItem(FormScreen screen) {
			super(screen);
		}

		public void setItems(CheckItem[] value) {
			items = value;
		}

		public void setSelectedItems(LegacyVector items) {
			selectedItems = items;
		}

		@Override
		public void onToggle() {
			super.onToggle();
			item.setChanged(true);
			boolean selected;
			if (item.isSelected()) {
				item.setSelected(false);
				selected = false;
			} else {
				item.setSelected(true);
				selected = true;
			}
			// The select-all checkbox pushes the new state to every entry of selectedItems
			// (itemData) and to the holder at the same index. This works because both lists put
			// the select-all row at index 0.
			if (getId() == AppConfig.getVersion114()+1) {
				if (selectedItems != null) {
					for (int i = 0; i < selectedItems.size(); i++) {
						ListItem item = (ListItem) selectedItems.get(i);
						item.setSelected(selected);
						SwitchItem listItem = items[i];
						if (listItem != null) {
							listItem.setChecked(selected);
							if (items[i].item != null)
								items[i].item.setSelected(selected);
						}
					}
					list.refresh(selectedItems);
				}
			} else {
				// Any other checkbox takes its row number from a slice of its id's decimal digits,
				// subtracts one, and updates that holder's item.
				String number = String.valueOf(getId());
				if (!number.equals("0")) {
					number = FormatText.substringLength(number, 3, 5);
					int position = Integer.parseInt(number);
					position -= 1;
					ListMenuScreen.this.itemHolders[position].item.setSelected(selected);
				}
			}
		}
	}

	/**
	 * These static accessors give the inner and anonymous classes access to the outer screen's
	 * fields; getTitleFontCopy returns the same field as getTitleFont.
	 */
	public static FormatText getCaptionStyle(ListMenuScreen screen) {
		return screen.infoTitle;
	}

	public static BoxedInt getTitleFont(ListMenuScreen screen) {
		return screen.titleFontSize;
	}

	public static BoxedInt getDescFont(ListMenuScreen screen) {
		return screen.descFontSize;
	}

	public static BoxedInt getTitleFontCopy(ListMenuScreen screen) {
		return screen.titleFontSize;
	}

	public static SelectionList getSelectionModel(ListMenuScreen screen) {
		return screen.selectionModel;
	}
	
	/**
	 * Builds the rows from the reply's "datas" array, capped at maxItems when that is
	 * non-negative. Each entry's "data.value" is itself JSON holding TypeXID, SubTypeXID, mode and
	 * a nested "trx" JSON. Take 5 entries with maxItems 3: len is 3 and itemHolders gets 4 slots.
	 * If the second entry's value is empty, rows are numbered "1." and "2." and itemHolders[3]
	 * stays null.
	 */
	private LegacyVector buildMenu(String jsonData) {
		String title = null;
		String subtitle = null;
		String key, code;
		
		LegacyVector newItems = new LegacyVector();
		
		// Colours come from screen settings, and the title and description colours fall back to
		// the text form of -1.
		int foreColor = ColorParser.parseColor(getString("Screen.Listmenu.Title.Color.Foreground", StringUtils.boxInt(-1).toString()).getText());
		int subForeColor = ColorParser.parseColor(getString("Screen.Listmenu.Desc.Color.Foreground", StringUtils.boxInt(-1).toString()).getText());
		int backColor = ColorParser.parseColor(getString("Screen.Listmenu.Color.Background", "0xFF0099CC").getText());
		int clickColor = ColorParser.parseColor(getString("Screen.Listmenu.Color.Background.OnClick", "#FF6600").getText());

		hasItems = false;
		
		int no = 1;

		JsonObjectWrapper json = new JsonObjectWrapper(jsonData);
		String[] datas = json.getStringArray("datas");
		
		// With no entries the result is empty, and itemHolders keeps its previous value.
		if (datas.length != 0) {
			hasItems = true;
			int len = (maxItems < 0) ? datas.length : Math.min(maxItems, datas.length);
			ListItem item = new ListItem(this);

			item.setDefaultIcon(getIconKey());
			item.setTitleColor(foreColor);
			item.setDescColor(subForeColor);
			item.setBgColor(backColor);
			item.setBgClickColor(clickColor);
			item.setTitle(getSelectAllLabel().getText());
			item.setSelected(false);
			newItems.addElement(item);

			itemHolders = new CheckItem[len+1];
			itemHolders[0] = new CheckItem(this);			

			JsonObjectWrapper dataVal;

			for (int ndx = 0; ndx < len; ndx++) {
				// Parse each menu item inside menu node
				try {
				json = new JsonObjectWrapper(datas[ndx]);
				key = json.getString("data.key");
				code = json.getString("data.value");

				// Skip empty data
				if (code.length() == 0) continue;

				// A malformed entry throws before the row is added or no is advanced, so the entry
				// simply drops out.
					// Parse datas node inside each key nodes
					item = new ListItem(this);
					dataVal = new JsonObjectWrapper(code);

					item.setKey(key);

					/* Process Title, Desc, and Trx */
					title = getString("Screen." + getScreenId() + "." + dataVal.getString("TypeXID") + "." + dataVal.getString("SubTypeXID") + ".Caption", dataVal.getString("mode")).getText();
					item.setTitle(no + ". " + title);
					item.setDefaultIcon(getIconKey());
					subtitle = dataVal.getString("trx");
					json = new JsonObjectWrapper(subtitle);
					item.setDescription(json.getString("response.description") + " (" + key + ")");
					item.setData(code);
					item.setTitleColor(foreColor);
					item.setDescColor(subForeColor);
					item.setBgColor(backColor);
					item.setBgClickColor(clickColor);
					item.setItemType(detailItemType);

					// Add menu items to list item
					newItems.addElement(item);

					// Populate initial item holders
					itemHolders[no] = new CheckItem(this);
					// no advances only for rows that were actually added, so row numbers and
					// holder indexes stay contiguous when entries are skipped.
					no++;

				} catch (Exception e) {
					// only JSON errors are skipped
					if (!(e instanceof JSONException)) throw e;
				}
			}
		}
		return newItems;
	}
	
	/**
	 * The first call (not yet in selection mode) just checks every row. Later calls collect the
	 * keys of checked rows from the last row down to row 1, then show either a confirmation or the
	 * "nothing deleted" message. OK on that message clears the selection and leaves selection
	 * mode.
	 */
	public void updateHomeButton() {

		if (selectionModel != null
				&& selectionModel.getItems().size() != 0) {
			if (!selectionModel.isAllSelected()) {
				selectionModel.setAllSelected(true);
			} else {

				LegacyVector list = selectionModel.getItems();
				ListItem item = null;
				String key = null;

				final LegacyVector selectedKeys = new LegacyVector();
				
				boolean found = false;
				int len = list.size() - 1;
				for (int i = len; i > 0; i--) {
					item = (ListItem) list.get(i);
					key = item.getKey();
					if (item.isSelected()) {
						selectedKeys.add(key);
						found = true;
					}
				}

				if (found) {
					// The deletion request is issued from this dialog's doCancel callback; any
					// exception it throws is swallowed.
					AlertDialogHelper dialog = new AlertDialogHelper(this) {
						@Override
						public void doCancel() {
							super.doCancel();
							try {
								ListMenuScreen.this.postShowLoading();
								ListMenuScreen.this.deleteHistory(selectedKeys);
							} catch (Exception ex) {

							}
						}

					};
					// Change button captions
					dialog.setPositiveLabel(yesButtonCaption.getText());
					dialog.setNeutralLabel(noButtonCaption.getText());
					dialog.showReport(12, 
							infoTitle.getText(),
							deleteConfirmMessage.getText());
				} else {
					new AlertDialogHelper(this) {

						@Override
						public void doOk() {
							super.doOk();
							ListMenuScreen.getSelectionModel(ListMenuScreen.this).setAllSelected(false);
						}

					}.showQuestionFor(infoTitle, deleteFailMessage);
				}
			}
		}
	}
	
	@Override
	public boolean onDeleteDataReply(String command, InquiryTask task) {
		// Rows are removed locally only when the base class reports success.
		boolean result = super.onDeleteDataReply(command, task);
		if (result) {
			selectionModel.deleteSelected();
			refreshScreen();
		}
		return result;
	}
	
	@Override
	public Screen createContent() {
		Screen content = super.createContent();
		
		if (content == null) return null;
		
		// The list is created only when there are rows, so selectionModel stays null for an empty
		// reply.
		content.setGravity(48);
		content.addSpacing(spacing);
		content.addSpacing(spacing);
		
		if (!itemData.isEmpty()) {
			selectionModel = new SelectionList(this);

			// nodeHolder is loaded with the same rows as the list, so a tapped position indexes
			// both.
			nodeHolder.store(itemData);

			selectionModel.loadItems(itemData);

			content.add(selectionModel);
		}
		return content;
	}
	
	@Override
	public boolean onScreenEnter(int esc) {
		
		boolean result = super.onScreenEnter(esc);
		
		// History is requested only once base entry succeeds.
		if (!result) return false;
		
		requestHistory();
		return result;
	}
	
	@Override
	public LayoutPanel createContainer() {
		return super.createContainer();
	}
	
	@Override
	public boolean onDataReply(String jsonData, InquiryTask task) {

		boolean result = super.onDataReply(jsonData, task);
		if (result) {
			// rebuild recreates the content from the new itemData through createContent.
			itemData = buildMenu(jsonData);
			rebuild();
		}
		return result;
	}

	@Override
	public void onItemClick(Component view, int position) {
		super.onItemClick(view, position);

		// Position -1 only refreshes the screen.
		if (position == -1) {
			refreshScreen();
			return;
		}

		if (selectionModel.isAllSelected()) {
			if (position == 0) {
				// On row 0 the checkbox is child 0. Other rows keep it at child 1 behind the title
				// icon, so a tapped row must be checkable or the cast fails.
				CheckItem item = (CheckItem) ((RowLayout) view).getChild(0);
				boolean state = !item.item.isSelected();
				item.setChecked(state);
				item.item.setSelected(state);
				itemHolders[position].setChecked(state);
				itemHolders[position].item.setSelected(state);
				item.item.setChanged(false);
			} else {
				CheckItem item = (CheckItem) ((RowLayout) view).getChild(1);
				boolean check = item.item.isSelected();
				if (check) {
					item.setChecked(false);
					item.item.setSelected(false);
					itemHolders[position].setChecked(false);
					itemHolders[position].item.setSelected(false);
				} else {
					item.setChecked(true);
					item.item.setSelected(true);
					itemHolders[position].setChecked(true);
					itemHolders[position].item.setSelected(true);
				}
			}
			refreshScreen();
		} else {
			// Outside selection mode a tap opens the receipt detail for the row's stored JSON,
			// which buildMenu set from "data.value".
			NodeData node = (NodeData) nodeHolder.getElements().elementAt(
					position);

			HistoryDetailScreen screen = new HistoryDetailScreen(this);
			screen.setScreenId(getScreenId());
			screen.setDetailData(node.getData());
			screen.open(2);
		}
	}
	
	@Override
	public boolean loadSettings() {
		// The delete captions and messages are read per screen id, with built-in defaults, only
		// after base settings load.
		boolean result = super.loadSettings();
		if (!result) return false;
		
		deleteCaption = getString("Screen." + getScreenId() + ".Screen[input].Button[delete].Caption", "Hapus");
		deleteConfirmMessage = getString("Screen." + getScreenId() + ".Screen[input].Delete[confirmation].InfoMessage", "Apakah anda yakin mau menghapus bukti transaksi ?");
		deleteFailMessage = getString("Screen." + getScreenId() + ".Screen[input].Delete[unsuccess].ErrorMessage", "Tidak ada data yang dihapus");
		deleteSuccessMessage = getString("Screen." + getScreenId() + ".Screen[input].Delete[success].InfoMessage", "Data berhasil dihapus");
		
		return result;
	}
	
}
