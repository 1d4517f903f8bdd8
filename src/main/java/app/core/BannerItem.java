package app.core;

/**
 * A banner of the start screen: its content and background images and the orientation it is for.
 */
public class BannerItem {
    public String contentName;
    public String contentValue;
    public String contentVersion;
    public String backgroundName;
    public String backgroundValue;
    public String backgroundVersion;
    public int orientationXid;
    public String orientationName;

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }

    public void setContentVersion(String contentVersion) {
        this.contentVersion = contentVersion;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }

    public void setBackgroundValue(String backgroundValue) {
        this.backgroundValue = backgroundValue;
    }

    public void setBackgroundVersion(String backgroundVersion) {
        this.backgroundVersion = backgroundVersion;
    }

    public void setOrientationXid(int orientationXid) {
        this.orientationXid = orientationXid;
    }

    public void setOrientationName(String orientationName) {
        this.orientationName = orientationName;
    }
}
