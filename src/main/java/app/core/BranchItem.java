package app.core;

/**
 * A branch of the gateway's branch list: a place (MapMarker) whose subtitle is the branch's name,
 * title its address and url the other information (opening hours); it is located when it has
 * both coordinates.
 */
public class BranchItem extends MapMarker {
    public String id;

    public void setId(String id) { this.id = id; }

    public String getName() { return getSubtitle(); }
    public void setName(String name) { setSubtitle(name); }

    public String getAddress() { return getTitle(); }
    public void setAddress(String address) { setTitle(address); }

    public String getOther() { return getUrl(); }
    public void setOther(String other) { setUrl(other); }

    public boolean hasLocation() { return isVisible(); }
    public void setHasLocation(boolean located) { setVisible(located); }
}
