package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device checks and diagnostics that go with the system-variables request.
 */
public abstract class RequestExtras {
    public static final Map values = new LinkedHashMap();
}
