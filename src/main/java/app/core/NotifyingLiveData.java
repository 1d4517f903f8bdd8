/*
 * Overrides h publicly and passes the value unchanged to the superclass.
 */
package app.core;

import androidx.lifecycle.LiveData;

public class NotifyingLiveData extends LiveData {

    @Override
    public void h(Object value) {
        super.h(value);
    }
}
