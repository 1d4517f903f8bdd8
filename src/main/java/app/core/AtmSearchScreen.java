/*
 * Shows a searchable list of ATM locations parsed from the JSON reply of the screen's data load.
 * loadData fills atmItems from the "atms" array and points visibleItems at that same vector.
 * onCreateForm then narrows visibleItems by the search field text and posts listRefreshTag, which
 * onResult catches to rebind the list. Each row is drawn by the inner AtmListItemFactory. When a
 * row is added, onChildAdded opens either a transaction screen or a map for that marker. Captions,
 * fonts, colours and the icon side come from configuration keys built from the screen name.
 */
package app.core;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class AtmSearchScreen extends AccountFormScreen {

	// Token passed to notifyResult so onResult knows to refresh the list.
	public static Integer listRefreshTag = Integer.valueOf(0);

	/**
	 * Location listener whose four callbacks all do nothing.
	 */
	public static final LocationListener NO_OP_LOCATION_LISTENER = new LocationListener() {

		@Override
		public void onLocationChanged(Location p1) {}

		@Override
		public void onProviderDisabled(String p1) {}

		@Override
		public void onProviderEnabled(String p1) {}

		@Override
		public void onStatusChanged(String p1, int p2, Bundle p3) {}
	};

	public FormInput searchField;
	public AtmListItemFactory atmList;
	/**
	 * atmItems holds every parsed marker; visibleItems is the subset shown, and it is the very
	 * same vector as atmItems whenever no filter applies.
	 */
	public LegacyVector atmItems, visibleItems;

	public FormatText searchCaption;
	/**
	 * With 1 the text group comes before the icon in each row; any other value puts the icon
	 * first. loadCaptions reloads it, passing the current value as the default.
	 */
	public int iconPosition = 1;

	@Override
	public boolean loadCaptions() {
		// Returns false as soon as the base class does, leaving searchCaption and iconPosition as
		// they were.
		if (!super.loadCaptions()) {
			return false;
		}

		var key = getScreenName();
		searchCaption = this.getString("Screen." + key + ".Screen[input].Label[search].Caption", "Search");

		iconPosition = getIntSetting("Screen." + key + ".Screen[list].Icon.Position", iconPosition).getValue2();
		return true;
	}

	/**
	 * Builds one list row per MapMarker in the list's items, styled by configuration lookups that
	 * are repeated on every call.
	 */
	public class AtmListItemFactory extends ListViewScreen {

		public AtmListItemFactory(FormScreen parent) {
			super(parent);
		}

		@Override
		public Component createItem(int index, boolean selected) {
			super.createItem(index, selected);

			var fs = (AtmSearchScreen) getScreen();

			// Font face, style and colour for title and description, and the two row background
			// colours, are looked up again for every row. Colour strings go through ColorParser,
			// with "-1" as the foreground default.
			var FontFaceList = AtmSearchScreen.this.lookupText("Screen.Font.Face.List.Title", 0, "Verdana").getText();
			var FontFaceListDesc = AtmSearchScreen.this.lookupText("Screen.Font.Face.List.Desc", 0, "Verdana")
					.getText();
			var FontStyleList = AtmSearchScreen.this.lookupText("Screen.Font.Style.List.Title", 0, "1").getInt();
			var FontStyleListDesc = AtmSearchScreen.this.lookupText("Screen.Font.Style.List.Desc", 0, "2").getInt();

			var FontColorList = ColorParser.parseColor(
					AtmSearchScreen.this.getString("Screen.Listmenu.Title.Color.Foreground", Integer.valueOf(-1).toString()).getText());
			var FontColorListDesc = ColorParser.parseColor(
					AtmSearchScreen.this.getString("Screen.Listmenu.Desc.Color.Foreground", Integer.valueOf(-1).toString()).getText());

			var background = ColorParser.parseColor(AtmSearchScreen.this.getString("Screen.Listmenu.Color.Background", "").getText());
			var backOnClick = ColorParser.parseColor(AtmSearchScreen.this.getString("Screen.Listmenu.Color.Background.OnClick", "").getText());

			MapMarker atm = (MapMarker) getItems().get(index);

			RowLayout row = null;
			// A marker without both coordinates gets a GradientStateDrawable row instead of a
			// plain RowLayout.
			if (!atm.isVisible()) {
				row = new GradientStateDrawable(fs);
			} else {
				row = new RowLayout(fs);
			}
			row.setGravity2(16);
			row.setSize(getHeight(), 0);
			// An unselected row switches between the normal and on-click backgrounds; a selected
			// row stays at the on-click colour.
			if (!selected) {

				row.setBackgroundStates(background, backOnClick);

			} else {

				row.setBackgroundColor(backOnClick);

			}

			ImageLoaderView image = new ContentView(fs);
			String sicon = fs.getImage("Screen.Location.Icon", "location.png").getText();
			image.setKey(sicon);
			image.loadFromUrl(StringUtil.getImageUrl(sicon));

			ContainerLayout group = new ContainerLayout(fs);
			// The text group is sized to the row size minus the icon's width, so the icon and the
			// three text lines share one row.
			group.setSize(getHeight() - image.getImageWidth(), 0);
			group.setPadding(AtmSearchScreen.getItemPaddingLeft(AtmSearchScreen.this).getValue2(), AtmSearchScreen.getItemPaddingTop(AtmSearchScreen.this).getValue2(),
					AtmSearchScreen.getItemPaddingRight(AtmSearchScreen.this).getValue2(), AtmSearchScreen.getItemPaddingBottom(AtmSearchScreen.this).getValue2());
			// Three lines: the subtitle (the ATM name from parseAtms) in the title font, then the
			// title (the address) and the url (the "atm.other" field) in the description fonts.
			group.addButton(atm.getSubtitle(), new ClickAction(FontFaceList, FontStyleList, AtmSearchScreen.getTitleFont(AtmSearchScreen.this).getValue2(), FontColorList));
			group.addButton(atm.getTitle(), new ClickAction(FontFaceListDesc, FontStyleListDesc, AtmSearchScreen.getDescFont(AtmSearchScreen.this).getValue2(), FontColorListDesc));
			group.addButton(atm.getUrl(), new ClickAction(FontFaceListDesc, FontStyleListDesc, AtmSearchScreen.getDescFontAlt(AtmSearchScreen.this).getValue2(), FontColorListDesc));

			// With iconPosition 1 the text sits before the icon; otherwise the icon comes first.
			if (AtmSearchScreen.getIconPosition(AtmSearchScreen.this) == 1) {
				row.addChild(group);
				row.addChild(image);
			} else {
				row.addChild(image);
				row.addChild(group);
			}

			var item = new ContainerLayout(fs);
			item.setSize(getHeight(), 0);
			item.addChild(row);
			// A 2-unit spacer follows each row inside its wrapper container.
			item.addSpacer(0, 2, ColorParser.parseColor(""));
			return item;
		}
	}

	public AtmSearchScreen(FormScreen parent) {
		super(parent);
		this.setLoadOnStart(true);
	}

	@Override
	public Screen buildScreen() {
		Screen content = super.buildScreen();
		if (content == null) {
			return null;
		}

		content.addSpacing(spacingMedium);

		var input = new LayoutPanel(this);
		input.setSize(getHeight(), 0);
		input.setGravity2(1);

		// The search field shares one row with a square action button; its width is the row size
		// minus the button height, so both fit.
		searchField = createTextInput(searchCaption);
		searchField.setTabIndex(AppConfig.getVersion112() + 1);
		searchField.setSize(getHeight() - buttonHeightShort.getValue2(), textboxHeightShort.getValue2());
		input.addChild(searchField);

		actionButton = createButton("");
		actionButton.setSize(buttonHeightShort.getValue2(), buttonHeightShort.getValue2());
		actionButton.setTabIndex(AppConfig.getVersion111() + 1);

		String urlSearch = StringUtil.getImageUrl(
				this.getImage("Screen.Search.Icon", "search.png").getText());

		// When the configured search icon gives a non-empty value, the button drops its caption
		// and uses that image for both icon states.
		if (urlSearch.length() != 0) {

			actionButton.setCaption("");
			actionButton.setIcons(BitmapWrapper.fromBase64(urlSearch), BitmapWrapper.fromBase64(urlSearch));

		}

		input.addChild(actionButton);
		content.addChild(input);

		content.addSpacing(spacingMedium);

		atmList = new AtmListItemFactory(this);
		// The list is bound to visibleItems as it stands at build time; later changes reach it
		// through onResult.
		atmList.setItems(visibleItems);
		content.addChild(atmList);

		return content;
	}

	@Override
	public boolean loadData(String text, InquiryTask task) {
		boolean success = super.loadData(text, task);
		if (success) {
			// The reply's "atms" entry is read as an array of JSON strings, one per ATM.
			var obj = new JsonObjectWrapper(text);
			atmItems = parseAtms(obj.getStringArray("atms"));
			// No filter has run yet, so the visible list is the full list itself, not a copy.
			visibleItems = atmItems;
			refreshLayout();
		}
		return success;
	}

	@Override
	public boolean onAction(int actionId) {
		boolean success = super.onAction(actionId);
		if (!success) return false;

		// A successful action clears the session.mode value before the settings go to
		// handleFallback.
		AppConfig.setSessionValue("session.mode", "");

		var handler = getSettings();
		handleFallback(handler);

		return true;
	}

	@Override
	public ComponentGroup buildView() {
		return super.buildView();
	}

	/**
	 * Left and right padding both use separatorWidthShort, and top and bottom use
	 * separatorHeightShort. The font accessors below give the medium size for titles and the small
	 * size for both description lines.
	 */
	public static BoxedInt getItemPaddingLeft(AtmSearchScreen formScreen2) {
		return formScreen2.separatorWidthShort;
	}

	public static BoxedInt getItemPaddingTop(AtmSearchScreen formScreen2) {
		return formScreen2.separatorHeightShort;
	}

	public static BoxedInt getItemPaddingRight(AtmSearchScreen formScreen2) {
		return formScreen2.separatorWidthShort;
	}

	public static BoxedInt getItemPaddingBottom(AtmSearchScreen formScreen2) {
		return formScreen2.separatorHeightShort;
	}

	public static BoxedInt getTitleFont(AtmSearchScreen formScreen2) {
		return formScreen2.fontSizeMedium;
	}

	public static BoxedInt getDescFont(AtmSearchScreen formScreen2) {
		return formScreen2.fontSizeSmall;
	}

	public static BoxedInt getDescFontAlt(AtmSearchScreen formScreen2) {
		return formScreen2.fontSizeSmall;
	}

	public static int getIconPosition(AtmSearchScreen formScreen2) {
		return formScreen2.iconPosition;
	}

	@Override
	public void onChildAdded(Component child, int index) {
		super.onChildAdded(child, index);

		// The index is looked up in the list's current items, so it must match the row's position
		// in the vector bound at that moment.
		MapMarker data = (MapMarker) atmList.getItems().get(index);
		// A marker without coordinates opens nothing; only the progress indicator is closed.
		if (!data.isVisible()) {
			dismissProgress();
			return;
		}

		LegacyVector list = new LegacyVector();
		list.add(data);

		// With a custom map, the marker goes as a one-element list to a new TransactionScreen that
		// copies this screen's title, label, data source, mode, account type, response code and
		// config. Otherwise MapLauncher shows its coordinates labelled with its name.
		if (isCustomMap()) {
			TransactionScreen screen = new TransactionScreen(this);
			screen.setHeaderTitle(getHeaderTitle());
			screen.setLabelText(getLabelText());
			screen.setDataSource(getDataSource());
			screen.setDisplayMode(getDisplayMode());
			screen.setAccountType(getAccountType());
			screen.setResponseCode(getResponseCode());
			screen.setPaymentType(1);
			screen.setConfig(getConfig());
			screen.addInquiryRows(list);
			screen.beginForm(2);
		} else {
			MapLauncher.showLocation(data.getLatitude(), data.getLongitude(), data.getSubtitle());
			dismissProgress();
		}
	}

	@Override
	public void onResult(Object result) {
		super.onResult(result);
		if (result == listRefreshTag) {
			// Rebinds and then refreshes, so the list shows the vector built by the latest
			// onCreateForm.
			atmList.setItems(visibleItems);
			atmList.refresh(visibleItems);
			dismissProgress();
		}
	}

	/**
	 * Builds one MapMarker per JSON string. The name goes to subtitle, the address to title and
	 * "atm.other" to url. A coordinate whose text is the literal "null" stays unset, and the
	 * marker is visible only when both coordinates are present. Example: latitude "-6.2" with
	 * longitude "null" sets only the latitude and leaves the marker hidden.
	 */
	public LegacyVector parseAtms(String[] data) {
		LegacyVector nearby = new LegacyVector();
		for (int i = 0; i < data.length; i++) {
			JsonObjectWrapper node = new JsonObjectWrapper(data[i]);
				MapMarker item = new MapMarker();
				item.setSubtitle(node.getString("atm.name"));
				item.setTitle(node.getNonNullString("atm.address"));
				item.setUrl(node.getNonNullString("atm.other"));
				String lat = node.getString("atm.latitude");
				String lng = node.getString("atm.longitude");
				if (!lat.equals("null"))
					item.setLatitude(FormatText.parseDoubleSafe(lat));
				if (!lng.equals("null"))
					item.setLongitude(FormatText.parseDoubleSafe(lng));
				if (!lat.equals("null") && !lng.equals("null"))
					item.setVisible(true);
				nearby.addElement(item);
		}
		return nearby;
	}

	// Filters the loaded ATMs by the search text, matching subtitle or title.
	@Override
	public void onCreateForm() {
		super.onCreateForm();

		MapMarker mapMarker;
		// A fresh vector is started on each call, so earlier matches never carry over.
		visibleItems = new LegacyVector();
		String searchText = searchField.getValue();
		// An empty search shows the full list again, as the same vector as atmItems.
		if (searchText.equals("")) {
			visibleItems = atmItems;
		} else {
			for (int i = 0; i < atmItems.size(); i++) {
				mapMarker = (MapMarker) atmItems.get(i);
				// Matching ignores case by upper-casing both sides, and the else-if adds a marker
				// only once when both name and address match. Example: "main" finds a title "12
				// Main St".
				if (mapMarker.getSubtitle().toUpperCase().contains(searchText.toUpperCase())) {
					visibleItems.add(mapMarker);
				} else if (mapMarker.getTitle().toUpperCase().contains(searchText.toUpperCase())) {
					visibleItems.add(mapMarker);
				}
			}
		}
		// Posts the tag so onResult rebinds the list to the new visibleItems.
		notifyResult(listRefreshTag);
	}
}
