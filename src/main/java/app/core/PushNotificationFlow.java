package app.core;

import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * Screen that shows the content of a received push notification.
 * 
 */
public class PushNotificationFlow extends ShareReceiptScreen {

    /**
     * Extras Map for the actual push notification.
     */
    public Map extras = Collections.EMPTY_MAP;

    /**
     * Push key
     */
    public String pushKey;

    /**
     * Push secret
     */
    public String pushSecret;

    /**
     * Push detail operation tag
     */
    public String pushDetailTag = "pushdetail";

    /**
     * Current push notification
     */
    public PushNotificationData notification;

    /**
     * Box where the notification content is to be rendered
     */
    public ContainerLayout pushChannel;

    /**
     * Shows a stack of logo / message / body, without a menu.
     * 
     * @param sf ScreenFrame where the UI is to be laid out.
     */
    public PushNotificationFlow(FormScreen sf) {
        super(sf);
        // Both constructors pass through here, so every instance starts without a menu.
        setHasMenu(false);
    }

    /**
     * Shows a stack of logo / message / body, without a menu.
     * 
     * @param sf ScreenFrame where the UI is to be laid out.
     * @param pk PushKey value
     * @param ps PushSecret value
     */
    public PushNotificationFlow(FormScreen sf, String pk, String ps) {
        this(sf);
        this.pushKey = pk;
        this.pushSecret = ps;
    }

    @Override
    public Screen createLeftPanel() {
        Screen content = super.createLeftPanel();
        ContainerLayout channel;

        content.setCentered(true);
        content.setGravity(1);
        content.addSpacer(separatorHeightMedium);
        content.addSpacer(separatorHeightMedium);
        // Keep a reference to the internal channel
        channel = this.pushChannel = new ContainerLayout(this);
        channel.setGravity(1);
        channel.setBackground(frameBackground);
        channel.addSpacer(separatorHeightTall);
        content.add(channel);

        // Just proceed if there is a notification available
        if (notification == null) {
            return content;
        }

        // Show preview if applies
        String preview = notification.getIcon();
        // The image is added only for a non-empty icon and is sized as a square of the content
        // width.
        if (preview != null && preview.length() != 0) {
            ImageLoaderView lil = new ContentView(this);
            lil.setKey(preview);
            lil.loadFromUrl(preview);
            lil.setSize(getContentWidth(), getContentWidth());
            channel.add(lil);
        }

        // Show push subject
        channel.addSpacer(separatorHeightMedium);
        channel.addLabel(notification.getSubject(), new ClickAction(generalFontFace,
                generalFontStyle, fontSizeLarge, infoLabelForeground));
        channel.addSpacer(separatorHeightMedium);

        // Detail, if exists
        if (!"".equals(notification.getDetail())) {
            // The detail block is added only when the detail is not empty. Detail that held a
            // displays object was set to empty during parsing, so it is not rendered as text.
            TextCell subject = new TextCell(this);
            subject.applyStyle(new ClickAction(generalFontFace, generalFontStyle,
                    fontSizeSmall, infoLabelForeground));
            subject.setCellSize(getContentWidth(), 0);
            subject.setGravity(19);
            subject.setPadding(separatorWidthShort, BoxedInt.of(0), BoxedInt.of(0), BoxedInt.of(0));
            subject.setText(notification.getDetail());
            channel.add(subject);
            channel.addSpacer(separatorHeightTall);
        }

        ContainerLayout resultPanel = buildResultPanel();
        channel.add(resultPanel);

        return content;
    }

    @Override
    public boolean handleSecureReply(String data, InquiryTask bo) {
        if (super.handleSecureReply(data, bo)) {
            requestSystemVariables();
        }
        // Always reports the secure reply as handled. System variables are requested only when the
        // parent accepted it.
        return true;
    }

    private boolean parseNotificationPayload(String data) {
        try {
            PushNotificationData pushData;

            // Verify input
            if (data.length() == 0) {
                // An empty reply counts as success and leaves the current notification unchanged.
                return true;
            }
            // Convert json data to object
            JsonObjectWrapper obj = new JsonObjectWrapper(data);
            obj.getString("mode");
            obj.getString("mobileno");
            obj.getString("lastlogin");

            // Assemble notifications from received data
            // - Notifications are always provided in an array(even for 1)
            String[] notifications = obj.getStringArray("notifications");
            // Only the first entry of the notifications array is shown; further entries are
            // ignored.
            if (notifications.length > 0) {

                // Save current notification
                this.notification = pushData = new PushNotificationData();

                JsonObjectWrapper notifJson = new JsonObjectWrapper(notifications[0]);
                String xid = notifJson.getString("message.xid");
                String notifTitle = notifJson.getString("message.title");
                String subject = notifJson.getString("message.subject");
                String icon = notifJson.getString("message.icon");
                String notifDetail = notifJson.getString("message.detail");
                // A detail holding a displays object is applied through handleDisplays and then
                // cleared, so it is not shown as text.
                if (notifDetail.startsWith("{\"displays\":")) {
                    handleDisplays(notifDetail);
                    notifDetail = "";
                }

                pushData.setXid(xid);
                pushData.setTitle(notifTitle);
                pushData.setSubject(subject);
                pushData.setDetail(notifDetail);
                pushData.setIcon(icon);
            }
        } catch (Exception ex) {
            // JSON errors get a formatted message and any other error gets its toString. Both
            // paths return false, so handleReply skips rendering.
            if (ex instanceof JSONException) {
                showErrorMessage(getJsonErrorMessage(ex.getMessage()));
            } else {
                showErrorText(ex.toString());
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean handleReply(String data, InquiryTask bo) {
        // Propagate
        boolean b = super.handleReply(data, bo);

        // Handle reply
        if (b) {
            // Content is rendered only when the parent accepted the reply and the payload parsed.
            // The parent's result is returned either way.
            if (parseNotificationPayload(data)) {
                NoOpHelper.doNothing();

                // Render UI
                renderContent();
            }
        }
        return b;
    }

    @Override
    public boolean startStateTask(final int action) {
        boolean b = super.startStateTask(action);
        this.setHasNetworkIndicator(true);

        // Skip push if there is no device imei
        if (SessionManager.getSessionString("session.device.imei") == null) {
            // Without a device imei no push request is sent, but the parent's result is still
            // returned.
            return b;
        }

        // pushKey and pushSecret are null unless the three-argument constructor or the setters
        // supplied them.
        requestPushNotification("0", pushDetailTag, pushKey, pushSecret);
        return b;
    }

    @Override
    public boolean prepareStateTask(int action) {        
        boolean b = super.prepareStateTask(action);
        // Request the public key while no device imei is known
        try {
            // Any exception from the lookup or the key request is discarded, so preparation still
            // returns the parent's result.
            if(SessionManager.getSessionString("session.device.imei") == null){
                requestPublicKey();
            }
        } catch (Exception e) {
        }
        return b;
    }
    
    @Override
    public boolean verifyToken(String data, InquiryTask bo) 
            throws NoSuchAlgorithmException {
        boolean b;
        b = super.verifyToken(data, bo);
        if (!b) {
            return false;
        }

        // A verified token triggers the same push request as startStateTask, but without the imei
        // check.
        requestPushNotification("0", pushDetailTag, pushKey, pushSecret);
        return b;
    }

    @Override
    public LinearContainer createTitlePanel() {
        // The title label is set only after a notification has been parsed.
        if (notification != null) {
            setLabelText(notification.getTitle());
        }
        return super.createTitlePanel();
    }

    /**
     * Sets a given push secret.
     * 
     * @param pushSecret to be used.
     */
    public void setPushSecret(String pushSecret) {
        PushNotificationFlow.this.pushSecret = pushSecret;
    }

    /**
     * Sets a given push key.
     * 
     * @param pushKey to be used.
     */
    public void setPushKey(String pushKey) {
        PushNotificationFlow.this.pushKey = pushKey;
    }

    public final void handleDisplays(String source) {
        JsonObjectWrapper root = new JsonObjectWrapper(source);
        JsonObjectWrapper displays = root.optObject("displays");
        // Each entry of the displays object is passed to putDisplay under its own key.
        Iterator iter = displays.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            putDisplay(key, displays.get(key));
        }
    }

    @Override
    public boolean loadSettings() {
        boolean b = super.loadSettings();
        if (!b) {
            return false;
        }
        return b;
    }

    
}
