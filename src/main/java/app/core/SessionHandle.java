package app.core;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

/** Closeable holder of an {@link EventStore} and a {@link EventTransport}. */
public abstract class SessionHandle implements Closeable {

  public abstract EventStore getSession();

  public abstract EventTransport getConfig();

  @Override
  public void close() throws IOException {
    // Only the store returned by getSession is closed. The runtime from getConfig is not closed
    // here.
    getSession().close();
  }

  /** Builds a {@link SessionHandle} for a context. */
  public interface Builder {

    Builder setContext(Context context);

    /** The same as setContext. */
    default Builder setApplicationContext(Context context) {
        return setContext(context);
    }

    SessionHandle build();
  }
}
