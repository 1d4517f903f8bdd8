package app.core;

/**
 * A debit card of the customer as the gateway lists it: its id, alias and masked number; the
 * card screens read the id and alias as an AtmRecord's title and subtitle.
 */
public class CardItem extends AtmRecord {
    public String xid;
    public String alias;
    public String panMask;

    public void setXid(String xid) {
        this.xid = xid;
        setTitle(xid);
    }

    public void setAlias(String alias) {
        this.alias = alias;
        setSubtitle(alias);
    }

    public void setPanMask(String panMask) {
        this.panMask = panMask;
    }

    public String getName() {
        return alias;
    }

    public String getNumber() {
        return panMask;
    }
}
