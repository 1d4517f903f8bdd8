package app.core;

import android.database.ContentObserver;
import android.os.Handler;

public final class ChangeObserver extends ContentObserver {
  public ChangeObserver(Handler handler) {
    // The handler is not passed on. With null, onChange runs on the notifying thread.
    super(null);
  }

  @Override
  public void onChange(boolean selfChange) {
    // Any change sets the shared flag, and nothing in this class clears it.
    ChangeState.getFlag().set(true);
  }

}
