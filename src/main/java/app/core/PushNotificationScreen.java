/*
 * Screen that fetches push-notification detail from the server one page at a time and shows the
 * latest notification, with an optional icon, a subject, detail text, and previous/next buttons.
 * registerPushNotification writes the request into session values and runs an InquiryTask. Its
 * success leads to onPushReply, which checks the reply with handleResponse and fills
 * notifications, pageCount and imageList through parseNotifications. Any images are then
 * downloaded and finished in onImageReply; with no images the reply is completed at once. The page
 * buttons come back through dispatchChildResult, which moves currentPage and asks again. Both
 * onCreateForm and canClose clear the preference keys listed under "index".
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PushNotificationScreen extends InquiryScreen2 {
    /**
     * The whole value is sent as session.push.types, and its first comma-separated entry as
     * session.push.type.
     */
    public String pushTypes;
    /**
     * One-based page number sent as session.push.page; it starts at 1 and only the page buttons
     * change it.
     */
    public int currentPage;
    /**
     * Taken from the reply's "page.max"; the pager row is built only when this exceeds 1.
     */
    public int pageCount;
    public ActionButton previousPageView;
    public ActionButton nextPageView;
    /**
     * Stays null until a reply is parsed, and after parsing holds at most one entry.
     */
    public PushNotificationData[] notifications;
    public String pushXid;
    public FormatText previousButtonCaption;
    public FormatText nextButtonCaption;
    public ContainerLayout contentLayout;

    /**
     * Back navigation is disabled for this screen, and paging starts at page 1.
     */
    public PushNotificationScreen(FormActivity formActivity) {
        super(formActivity);
        this.setBackEnabled(false);
        this.currentPage = 1;
    }

    /**
     * Both values are written into the session on every request, so they must be set before
     * registerPushNotification runs.
     */
    public PushNotificationScreen(FormActivity formActivity, String string, String string2) {
        this(formActivity);
        this.pushXid = string;
        this.pushTypes = string2;
    }

    /**
     * Static accessors used by the anonymous task and dialog classes. Every title accessor returns
     * the same alertTitle.
     */
    public static FormatText connectionErrorTitle(PushNotificationScreen screen) {
        return screen.alertTitle;
    }

    /**
     * Network errors show the timeoutError text, while timeouts show noReceiveError (see
     * timeoutMessage).
     */
    public static FormatText connectionErrorMessage(PushNotificationScreen screen) {
        return screen.timeoutError;
    }

    public static FormatText timeoutTitle(PushNotificationScreen screen) {
        return screen.alertTitle;
    }

    public static FormatText timeoutMessage(PushNotificationScreen screen) {
        return screen.noReceiveError;
    }

    public static FormatText errorTitle(PushNotificationScreen screen) {
        return screen.alertTitle;
    }

    /**
     * Without parsed notifications, only the base panel with its two spacings is returned and
     * contentLayout is not attached. Otherwise each non-null entry adds a subject label and then a
     * panel holding the icon and detail text, followed by the optional pager row.
     */
    @Override
    public Screen createLeftPanel() {
        int n3;
        int n5;
        Screen screen = super.createLeftPanel();
        screen.setGravity(1);
        screen.addSpacing(separatorHeightMedium);
        screen.addSpacing(separatorHeightMedium);
        this.contentLayout = new ContainerLayout(this);
        this.contentLayout.setBackground(frameBackground);
        this.contentLayout.addSpacing(separatorHeightTall);
        if (this.notifications != null) {
            for (int v2 = 0; v2 < this.notifications.length; ++v2) {
                PushNotificationData v6 = this.notifications[v2];
                if (v6 != null) {
                    LayoutPanel v5 = new LayoutPanel(this);
                    v5.setFillWidth(true);
                    v5.setSize(this.getWidth(), 0);
                    v5.setGravity(17);
                    String v7 = v6.getIcon();
                    // The icon view is added only for a non-empty icon URL, which also serves as
                    // the view's key.
                    if (v7 != null && v7.length() != 0) {
                        ImageLoaderView contentView = new ContentView(this);
                        contentView.loadFromUrl(v7);
                        contentView.setKey(v7);
                        v5.addChild(contentView);
                    }
                    this.contentLayout.addSpacing(separatorHeightMedium);
                    // The subject goes straight into contentLayout before the entry's panel is
                    // added, so it sits above the icon and detail text.
                    this.contentLayout.addLabel(v6.getSubject(), new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, infoLabelForeground)).setPadding(separatorWidthShort, BoxedInt.of(0), BoxedInt.of(0), BoxedInt.of(0));
                    this.contentLayout.addSpacing(separatorHeightMedium);
                    TextCell textCell = new TextCell(this);
                    textCell.applyStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeSmall, infoLabelForeground));
                    textCell.setSize(this.getWidth(), 0);
                    textCell.setGravity(19);
                    textCell.setPadding(separatorWidthShort, BoxedInt.of(0), BoxedInt.of(0), BoxedInt.of(0));
                    textCell.setText(v6.getDetail());
                    v5.addChild(textCell);
                    this.contentLayout.addChild(v5);
                    this.contentLayout.addSpacing(separatorHeightMedium);
                }
            }
            // Previous is hidden on page 1 and next on the last page. Example: pageCount 3 and
            // currentPage 3 show previous and hide next, while currentPage 2 shows both.
            if (this.pageCount > 1) {
                LayoutPanel pagerPanel = new LayoutPanel(this);
                pagerPanel.setFixedSize(this.getWidth(), buttonHeightMedium);
                pagerPanel.setGravity(17);
                this.previousPageView = new ActionButton(this);
                // 4 hides the button, 0 shows it
                n3 = this.currentPage == 1 ? 4 : 0;
                this.previousPageView.setId(AppConfig.getVersion111() + 2);
                this.previousPageView.setCaption(this.previousButtonCaption);
                this.previousPageView.setFont(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, buttonForegroundColor));
                this.previousPageView.setButtonSize(buttonWidthMedium, buttonHeightMedium);
                this.previousPageView.setBorder(radiusSize);
                this.previousPageView.setColors(buttonBackground, buttonBackgroundOnClick, buttonBorderColor);
                this.previousPageView.setVisibility(n3);
                pagerPanel.addChild(this.previousPageView);
                // A square gap of separatorHeightTall keeps the two buttons apart.
                Component spacer = new ContainerLayout(this);
                BoxedInt spacerSize = separatorHeightTall;
                spacer.setSize(spacerSize, spacerSize);
                pagerPanel.addChild(spacer);
                this.nextPageView = new ActionButton(this);
                n5 = this.currentPage == this.pageCount ? 4 : 0;
                this.nextPageView.setId(AppConfig.getVersion111() + 3);
                this.nextPageView.setCaption(this.nextButtonCaption);
                this.nextPageView.setFont(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, buttonForegroundColor));
                this.nextPageView.setButtonSize(buttonWidthMedium, buttonHeightMedium);
                this.nextPageView.setBorder(radiusSize);
                this.nextPageView.setColors(buttonBackground, buttonBackgroundOnClick, buttonBorderColor);
                this.nextPageView.setVisibility(n5);
                pagerPanel.addChild(this.nextPageView);
                this.contentLayout.addChild(pagerPanel);
            }
            this.contentLayout.addSpacing(separatorHeightTall);
            screen.addChild(this.contentLayout);
            return screen;
        }
        return screen;
    }

    /**
     * When the base class accepts the secure reply, the first page request starts; the result is
     * always true, whatever happened.
     */
    @Override
    public boolean handleSecureReply(String string, InquiryTask inquiryTask) {
        if (super.handleSecureReply(string, inquiryTask)) {
            this.registerPushNotification();
        }
        return true;
    }

    /**
     * The network indicator is turned on and trxTimeout is read from "Screen.TimeOut.Trx" (default
     * 120) before the network check timer starts; registerPushNotification later passes this
     * timeout to execute.
     */
    @Override
    public boolean startStateTask(int n2) {
        boolean bl2 = super.startStateTask(n2);
        this.setHasNetworkIndicator(true);
        this.trxTimeout = this.getDimension("Screen.TimeOut.Trx", 120);
        this.startNetworkCheckTimer();
        return bl2;
    }

    @Override
    public LinearContainer createTitlePanel() {
        PushNotificationData[] arrpushNotificationData = this.notifications;
        if (arrpushNotificationData != null && arrpushNotificationData.length > 0) {
            this.setLabelText(arrpushNotificationData[0].getTitle());
        }
        return super.createTitlePanel();
    }

    /**
     * Returns true whatever super.canClose returned, after clearing the stored keys and closing
     * the form.
     */
    @Override
    public boolean canClose() {
        super.canClose();
        String index = StringUtil.getPreference("index");
        if (!index.equals("")) {
            // "index" holds preference keys separated by '|'; each key is removed, then "index"
            // itself.
            String[] keys = FormatText.splitString(index, '|', true);
            for (int i2 = 0; i2 < keys.length; ++i2) {
                StringUtil.removePreference(keys[i2]);
            }
            StringUtil.removePreference("index");
        }
        this.closeForm();
        return true;
    }

    /**
     * Variable updates from the reply are applied before the success check, so they take effect
     * even when the reply reports failure. Success returns true. Failure dismisses progress, shows
     * a dialog with "(code) description", and returns false, as do parse errors.
     */
    @Override
    public boolean handleResponse(String response, InquiryTask inquiryTask) {
        try {
            JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(response);
            this.applyVariableUpdates(jsonObjectWrapper, inquiryTask);
            if (jsonObjectWrapper.isSuccess()) {
                return true;
            }
            // The refresh code is kept in a final local so the dialog's dismiss handler can
            // compare it later.
            final String refreshCode = jsonObjectWrapper.refreshResponse();
            this.dismissProgress();
            StringBuilder v3 = new StringBuilder();
            v3.append("(");
            v3.append(jsonObjectWrapper.refreshResponse());
            v3.append(") ");
            v3.append(jsonObjectWrapper.getResponseDescription());
            new ActionDialog(this) {

                @Override
                public void onDismiss() {
                    super.onDismiss();
                    // Only a reply code equal, ignoring case, to this decoded constant ends the
                    // app when the dialog closes; any other code just dismisses it.
                    if (StringDecoder.decodeShifted("f6a74987519067ba", 2).equalsIgnoreCase(refreshCode)) {
                        PushNotificationScreen.this.finishAndExit();
                    }
                }
            }.show(v3.toString());
        }
        catch (Exception exception) {
            // JSON errors get a message built by getJsonErrorMessage; any other exception is shown
            // by its toString.
            if (!(exception instanceof JSONException)) {
                this.showError(exception.toString());
                return false;
            }
            this.showError(this.getJsonErrorMessage(((JSONException) exception).getMessage()));
        }
        return false;
    }

    /**
     * The layout is refreshed only when the base class accepted the response.
     */
    @Override
    public boolean processInquiryUrlResponse(InquiryTask inquiryTask, String string) {
        boolean bl2 = super.processInquiryUrlResponse(inquiryTask, string);
        if (!bl2) return bl2;
        this.refreshLayout();
        return bl2;
    }

    @Override
    public boolean loadSettings() {
        boolean bl2 = super.loadSettings();
        if (!bl2) {
            return false;
        }
        this.headerBackground = this.getColor("Screen.Header.Color.Background", AppSetup.headerColor);
        // Captions come from screen settings, with the given texts used when a setting is absent.
        this.trxHolder = this.getText("Screen.Notification.Caption.Button.Ok", "Buka Aplikasi");
        this.nextButtonCaption = this.getText("Screen.Notification.Caption.Button.Next", "Selanjutnya");
        this.previousButtonCaption = this.getText("Screen.Notification.Caption.Button.Previous", "Sebelumnya");
        return bl2;
    }

    /**
     * An error reply returns false here. After a successful reply, true is returned even when
     * parseNotifications fails, because that method has already shown its own error.
     */
    @Override
    public boolean onPushReply(String string, InquiryTask inquiryTask) {
        boolean bl2 = this.handleResponse(string, inquiryTask);
        if (!bl2) return bl2;
        if (!this.parseNotifications(string)) return bl2;
        List<?> list = this.imageList;
        // With images to fetch, extraRequestCount is set to their count and pendingCount reset
        // before any download starts, and completion is left to onImageReply. Otherwise the reply
        // is completed and progress dismissed at once.
        if (list != null && !list.isEmpty()) {
            this.setShowToolbar(false);
            this.extraRequestCount = this.imageList.size();
            this.pendingCount = 0;
            for (Bounds bounds : (List<Bounds>) this.imageList) {
                // Each download uses its own entry's version.
                this.downloadImages(bounds.key, bounds.maxValue);
            }
            return bl2;
        }
        NoOpHelper.doNothing();
        this.onCompleted();
        this.dismissProgress();
        return bl2;
    }

    /**
     * Works only when the debug menu is closed and submitHandler exists and is checked. The page
     * moves up before the request because registerPushNotification sends currentPage. If the
     * request cannot start, the page moves back: page 2 becomes 3, then returns to 2.
     */
    public void showNextPage() {
        if (!this.debugMenuOpen) {
            ActionButton actionButton = this.submitHandler;
            boolean bl2 = actionButton != null ? actionButton.isChecked() : false;
            if (!bl2) return;
            this.postShowLoading();
            try {
                ++this.currentPage;
                if (!this.registerPushNotification()) {
                    --this.currentPage;
                }
            }
            catch (Exception exception) {
                // Errors thrown while starting the request are reported against the next button.
                this.notifyFormError(exception, this.nextPageView);
            }
        }
    }

    /**
     * Mirror of showNextPage: the page moves down first and moves back up if the request does not
     * start; errors are reported against the previous button.
     */
    public void showPreviousPage() {
        if (!this.debugMenuOpen) {
            ActionButton actionButton = this.submitHandler;
            boolean bl2 = actionButton != null ? actionButton.isChecked() : false;
            if (!bl2) return;
            this.postShowLoading();
            try {
                --this.currentPage;
                if (!this.registerPushNotification()) {
                    ++this.currentPage;
                }
            }
            catch (Exception exception) {
                this.notifyFormError(exception, this.previousPageView);
            }
        }
    }

    /**
     * Returns true once the task is executed, and false when startTransaction refuses or any step
     * throws, in which case the task is failed with that exception. Each error callback shows a
     * dialog only when its flag is true, and retry simply calls this method again.
     */
    public boolean registerPushNotification() {
        InquiryTask inquiryTask = null;
        try {
            inquiryTask = new InquiryTask(this, "Push Notification") {

                @Override
                public boolean retry(Object object) {
                    return PushNotificationScreen.this.registerPushNotification();
                }

                @Override
                public void onError(boolean bl2, Exception exception) {
                    if (bl2) {
                        PushNotificationScreen.this.dismissProgress();
                        new AlertDialogHelper(PushNotificationScreen.this).showInfo(PushNotificationScreen.errorTitle(PushNotificationScreen.this).getText(), exception.getMessage());
                    }
                }

                @Override
                public void onTimeout(boolean bl2, Exception exception) {
                    if (bl2) {
                        PushNotificationScreen.this.dismissProgress();
                        new AlertDialogHelper(PushNotificationScreen.this).showInfoFor(PushNotificationScreen.timeoutTitle(PushNotificationScreen.this), PushNotificationScreen.timeoutMessage(PushNotificationScreen.this));
                    }
                }

                @Override
                public void onSuccess(boolean bl2, String string) {
                    super.onSuccess(bl2, string);
                    PushNotificationScreen.this.onPushReply(string, this);
                }

                @Override
                public void onNetworkError(boolean bl2, Exception exception) {
                    if (bl2) {
                        PushNotificationScreen.this.dismissProgress();
                        new AlertDialogHelper(PushNotificationScreen.this).showInfoFor(PushNotificationScreen.connectionErrorTitle(PushNotificationScreen.this), PushNotificationScreen.connectionErrorMessage(PushNotificationScreen.this));
                    }
                }

            };
            this.setDataSource(new BillPaymentData());
            // No session values are written and no request is sent unless the transaction starts.
            if (!this.startTransaction()) {
                return false;
            }
            String url = AppVersionInfo.baseUrl + "pushnotification";
            String string = DebugSettings2.getAksRandomId();
            String string2 = DebugSettings2.getRandomId();
            String string3 = StringUtils.encodeWithLengthPrefix(string);
            String string4 = StringUtils.encodeWithLengthPrefix(string2);
            String string5 = SessionManager.getConfig().getImei();
            String string6 = SessionManager.getConfig().getImsi();
            // With an empty random id, only the length-prefixed AKS id is stored. Otherwise the
            // random id and the AKS id are stored under two other keys.
            if ("".equals(string2)) {
                AppConfig.putSessionValue(StringDecoder.decodeShifted("e44d909f765193dada67b6a5d57bcb77fb05ded215da76b267ee500560cd62a0", 6), string3);
            } else {
                AppConfig.putSessionValue(StringDecoder.decodeShifted("c6dfa415ea63a2f2da67b6a5d57bcb77fb05ded215da76b267ee500560cd62a0", 6), string4);
                AppConfig.putSessionValue(StringDecoder.decodeShifted("c94f1600179274e50cc866d4e67a16edffcb55a50e0f3fdbc94f1600179274e59e3643d8ea5b54c9", 9), string3);
            }
            AppConfig.putSessionValue("session.device.imei", string5);
            AppConfig.putSessionValue("session.device.imsi", string6);
            AppConfig.putSessionValue("session.mode", "pushpending");
            // The language is sent only when one is set.
            if (!StringUtil.currentLanguage().equals("")) {
                AppConfig.putSessionValue("session.device.language", StringUtil.currentLanguage());
            }
            AppConfig.putSessionValue("session.device.lastlogin", AppConfig.lastLogin);
            AppConfig.putSessionValue("session.push.page", String.valueOf(this.currentPage));
            AppConfig.putSessionValue("session.push.mode", "pushdetail");
            AppConfig.putSessionValue("session.push.xid", this.pushXid);
            String types = this.pushTypes;
            // "a,b" sends "a" as the type; a value with no comma, null included, is sent
            // unchanged.
            AppConfig.putSessionValue("session.push.type", types != null && types.contains(",") ? this.pushTypes.split(",")[0] : types);
            AppConfig.putSessionValue("session.push.types", this.pushTypes);
            inquiryTask.setShowProgress(true);
            inquiryTask.execute(url, this.trxTimeout.getValue2());
            return true;
        }
        catch (Exception exception) {
            inquiryTask.fail(exception);
            return false;
        }
    }

    /**
     * An empty reply returns true and changes nothing. Any exception, including a non-numeric
     * orientation in a variable, shows an error and returns false; notifications or pageCount set
     * before the failure stay changed.
     */
    public final boolean parseNotifications(String string) {
        try {
            if (string.length() == 0) return true;
            JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(string);
            // "mode" and "mobileno" are read but not used.
            jsonObjectWrapper.getString("mode");
            jsonObjectWrapper.getString("mobileno");
            String lastLogin = jsonObjectWrapper.getString("lastlogin");
            this.pageCount = jsonObjectWrapper.getIntLowerKey("page.max");
            AppConfig.setInstallReferrer(lastLogin);
            String[] items = jsonObjectWrapper.getStringArray("notifications");
            // only the latest notification is shown
            if (items.length > 0) {
                // Example: three notifications keep only the third, the last in the array.
                items = new String[]{items[items.length - 1]};
            }
            this.notifications = new PushNotificationData[items.length];
            for (int i2 = 0; i2 < items.length; ++i2) {
                this.notifications[i2] = new PushNotificationData();
                JsonObjectWrapper jsonObjectWrapper3 = new JsonObjectWrapper(items[i2]);
                String string3 = jsonObjectWrapper3.getString("message.xid");
                String string4 = jsonObjectWrapper3.getString("message.title");
                String subject = jsonObjectWrapper3.getString("message.subject");
                String string5 = jsonObjectWrapper3.getString("message.detail");
                String string6 = jsonObjectWrapper3.getString("message.icon");
                this.notifications[i2].setXid(string3);
                this.notifications[i2].setTitle(string4);
                this.notifications[i2].setSubject(subject);
                this.notifications[i2].setDetail(string5);
                this.notifications[i2].setIcon(string6);
            }
            // Each server variable is registered with its name, numeric orientation, value and
            // version, and may also queue an image download or be saved as a preference.
            String[] variables = jsonObjectWrapper.getStringArray("variables");
            List<Bounds> list = new ArrayList<>();
            for (int i3 = 0; i3 < variables.length; ++i3) {
                JsonObjectWrapper jsonObjectWrapper2 = new JsonObjectWrapper(variables[i3]);
                String string8 = jsonObjectWrapper2.getString("system.variable.name");
                int n2 = Integer.parseInt(jsonObjectWrapper2.getString("screen.orientation.xid"));
                String string9 = jsonObjectWrapper2.getString("system.variable.value");
                String string10 = jsonObjectWrapper2.getString("system.variable.version");
                Dimens.registerVariable(string8, n2, string9, string10);
                if (string8.equalsIgnoreCase("Screen.Operator.Name.List")) {
                    Dimens.operatorNames = FormatText.splitString(string9, '|', true);
                }
                // An empty version skips both the image check and the preference save below.
                if (string10.length() == 0) {
                    continue;
                }
                // Remote images are always queued. Local ones are queued only when their stored
                // version compares lower as a string: stored "2" and new "3" give a negative
                // result, so the image is fetched again.
                if (!StringUtil.isLocalImage(string9)) {
                    Bounds bounds = new Bounds(string9, string10);
                    // Entries that Bounds.equals treats as the same are merged, and the existing
                    // entry's maximum is raised to this version.
                    if (!list.contains(bounds)) {
                        list.add(bounds);
                    } else {
                        list.get(list.indexOf(bounds)).updateMax(string10);
                    }
                    // latestImageVersion keeps the largest version seen, by string order.
                    if (this.latestImageVersion.compareTo(string10) < 0) {
                        this.latestImageVersion = string10;
                    }
                } else if (StringUtil.getImageVersion(string9).compareTo(string10) < 0) {
                    Bounds bounds = new Bounds(string9, string10);
                    if (!list.contains(bounds)) {
                        list.add(bounds);
                    } else {
                        list.get(list.indexOf(bounds)).updateMax(string10);
                    }
                    if (this.latestImageVersion.compareTo(string10) < 0) {
                        this.latestImageVersion = string10;
                    }
                }
                // Only these three variables are also written to preferences.
                if (!string8.equals("Screen.Splashscreen.Icon.Background") && !string8.equals("Screen.Splashscreen.Icon1") && !string8.equals("Screen.Menu.Icon.Background")) continue;
                StringUtil.putPreference(string8, string9);
            }
            // New entries are appended to imageList, which onPushReply walks to start downloads.
            this.imageList.addAll(list);
            return true;
        }
        catch (Exception exception) {
            if (!(exception instanceof JSONException)) {
                this.showError(exception.toString());
                return false;
            }
            this.showError(this.getJsonErrorMessage(((JSONException) exception).getMessage()));
            return false;
        }
    }

    @Override
    public boolean allowFormAction(int n2) {
        // A public-key request is attempted on every form action, and the base class's answer is
        // returned either way.
        boolean bl2 = super.allowFormAction(n2);
        try {
            this.requestPublicKey();
        }
        catch (Exception exception) {
            // failures while starting the inquiry are ignored here
        }
        return bl2;
    }

    @Override
    public void dispatchChildResult(Component component) {
        super.dispatchChildResult(component);
        if (component == this.nextPageView) {
            this.showNextPage();
            return;
        }
        if (component != this.previousPageView) return;
        this.showPreviousPage();
    }

    /**
     * Same completion steps as the no-download branch of onPushReply.
     */
    @Override
    public boolean onImageReply(String refreshCode, InquiryTask inquiryTask) {
        boolean bl2 = super.onImageReply(refreshCode, inquiryTask);
        if (!bl2) return bl2;
        NoOpHelper.doNothing();
        this.onCompleted();
        this.dismissProgress();
        return bl2;
    }

    @Override
    public void onCreateForm() {
        // The same "index" key cleanup as canClose runs before the splash screen's state task
        // starts.
        String index = StringUtil.getPreference("index");
        if (!index.equals("")) {
            String[] arrstring = FormatText.splitString(index, '|', true);
            for (int i2 = 0; i2 < arrstring.length; ++i2) {
                StringUtil.removePreference(arrstring[i2]);
            }
            StringUtil.removePreference("index");
        }
        new SplashScreen(this).startStateTask(3);
    }

}
