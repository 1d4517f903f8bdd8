package app.core;

/**
 * A product the gateway offers, with its denominations.
 */
public class ProductItem {
    public String code;
    public String name;
    public String typeName;
    public LegacyVector denoms;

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
}
