package app.core;

/**
 * A camera move made by the maps service, held as the wrapper the service handed back.
 */
public final class CameraUpdate {
    public final IObjectWrapper wrapper;

    public CameraUpdate(IObjectWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
