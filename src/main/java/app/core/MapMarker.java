/*
 * Mutable map marker with a title, a subtitle, coordinates, a url and a visibility flag. It also
 * exposes one static DictionaryMap that the whole process shares.
 */
package app.core;

public class MapMarker {
    public String title;
    public String subtitle;
    public double latitude;
    public double longitude;
    public String url;
    public boolean visible;

    // Konstruktor default
    public MapMarker() {
        // A new marker is hidden until setVisible(true). Its coordinates start at 0.0 and its
        // strings at null.
        this.visible = false;
    }

    // Getter dan Setter
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    /** Values a link that started the app carries, put in the session once the customer is in. */
    public static final DictionaryMap parameters = new DictionaryMap();

    /**
     * Returns the same static map on every call, so a change made by any caller is seen by all
     * callers.
     */
    public static DictionaryMap getParameters() {
        return parameters;
    }
}
