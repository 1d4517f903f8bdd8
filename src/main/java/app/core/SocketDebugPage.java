package app.core;

public class SocketDebugPage extends AccountFormScreen {
   public SwitchItem generateErrorCheck;
   public AccountPicker caseSelector;
   public int selectedCase;
   public InquiryTask testTarget;
   public String payload;
   public int overrideCode;
   public String socketName;
   public ActionButton debugSettingItem;
   public ActionButton systemLogItem;
   public ActionButton systemInitItem;
   public ActionButton systemVariableItem;
   public ActionButton localVariableItem;

   public SocketDebugPage(FormScreen parent) {
      super(parent);
      this.setHeaderVisible(true);
      this.setFooterVisible(true);
      this.setScrollable(true);
      this.setValidating(true);
   }

   @Override
   public Screen buildScreen() {
      Screen menu = super.buildScreen();
      if (menu == null) {
         return null;
      } else {
         menu.setGravity(48);
         menu.setFillWidth(true);
         menu.setPadding(30, 0, 0, 0);
         menu.addSpacerPx(50);
         this.debugSettingItem = new ActionButton(this);
         this.debugSettingItem.setCaption("Show Debug Setting...");
         menu.add(this.debugSettingItem);
         menu.addSpacerPx(50);
         this.systemInitItem = new ActionButton(this);
         this.systemInitItem.setCaption("Show System Init...");
         menu.add(this.systemInitItem);
         this.systemLogItem = new ActionButton(this);
         this.systemLogItem.setCaption("Show System Log...");
         menu.add(this.systemLogItem);
         this.systemVariableItem = new ActionButton(this);
         this.systemVariableItem.setCaption("Show System Variable...");
         menu.add(this.systemVariableItem);
         this.localVariableItem = new ActionButton(this);
         this.localVariableItem.setCaption("Show Local Variable...");
         menu.add(this.localVariableItem);
         menu.addSpacerPx(50);
         this.generateErrorCheck = new SwitchItem(this);
         this.generateErrorCheck.setGravity(19);
         this.generateErrorCheck.setTitle("Generate Socket Error");
         this.generateErrorCheck.setChecked(false);
         menu.add(this.generateErrorCheck);
         this.caseSelector = new AccountPicker(this);
         this.caseSelector.setGravity(19);
         this.caseSelector.setEnabled(false);
         // The selected index is handed to the task unchanged as the error case, so the order of
         // this list is the case numbering.
         String[] cases = new String[]{"Select Socket Case", "Processing Request Failed", "Send Failed", "Background-Send Failed", "Receive Timeout", "Receive Failed", "Processing Reply Failed", "Overide Response Code"};
         this.caseSelector.setOptions(cases);
         menu.add(this.caseSelector);
         menu.addSpacerPx(50);
         ContainerLayout buttonRow = new ContainerLayout(this);
         buttonRow.setGravity(17);
         LayoutPanel buttonPanel = new LayoutPanel(this);
         buttonPanel.setGravity(19);
         this.continueButton = new ActionButton(this);
         this.continueButton.setCaption("Continue");
         buttonPanel.add(this.continueButton);
         ContainerLayout gap = new ContainerLayout(this);
         gap.setSize(separatorWidthShort.getValue2(), separatorWidthShort.getValue2());
         buttonPanel.add(gap);
         this.cancelButton = new ActionButton(this);
         this.cancelButton.setCaption("Cancel");
         buttonPanel.add(this.cancelButton);
         buttonRow.add(buttonPanel);
         menu.add(buttonRow);
         menu.addSpacerPx(200);
         return menu;
      }
   }

   @Override
   public LinearContainer createTitlePanel() {
      LinearContainer panel = super.createTitlePanel();
      if (panel == null) {
         return null;
      } else {
         this.setLabelText("Request Setting - " + this.getSocketName());
         return panel;
      }
   }

   @Override
   public boolean onAction(int mode) {
      boolean valid = super.onAction(mode);
      if (!valid) {
         return false;
      } else if (this.getSocketName() == null) {
         // A missing socket name throws with code 12 instead of returning false.
         RequestException exception = new RequestException();
         exception.setCode(12);
         exception.setMessage("Socket Name Not Set");
         throw exception;
      } else {
         // The form activity opens only after every check has passed.
         this.openFormActivity();
         return valid;
      }
   }

   @Override
   public boolean validateInput() {
      boolean valid = super.validateInput();
      if (!valid) {
         return false;
      } else {
         // With the switch off, no error case is used and the picker is ignored.
         this.selectedCase = InquiryTask.NO_ERROR_CASE;
         if (this.generateErrorCheck.isChecked()) {
            this.selectedCase = this.caseSelector.getSelectedIndex();
            // Leaving the picker on its unselected entry keeps the page open and shows a prompt.
            if (this.selectedCase == InquiryTask.UNSELECTED_CASE) {
               this.onLoadFinished();
               this.showError("Please Select Test Case");
               return false;
            }
         }

         return valid;
      }
   }

   public String getSocketName() {
      return this.socketName;
   }

   public void setTestTarget(InquiryTask task) {
      this.testTarget = task;
   }

   public void setSocketName(String name) {
      this.socketName = name;
   }

   public void setOverrideCode(int code) {
      this.overrideCode = code;
   }

   public void setPayload(String value) {
      this.payload = value;
   }

   @Override
   public void dispatchChildResult(Component item) {
      super.dispatchChildResult(item);
      // The case picker is enabled only while the error switch is checked.
      if (item == this.generateErrorCheck) {
         if (this.generateErrorCheck.isChecked()) {
            this.caseSelector.setEnabled(true);
         } else {
            this.caseSelector.setEnabled(false);
         }
      } else {
         if (item == this.debugSettingItem) {
            // Each panel opens with show(2). A failure is reported as a message and does not end
            // the page.
            try {
               (new DebugSettings(this)).beginForm(2);
            } catch (Exception e) {
               this.showError("Failed showing debug setting");
            }

            return;
         }

         if (item == this.systemInitItem) {
            try {
               (new InitLogScreen(this)).beginForm(2);
            } catch (Exception e) {
               this.showError("Failed showing system init");
            }

            return;
         }

         if (item == this.systemLogItem) {
            try {
               (new SystemLogView(this)).beginForm(2);
            } catch (Exception e) {
               this.showError("Failed showing system log");
            }

            return;
         }

         if (item == this.systemVariableItem) {
            try {
               (new SystemVariablesPanel(this)).beginForm(2);
            } catch (Exception e) {
               this.showError("Failed showing system variable");
            }

            return;
         }

         if (item == this.localVariableItem) {
            try {
               (new LocalVariablePanel(this)).beginForm(2);
            } catch (Exception e) {
               this.showError("Failed showing local variable");
            }

            return;
         }
      }

   }

   // Hands the chosen socket error case to the target task, then closes this page.
   @Override
   public void onConfirm() {
      super.onConfirm();
      // setTestTarget must be called first, because a null task throws here.
      InquiryTask task = this.testTarget;
      task.setErrorCase(this.selectedCase);
      task.setPayload(this.payload);
      task.setOverrideCode(this.overrideCode);
      // The settings are copied onto the task before the page closes and the parent shows loading.
      this.completeOnUi();
      this.getParent().postShowLoading();
   }
}
