/*
 * Screen for entering a new email address and a PIN and sending the change as a transaction.
 * loadTexts must run before buildScreen, since buildScreen reads the captions and the maximum
 * length that loadTexts sets. isValidForm checks the inputs, then stores the address in the
 * transaction data and in AppConfig's session token. startEmailChange reads the address from that
 * data to fill its request variables. onCreateForm starts the request, and a handled response
 * leads through continueWithEmail to a success dialog and finally onSuccessFinished.
 */
package app.core;

public class EmailChangeScreen extends AccountFormScreen {

   public IntSetting emailMaxLength;
   public EmailChangeTextInput emailInput;
   public FormatText emailFormatError;
   public FormatText emptyEmailError;
   public FormatText emailPatternText;
   public FormatText newEmailLabel;
   public FormatText oldEmailLabel;
   public FormatText pinLabel;
   public FormatText successMessage;
   public FormatText nextButtonLabel;
   public InquiryTask changeTransaction;


   public EmailChangeScreen(FormScreen owner) {
      super(owner);
      this.setAuthRequired(true);
      this.setPinRequired(true);
   }

   @Override
   public final Screen buildScreen() {
      Screen screen = super.buildScreen();
      // A null screen from the parent is passed straight through and nothing is added.
      if(screen == null) {
         return null;
      } else {
         screen.setAlignment(1);
         screen.setScrollable(true);
         screen.addSpacing(spacingLarge);
         TextViewPresenter lineWidget;
         // The old-address caption and value appear only when the session token is non-empty; the
         // value shown is that token itself, which isValidForm overwrites with the newly entered
         // address.
         if(AppConfig.getSessionToken().length() > 0) {
            lineWidget = this.createLabel(this.oldEmailLabel.getText());
            lineWidget.setTypeface(regularTypeface, 0);
            lineWidget.setAlignment(1);
            lineWidget.applyStyle(new ClickAction(insetLeft, insetTop, insetRight, insetBottom));
            screen.addView(lineWidget);
            screen.addSpacing(spacingSmall);
            lineWidget = this.createLabel(AppConfig.getSessionToken());
            lineWidget.setTypeface(regularTypeface, 0);
            lineWidget.setAlignment(1);
            lineWidget.applyStyle(new ClickAction(insetLeft, insetTop, insetRight, insetBottom));
            screen.addView(lineWidget);
            screen.addSpacing(spacingMedium);
         }

         screen.addView(this.createCardInfo());
         screen.addSpacing(spacingMedium);
         this.emailInput = this.createEmailInput(newEmailLabel);
         // IDs are offsets from AppConfig bases: email +1 and PIN +2 on one base, the button +1 on
         // the other.
         this.emailInput.setId(AppConfig.getVersion112() + 1);
         this.emailInput.setInputType(emailInputType);
         // The length comes from loadTexts, with 25 as the fallback passed to loadInt.
         this.emailInput.setMaxLength(this.emailMaxLength.getValue());
         screen.addView(this.emailInput);
         screen.addSpacing(spacingMedium);
         this.pinInput = this.createPinInput(this.pinLabel);
         this.pinInput.setId(AppConfig.getVersion112() + 2);
         screen.addView(this.pinInput);
         screen.addSpacing(spacingMedium);
         screen.addSpacing(spacingMedium);
         this.nextButton = this.createButton(this.nextButtonLabel);
         this.nextButton.setId(AppConfig.getVersion111() + 1);
         screen.addView(this.nextButton);
         return screen;
      }
   }

   @Override
   public void onLoadFinishedUi() {
      // Clears both inputs each time loading finishes, after the parent's handling; emailInput
      // must already exist from buildScreen.
      super.onLoadFinishedUi();
      this.emailInput.setText("");
      this.pinInput.setText("");
   }

   @Override
   public final boolean loadTexts() {
      // Each text has a fallback default; every key includes the screen name except the shared
      // email pattern key.
      if(!super.loadTexts()) {
         return false;
      } else {
         this.cardInfoLabel = loadText("Screen." + this.getScreenName() + ".Screen[input].Label[infopan].Caption", "Kartu Debit Anda adalah");
         this.newEmailLabel = loadText("Screen." + this.getScreenName() + ".Screen[input].Label[newemail].Caption", "Email Baru");
         this.pinLabel = loadText("Screen." + this.getScreenName() + ".Screen[input].Label[pin].Caption", "PIN");
         this.nextButtonLabel = loadText("Screen." + this.getScreenName() + ".Screen[input].Button[next].Caption", "Ganti");
         // This default is built from newEmailLabel, so that label must be loaded on an earlier
         // line; the PIN error's default likewise depends on pinLabel.
         this.emptyEmailError = loadText("Screen." + this.getScreenName() + ".Screen[input].NewEmail[mandatory].ErrorMessage", this.newEmailLabel.getText() + " tidak boleh kosong");
         this.emailPatternText = loadText("Screen.Screen[input].Email[format].Pattern", "");
         this.emailFormatError = loadText("Screen." + this.getScreenName() + ".Screen[input].NewEmail[format].ErrorMessage", "Format email tidak benar");
         this.pinEmptyError = loadText("Screen." + this.getScreenName() + ".Screen[input].Pin[mandatory].ErrorMessage", this.pinLabel.getText() + " tidak boleh kosong");
         this.successMessage = loadText("Screen." + this.getScreenName() + ".Screen[input].Edit[success].InfoMessage", "Email berhasil diganti");
         this.oldEmailLabel = loadText("Screen." + this.getScreenName() + ".Screen[input].Label[infoemail].Caption", "Email Lama Anda adalah");
         this.emailMaxLength = loadInt("Screen.Textbox.Email.Max.Length", 25);
         return true;
      }
   }

   @Override
   public final boolean isValidForm() {
      if(!super.isValidForm()) {
         // Every failing branch calls onLoadFinished before returning false.
         this.onLoadFinished();
         return false;
      } else {
         String email = this.emailInput.getValue();
         // Checks run in order (empty email, then pattern match, then PIN), and only the first
         // failure is reported.
         if(0 == email.length()) {
            this.onLoadFinished();
            this.showError(this.emptyEmailError);
            return false;
         } else if(!StringUtils.matchesRegex(email, this.emailPatternText.getText())) {
            this.onLoadFinished();
            this.showError(this.emailFormatError);
            return false;
         } else {
            boolean pinValid = this.validatePin(this.pinEmptyError, this.pinFormatError);
            if(!pinValid) {
               this.onLoadFinished();
            } else {
               BillPaymentData data = this.getTransactionData();
               // Creates and stores transaction data on first use, so startEmailChange can read
               // the address from it.
               if(data == null) {
                  data = new BillPaymentData();
                  this.setTransactionData(data);
               }

               data.setAddress(email);
               AppConfig.setSessionToken(email);
            }

            return pinValid;
         }
      }
   }

   public final boolean continueWithEmail(String responseKey, InquiryTask task) {
      // Returns false without any dialog when handleResponse rejects the response; otherwise it
      // shows the success dialog and returns true.
      boolean handled = this.handleResponse(responseKey, task);
      if(!handled) {
         return false;
      } else {
         this.showSuccess();
         return handled;
      }
   }

   public boolean showSuccess() {
      // Progress is dismissed before the dialog appears; the dialog's OK runs the inherited doOk
      // first, then onSuccessFinished, and this method always returns true.
      this.dismissProgress();
      ActionDialog d = new ActionDialog(this) {
         @Override
         public void doOk() {
            super.doOk();
            EmailChangeScreen.this.onSuccessFinished();
         }
      };
      d.showMessage(this.successMessage);
      return true;
   }

   public final boolean startEmailChange(final ThemeConfig seq) {
      try {
         // A new task is built on each call, retries included, and kept in changeTransaction so
         // the catch block can report to it.
         this.changeTransaction = new InquiryTask(this, "Change Email") {
            @Override
            public boolean retry(Object what) {
               // Retry re-enters this method with the same seq, which builds a fresh task and
               // sends a new request.
               return EmailChangeScreen.this.startEmailChange(seq);
            }

            @Override
            public void onFailed(boolean success, Exception error) {
               // The failure, timeout and server-error callbacks forward only when their flag is
               // true; when it is false the event stops here.
               if(success) {
                  EmailChangeScreen.this.onTaskFailed(this, error);
               }

            }

            @Override
            public void onTimeout(boolean success, Exception error) {
               if(success) {
                  EmailChangeScreen.this.handleTimeout(this, error);
               }

            }

            @Override
            public void onResponse(boolean success, String responseKey) {
               // After the parent's handling, every response goes to continueWithEmail, which
               // either shows the success dialog or returns false.
               super.onResponse(success, responseKey);
               EmailChangeScreen.this.continueWithEmail(responseKey, this);
            }

            @Override
            public void onServerError(boolean success, Exception error) {
               if(success) {
                  EmailChangeScreen.this.handleServerError(this, error);
               }

            }
         };
         // When ensureReady is false, nothing is sent and false is returned.
         boolean ready = this.ensureReady();
         if(!ready) {
            return false;
         } else {
            // data must already hold the address from isValidForm; if it is null, getAddress
            // throws and the catch passes the error to the task's fail.
            BillPaymentData data = this.getTransactionData();
            String requestUrl = AppVersionInfo.baseUrl + "transaction";
            // Both request variables are set before execute: a fixed product code and the new
            // address.
            AppConfig.putVariable("session.trx.product.code", "000000");
            AppConfig.putVariable("session.trx.newemail", data.getAddress());
            this.changeTransaction.setShowProgress(true);
            // Runs with progress shown, against baseUrl plus "transaction", with Clock.now() as
            // the second argument.
            this.changeTransaction.execute(requestUrl, Clock.now());
            return ready;
         }
      } catch (Exception e) {
         this.changeTransaction.fail(e);
         return false;
      }
   }

   /**
    * Hook called after the success dialog's OK; here it only returns true.
    */
   public boolean onSuccessFinished() {
      return true;
   }

   @Override
   public final void onCreateForm() {
      // The change request starts as soon as the form is created, after the parent's setup.
      super.onCreateForm();
      this.startEmailChange(this.getThemeConfig());
   }
}
