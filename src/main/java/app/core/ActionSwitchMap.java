/*
 * Builds a static table that maps each MessageOperations.Action constant to a case number from 1
 * to 7, stored at the index "constant minus one". Slots for constants without an entry stay 0.
 */
package app.core;

public abstract class ActionSwitchMap {
    // maps each action constant to its case number
    public static final int[] actionCases = new int[MessageOperations.Action.values().length];

    static {
        // Each store sits in its own try. A NoSuchFieldError for one constant leaves only that
        // slot at 0, and the other slots are still set.
        try {
            actionCases[MessageOperations.Action.CREATE - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionCases[MessageOperations.Action.BUILD - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionCases[MessageOperations.Action.INFO - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actionCases[MessageOperations.Action.COPY - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            actionCases[MessageOperations.Action.INSTANCE - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            actionCases[MessageOperations.Action.GET - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            actionCases[MessageOperations.Action.SET - 1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
