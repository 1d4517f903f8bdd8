package androidx.lifecycle;

/**
 * Stand-in for androidx.lifecycle.LiveData (lifecycle-livedata-core, not on Maven Central), under
 * the short name the app calls: `h` sets the held value, and each new value counts a version.
 */
public abstract class LiveData {
    public Object value;
    public int version = -1;

    /** Holds the new value. */
    public void h(Object value) {
        version++;
        this.value = value;
    }
}
