package app.core;

/**
 * A product the gateway offers, with its denominations.
 */
public class ProductItem implements ChannelGroup {
    public String code;
    public String name;
    public String typeName;
    public LegacyVector denoms;
    public LegacyVector options;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setDenoms(LegacyVector denoms) {
        this.denoms = denoms;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getLabel() {
        return name;
    }

    /** The items offered under the product: its denominations. */
    @Override
    public LegacyVector getItems() {
        return denoms;
    }

    @Override
    public void setItems(LegacyVector items) {
        this.denoms = items;
    }

    @Override
    public LegacyVector getOptions() {
        return options;
    }

    @Override
    public void setOptions(LegacyVector options) {
        this.options = options;
    }
}
