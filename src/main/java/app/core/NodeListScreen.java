/*
 * Loads and shows one folder of a node menu. startStateTask takes the folder's layout from the
 * ScreenSettings cache, or from a stored response whose digest matches, or else sends a fresh
 * inqfolder request; applyNodeData then parses the response into nodeLayout and imageList and
 * opens or completes the form. createContentView builds the page from nodeLayout: a last-login
 * card or spacers, a NodeListView of pending images on the root folder, the rows made by
 * NodeItemFactory and a scan button. Downloaded images come back through imageCallback and are
 * placed into NodeListView slots by refreshImages on the UI thread. Row numbers map to nodes by
 * counting only nodes whose visibility is not CODE_999, in both buildNodeItems and nodeForRow, so
 * the two filters must stay the same.
 */
package app.core;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class NodeListScreen extends InquiryScreen2 {
	/**
	 * Set by loadSettings through isXJsonEnabled. It gates the scan button in createContentView
	 * and the cached floating layout in applyLayout.
	 */
	public boolean floatingButtonEnabled = true;
	/**
	 * The container found by applyLayout for the root folder. canAttachLayout clears it when the
	 * node state changes, and while it is set canAttachLayout returns true without asking the
	 * superclass.
	 */
	public ViewGroup floatingContainer = null;
	/**
	 * Created under syncLock in createContentView with one "loading.png" slot for each pending
	 * image of the current node. refreshImages and the setItemImage methods fill those slots by
	 * position.
	 */
	public NodeListView nodeListView;
	public BoxedInt iconRatio;
	/**
	 * The callback code from the last startStateTask. applyNodeData calls onCompleted when it is 3
	 * and openFormActivity otherwise.
	 */
	public int lastResult;
	/**
	 * Set to true by loadImages and back to false by onLoadFinishedUi.
	 */
	public boolean loadingNodes = false;
	public final Object syncLock = new Object();
	/**
	 * Starts at -1, so the first canAttachLayout call for any other state clears
	 * floatingContainer.
	 */
	public int lastSessionId = -1;
	/**
	 * The request built by startInquiry2. startStateTask also passes it to applyNodeData when the
	 * folder comes from the digest cache.
	 */
	public InquiryTask inquiryTask;

	/** The folder's layout: its nodes, title and colours (parseResponse fills it). */
	public LayoutSettings nodeLayout = new LayoutSettings();
	/**
	 * Reset to 0 by applyNodeData each time a new batch of icon downloads starts.
	 */
	public int imageIndex;
	/** The menu's settings, read by loadSettings. */
	public FormatText defaultTitleColor;
	public FormatText defaultDescColor;
	public FormatText defaultBackgroundColor;
	public FormatText defaultOnClickColor;
	public BoxedInt defaultTheme;
	/**
	 * Holds the [cardalias] and [lastlogin] placeholders that createContentView fills in for the
	 * last-login card.
	 */
	public FormatText cardTemplate;
	public FormatText fontFace;
	public BoxedInt fontStyle;
	public BoxedInt fontColor;
	public BoxedInt titleSize;
	public BoxedInt descSize;
	/**
	 * Used by NodeItemFactory as the left margin of each row's text block.
	 */
	public BoxedInt iconBounds;
	public BoxedInt spacerSmall;
	public BoxedInt spacerMedium;
	public BoxedInt spacerLarge;
	/**
	 * Display width in pixels. createContentView uses half of it as the width of the last-login
	 * card.
	 */
	public BoxedInt screenWidth;
	/**
	 * Used for all three colour states of the scan button.
	 */
	public BoxedInt buttonColorValue;
	public FormatText folderIconHeader;
	public FormatText networkErrorMessage;
	public FormatText failureMessage;
	public FormatText reportTitle;
	public FormatText reportMessage;

	public NodeListScreen(FormScreen owner) {
		super(owner);
		// Back is turned off when the screen is built. onBackPressed and handleBack decide what
		// back does on the root folder.
		setBackEnabled(false);
	}

	/**
	 * Receives each finished image download. If the task's response value under the decoded key is
	 * "1", the image is stored through saveEncryptedImage. Otherwise a synchronous task is stored
	 * through saveRawImage. For an async task, name is parsed as JSON: its variable updates are
	 * applied, and then each entry in "images" that has a non-empty imagevalue is saved under its
	 * name and version and refreshed in the list.
	 */
	public final ImageHandler imageCallback = new ImageHandler() {

		@Override
		public void handle(String name, InquiryTask task) {
			if ("1".equals(task.getResponseValue(StringDecoder
					.decode("32ad86e1bbf5ccfac0473eb9e89802ca04d0415ecc2c93a8")))) {
				saveEncryptedImage(name, task);
				return;
			}

			if (!task.async) {
				saveRawImage(name, task);
			} else {
				JsonObjectWrapper json = new JsonObjectWrapper(name);
				parseNodeData(NodeListScreen.this, json, task);

				String[] images = json.getStringArray("images");
				for (int i = 0; i < images.length; i++) {
					JsonObjectWrapper object = new JsonObjectWrapper(images[i]);

					String imageName = object.getString("imagename");
					String imageValue = object.getString("imagevalue");
					String imageVersion = object.getString("imageversion");

					if ((imageValue != null) && !imageValue.equals("")) {
						StringUtil.saveImageValue(imageName, imageVersion,
								imageValue);
						refreshImages(imageName);
					}

				}
			}

		}

	};

	/**
	 * Static bridge that forwards to applyVariableUpdates and returns its result. imageCallback
	 * passes the download task as the session manager.
	 */
	public static boolean parseNodeData(NodeListScreen nodeListScreen,
			JsonObjectWrapper json, SessionManagerBase sessionManager) {
		return nodeListScreen.applyVariableUpdates(json, sessionManager);
	}

	/**
	 * Builds the list rows in node order and skips nodes whose visibility is CODE_999, so row n is
	 * the n-th visible node, as nodeForRow also counts. Each colour is the node's own colour map
	 * entry, with the menu default from loadMenuSettings as fallback through firstNonEmpty. All
	 * visible nodes get the same defaultTheme. The NodeData objects themselves are changed and
	 * added to the list, not copies of them.
	 */
	public ItemList buildNodeItems() {
		final ItemList items = new ItemList();

		for (int i = 0; i < nodeLayout.getNodes().size(); i++) {
			NodeData node = (NodeData) nodeLayout.getNodes().elementAt(i);

			if (node.getVisibility() != ScreenSettings.CODE_999.intValue()) {
				java.util.Map colors = node.getColors();

				String titleColor = (String) colors
						.get("Screen.Listmenu.Title.Color.Foreground");
				String descColor = (String) colors
						.get("Screen.Listmenu.Desc.Color.Foreground");
				String backColor = (String) colors
						.get("Screen.Listmenu.Color.Background");
				String backOnClickColor = (String) colors
						.get("Screen.Listmenu.Color.Background.OnClick");

				int cTitleColor = ColorParser
						.parseColorInt(SessionManager.firstNonEmpty(titleColor, defaultTitleColor.getText()));
				int cDescColor = ColorParser.parseColorInt(SessionManager.firstNonEmpty(
						descColor, defaultDescColor.getText()));
				int cBackColor = ColorParser.parseColorInt(SessionManager.firstNonEmpty(
						backColor, defaultBackgroundColor.getText()));
				int cBackOnClickColor = ColorParser.parseColorInt(SessionManager.firstNonEmpty(
						backOnClickColor, getDefaultOnClickColor().getText()));

				node.setTitleColor(cTitleColor);
				node.setDescColor(cDescColor);
				node.setBgColor(cBackColor);
				node.setBgClickColor(cBackOnClickColor);
				node.setTheme(defaultTheme);

				items.addElement(node);
			}

		}
		return items;
	}

	/**
	 * Places the image stored under apiUrl into the NodeListView slots. index counts only the
	 * pending entries of the current node, which matches the slot order created in
	 * createContentView. The main and secondary icons of one entry share the same slot, so
	 * whichever matches apiUrl fills it.
	 */
	public final void refreshImages(String apiUrl) {
		ItemList pendingImages = AppConfig.sessionManager;
		int index = 0;

		for (int i = 0; i < pendingImages.size(); i++) {
			PendingImage pending = (PendingImage) pendingImages.get(i);

			if (pending.getNodeId() == getConfig().getState()) {
				// icon utama node
				String mainKey = pending.getImageKey();
				String mainVersion = pending.getImageVersion();
				String localVersion = StringUtil.getImageVersion(mainKey);

				boolean keyMatches = mainKey.equals(apiUrl);
				boolean isCachedLocally = StringUtil.isLocalImage(mainKey);
				// Versions are compared with String.compareTo, character by character. For
				// example, a local "v2" against an expected "v1" counts as new enough.
				boolean isNewEnough = localVersion.compareTo(mainVersion) >= 0;

				// The image is shown only when this entry's key is the one just stored and the
				// local copy is at least the expected version. A stale copy is left for the
				// pending download to replace.
				if (keyMatches && isCachedLocally && isNewEnough) {
					// muat ulang bitmap dari storage dan tempelkan ke view
					BitmapWrapper bmp = StringUtil.parseImage(mainKey);
					if (bmp != null) {
						setItemImageIfPresent(index, bmp, apiUrl);
					}
				}

				// icon sekunder
				String secKey = pending.getSecondaryImageKey();
				String secVersion = pending.getSecondaryImageVersion();
				String localSecVersion = StringUtil.getImageVersion(secKey);

				// Same test for the secondary icon. This path calls setItemImage, which has no
				// null check on the bitmap, while the main icon path goes through
				// setItemImageIfPresent.
				if (secKey.equals(apiUrl) && StringUtil.isLocalImage(secKey)
						&& localSecVersion.compareTo(secVersion) >= 0) {
					setItemImage(index, StringUtil.parseImage(pending
							.getSecondaryImageKey()), apiUrl);
				}

				index++;
			}

		}

	}

	@Override
	public Screen createContentView() {
		Screen content = super.createContentView();

		// If the superclass builds no content, none of the folder's views are created.
		if (content == null) {
			return null;
		}

		content.setGravity(48);

		ListViewScreen listItemFactory = new NodeItemFactory(this);
		// The rows must be built before loadItems, because buildNodeItems also stamps the colours
		// that the row factory reads from each node.
		ItemList nodeItems = buildNodeItems();

		listItemFactory.loadItems(nodeItems);

		String lastLogin = AppConfig.getInstallReferrer();

		// The card is shown only on the root folder (state 0) and only when an install referrer
		// value exists. Otherwise two medium spacers take its place.
		if ((lastLogin.length() == 0) || (getConfig().getState() != 0)) {
			content.addSpacerFromValue(spacerMedium);
			content.addSpacerFromValue(spacerMedium);
		} else {
			String cardAlias = AppConfig.getClientSecret();
			String template = getCardTemplate().getText();

			// With the default template "[cardalias] [lastlogin]", the message becomes the client
			// secret value, a space and the install referrer value.
			String cardMessage = StringUtils.replaceText(template,
					"[cardalias]", cardAlias);

			cardMessage = StringUtils.replaceText(cardMessage, "[lastlogin]",
					AppConfig.getInstallReferrer());

			// For example, a 1080-pixel-wide display gives a 540-pixel card and message width.
			final int cardWidth = (screenWidth.getValue2() / 2);

			ContainerLayout lastLoginPanel = new ContainerLayout(this);
			lastLoginPanel.initLayout(getContext(), cardWidth);
			lastLoginPanel.setGravity(17);

			LayoutPanel cardInfo = new LayoutPanel(this);
			cardInfo.initLayout(getContext(), cardWidth);
			cardInfo.setGravity(17);

			ImageLoaderView cardIcon = new ContentView(this);
			BitmapWrapper lastLoginIcon = StringUtil
					.parseImage(getLastLoginIcon().getText());

			// The icon, and the small spacer under it, are added only when the image key parses to
			// a bitmap. Otherwise the card holds just the text.
			if (lastLoginIcon != null) {
				cardIcon.setKey(getLastLoginIcon().getText());
				cardIcon.setImage(lastLoginIcon);

				cardInfo.addChild(cardIcon);
				cardInfo.addBlankRow(spacerSmall.getValue2());
			}

			TextViewPresenter txtMessage = new TextViewPresenter(this);
			txtMessage.initLayout(0, cardWidth);
			txtMessage.setText(cardMessage);

			ClickAction clickAction = new ClickAction(fontFace, fontStyle,
					descSize, fontColor);
			txtMessage.applyStyle(clickAction);
			cardInfo.addChild(txtMessage);

			lastLoginPanel.addChild(cardInfo);
			content.addChild(lastLoginPanel);
		}

		// The image strip exists only on the root folder when pending images exist. Its slots are
		// built before loadImages runs, because loadImages may call refreshImages at once, and
		// refreshImages writes into nodeListView.
		if ((getConfig().getState() == 0) && (AppConfig.sessionManager.size() != 0)) {
			ItemList pendingImages = AppConfig.sessionManager;

			synchronized (syncLock) {
				nodeListView = new NodeListView(this);
				nodeListView.initLayout(getContext(), getVisibleHeight() / 3);

				for (int i = 0; i < pendingImages.size(); i++) {
					PendingImage item = (PendingImage) pendingImages.get(i);

					if (item.getNodeId() == getConfig().getState()) {
						nodeListView.addItem("loading.png");
					}
				}
				content.addChild(nodeListView);
			}

			content.addSpacerFromValue(spacerLarge);
			loadImages();
		}

		content.addChild(listItemFactory);

		// The scan button is drawn here only when no cached layout id is registered for this
		// class. When one is registered, applyLayout wires up the floating button in that layout
		// instead.
		if ((floatingButtonEnabled)
				&& !ScreenSettings.settingsCache.containsKey(getClass())
				&& (getConfig().getState() == 0)) {
			content.addSpacerFromValue(spacerSmall);

			LayoutPanel fabRow = new LayoutPanel(this);
			fabRow.setGravity(17);

			ImageLoaderView logoImage = new ContentView(this);

			final int widthDp = 57;
			final int heightDp = 39;

			// Converts dp to pixels with the display density. At density 2.0, 57 dp gives 114 px
			// and 39 dp gives 78 px.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, widthDp, getActivity()
							.getResources().getDisplayMetrics());

			int height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, heightDp, getActivity()
							.getResources().getDisplayMetrics());

			Integer mResourceID = (Integer) SessionManager.resourceIds.get("qris_logo");

			// The logo row is added only when a non-zero resource id is registered under that key
			// and the key also parses to a bitmap.
			if (mResourceID != null && mResourceID != 0) {
				logoImage.setKey("qris_logo");

				BitmapWrapper mImage = StringUtil.parseImage(logoImage.getKey());

				if (mImage != null) {
					logoImage.setImage(mImage);
					logoImage.setSize(width, height);

					fabRow.addChild(logoImage);
					content.addChild(fabRow);

				}
			}

			LayoutPanel buttonRow = new LayoutPanel(this);
			buttonRow.setGravity(17);

			ActionButton fabButton = createButton("");
			fabButton.setColors(buttonColorValue, buttonColorValue, buttonColorValue);

			// The icon is square, width by width pixels, so it uses the 57 dp size for both sides.
			BitmapWrapper icon = BitmapWrapper.fromResourceSized(IconRes.qrIcon, width, width);

			fabButton.setIcons(icon, icon);

			fabButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the scan folder with node ids read from DebugSettings2, defaulting to
					// 0 and 70. The floating button set up in applyLayout uses the same ids.
					int classId = DebugSettings2.getInt("Screen.Node.Xid.Root", 0);
					int nodeId = DebugSettings2.getInt(
							"Screen.Node.Xid.Scan.Qr", 70);

					InquiryScreen2.openInquiryFolder(
							NodeListScreen.this, ScreenSettings.CODE_146, classId, nodeId);
				}

			});

			buttonRow.addChild(fabButton);
			content.addChild(buttonRow);

		}

		if (nodeLayout.getHeaderText() != null) {
			replaceTextKey(nodeLayout.getHeaderText());
		}

		return content;
	}

	public final void applyNodeData(String result, boolean disableProgress,
			InquiryTask task) {
		// parseResponse has already shown an alert on failure, so nothing more happens here.
		if (!parseResponse(result, disableProgress, task)) {
			return;
		}

		// Registering the config and layout makes the next startStateTask for this node id take
		// the cache branch and skip the request.
		ScreenSettings.registerConfig(getConfig(), nodeLayout);

		List list = imageList;
		if (list != null && !list.isEmpty()) {
			setShowToolbar(false);

			// Each Bounds in imageList is one download, requested at the highest version seen for
			// its key. extraRequestCount is set to that count before any download starts.
			extraRequestCount = imageList.size();
			imageIndex = 0;

			for (Bounds bounds : (List<Bounds>) imageList) {
				downloadImages(bounds.key, bounds.maxValue);
			}
		}

		// When the page is not visible, the form is opened, or it is completed for callback code
		// 3. When it is visible, it is only marked as not visible.
		if (!isPageVisible()) {
			if (lastResult == 3) {
				onCompleted();
			} else {
				openFormActivity();
			}
		} else {
			setPageVisible(false);
		}
	}

	/**
	 * Runs the slot update with runOnUiThread, which runs it at once when already on the UI thread
	 * and queues it otherwise.
	 */
	public final void setItemImage(final int index,
			final BitmapWrapper bitmap, final String apiUrl) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				nodeListView.setItemImage(index, bitmap);
			}
		});
	}

	@Override
	public LinearScreen createFooterPanel() {
		return super.createFooterPanel();
	}

	public final void setItemImageIfPresent(final int index,
			final BitmapWrapper bitmap, final String apiUrl) {
		// A null bitmap returns early, so nothing is posted and the slot keeps its current image.
		if (bitmap == null) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				nodeListView.setItemImageIfPresent(index, bitmap);
			}
		});
	}

	/**
	 * Sends the folder request. It returns true once the request is sent, and false if building or
	 * sending it threw, after handing the exception to inquiryTask.fail. onRetry repeats this
	 * whole method. Each error handler acts only when its first flag is true, and then closes the
	 * progress and shows an alert. onSuccess applies the reply with isCached set to false, so its
	 * digest and data get stored.
	 */
	public boolean startInquiry2() {
		try {
			inquiryTask = new InquiryTask(this, "Inquiry Folder") {

				@Override
				public boolean onRetry(Object arg0) {
					return NodeListScreen.this.startInquiry2();
				}

				@Override
				public void onErrorResult(boolean arg0, Exception arg1) {
					if (arg0) {
						NodeListScreen.this.dismissProgress();
						new AlertDialogHelper(NodeListScreen.this).showInfo(
								NodeListScreen.this.alertTitle.getText(),
								arg1.getMessage());
					}

				}

				@Override
				public void onNetworkResult(boolean arg0, Exception arg1) {
					if (arg0) {
						NodeListScreen.this.dismissProgress();
						new AlertDialogHelper(NodeListScreen.this).showInfoFor(
								NodeListScreen.this.alertTitle,
								NodeListScreen.this.networkErrorMessage);
					}

				}

				@Override
				public void onSuccess(boolean arg0, String arg1) {
					super.onSuccess(arg0, arg1);
					NodeListScreen.applyNodeDataStatic(NodeListScreen.this,
							arg1, false, this);
				}

				@Override
				public void onFailureResult(boolean arg0, Exception arg1) {
					if (arg0) {
						NodeListScreen.this.dismissProgress();
						new AlertDialogHelper(NodeListScreen.this).showInfoFor(
								NodeListScreen.this.alertTitle,
								NodeListScreen.this.failureMessage);
					}

				}

			};

			String requestUrl = AppVersionInfo.baseUrl + "inqfolder";

			// These session values are written before sendRequest, so they hold the current node
			// id, a node.info of "0" and the mobile number when the request goes out.
			AppConfig.putSessionValue("session.node.xid",
					String.valueOf(getConfig().getState()));
			AppConfig.putSessionValue("session.node.info",
					"0");
			AppConfig.putSessionValue("session.mobileno",
					SessionManager.getInstance().getMobileNumber());

			inquiryTask.onLoadingChanged(true);
			inquiryTask.sendRequest(requestUrl, trxTimeout.getValue2());
			return true;
		} catch (Exception e) {
			inquiryTask.fail(e);
		}
		return false;
	}

	public static void applyNodeDataStatic(NodeListScreen nodeListScreen,
			String result, boolean disableProgress, InquiryTask task) {
		nodeListScreen.applyNodeData(result, disableProgress, task);
	}

	/**
	 * Chooses where the folder comes from, in this order: the in-memory config cache, then the
	 * stored response when the server's digest matches the one saved under "node.digest.<id>", and
	 * otherwise a new request. For example, state 5 reads "node.digest.5" and, on a match, replays
	 * "node.data.5".
	 */
	@Override
	public boolean startStateTask(int callbackCode) {
		boolean isCalled = super.startStateTask(callbackCode);
		lastResult = callbackCode;

		int currentId = getConfig().getState();

		if (currentId == 0) {
			// On the root folder the session is reset before the data source is chosen.
			SessionManager.resetSession(this);
		}

		String newDigest = getConfig().getDigest();
		String lastDigest = DebugSettings2.getString("node.digest."
				+ currentId);

		setParentNodeId(currentId);

		if (ScreenSettings.getConfigById(currentId) != null) {
			setConfig(ScreenSettings.getConfigById(currentId));
			nodeLayout = ScreenSettings.getLayoutById(currentId);

			if (callbackCode == 3) {
				onCompleted();
			} else {
				openFormActivity();
			}
		} else if ((lastDigest != null) && (newDigest != null)
				&& newDigest.equals(lastDigest)) {
			String cachedData = DebugSettings2.getString("node.data."
					+ currentId);
			// Cached data is passed with isCached true, so parseResponse does not write the digest
			// and data again.
			applyNodeData(cachedData, true, inquiryTask);
		} else {
			startInquiry2();
		}

		return isCalled;
	}

	@Override
	public LinearContainer createTitlePanel() {
		setLabelText(nodeLayout.getFooterText());
		setHasNetworkIndicator(true);

		if (getConfig().getState() == 0) {
			SessionManager.resetSession(this);
		}

		return super.createTitlePanel();
	}

	/**
	 * Maps a row number back to its node by skipping CODE_999 nodes, as buildNodeItems does. With
	 * nodes A (shown), B (CODE_999) and C (shown), row 1 gives C. A row past the last visible node
	 * gives null.
	 */
	private NodeData nodeForRow(int row) {
		int rowIndex = 0;
		for (int i = 0; i < nodeLayout.getNodes().size(); i++) {
			NodeData node = (NodeData) nodeLayout.getNodes().elementAt(i);

			if (node.getVisibility() != ScreenSettings.CODE_999.intValue()) {
				if (rowIndex == row) {
					return node;
				}
				rowIndex++;
			}
		}
		return null;
	}

	@Override
	public void onItemClick(Component component, int index) {
		super.onItemClick(component, index);

		final NodeData nodeData = nodeForRow(index);
		// createForType picks the form class for the node's type. A null result means the type has
		// no form, and the user gets the not-supported alert.
		BankingScreen formScreen = (BankingScreen) InquiryScreen2.createForType(nodeData.getType(), this);

		if (formScreen == null) {
			dismissProgress();
			new AlertDialogHelper(this).showInfoFor(alertTitle, notSupportedError);
		} else {
			// The "session.trx." keys are cleared before the node's variable updates are stored,
			// so updates under that prefix survive the clear.
			if (nodeData.isMustClearFirst()) {
				SessionManager.removeSessionKeysWithPrefix("session.trx.");
			}

			if (!nodeData.getVariableUpdates().isEmpty()) {
				SessionManager.putAllSessionData(nodeData.getVariableUpdates());
			}

			formScreen.setHeaderTitle(nodeData.getImageName());
			formScreen.setNodeTypeId(nodeData.getTypeId());
			formScreen.setLabelText(nodeData.getTitle());
			formScreen.setNodeXid(StringUtils.boxInt(nodeData.getXid()));
			formScreen.setVisibility(StringUtils.boxInt(nodeData.getVisibility()));
			formScreen.setNodeDescription(nodeData.getDescription());
			formScreen.setNodeSubtypeXid(StringUtils.boxInt(nodeData.getSubtypeXid()));
			// The node's fields are copied onto the form before beginForm, which starts the form
			// with mode 1 and code 2.
			formScreen.setMode(1);
			formScreen.setNodeData(nodeData);
			formScreen.beginForm(2);
		}

	}

	@Override
	public void onLoadFinishedUi() {
		loadingNodes = false;
	}

	@Override
	public boolean saveEncryptedImage(String result, BaseRequest2 response2) {
		boolean isCalled = super.saveEncryptedImage(result, response2);

		// After a successful save, the list is refreshed for the URL carried in the response.
		if (isCalled) {
			refreshImages(response2.getResponseValue("session.image.url"));
		}

		return isCalled;
	}

	@Override
	public boolean saveRawImage(String result, BaseRequest2 response) {
		boolean isCalled = super.saveRawImage(result, response);

		if (isCalled) {
			refreshImages(response.properties.getProperty("session.image.url"));
		}

		return isCalled;
	}

	@Override
	public boolean canAttachLayout() {
		// A state change drops the cached container, so applyLayout looks it up again for the new
		// node.
		if (lastSessionId != getConfig().getState()) {
			lastSessionId = getConfig().getState();
			floatingContainer = null;
		}

		if (floatingContainer != null) {
			return true;
		}

		return super.canAttachLayout();
	}

	@Override
	public void onRefresh() {
		try {
			// A refresh always sends a new request and skips both the config and digest caches.
			startInquiry2();
		} catch (Exception e) {
			showError(e.getMessage());
		}

	}

	@Override
	public boolean loadSettings() {
		boolean isCalled = super.loadSettings();

		// When the superclass fails, none of this screen's settings are read.
		if (!isCalled) {
			return false;
		}

		// The fallback when the setting is missing comes from DebugSettings2, which in turn falls
		// back to UiDefaults.maxRetries.
		iconRatio = getIntSetting("Screen.Menu.Icon.Ratio",
				DebugSettings2.getInt("Screen.Menu.Icon.Ratio", UiDefaults.maxRetries));

		folderIconHeader = getString("Screen.Folder.Icon.Header", "");

		// A missing setting yields "", which isXJsonEnabled turns into false.
		floatingButtonEnabled = isXJsonEnabled(getString(
				"Screen.Menu.Floating.Button", "").getText());

		loadMenuSettings();

		return isCalled;
	}

	@Override
	public void applyLayout() {
		// Only the root folder (state 0) uses the floating layout. Other folders always use the
		// superclass layout.
		if (getConfig().getState() != 0) {
			super.applyLayout();
		} else if (floatingContainer == null) {
			if ((floatingButtonEnabled)
					&& ScreenSettings.settingsCache.containsKey(getClass())) {
				// The view id of the floating layout is the value cached in
				// ScreenSettings.settingsCache for this class.
				floatingContainer = (ViewGroup) findView(
						(Integer) ScreenSettings.settingsCache.get(getClass()),
						ViewGroup.class);
			}

			if (floatingContainer == null) {
				super.applyLayout();
			} else {
				try {
					// The container replaces the activity's content, and this screen's layout view
					// is added inside it before the insets are applied.
					ServiceLocator.resolve().setContentView(floatingContainer);
					floatingContainer.addView(layout.getView());

					FormScreen.applySystemBarInsets(layout.getView());

					// A zero ScreenSettings.instanceCount skips the floating button, its icons and
					// the logo.
					if (ScreenSettings.instanceCount != 0) {
						final FloatingActionButton fab = (FloatingActionButton) getActivity()
								.findViewById(ScreenSettings.instanceCount);

						fab.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								int classId = DebugSettings2.getInt(
										"Screen.Node.Xid.Root", 0);
								int nodeId = DebugSettings2.getInt(
										"Screen.Node.Xid.Scan.Qr", 70);

								InquiryScreen2.openInquiryFolder(
										NodeListScreen.this, ScreenSettings.CODE_146, classId,
										nodeId);
							}
						});

						applyFabInsets(fab);

						Integer mResourceID = (Integer) SessionManager.resourceIds.get("floating_qr");

						if (mResourceID != null && mResourceID != 0) {
							fab.setImageResource(mResourceID);
						}

						// The logo image is changed only when the layout contains a view with that
						// id and a non-zero resource is registered for it.
						ImageView logoImage = (ImageView) floatingContainer.findViewById(ViewIds.qrisLogo);

						if (logoImage != null) {
							mResourceID = (Integer) SessionManager.resourceIds.get("qris_logo");

							if (mResourceID != null && mResourceID != 0) {
								logoImage.setImageResource(mResourceID);
							}
						}

					}

				} catch (Exception e) {
				}

			}
		}
	}

	@Override
	public boolean handleBack() {
		boolean isCalled = super.handleBack();

		// Reversals run only on the root folder and only when the config allows them. Each stored
		// transaction that shouldRetryRecord accepts is reversed with the receipt suppressed. The
		// return value is still the superclass result.
		if (getConfig().allowReversal && (getConfig().getState() == 0)) {
			LegacyVector transactionList = loadIndexedTransactions();

			for (int i = 0; i < transactionList.size(); i++) {
				try {
					ResultRecord transaction = (ResultRecord) transactionList.get(i);

					if (shouldRetryRecord(transaction)) {
						isReceiptSuppressed = true;
						startTransactionReversal(transaction);
					}
				} catch (Exception e) {
				}
			}
		}

		return isCalled;
	}

	/** Reads the menu's settings: the rows' default colours, fonts and sizes, the spacers and the texts. */
	public final void loadMenuSettings() {
		defaultTitleColor = getString("Screen.Listmenu.Title.Color.Foreground", "#000000");
		defaultDescColor = getString("Screen.Listmenu.Desc.Color.Foreground", "#555555");
		defaultBackgroundColor = getString("Screen.Listmenu.Color.Background", "#FFFFFF");
		defaultOnClickColor = getString("Screen.Listmenu.Color.Background.OnClick", "#DDDDDD");
		defaultTheme = getColor("Screen.Listmenu.Color.Theme", "#FFFFFF");
		cardTemplate = getString("Screen.Menu.LastLogin.Template", "[cardalias] [lastlogin]");
		fontFace = getString("Screen.Font.Face.List.Desc", "Verdana");
		fontStyle = getIntSetting("Screen.Font.Style.List.Desc", 2);
		// Reads the same key as defaultDescColor, but as a colour value. It is the text colour of
		// the last-login card.
		fontColor = getColor("Screen.Listmenu.Desc.Color.Foreground", "#555555");
		titleSize = getDimension("Screen.Font.Size.List.Title", 16);
		descSize = getDimension("Screen.Font.Size.List.Desc", 12);
		iconBounds = getDimension("Screen.Menu.Icon.Margin", 8);
		spacerSmall = getDimension("Screen.Spacer.Small", 4);
		spacerMedium = getDimension("Screen.Spacer.Medium", 8);
		spacerLarge = getDimension("Screen.Spacer.Large", 16);
		// Taken from the display metrics, not from settings.
		screenWidth = new BoxedInt(getActivity().getResources().getDisplayMetrics().widthPixels);
		buttonColorValue = getColor("Screen.Menu.Floating.Button.Color", "#FFFFFF");
		networkErrorMessage = getString("Screen.Error.Network", "Tidak dapat terhubung ke server");
		failureMessage = getString("Screen.Error.Failure", "Permintaan gagal");
		reportTitle = getString("Screen.Menu.Logout.Title", "Keluar");
		reportMessage = getString("Screen.Menu.Logout.Message", "Keluar dari aplikasi?");
	}

	public FormatText getDefaultOnClickColor() {
		return defaultOnClickColor;
	}

	public FormatText getCardTemplate() {
		return cardTemplate;
	}

	/**
	 * Sets the button's bottom margin to 44 pixels plus the system bar's bottom inset each time
	 * insets are applied. For example, an inset of 48 gives a margin of 92. Below API 30
	 * (Build.VERSION_CODES.R) the inset term is 0.
	 */
	public final void applyFabInsets(final FloatingActionButton fab) {
		ViewInsets.setOnApplyWindowInsetsListener(fab, new InsetsListener() {
			@Override
			public Transform onApplyInsets(View v, Transform insets) {
				int bottomInset = 0;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					bottomInset = v
							.getRootWindowInsets()
							.getInsets(
									WindowInsets.Type.systemBars()).bottom;
				}

				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v
						.getLayoutParams();

				int bottomNavHeight = 44;
				lp.bottomMargin = bottomNavHeight + bottomInset;

				v.setLayoutParams(lp);

				return insets;
			}

		});
	}

	/**
	 * Text that does not start with {"xjson": gives false. Otherwise the result is true, except
	 * when "enabled" is "0" and the build tag appears in app.versions. For example, with enabled
	 * "0" and versions ["A","B"], build tag "B" gives false and "C" gives true. A parse error also
	 * gives true.
	 */
	public final boolean isXJsonEnabled(String jsonCode) {
		if (!jsonCode.startsWith("{\"xjson\":")) {
			return false;
		}

		try {
			JsonObjectWrapper parser = new JsonObjectWrapper(jsonCode);
			JsonObjectWrapper xJson = parser.optObject("xjson");

			if ("0".equals(xJson.getString("enabled"))) {
				JsonObjectWrapper appObj = xJson.optObject("app");

				String[] versions = appObj.getStringArray("versions");

				for (String appVersion : versions) {
					if (AppVersionInfo.buildTag.equals(appVersion)) {
						return false;
					}
				}

			} else {
				return true;
			}

		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * On the root folder, shows the exit dialog and returns false, so back goes no further. The
	 * dialog's cancel action logs out and marks the session as not ready. Other folders return
	 * true.
	 */
	public final boolean confirmExit() {
		if (getConfig().getState() == 0) {
			AlertDialogHelper dialog = new AlertDialogHelper(this) {
				@Override
				public void doCancel() {
					super.doCancel();

					try {
						NodeListScreen.this.logout();
						SessionManager.setReady(false);
					} catch (Exception e) {
					}

				}

			};

			dialog.setPositiveLabel(yesButtonCaption.getText());
			dialog.setNeutralLabel(noButtonCaption.getText());

			dialog.showReport(12, reportTitle.getText(),
					reportMessage.getText());

			return false;
		} else {
			return true;
		}

	}

	/**
	 * For each pending entry of the current node, each of the main and secondary icons is shown at
	 * once when a local copy is at least its version. Otherwise it is downloaded through
	 * imageCallback, which refreshes the slot when the image arrives.
	 */
	public final void loadImages() {
		loadingNodes = true;
		ItemList pendingImages = AppConfig.sessionManager;

		if (!pendingImages.isEmpty()) {
			for (int i = 0; i < pendingImages.size(); i++) {
				PendingImage imageLoader = (PendingImage) pendingImages.get(i);

				if (imageLoader.getNodeId() == getConfig().getState()) {
					// local copy is used when present and up to date, otherwise it is downloaded
					String mainKey = imageLoader.getImageKey();
					String mainVersion = imageLoader.getImageVersion();
					String localMainVersion = StringUtil
							.getImageVersion(mainKey);

					if (StringUtil.isLocalImage(mainKey) && (localMainVersion.compareTo(mainVersion) >= 0)) {
						refreshImages(mainKey);
					} else {
						submitImageDownload(mainKey, mainVersion, true, 1,
								imageCallback);
					}

					String secKey = imageLoader.getSecondaryImageKey();
					String secVersion = imageLoader.getSecondaryImageVersion();
					String localSecVersion = StringUtil
							.getImageVersion(secKey);

					if (StringUtil.isLocalImage(secKey) && (localSecVersion.compareTo(secVersion) >= 0)) {
						refreshImages(secKey);
					} else {
						submitImageDownload(secKey, secVersion, true, 1,
								imageCallback);
					}
				}
			}

		}

	}

	@Override
	public boolean checkReply(String result, InquiryTask task) {
		boolean isCalled = super.checkReply(result, task);

		if (!isCalled) {
			return false;
		}

		return isCalled;
	}

	/**
	 * Turns a folder response into nodeLayout, the config maps and imageList, and returns false
	 * after showing an alert on any error. isCached marks data that was read from the digest
	 * store. Variable updates are applied before the success check, so they take effect even on a
	 * failed reply.
	 */
	public final boolean parseResponse(String responseData, boolean isCached,
			InquiryTask task) {
		try {
			JsonObjectWrapper root = new JsonObjectWrapper(responseData);
			applyVariableUpdates(root, task);

			if (!root.isSuccess()) {
				final String errorCode = root.refreshResponse();
				dismissProgress();

				// The error alert shows "(code) description". Pressing OK closes the parent only
				// for one decoded error code.
				new AlertDialogHelper(this) {
					@Override
					public void doOk() {
						super.doOk();

						if (StringDecoder.decode("f6a74987519067ba").equalsIgnoreCase(errorCode)) {
							NodeListScreen.this.finishFromParent();
						}

					}

				}.showInfo(alertTitle.getText(),
						"(" + root.refreshResponse() + ") "
								+ root.getResponseDescription());
				return false;
			} else {
				String digest = root.getString("digest");

				// The digest and the full response are stored per node id only for live replies
				// with a non-empty digest. startStateTask compares against them later.
				if (!isCached && digest != null && !"".equals(digest)) {
					DebugSettings2.setString("node.digest." + getConfig().getState(),
							digest);
					DebugSettings2.setString("node.data." + getConfig().getState(),
							responseData);
				}

				// imageList is replaced for every successful parse, so only icons from this
				// response get downloaded.
				imageList = new ItemList();

				// ===== mode node =====
				String mode = root.getString("mode");
				nodeLayout.setMode(mode);

				// ===== greeting message =====
				String[] greetings = root.getStringArray("greetings");

				for (int i = 0; i < greetings.length; i++) {
					JsonObjectWrapper greetingObj = new JsonObjectWrapper(greetings[i]);
					nodeLayout.addGreeting(greetingObj.getString("greeting.message"));
				}

				// ===== color layout level =====
				JsonObjectWrapper screenObj = new JsonObjectWrapper(
						root.getString("screen"));
				String backgroundColor = screenObj
						.getString("node.color.background");
				String foregroundColor = screenObj
						.getString("node.color.foreground");

				nodeLayout.setBackgroundColor(backgroundColor);
				nodeLayout.setForegroundColor(foregroundColor);

				String headerText = screenObj.getString("screen.title");
				nodeLayout.setTitle(headerText);

				// ===== color list =====
				String[] colors = root.getStringArray("colors");

				for (int i = 0; i < colors.length; i++) {
					JsonObjectWrapper colorObj = new JsonObjectWrapper(colors[i]);

					String colorName = colorObj.getString("color.name");
					String colorValue = colorObj.getString("color.value");

					getConfig().getColors().put(colorName, colorValue);
				}

				// ===== variable list =====
				String[] variables = root.getStringArray("variables");

				for (int i = 0; i < variables.length; i++) {
					JsonObjectWrapper varObj = new JsonObjectWrapper(variables[i]);

					String varName = varObj.getString("variable.name");
					String varValue = varObj.getString("variable.value");

					getConfig().getVariables().put(varName, varValue);
				}

				// ===== icon list (bounds cuma yang perlu download) =====
				String[] imageUrls = root.getStringArray("icons");
				List<Bounds> downloadList = new ArrayList<Bounds>();

				for (int i = 0; i < imageUrls.length; i++) {
					JsonObjectWrapper iconObj = new JsonObjectWrapper(imageUrls[i]);

					String iconName = iconObj.getString("icon.name");
					String iconValue = iconObj.getString("icon.value");
					String iconVersion = iconObj.getString("icon.version");
					getConfig().getIcons().put(iconName, iconValue);

					// An icon is queued when it is not stored locally, or when the local version
					// is older than the one given. Bounds equality merges repeated keys, and
					// updateMax keeps the highest version. latestImageVersion tracks the highest
					// version queued.
					if (!StringUtil.isLocalImage(iconValue)) {
						Bounds bounds = new Bounds(iconValue, iconVersion);

						if (!downloadList.contains(bounds)) {
							downloadList.add(bounds);
						} else {
							Bounds existing = downloadList.get(downloadList.indexOf(bounds));
							existing.updateMax(iconVersion);
						}

						if (latestImageVersion.compareTo(iconVersion) < 0) {
							latestImageVersion = iconVersion;
						}
					} else {
						String localVersion = StringUtil.getImageVersion(iconValue);

						if (localVersion.compareTo(iconVersion) < 0) {
							Bounds bounds = new Bounds(iconValue, iconVersion);

							if (!downloadList.contains(bounds)) {
								downloadList.add(bounds);
							} else {
								Bounds existing = downloadList.get(downloadList.indexOf(bounds));
								existing.updateMax(iconVersion);
							}

							if (latestImageVersion.compareTo(iconVersion) < 0) {
								latestImageVersion = iconVersion;
							}
						}
					}

					// These three icons are also saved as preferences.
					if (iconName.equals("Screen.Splashscreen.Icon.Background")
							|| iconName.equals("Screen.Splashscreen.Icon1")
							|| iconName.equals("Screen.Menu.Icon.Background")) {
						StringUtil.putPreference(iconName, iconValue);
					}
				}

				imageList.addAll(downloadList);
			}

			// Arrays.binarySearch is only defined on sorted arrays, so getIdList must return the
			// allowed visibility codes in ascending order.
			int[] idList = ScreenSettings.getIdList();
			String[] nodeItems = root.getStringArray("nodes");
			ArrayList<Bounds> nodeImageDownloads = new ArrayList<Bounds>();
			// The node list is cleared before parsing, so nodes from an earlier response do not
			// stay in the layout.
			nodeLayout.getNodes().removeAllElements();

			for (int i = 0; i < nodeItems.length; i++) {
				NodeData nodeData = parseNodeItem(idList, nodeImageDownloads, nodeItems[i]);

				if (nodeData != null) {
					nodeLayout.getNodes().addElement(nodeData);
				}
			}

			if (Connectivity.isConnected() && SessionManager.ready) {
				getConfig().getState();
			}

			// Node icon downloads can raise latestImageVersion as well.
			for (Bounds bounds : nodeImageDownloads) {
				if (latestImageVersion.compareTo(bounds.maxValue) < 0) {
					latestImageVersion = bounds.maxValue;
				}
			}

			imageList.addAll(nodeImageDownloads);
			return true;
		} catch (Exception e) {
			if (e instanceof JSONException) {
				showAlert(getJsonErrorMessage(((JSONException) e).getMessage()).getText());
			} else {
				showError(e.toString());
			}

			return false;
		}
	}

	public final NodeData parseNodeItem(int[] idList,
			List imageDownloadList, String nodeJson) {
		JsonObjectWrapper parser = new JsonObjectWrapper(nodeJson);

		// A node whose visibility code is not in idList is dropped, and the caller skips the null.
		if (Arrays.binarySearch(idList, 0, idList.length,
				parser.getIntLowerKey("node.visibility")) < 0) {
			return null;
		}

		NodeData nodeData = newConfig();

		nodeData.setXid(parser.getIntLowerKey("node.xid"));
		nodeData.setTypeXid(parser.getIntLowerKey("node.type.xid"));
		nodeData.setTypeId(parser.getString("node.type.id"));
		nodeData.setTitle(parser.getString("node.title"));
		nodeData.setDescription(parser.getString("node.description"));
		nodeData.setSubtypeXid(parser.getIntLowerKey("node.subtype.xid"));
		nodeData.setAllowReversal(parser.getIntLowerKey("node.allow.reversal") == 1);

		JsonObjectWrapper iconObj = new JsonObjectWrapper(parser.getString("node.icon"));

		String iconValue = iconObj.getString("icon.value");
		String iconVersion = iconObj.getString("icon.version");

		nodeData.setIconValue(iconValue);
		nodeData.setIconVersion(iconVersion);

		// The node's main icon goes into the caller's list under the same rules as the folder
		// icons: it is queued when remote or when the local copy is older, and duplicates are
		// merged with updateMax.
		if (!StringUtil.isLocalImage(iconValue)) {
			Bounds bounds = new Bounds(iconValue, iconVersion);

			if (!imageDownloadList.contains(bounds)) {
				imageDownloadList.add(bounds);
			} else {
				Bounds existing = (Bounds) imageDownloadList.get(imageDownloadList.indexOf(bounds));
				existing.updateMax(iconVersion);
			}
		} else {
			String localVersion = StringUtil.getImageVersion(iconValue);

			if (localVersion.compareTo(iconVersion) < 0) {
				Bounds bounds = new Bounds(iconValue, iconVersion);

				if (!imageDownloadList.contains(bounds)) {
					imageDownloadList.add(bounds);
				} else {
					Bounds existing = (Bounds) imageDownloadList.get(imageDownloadList.indexOf(bounds));
					existing.updateMax(iconVersion);
				}
			}
		}

		// ===== color map per node =====
		String[] colors = parser.getStringArray("colors");

		for (int i = 0; i < colors.length; i++) {
			JsonObjectWrapper colorObj = new JsonObjectWrapper(colors[i]);

			String colorName = colorObj.getString("color.name");
			String colorValue = colorObj.getString("color.value");

			nodeData.getColors().put(colorName, colorValue);
		}

		// ===== variable map per node =====
		String[] variables = parser.getStringArray("variables");

		for (int i = 0; i < variables.length; i++) {
			JsonObjectWrapper varObj = new JsonObjectWrapper(variables[i]);

			String varName = varObj.getString("variable.name");
			String varValue = varObj.getString("variable.value");

			nodeData.getVariables().put(varName, varValue);
		}

		// ===== icon map per node (bounds dulu) =====
		String[] iconUrls = parser.getStringArray("icons");
		ArrayList nodeIconBounds = new ArrayList();

		for (int i = 0; i < iconUrls.length; i++) {
			JsonObjectWrapper iconEntry = new JsonObjectWrapper(iconUrls[i]);

			String iconName = iconEntry.getString("icon.name");
			String iconVal = iconEntry.getString("icon.value");
			String iconVer = iconEntry.getString("icon.version");

			// The node's extra icons are merged in their own list and then added to imageList
			// directly, so one key may appear both here and in the caller's list.
			if (!StringUtil.isLocalImage(iconVal)) {
				Bounds bounds = new Bounds(iconVal, iconVer);

				if (!nodeIconBounds.contains(bounds)) {
					nodeIconBounds.add(bounds);
				} else {
					Bounds existing = (Bounds) nodeIconBounds.get(nodeIconBounds.indexOf(bounds));
					existing.updateMax(iconVer);
				}
			} else {
				String localVer = StringUtil.getImageVersion(iconVal);

				if (localVer.compareTo(iconVer) < 0) {
					Bounds bounds = new Bounds(iconVal, iconVer);

					if (!nodeIconBounds.contains(bounds)) {
						nodeIconBounds.add(bounds);
					} else {
						Bounds existing = (Bounds) nodeIconBounds.get(nodeIconBounds.indexOf(bounds));
						existing.updateMax(iconVer);
					}
				}
			}

			nodeData.getIcons().put(iconName, iconVal);
		}

		imageList.addAll(nodeIconBounds);

		// ===== opcode (variable updates per node) =====
		JsonObjectWrapper opcode = new JsonObjectWrapper(
				parser.getString("opcode"));

		// When set, onItemClick clears the "session.trx." keys before applying this node's
		// updates.
		nodeData.setMustClearFirst(opcode
				.getBoolean("variable.trx.mustclearfirst"));

		String[] updates = opcode.getStringArray("variable.updates");

		for (int i = 0; i < updates.length; i++) {
			JsonObjectWrapper updateObj = new JsonObjectWrapper(updates[i]);

			String updateName = updateObj.getString("variable.name");
			String updateValue = updateObj.getString("variable.value");

			// encrypt pin kalau perlu
			if (updateName.equalsIgnoreCase("session.trx.pin")) {
				String clientSecret = SessionManager.getUserProfile().getTerminalId();
				updateValue = Base64Encoder.encrypt(AppConfig.debugTag,
						updateValue, clientSecret).toUpperCase();
			}

			nodeData.getVariableUpdates().put(updateName, updateValue);
		}

		return nodeData;
	}

	@Override
	public boolean onBackPressed() {
		// On the root folder, back asks before exiting. Elsewhere the superclass handles it.
		if (getConfig().getState() == 0) {
			return confirmExit();
		} else {
			return super.onBackPressed();
		}

	}

	/**
	 * Builds each list row from the NodeData that buildNodeItems put in the items: the icon, then
	 * a text block with the title and an optional subtitle, then an arrow for nodes whose
	 * visibility is 0. Icon and arrow heights equal listmenuHeightMedium, and the text block gets
	 * the width that remains.
	 */
	public class NodeItemFactory extends ListViewScreen {

		public NodeItemFactory(FormScreen owner) {
			super(owner);
		}

		@Override
		public Component createItem(int index, boolean isHeader) {
			super.createItem(index, isHeader);
			ScreenSettings formScreen = (NetworkScreen) getScreen();

			String titleFont = formScreen.lookupText("Screen.Font.Face.List.Title", 0, "Verdana").getText();
			String descFont = formScreen.lookupText("Screen.Font.Face.List.Desc", 0, "Verdana").getText();
			int titleStyle = formScreen.lookupText("Screen.Font.Style.List.Title", 0, "1").getInt();
			int descStyle = formScreen.lookupText("Screen.Font.Style.List.Desc", 0, "2").getInt();

			NodeData nodeData = (NodeData) getItems().get(index);
			RowLayout rowLayout = new RowLayout(formScreen);

			rowLayout.initLayout(getContext(), 0);

			// Normal rows get both the title and description colours. Header rows get only the
			// description colour.
			if (!isHeader) {
				rowLayout.setColors(nodeData.titleColor,
						nodeData.descColor);
			} else {
				rowLayout.setColor(nodeData.descColor);
			}

			int maxImageSize = NodeListScreen.this.listmenuHeightMedium.getValue2();

			ImageLoaderView imageView = new ContentView(formScreen);
			nodeData.getImageName();
			imageView.setKey(nodeData.getImageName());

			BitmapWrapper iconImage = StringUtil.loadScaledImage(
					nodeData.getImageName(), 0, maxImageSize);

			// When the node's image cannot be loaded, a bundled "pembayaran" resource at the same
			// height is used instead.
			if (iconImage == null) {
				iconImage = BitmapWrapper.fromNamedResourceSized("pembayaran",
						ServiceLocator.resolve().getResources(), 0,
						maxImageSize);
			}

			imageView.setImage(iconImage);

			// The icon is scaled to maxImageSize in height, with its width set by the aspect ratio
			// times iconRatio percent. For a 64×64 bitmap and a height of 48, a ratio of 100 gives
			// 48 and a ratio of 150 gives 72.
			int imgWidth = (NodeListScreen.this.iconRatio.getValue2() * maxImageSize * iconImage.getWidth()) / (iconImage.getHeight() * 100);

			imageView.setSize(imgWidth, maxImageSize);
			rowLayout.addChild(imageView);

			ImageLoaderView arrowView = new ContentView(formScreen);
			int arrowWidth = 0;

			// The arrow is sized and added only for visibility 0. Otherwise its width stays 0 in
			// the width calculation.
			if (nodeData.getVisibility() == 0) {
				String arrowKey = formScreen.getImage("Screen.Arrow.Icon", "arrow.png").getText();

				arrowView.setKey(arrowKey);

				BitmapWrapper arrowImage = StringUtil.parseImage(arrowKey);
				arrowView.setImage(arrowImage);

				// The arrow keeps its aspect ratio at the row height. A 24×48 bitmap at a height
				// of 48 gives a width of 24.
				arrowWidth = (arrowImage.getWidth() * maxImageSize) / arrowImage.getHeight();

				arrowView.setSize(arrowWidth, maxImageSize);
			}

			ContainerLayout containerLayout = new ContainerLayout(formScreen);

			// The text block's width is what remains after the icon and arrow widths.
			int availableWidth = remainingWidth(imgWidth,
					arrowWidth);

			containerLayout.initLayout(availableWidth, maxImageSize);
			containerLayout.setMargins(NodeListScreen.this.iconBounds.getValue2(), 0, 0, 0);

			ClickAction titleAction = new ClickAction(titleFont, titleStyle, NodeListScreen.this.titleSize.getValue2(),
					ColorParser.parseColorInt(nodeData.getTitleColorValue()));

			containerLayout.addButton(nodeData.getTitle(), titleAction);

			// The subtitle line is added only when it is non-empty, so a node without one shows a
			// single-line title.
			if (!nodeData.getSubtitle().equals("")) {
				ClickAction descAction = new ClickAction(descFont, descStyle, NodeListScreen.this.descSize.getValue2(),
						ColorParser.parseColorInt(nodeData.getDescColorValue()));

				containerLayout.addButton(nodeData.getSubtitle(), descAction);
			}

			rowLayout.setGravity(16);
			rowLayout.addChild(containerLayout);

			if (nodeData.getVisibility() == 0) {
				rowLayout.addChild(arrowView);
			}

			return rowLayout;
		}

	}

}
