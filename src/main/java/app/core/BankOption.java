package app.core;

/**
 * A favourite of the customer as the gateway lists it: its id, name and the product it pays.
 */
public class BankOption {
    public String xid;
    public String id;
    public String name;
    public String productCode;
    public String productCategory;

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    /** The product the favourite pays. */
    public String getCode() {
        return productCode;
    }

    /** The favourite's number (account, phone or customer id). */
    public String getText() {
        return id;
    }

    /** The gateway's key of the favourite (favorite.xid), which a delete sends. */
    public String getId() {
        return xid;
    }

    /** The favourite's name, as the customer saved it. */
    public String getValue() {
        return name;
    }

    /** The favourite's name (getValue), as the transfer screens call it. */
    public String getName() {
        return name;
    }

    /** The favourite's account number (getText), as the transfer screens call it. */
    public String getAccountNumber() {
        return id;
    }
}
