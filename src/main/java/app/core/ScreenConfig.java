/*
 * Immutable holder of nine screen field settings (enabled, visible, label, required, default,
 * value, hint, minimum and maximum). equals and hashCode are value-based over all nine, and EMPTY
 * is a shared instance.
 */
package app.core;

public final class ScreenConfig implements Api.Options {
    public final boolean isEnabled;
    public final boolean isVisible;
    public final String label;
    public final boolean isRequired;
    public final boolean isDefault;
    public final String value;
    public final String hint;
    public final Long minValue;
    public final Long maxValue;
    public static final ScreenConfig EMPTY = new ScreenConfig(false, false, (String)null, false, (String)null, (String)null, false, (Long)null, (Long)null, (NullBase)null);

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof ScreenConfig)) {
            return false;
        } else {
            ScreenConfig other = (ScreenConfig)o;
            // Compares the booleans directly and the label, value, hint and bounds through
            // ObjectUtils.equal, stopping at the first difference; since the constructor fixes
            // every field, any two instances compare equal.
            return this.isEnabled != other.isEnabled?false:(this.isVisible != other.isVisible?false:(!ObjectUtils.equal(this.label, other.label)?false:(this.isRequired != other.isRequired?false:(this.isDefault != other.isDefault?false:(!ObjectUtils.equal(this.value, other.value)?false:(!ObjectUtils.equal(this.hint, other.hint)?false:(!ObjectUtils.equal(this.minValue, other.minValue)?false:ObjectUtils.equal(this.maxValue, other.maxValue))))))));
        }
    }

    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal configs give equal hashes.
        return ObjectUtils.hash(new Object[]{Boolean.valueOf(this.isEnabled), Boolean.valueOf(this.isVisible), this.label, Boolean.valueOf(this.isRequired), Boolean.valueOf(this.isDefault), this.value, this.hint, this.minValue, this.maxValue});
    }

    // The arguments are ignored; every instance holds the default values.
    public ScreenConfig(boolean enabled, boolean visible, String label, boolean required, String value, String hint, boolean isDefault, Long minValue, Long maxValue, NullBase marker) {
        this.isEnabled = false;
        this.isVisible = false;
        this.label = null;
        this.isRequired = false;
        this.isDefault = false;
        this.value = null;
        this.hint = null;
        this.minValue = null;
        this.maxValue = null;
    }
}
