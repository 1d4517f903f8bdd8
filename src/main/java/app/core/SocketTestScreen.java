/*
 * Lets a tester choose the reply for a named socket: a normal reply, or a simulated error picked
 * from a list. The caller sets the socket name and an InquiryTask result handler, and
 * startStateTask refuses to open without a name. Buttons on the form open debug and log viewers,
 * and the error switch enables the case picker. validateInput turns the switch and picker into
 * selectedCase, and onConfirm passes that value to the handler's selectCase before closing and
 * showing loading on the parent.
 */
package app.core;

public class SocketTestScreen extends AccountFormScreen {
   public String socketName;
   /**
    * NORMAL_REPLY unless the error switch is on; assigned in validateInput and read in onConfirm.
    */
   public int selectedCase;
   public AccountPicker testCaseList;
   /**
    * Receives the chosen case in onConfirm, so it must be set before the user confirms.
    */
   public InquiryTask resultHandler;
   public String secondaryName;
   public SwitchItem socketErrorCheck;
   public ActionButton debugSettingButton;
   public ActionButton systemInitButton;
   public ActionButton systemLogButton;
   public ActionButton systemVariableButton;
   public ActionButton localVariableButton;

   public SocketTestScreen(FormScreen context) {
      super(context);
      this.setHasNetworkIndicator(true);
      this.setShowHome(true);
      this.setReady2(true);
      this.setValidating(true);
   }

   @Override
   public Screen buildScreen() {
      // Returns null when the base frame is missing; otherwise lays out the viewer buttons, the
      // error switch and picker, then Continue and Cancel.
      Screen frame = super.buildScreen();
      if(frame == null) {
         return null;
      } else {
         frame.setGravity2(48);
         frame.setFillWidth(true);
         frame.setPadding(30, 0, 0, 0);
         frame.addSpacerPx(50);
         this.debugSettingButton = new ActionButton(this);
         this.debugSettingButton.setCaption("Show Debug Setting...");
         frame.addChild(this.debugSettingButton);
         frame.addSpacerPx(50);
         this.systemInitButton = new ActionButton(this);
         this.systemInitButton.setCaption("Show System Init...");
         frame.addChild(this.systemInitButton);
         this.systemLogButton = new ActionButton(this);
         this.systemLogButton.setCaption("Show System Log...");
         frame.addChild(this.systemLogButton);
         this.systemVariableButton = new ActionButton(this);
         this.systemVariableButton.setCaption("Show System Variable...");
         frame.addChild(this.systemVariableButton);
         this.localVariableButton = new ActionButton(this);
         this.localVariableButton.setCaption("Show Local Variable...");
         frame.addChild(this.localVariableButton);
         frame.addSpacerPx(50);
         this.socketErrorCheck = new SwitchItem(this);
         this.socketErrorCheck.setGravity2(19);
         this.socketErrorCheck.setTitle("Generate Socket Error");
         this.socketErrorCheck.setChecked(false);
         frame.addChild(this.socketErrorCheck);
         this.testCaseList = new AccountPicker(this);
         this.testCaseList.setGravity2(19);
         // The picker starts disabled and is enabled only while the error switch is checked.
         this.testCaseList.setEnabled(false);
         // Index 0 is a prompt, not a case; each of the other five labels shows a case name and a
         // code.
         String[] cases = new String[]{"Select Socket Case", "Session Timeout - " + SessionCodes.timeout, "Response Timeout - " + 68, "Host Inoperative - " + 91, "Invalid PIN - " + 55, "Maximum Invalid PIN - " + 75};
         this.testCaseList.setItems(cases);
         frame.addChild(this.testCaseList);
         frame.addSpacerPx(50);
         ContainerLayout container = new ContainerLayout(this);
         container.setGravity2(17);
         LayoutPanel innerContainer = new LayoutPanel(this);
         innerContainer.setGravity2(19);
         this.continueButton = new ActionButton(this);
         this.continueButton.setCaption("Continue");
         innerContainer.addChild(this.continueButton);
         Component spacer = new ContainerLayout(this);
         // A square spacer of the short separator width sits between Continue and Cancel.
         spacer.setLayoutSize(separatorWidthShort.getValue2(), separatorWidthShort.getValue2());
         innerContainer.addChild(spacer);
         this.cancelButton = new ActionButton(this);
         this.cancelButton.setCaption("Cancel");
         innerContainer.addChild(this.cancelButton);
         container.addChild(innerContainer);
         frame.addChild(container);
         frame.addSpacerPx(200);
         return frame;
      }
   }

   @Override
   public boolean startStateTask(int value) {
      boolean task = super.startStateTask(value);
      if(!task) {
         return false;
      } else {
         // A missing socket name aborts with a RequestException of code 12 before the form opens.
         if(this.getSocketName() == null) {
            RequestException exception = new RequestException();
            exception.setCode(12);
            exception.setMessage("Socket Name Not Set");
            throw exception;
         } else {
            this.openFormActivity();
            return task;
         }
      }
   }

   @Override
   public LinearContainer createTitlePanel() {
      LinearContainer titlePanel = super.createTitlePanel();
      if(titlePanel == null) {
         return null;
      } else {
         // The label names the target socket: with name "auth" it reads "Reply Setting - auth".
         this.setLabelText("Reply Setting - " + this.getSocketName());
         return titlePanel;
      }
   }

   @Override
   public boolean validateInput() {
      boolean result = super.validateInput();
      if(!result) {
         return false;
      } else {
         // Starting from NORMAL_REPLY means an unchecked switch ignores the picker entirely.
         this.selectedCase = InquiryTask.NORMAL_REPLY;
         if(this.socketErrorCheck.isChecked()) {
            // picker index is offset by 1000 to form the socket test case code
            this.selectedCase = this.testCaseList.getSelectedIndex() + 1000;
            // Picking "Host Inoperative" at index 3 gives 1003; if the result equals NO_TEST_CASE
            // the picker is cleared, a prompt is shown and validation fails.
            if(this.selectedCase == InquiryTask.NO_TEST_CASE) {
               this.testCaseList.clearSelection();
               this.showError("Please Select Test Case");
               return false;
            }
         }

         return result;
      }
   }

   public String getSocketName() {
      return this.socketName;
   }

   public void setResultHandler(InquiryTask resultHandler) {
      this.resultHandler = resultHandler;
   }

   public void setSecondaryName(String secondaryName) {
      this.secondaryName = secondaryName;
   }

   public void setSocketName(String socketName) {
      this.socketName = socketName;
   }

   @Override
   public void dispatchChildResult(Component component) {
      super.dispatchChildResult(component);
      // Keeps the picker's enabled state in step with the switch each time the switch reports a
      // change.
      if(component == this.socketErrorCheck) {
         if(this.socketErrorCheck.isChecked()) {
            this.testCaseList.setEnabled(true);
         } else {
            this.testCaseList.setEnabled(false);
         }
      } else if(component == this.debugSettingButton) {
         // Each viewer opens with beginForm(2); any exception shows an error message instead of
         // leaving the handler.
         try {
            (new DebugSettings(this)).beginForm(2);
         } catch (Exception e) {
            this.showError("Failed showing debug setting");
         }
      } else if(component == this.systemInitButton) {
         try {
            (new InitLogScreen(this)).beginForm(2);
         } catch (Exception e) {
            this.showError("Failed showing system init");
         }
      } else if(component == this.systemLogButton) {
         try {
            (new SystemLogView(this)).beginForm(2);
         } catch (Exception e) {
            this.showError("Failed showing system log");
         }
      } else if(component == this.systemVariableButton) {
         try {
            (new SystemVariablesPanel(this)).beginForm(2);
         } catch (Exception e) {
            this.showError("Failed showing system variable");
         }
      } else if(component == this.localVariableButton) {
         try {
            (new LocalVariablePanel(this)).beginForm(2);
         } catch (Exception e) {
            this.showError("Failed showing local variable");
         }
      }

   }

   @Override
   public void onConfirm() {
      super.onConfirm();
      // The handler gets the case before the form completes, then the parent form shows loading.
      this.resultHandler.selectCase(this.selectedCase);
      this.completeOnUi();
      this.getParent().postShowLoading();
   }
}
