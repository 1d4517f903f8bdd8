package app.core;

import android.content.Context;
import android.view.MenuInflater;

/**
 * Inflates menu resources into an action mode's menu; the platform's inflater reads the XML and
 * adds the items through the menu's own add calls.
 */
public class ToolbarMenuInflater extends MenuInflater {
    public ToolbarMenuInflater(Context context) {
        super(context);
    }
}
