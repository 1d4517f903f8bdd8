package app.core;

import java.util.HashMap;

/**
 * Resource ids by entry name, as SessionManager registers them.
 */
public class ResourceIdMap extends HashMap<String, Integer> {
}
