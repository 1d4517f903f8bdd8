package app.core;

import java.util.Map;

/** A request an operation works on: its pending entries (PendingTask) by key. */
public interface OperationRequest {
    Map getPendingMap();
}
