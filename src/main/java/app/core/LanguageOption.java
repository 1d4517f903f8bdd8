package app.core;

/** A language the gateway offers: its id ("language.xid", also its code) and its name. */
public class LanguageOption {
    public String xid;
    public String name;

    public String getXid() { return xid; }
    public void setXid(String xid) { this.xid = xid; }

    /** The language's code is its id. */
    public String getCode() { return xid; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
