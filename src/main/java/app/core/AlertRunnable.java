/*
 * Builds and shows a form's alert dialog on whichever thread runs it (FormScreen.showAlert posts
 * it to the UI thread), attaching an AlertClickListener that carries this runnable's form, title
 * and message back to the form.
 */
package app.core;

import android.app.Activity;

public class AlertRunnable implements Runnable
{
  public final FormScreen form;
  public final String buttonLabel;
  public final Activity activity;
  public final String title;
  public final String message;
  public AlertRunnable(FormScreen form, String buttonLabel,
            Activity activity, String title, String message)
  {
    super();
    this.form = form;
    this.buttonLabel = buttonLabel;
    this.activity = activity;
    this.title = title;
    this.message = message;
  }
  @Override
  public void run()
  {
    String label = buttonLabel;
    androidx.appcompat.app.a.a_2 builder = new androidx.appcompat.app.a.a_2(activity, ResourceIds.RESOURCE_ID);
    builder.o(title);
    builder.h(message);
    // A null button label falls back to "OK".
    builder.m(label == null ? "OK" : label, new AlertClickListener(this));
    builder.f(android.R.drawable.ic_dialog_alert);
    builder.a().show();
  }
  
}
