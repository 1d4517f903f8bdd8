/*
 * Handles the button tap on the alert that AlertRunnable builds: it dismisses the dialog,
 * re-enables the form's submit button, releases the orientation lock, sends the alert's title and
 * message to dispatchFormRequest, and finishes the form when returnAfterDialog is set.
 */
package app.core;

import android.content.DialogInterface;

public class AlertClickListener implements DialogInterface.OnClickListener
{
  public final AlertRunnable runnable;
  public AlertClickListener(AlertRunnable runnable)
  {
    super();
    this.runnable = runnable;
  }
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ActionButton button = runnable.form.submitHandler;
    if(button != null)
      button.setEnabled(true);
    runnable.form.applyOrientation(true);
    runnable.form.dispatchFormRequest(runnable.title, runnable.message);
    FormScreen form = runnable.form;
    if(form.returnAfterDialog)
      form.finishWithDefault();
  }

}
