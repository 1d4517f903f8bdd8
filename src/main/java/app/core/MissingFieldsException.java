/*
 * Thrown for a message lacking required fields; missingFields is always null and the message
 * argument is not kept.
 */
package app.core;

import java.util.List;

public final class MissingFieldsException extends RuntimeException {
    public final List missingFields = null;

    public MissingFieldsException(MessageContract message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
