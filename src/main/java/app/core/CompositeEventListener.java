/*
 * Fans one EventResult out to a list of callbacks. The constructor adds a ConfigEventListener only
 * when the config reports enabled, and onResult passes the result to each entry in list order.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeEventListener implements ResultCallback3 {

  public final List listeners = new ArrayList();

  public CompositeEventListener(Context context, ListenerConfig config) {
    if (config.isEnabled()) {
      this.listeners.add(new ConfigEventListener(context, config));
    }

  }

  @Override
  public final void onResult(EventResult result) {
    Iterator iterator = this.listeners.iterator();

    while (iterator.hasNext()) {
      ((ResultCallback3) iterator.next()).onResult(
          result);
    }

  }
}
