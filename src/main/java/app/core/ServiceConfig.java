package app.core;

import android.content.Context;

/** Value object holding a context, two results and a name. */
public abstract class ServiceConfig {

  public static ServiceConfig create(
      Context context, Clock2 primary, Clock2 secondary, String name) {
    return new SimpleServiceConfig(context, primary, secondary, name);
  }

  public abstract Context getContext();

  public abstract Clock2 getPrimary();

  public abstract Clock2 getSecondary();

  public abstract String getName();
}
