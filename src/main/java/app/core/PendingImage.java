package app.core;

/**
 * An image the menu of one node shows in its image strip (AppConfig.sessionManager): the main
 * and the secondary image, each a stored key and the version wanted.
 */
public class PendingImage {
    public int nodeId;
    public String imageKey = "";
    public String imageVersion = "";
    public String secondaryImageKey = "";
    public String secondaryImageVersion = "";

    public int getNodeId() {
        return nodeId;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImageVersion() {
        return imageVersion;
    }

    public String getSecondaryImageKey() {
        return secondaryImageKey;
    }

    public String getSecondaryImageVersion() {
        return secondaryImageVersion;
    }
}
