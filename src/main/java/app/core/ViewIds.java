package app.core;

public abstract class ViewIds {
    /**
     * Compile-time constants are inlined, so callers must be recompiled when these change.
     */
    public static final int primaryId = 2131296325;
    public static final int secondaryId = 2131296326;

    /** The id base of a receipt's buttons (the screen adds its own offset). */
    public static int getBaseId() {
        return 1140;
    }
}
