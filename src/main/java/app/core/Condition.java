package app.core;

/**
 * A condition of the tax data (TaxPaymentForm): for a pair of account code and deposit type, a
 * field (no_sk, nop, masa_akhir) is enabled or not and has a default value.
 */
public class Condition {
    public String name;
    public boolean enabled;
    public String defaultValue;

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
