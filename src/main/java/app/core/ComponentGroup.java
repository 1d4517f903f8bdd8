package app.core;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A screen's body panel as the screens build it in buildView: children in columns (one column
 * stacks them top to bottom, more put them side by side), stretched to the panel's width or not,
 * with spaces between them.
 */
public class ComponentGroup extends Screen {
    public int columns = 1;
    public boolean stretch;

    public ComponentGroup(FormScreen screen) {
        super(screen);
    }

    public void setColumns(int columns) {
        this.columns = columns;
        layout.setOrientation(columns <= 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    /** Stretched children take the whole width of a one-column panel. */
    public void setStretch(boolean stretch) {
        this.stretch = stretch;
    }

    public void addSpace(BoxedInt size) {
        addSpacerFromValue(size);
    }

    @Override
    public void add(Component child) {
        super.add(child);
        if (stretch && columns <= 1 && child.view != null && child.view.getLayoutParams() != null) {
            child.view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
