package app.core;

import java.util.AbstractCollection;

import org.json.JSONException;

/**
 * Row 0 is a select-all row and the data rows follow it. itemHolders is indexed by row position
 * and holds the check state that survives row re-creation.
 */
public class ListMenuScreen extends BaseScreen2 {

	public FormatText deleteCaption;
	public FormatText deleteConfirmMessage;
	public FormatText deleteFailMessage;
	public FormatText deleteSuccessMessage;
	public CheckItem[] itemHolders;
	public SelectionList selectionModel;
	public LegacyVector itemData;
	public String menuId;
	public boolean hasItems;

	public ListMenuScreen(FormScreen screen) {
		super(screen);
		setHasNetworkIndicator(true);

		setShowHome(showHome);
		setBackEnabled(false);
		
	}

	public class SelectionList extends ListViewScreen {

		public boolean selected = false;

		public SelectionList(FormScreen screen) {
			super(screen);
		}

		public boolean isAllSelected() {
			return selected;
		}

		/**
		 * Applies to every row including row 0, then redraws with the same list.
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
			// Row 0 gets only a check box, and only when its item is active. Other rows get an
			// icon, an optional check box, an arrow for CODE_0B items, and title and description
			// text.
			super.createItem(position, isLastItem);

			ScreenSettings helper = (ListHostScreen) getHostScreen();
			String titleFont = helper.getString("Screen.Font.Face.List.Title", "Verdana").getText();
			int titleFontProp = helper.getString("Screen.Font.Style.List.Title", "1").getInt();
			String descFont = helper.getString("Screen.Font.Face.List.Desc", "Verdana").getText();
			int descFontProp = helper.getString("Screen.Font.Style.List.Desc", "2").getInt();

			String desc, header;
			ListItem item = (ListItem) getItems().get(position);

			RowLayout row = new RowLayout(helper);
			row.setLayoutSize(getListWidth(), 0);

			if (!isLastItem) {
				header = item.getHeaderText();
				desc = item.getDetailText();
				row.addTextPair(header, desc);
			} else {
				row.addText(item.getDetailText());
			}
			
			if (position > 0) {				
				ImageLoaderView titleIcon;
				titleIcon = new ContentView(helper);
				titleIcon.setKey(item.getImageName());
				String nodeImageParam = item.getImageName();
				String webResourceUrl = StringUtil.buildImageUrl(nodeImageParam);
				// Add dynamic content
				titleIcon.loadFromUrl(webResourceUrl);
				row.addChild(titleIcon);

				CheckItem checkBox = new CheckItem(getHostScreen());
				// The box position is offset by getVersion114()+1. onClick compares against
				// getVersion114()+1 to recognise the select-all box in row 0.
				checkBox.setPosition(AppConfig.getVersion114() + position+1);
				item.setIndex(AppConfig.getVersion114() + position+1);

				if (item.isActive()) {
					checkBox.item = item;
					// The holder keeps the first item bound to it, so the check state stays tied
					// to that item when the row is rebuilt.
					CheckItem itemHolder = ListMenuScreen.this.itemHolders[position];
					if (itemHolder.item == null) itemHolder.item = item;
					boolean itemState = itemHolder.item.isChecked();
					checkBox.setChecked(ListMenuScreen.this.itemHolders[position].isChecked());
					checkBox.item.setSelected(itemState);
					row.addChild(checkBox);
				}

				ImageLoaderView icon = new ContentView(helper);

				if (item.getType() == ScreenSettings.CODE_0B
						.intValue()) {
					String iconImage = helper.getImage("Screen.Arrow.Icon", "arrow.png").getText();
					icon.setKey(iconImage);
					// Add dynamic content
					icon.loadFromUrl(StringUtil.buildImageUrl(iconImage));
				}

				ContainerLayout textContainer = new ContainerLayout(helper);

				textContainer.setLayoutSize(
						remainingHeight(titleIcon.getImageWidth(), 0),
						0);
				textContainer.setMargins(5, 0, 0, 0);
				textContainer.addSpacerPx(5);
				textContainer.addButton(
						item.getTitleText(),
						new ClickAction(titleFont, titleFontProp,
								ListMenuScreen.getTitleFont(ListMenuScreen.this).getValue2(),
								ColorParser.parseColorOrDefault(item
										.getTitleColorHex())));
				textContainer.addButton(item.getDescText(), new ClickAction(
						descFont,
						descFontProp,
						ListMenuScreen.getDescFont(ListMenuScreen.this).getValue2(),
						ColorParser.parseColorOrDefault(item
								.getDescColorHex())));
				row.addChild(textContainer);
												
				if(item.getType() == ScreenSettings.CODE_0B
						.intValue()) {
					item.isActive();
					return row;
				}
				
			} else if (item.isActive()) {
				CheckItem checkBox = new CheckItem(helper);
				checkBox.item = item;
				CheckItem curHolder = ListMenuScreen.this.itemHolders[position];
				if (curHolder.item == null) {
					curHolder.item = item;
				}
				boolean itemState = curHolder.item.isChecked();
				checkBox.setPosition(AppConfig.getVersion114() + position+1);
				checkBox.setChecked(ListMenuScreen.this.itemHolders[position].isChecked());
				checkBox.item.setSelected(itemState);
				checkBox.setTitle(item.getTitleText());
				checkBox.setSubtitle(item.getHeaderText());
				checkBox.setTitleFont(new ClickAction(titleFont,
						titleFontProp, ListMenuScreen.getTitleFontCopy(ListMenuScreen.this).getValue2(),
						ColorParser.parseColorOrDefault(item.getDescColorHex())));
				checkBox.setItems(ListMenuScreen.this.itemHolders);
				checkBox.setSelectedItems(ListMenuScreen.this.itemData);
				checkBox.list = this;
				checkBox.setGravity(17);

				row.addChild(checkBox);
			}
			return row;
		}

		/**
		 * Walks backwards so that removeItem(i) does not shift rows still to be visited.
		 */
		public void deleteSelected() {
			AbstractCollection positions = new LegacyVector();
			LegacyVector items = getItems();
			int len = items.size();
			String key = null;
			String idList = "";
			for (int i = len - 1; i >= 0; i--) {
				ListItem item = (ListItem) items.get(i);
				key = item.getKey();
				if (item.isChecked()) {
					removeItem(i);
					positions.add(new Integer(i));
				}
				if (idList.equals("")) {
					idList = key;
				} else {
					idList += "|" + key;
				}
			}

			// When the user confirms, the form is redrawn and all checks are cleared.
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
		public void onClick() {
			super.onClick();
			item.setEnabled(true);
			boolean selected;
			if (item.isChecked()) {
				item.setSelected(false);
				selected = false;
			} else {
				item.setSelected(true);
				selected = true;
			}
			// The select-all box pushes its state to every row and to the holder at the same
			// index. Holders may be null, so each one is checked first.
			if (getPosition() == AppConfig.getVersion114()+1) {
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
				// Any other box reads its row back from the encoded position. Subtracting one
				// gives the itemHolders index.
				String number = String.valueOf(getPosition());
				if (!number.equals("0")) {
					number = FormatText.substringLength(number, 3, 5);
					int position = Integer.parseInt(number);
					position -= 1;
					ListMenuScreen.this.itemHolders[position].item.setSelected(selected);
				}
			}
		}
	}

	public static FormatText getCaptionStyle(ListMenuScreen screen) {
		return screen.infoTitle;
	}

	public static BoxedInt getTitleFont(ListMenuScreen screen) {
		return screen.titleFont;
	}

	public static BoxedInt getDescFont(ListMenuScreen screen) {
		return screen.descFont;
	}

	public static BoxedInt getTitleFontCopy(ListMenuScreen screen) {
		return screen.titleFont;
	}

	public static SelectionList getSelectionModel(ListMenuScreen screen) {
		return screen.selectionModel;
	}
	
	private LegacyVector buildMenu(String jsonData) {
		String title = null;
		String subtitle = null;
		String key, code;
		
		LegacyVector newItems = new LegacyVector();
		
		int foreColor = ColorParser.parseColor(getString("Screen.Listmenu.Title.Color.Foreground", StringUtils.boxInt(-1).toString()).getText());
		int subForeColor = ColorParser.parseColor(getString("Screen.Listmenu.Desc.Color.Foreground", StringUtils.boxInt(-1).toString()).getText());
		int backColor = ColorParser.parseColor(getString("Screen.Listmenu.Color.Background", "0xFF0099CC").getText());
		int clickColor = ColorParser.parseColor(getString("Screen.Listmenu.Color.Background.OnClick", "#FF6600").getText());

		hasItems = false;
		
		int no = 1;

		JsonObjectWrapper json = new JsonObjectWrapper(jsonData);
		String[] datas = json.getStringArray("datas");
		
		if (datas.length != 0) {
			hasItems = true;
			// A negative maxItems means no limit. With maxItems 100 and 250 entries, 100 entries
			// are read.
			int len = (maxItems < 0) ? datas.length : Math.min(maxItems, datas.length);
			ListItem item = new ListItem(this);

			item.setTitleText(getHeaderTitle());
			item.setTitleColor(foreColor);
			item.setDescColor(subForeColor);
			item.setBackgroundColor(backColor);
			item.setOnClickColor(clickColor);
			item.setLabel(getSelectAllLabel().getText());
			item.setSelected(false);
			newItems.addElement(item);

			// Slot 0 is for the select-all row and slots 1..len for data rows. Entries that are
			// skipped leave trailing slots null.
			itemHolders = new CheckItem[len+1];
			itemHolders[0] = new CheckItem(this);			

			JsonObjectWrapper dataVal;

			for (int ndx = 0; ndx < len; ndx++) {
				// Parse each menu item inside menu node
				json = new JsonObjectWrapper(datas[ndx]);
				key = json.getString("data.key");
				code = json.getString("data.value");

				// Skip empty data
				if (code.length() == 0) continue;

				// A malformed entry throws before the row is added or no is advanced, so the entry
				// simply drops out.
				try {
					// Parse datas node inside each key nodes
					item = new ListItem(this);
					dataVal = new JsonObjectWrapper(code);

					item.setKey(key);

					/* Process Title, Desc, and Trx */
					title = getString("Screen." + getScreenId() + "." + dataVal.getString("TypeXID") + "." + dataVal.getString("SubTypeXID") + ".Caption", dataVal.getString("mode")).getText();
					// The label carries the running number, e.g. "3. Transfer".
					item.setLabel(no + ". " + title);
					item.setTitleText(getHeaderTitle());
					subtitle = dataVal.getString("trx");
					json = new JsonObjectWrapper(subtitle);
					item.setDescription(json.getString("response.description") + " (" + key + ")");
					item.setValue(code);
					item.setTitleColor(foreColor);
					item.setDescColor(subForeColor);
					item.setBackgroundColor(backColor);
					item.setOnClickColor(clickColor);
					item.setHeight(listItemHeight);

					// Add menu items to list item
					newItems.addElement(item);

					// Populate initial item holders
					itemHolders[no] = new CheckItem(this);
					no++;

				} catch (JSONException e) {
				}
			}
		}
		return newItems;
	}
	
	/**
	 * The first press selects all rows. A later press collects the checked keys and asks for
	 * confirmation. If nothing is checked, it shows the fail message and clears the selection.
	 */
	@Override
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
				// Stops above 0 so that the select-all row is never treated as data.
				for (int i = len; i > 0; i--) {
					item = (ListItem) list.get(i);
					key = item.getKey();
					if (item.isChecked()) {
						selectedKeys.add(key);
						found = true;
					}
				}

				if (found) {
					AlertDialogHelper dialog = new AlertDialogHelper(this) {
						@Override
						public void doCancel() {
							super.doCancel();
							try {
								ListMenuScreen.this.postShowLoading();
								ListMenuScreen.this.deleteItems(selectedKeys);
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
	public boolean onCommand(String command, InquiryTask task) {
		boolean result = super.onCommand(command, task);
		if (result) {
			// The command succeeded, so the checked rows are removed locally before the view is
			// redrawn.
			selectionModel.deleteSelected();
			refreshView();
		}
		return result;
	}
	
	@Override
	public Screen createContent() {
		Screen content = super.createContent();
		
		if (content == null) return null;
		
		content.setGravity(48);
		content.addView(headerArea);

		content.addView(headerArea);
		
		// Without data, selectionModel stays null. updateHomeButton checks for that.
		if (!itemData.isEmpty()) {
			selectionModel = new SelectionList(this);

			nodeHolder.setNodes(itemData);

			selectionModel.loadItems(itemData);

			content.addChild(selectionModel);
		}
		return content;
	}
	
	@Override
	public boolean onAction(int esc) {
		
		boolean result = super.onAction(esc);
		
		if (!result) return false;
		
		// Resets the activation tag before reloading, so the reload starts from the default state.
		screenActivation = SessionManager.defaultTag;
		reloadItems();
		return result;
	}
	
	@Override
	public LinearContainer createContainer() {
		return super.createContainer();
	}
	
	@Override
	public boolean onDataLoaded(String jsonData, InquiryTask task) {

		boolean result = super.onDataLoaded(jsonData, task);
		if (result) {
			itemData = buildMenu(jsonData);
			rebuildList();
		}
		return result;
	}

	@Override
	public void onItemClick(Component view, int position) {
		super.onItemClick(view, position);

		// -1 is not a row; it only triggers a redraw.
		if (position == -1) {
			refreshView();
			return;
		}

		// While selecting, a click toggles that row's check. Otherwise the node opens in a detail
		// screen.
		if (selectionModel.isAllSelected()) {
			if (position == 0) {
				// Row 0 has no icon, so its box is child 0. Data rows put the icon first, so their
				// box is child 1.
				CheckItem item = (CheckItem) ((RowLayout) view).getChildAt(0);
				boolean state = !item.item.isChecked();
				item.setChecked(state);
				item.item.setSelected(state);
				itemHolders[position].setChecked(state);
				itemHolders[position].item.setSelected(state);
				item.item.setEnabled(false);
			} else {
				CheckItem item = (CheckItem) ((RowLayout) view).getChildAt(1);
				boolean check = item.item.isChecked();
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
			refreshView();
		} else {
			NodeData node = (NodeData) nodeHolder.getNodes().elementAt(
					position);

			ItemDetailScreen screen = new ItemDetailScreen(this);
			screen.nodeData = node;
			
			screen.setScreenId(getScreenId());
			screen.setMenuId(menuId);

			screen.setNodeValue(node.getNodeValue());
			screen.setParentScreen(this);
			screen.beginForm(2);
		}
	}
	
	@Override
	public boolean loadSettings() {
		boolean result = super.loadSettings();
		if (!result) return false;
		
		// Each message is looked up per screen id, with the Indonesian text as the default.
		deleteCaption = getString("Screen." + getScreenId() + ".Screen[input].Button[delete].Caption", "Hapus");
		deleteConfirmMessage = getString("Screen." + getScreenId() + ".Screen[input].Delete[confirmation].InfoMessage", "Apakah anda yakin mau menghapus bukti transaksi ?");
		deleteFailMessage = getString("Screen." + getScreenId() + ".Screen[input].Delete[unsuccess].ErrorMessage", "Tidak ada data yang dihapus");
		deleteSuccessMessage = getString("Screen." + getScreenId() + ".Screen[input].Delete[success].InfoMessage", "Data berhasil dihapus");
		
		return result;
	}
	
	@Override
	public void onInitialize() {
		// menuId must be set before initListData runs.
		menuId = getScreenInfo().getId();
		initListData();
	}
}
