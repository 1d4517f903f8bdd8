/*
 * Adds a string label to a BoxedInt built from the given xid.
 */
package app.core;

public class TitledNode extends BoxedInt {
    public String label;
    
    public TitledNode(FormScreen screen, String label, int xid) {
        super(xid);
        this.label = label;
    }
}
