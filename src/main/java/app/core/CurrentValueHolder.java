/*
 * Keeps one process-wide PrioritizedValue that all callers reach through the lazily created
 * instance from getInstance. updateIfHigher decides which value is kept, and getCurrent reads it
 * back.
 */
package app.core;

public final class CurrentValueHolder {
    public PrioritizedValue current;
    public static CurrentValueHolder instance;
    public static final PrioritizedValue defaultValue = new PrioritizedValue(0, false, false, 0, 0);

    public static synchronized CurrentValueHolder getInstance() {
        if (instance == null) {
            instance = new CurrentValueHolder();
        }
        return instance;
    }

    public PrioritizedValue getCurrent() {
        return this.current;
    }

    // A null value resets to the default; otherwise only a higher priority replaces the current value.
    public final synchronized void updateIfHigher(PrioritizedValue newValue) {
        if (newValue == null) {
            this.current = defaultValue;
            return;
        }
        // The current value starts as null, so the first non-null value is always taken. Ties keep
        // the existing value: with a current priority of 3, a new value of priority 3 is ignored
        // and only 4 or more replaces it.
        if (this.current != null && this.current.getPriority() >= newValue.getPriority()) {
            return;
        }
        this.current = newValue;
    }
}
