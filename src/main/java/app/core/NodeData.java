package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen configuration: its id and type, and the texts, dimensions and images that override the
 * screen's settings by key.
 */
public class NodeData {
    public FormScreen screen;
    public int id;
    public int type;
    public final Map<String, String> textMap = new HashMap<>();
    public final Map<String, String> dimensionMap = new HashMap<>();
    public final Map<String, String> imageMap = new HashMap<>();

    public NodeData(FormScreen screen) {
        this.screen = screen;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Map<String, String> getTextMap() {
        return textMap;
    }

    public Map<String, String> getDimensionMap() {
        return dimensionMap;
    }

    public Map<String, String> getImageMap() {
        return imageMap;
    }
}
