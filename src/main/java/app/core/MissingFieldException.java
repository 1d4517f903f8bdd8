/*
 * Unchecked exception whose message names a missing VersionInfo field.
 */
package app.core;

public final class MissingFieldException extends UnsupportedOperationException {

    public final VersionInfo field;

    public MissingFieldException(VersionInfo field) {
        this.field = field;
    }

    @Override
    public String getMessage() {
        // String.valueOf turns a null field into "Missing null".
        return "Missing ".concat(String.valueOf(field));
    }
}
