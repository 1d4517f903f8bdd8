/*
 * Builds a bundle holding every entry of another bundle, then takes further key-value entries.
 */
package app.core;

public final class ExtrasCopy extends ExtrasBundle {
    public ExtrasCopy(ExtrasBundle initialExtras) {
        super();
        this.getExtras().putAll(initialExtras.getExtras());
    }

    public final void putExtra(ExtrasBundle.Key key, Object value) {
        this.getExtras().put(key, value);
    }
}
