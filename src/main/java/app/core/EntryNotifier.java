/*
 * Runnable that, when run, hands its stored map entry to EntryDispatcher.dispatch with a null
 * token.
 */
package app.core;

import java.util.Map;

public final class EntryNotifier implements Runnable {

  public final Map.Entry entry;

  public EntryNotifier(Map.Entry entry, EntryToken token) {
    this.entry = entry;
  }

  @Override
  public final void run() {
    EntryDispatcher.dispatch(this.entry, (EntryToken) null);
  }
}
