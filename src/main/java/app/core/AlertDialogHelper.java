/*
 * Shows dialogs over an owning FormScreen and routes each button press to a hook that subclasses
 * can override. The info, warning, question, choice and report methods all call showDialog with a
 * button bit mask and an icon code. showDialog builds the dialog on the UI thread from the label
 * fields. Each button's listener calls an on...Clicked method, which runs its do... hook and then
 * owner.applyOrientation(true). That call pairs with the applyOrientation(false) made after the
 * dialog is shown. Labels are read inside the posted runnable, so set them before calling a show
 * method.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

public class AlertDialogHelper extends Component {
   public String confirmLabel = "OK";
   public String cancelLabel = "CANCEL";
   public String positiveLabel = "YES";
   public String neutralLabel = "";
   public String reportLabel = "Report";
   /**
    * The screen that supplies the context, receives the applyOrientation calls and is finished by
    * doOk.
    */
   public FormScreen owner;

   /**
    * The context comes from the owner, and showDialog casts it to Activity, so the owner's context
    * must be an Activity.
    */
   public AlertDialogHelper(FormScreen owner) {
      super(owner);
      this.setContext(owner.getContext());
      this.owner = owner;
   }

   /**
    * Turns a null label into an empty caption before it reaches the builder.
    */
   private String nullToEmpty(String value) {
      return value == null?"":value;
   }

   /**
    * Hook for the cancel button (bit 2), reached through onConfirmClicked; it is empty here, so by
    * default that button does nothing beyond dismissing and calling applyOrientation.
    */
   public void doConfirm() {
   }

   public void doNeutral() {
      this.onCancel();
   }

   public void doOk() {
      // Runs only when the owner asked to return after the dialog: it dismisses progress,
      // completes on the UI thread, then finishes with the default, in that order; otherwise OK
      // just closes the dialog.
      if(this.owner.returnAfterDialog) {
         this.owner.dismissProgress();
         this.owner.completeOnUi();
         this.owner.finishWithDefault();
      }

   }

   /**
    * Hook for the report button (bit 16); empty by default.
    */
   public void doReport() {
   }

   public void onRefresh() {
   }

   public void doCancel() {
      this.onConfirm();
   }

   /**
    * Receives the dismiss listener's callback, separately from the button hooks; empty by default.
    */
   public void onDismissed(DialogInterface dialog) {
   }

   public void setNeutralLabel(String label) {
      this.neutralLabel = label;
   }

   /** The choice dialog (showChoice): its confirm button is the positive one. */
   public void setConfirmLabel(String label) {
      this.positiveLabel = label;
   }

   /** The choice dialog's cancel button is the neutral one. */
   public void setCancelLabel(String label) {
      this.neutralLabel = label;
   }

   /**
    * Uses icon 1 with buttons chosen by the caller; for example mask 12 (4|8) gives the positive
    * and neutral buttons that setConfirmLabel and setCancelLabel label.
    */
   public void showChoice(int buttons, String title, String message) {
      this.showDialog(title, message, buttons, 1);
   }

   /** The choice dialog's confirm button (positive, through doCancel). */
   public void onConfirm() {
   }

   /** The choice dialog's cancel button (neutral, through doNeutral). */
   public void onCancel() {
   }

   public void setPositiveLabel(String label) {
      this.positiveLabel = label;
   }

   public void showInfo(String title, String message) {
      // Mask 1 with icon 0 gives a single OK button.
      this.showDialog(title, message, 1, 0);
   }

   public void showInfoFor(FormatText title, FormatText message) {
      this.showInfo(title.getText(), message.getText());
   }

   public void showWarning(String title, String message) {
      // Mask 17 is 1|16, so the dialog gets an OK button and a report button, with icon 0.
      this.showDialog(title, message, 17, 0);
   }

   public void showWarningFor(FormatText title, FormatText message) {
      this.showWarning(title.getText(), message.getText());
   }

   // buttons is a bit mask: 1 ok, 2 cancel, 4 positive, 8 neutral, 16 report.
   public final void showDialog(final String title, final String message, final int buttons, final int icon) {
      // Does nothing while a logout is in progress; otherwise the build is posted to the UI
      // thread, so this may be called from any thread.
      if(!SessionManager.isLogoutInProgress()) {
         ((Activity)this.getContext()).runOnUiThread(new Runnable() {
            public void run() {
               androidx.appcompat.app.a.a_2 builder = new androidx.appcompat.app.a.a_2(AlertDialogHelper.this.getContext(), ResourceIds.RESOURCE_ID);
               builder.o(title);
               builder.h(message);
               builder.d(false);
               builder.k(new DialogInterface.OnDismissListener() {
                  public void onDismiss(DialogInterface dialog) {
                     AlertDialogHelper.this.onDismissed(dialog);
                  }
               });
               // The positive button (bit 4) calls onCancelClicked, which runs doCancel and so
               // reaches onConfirm.
               if((buttons & 4) == 4) {
                  builder.m(AlertDialogHelper.this.nullToEmpty(AlertDialogHelper.this.positiveLabel), new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                        AlertDialogHelper.this.onCancelClicked();
                        dialog.dismiss();
                     }
                  });
               }

               // Bits 4 and 1 both pass their label and listener to builder.m; the bit 1 listener
               // runs onOkClicked.
               if((buttons & 1) == 1) {
                  builder.m(AlertDialogHelper.this.nullToEmpty(AlertDialogHelper.this.confirmLabel), new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                        AlertDialogHelper.this.onOkClicked();
                        dialog.dismiss();
                     }
                  });
               }

               if((buttons & 8) == 8) {
                  builder.i(AlertDialogHelper.this.nullToEmpty(AlertDialogHelper.this.neutralLabel), new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                        AlertDialogHelper.this.onNeutralClicked();
                        dialog.dismiss();
                     }
                  });
               }

               // Cancel (bit 2) and report (bit 16) share builder.j, and the else branch lets bit
               // 2 win: mask 18 shows cancel and no report button.
               if((buttons & 2) == 2) {
                  builder.j(AlertDialogHelper.this.nullToEmpty(AlertDialogHelper.this.cancelLabel), new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                        AlertDialogHelper.this.onConfirmClicked();
                        dialog.dismiss();
                     }
                  });
               } else if((buttons & 16) == 16) {
                  builder.j(AlertDialogHelper.this.nullToEmpty(AlertDialogHelper.this.reportLabel), new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                        // Unlike the other listeners, this one does not call dismiss, so the
                        // dialog stays open after a report press.
                        AlertDialogHelper.this.onReportClicked();
                     }
                  });
               }

               // Icon codes 0, 1 and 2 each select a fixed resource id; any other code sets no
               // icon.
               switch(icon) {
               case 0:
                  builder.f(17301543);
                  break;
               case 1:
                  builder.f(17301659);
                  break;
               case 2:
                  builder.f(17301560);
               }

               // A failure while creating or showing the dialog is caught, so the runnable still
               // reaches applyOrientation(false).
               try {
                  androidx.appcompat.app.a dialog = builder.a();
                  dialog.show();
               } catch (Exception e) {
                  SessionManager.isDebugBuild();
               }

               AlertDialogHelper.this.owner.applyOrientation(false);
            }
         });
      }
   }

   public void showQuestion(String title, String message) {
      this.showDialog(title, message, 1, 1);
   }

   public void showQuestionFor(FormatText title, FormatText message) {
      this.showQuestion(title.getText(), message.getText());
   }

   /**
    * Uses icon 2 with buttons chosen by the caller; for example mask 16 gives a lone report
    * button.
    */
   public void showReport(int buttons, String title, String message) {
      this.showDialog(title, message, buttons, 2);
   }

   public void onConfirmClicked() {
      this.doConfirm();
      this.owner.applyOrientation(true);
   }

   public void onNeutralClicked() {
      this.doNeutral();
      this.owner.applyOrientation(true);
   }

   public void onOkClicked() {
      // If doOk throws, the exception is swallowed and applyOrientation(true) is skipped for that
      // press.
      try {
         this.doOk();
         this.owner.applyOrientation(true);
      } catch (Exception e) {
         SessionManager.isDebugBuild();
      }

   }

   public void onReportClicked() {
      this.doReport();
      this.owner.applyOrientation(true);
   }

   public void onCancelClicked() {
      this.doCancel();
      this.owner.applyOrientation(true);
   }
}
