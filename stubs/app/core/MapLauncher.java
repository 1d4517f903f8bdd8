// Stand-in for the device's map app, which can't be had: it records each place it is asked to
// show (latitude, longitude and label, as a MapMarker) in the order asked.
package app.core;

import java.util.ArrayList;
import java.util.List;

/** Opens the map app at a place. */
public class MapLauncher {
    /** The places shown so far, latest last. */
    public static final List<MapMarker> shown = new ArrayList<>();

    public static void showLocation(double latitude, double longitude, String label) {
        MapMarker place = new MapMarker();
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setTitle(label);
        place.setVisible(true);
        shown.add(place);
    }
}
