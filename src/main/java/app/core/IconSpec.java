package app.core;

/**
 * An icon setting (such as Screen.QR.Payment.Logo): a drawable resource ("name.xml") or a picture
 * ("name.png", "name.jpg"), either shown by its resource name.
 */
public class IconSpec {
    public String value;

    public static IconSpec parse(String value) {
        IconSpec spec = new IconSpec();
        spec.value = value == null ? "" : value.trim();
        return spec;
    }

    public boolean isResource() {
        return value.endsWith(".xml");
    }

    /** The drawable's resource name, without ".xml". */
    public String getResource() {
        return value.substring(0, value.length() - 4);
    }

    public boolean isImage() {
        return value.endsWith(".png") || value.endsWith(".jpg");
    }

    /** The picture's resource name, without its extension. */
    public String getImage() {
        return value.substring(0, value.lastIndexOf('.'));
    }
}
