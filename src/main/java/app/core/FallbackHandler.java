/*
 * A NodeData subclass that adds nothing and only passes the app context up.
 */
package app.core;

public class FallbackHandler extends NodeData {
    public FallbackHandler(AppContext appContext) {
        super(appContext);
    }
}
