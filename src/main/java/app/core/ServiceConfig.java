package app.core;

import android.content.Context;

/** Value object holding a context, two results and a name. */
public abstract class ServiceConfig {

  public static ServiceConfig create(
      Context context, Result primary, Result secondary, String name) {
    return new SimpleServiceConfig(context, primary, secondary, name);
  }

  public abstract Context getContext();

  public abstract Result getPrimary();

  public abstract Result getSecondary();

  public abstract String getName();
}
