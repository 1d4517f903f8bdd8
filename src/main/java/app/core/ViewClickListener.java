package app.core;

import android.view.View;

/**
 * A single-method callback that receives the View that was clicked.
 */
public interface ViewClickListener {
    void onClick(View v);
}
