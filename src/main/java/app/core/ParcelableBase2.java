package app.core;

/**
 * Base of the parcelables written as numbered fields; none of them holds file descriptors.
 */
public abstract class ParcelableBase2 extends ParcelableBase {

    @Override
    public int describeContents() {
        return 0;
    }
}
