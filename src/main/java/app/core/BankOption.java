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

    /* The names the payment and favourite screens give them. */
    public String getName() {
        return name;
    }

    /** The favourite's number, as the bill editor shows it beside the name. */
    public String getAlias() {
        return id;
    }

    /** The name the bill editor edits (the favourite's name). */
    public String getBillId() {
        return name;
    }

    /* The menu node a favourite opens (the favourites' folder screen, FavoritesScreen). */
    public String nodeXid;
    public String nodeTypeXid;
    public String nodeSubTypeXid;
    public String nodeTitle;

    public void setNodeXid(String nodeXid) {
        this.nodeXid = nodeXid;
    }

    public String getNodeXid() {
        return nodeXid;
    }

    public void setNodeTypeXid(String nodeTypeXid) {
        this.nodeTypeXid = nodeTypeXid;
    }

    public void setNodeSubTypeXid(String nodeSubTypeXid) {
        this.nodeSubTypeXid = nodeSubTypeXid;
    }

    public void setNodeTitle(String nodeTitle) {
        this.nodeTitle = nodeTitle;
    }

    /** A row of the favourites' list: the name, the number, then the node it opens. */
    public String getPrimaryText() {
        return name;
    }

    public String getSecondaryText() {
        return id;
    }

    public String getTertiaryText() {
        return nodeTitle;
    }

    /** The bank of a favourite of another bank (favorite.bank.code); empty for one of this bank. */
    public String bankCode;

    public String getBranch() {
        return bankCode == null ? "" : bankCode;
    }

    /** The favourite's account number (getText), as the transfer screens call it. */
    public String getAccountNumber() {
        return id;
    }

    /** The favourite's name, as the customer-number form lists it. */
    public String getLabel() {
        return name;
    }
}
