package app.core;

/**
 * The app's own map page (IsCustomMap): the places (MapMarker) given, for the node of the screen
 * that opened it. No map view can be had, so each place is a row of its name, address and
 * coordinates.
 */
public class TransactionScreen extends BaseScreen {
    public LegacyVector places = new LegacyVector();

    public TransactionScreen(FormScreen parent) {
        super(parent);
    }

    public void addInquiryRows(LegacyVector rows) {
        places.addAll(rows);
    }

    @Override
    public Screen buildScreen() {
        Screen body = super.buildScreen();
        for (int i = 0; i < places.size(); i++) {
            MapMarker place = (MapMarker) places.get(i);
            body.add(createTitleLabel(place.getSubtitle()));
            body.add(label(place.getTitle()));
            body.add(label(place.getLatitude() + ", " + place.getLongitude()));
        }
        return body;
    }

    /** The page opens once its start step has run. */
    @Override
    public boolean onAction(int state) {
        openFormActivity();
        return true;
    }
}
