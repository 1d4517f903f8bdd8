package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The shared flag that ChangeObserver sets when the observed content changes.
 */
public final class ChangeState {
    public static final AtomicBoolean flag = new AtomicBoolean();

    public static AtomicBoolean getFlag() {
        return flag;
    }
}
