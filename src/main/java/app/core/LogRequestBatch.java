package app.core;

import java.util.List;

/**
 * The log requests that are sent together.
 */
public abstract class LogRequestBatch {
    public abstract List getLogRequests();
}
