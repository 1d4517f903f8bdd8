package app.core;

import android.content.Intent;

/**
 * What starts an activity for a result on a screen's behalf (an activity's fragment).
 */
public interface ActivityHost {
    void startActivityForResult(Intent intent, int requestCode);
}
