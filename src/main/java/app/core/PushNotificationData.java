package app.core;

/**
 * One push notification as the gateway's Push Notification reply gives it (message.xid, title,
 * subject, detail and icon).
 */
public class PushNotificationData {
    public String xid;
    public String title;
    public String subject;
    public String detail;
    public String icon;

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
