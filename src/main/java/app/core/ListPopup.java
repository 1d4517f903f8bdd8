/*
 * A popup list that can be shown and dismissed, reports whether it is showing, and exposes its
 * ListView.
 */
package app.core;

import android.widget.ListView;

public interface ListPopup {
    void dismiss();

    ListView getListView();

    boolean isShowing();

    void show();
}
