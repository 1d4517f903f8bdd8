/*
 * Builds and runs a debug-settings form. buildScreen lays out four buttons that open diagnostic
 * views, then nested groups of switches for debug mode, right-button interception, socket send and
 * receive interception, display emulation and logging. Each switch is preset from a DebugSettings2
 * getter and kept in a Boolean field beside its SwitchItem. Applying goes through
 * applyDisplayChanges, which resolves the emulated resolution and resizes ImageStorage's screen;
 * saveToPreferences then copies every switch back through the matching DebugSettings2 setter. A
 * restart is requested when applyOnChange is set and the resolution changed or emulation is off,
 * and the saved message is shown only when no restart is pending. saveAvailable must be set before
 * buildScreen, and the apply path needs buildScreen to have run, since it reads the switches that
 * buildScreen creates.
 */
package app.core;

import java.security.NoSuchAlgorithmException;

public class DebugSettings extends AccountFormScreen
{
  /**
   * Read by buildScreen to decide whether a separate Save Setting button is added and which
   * caption the continue button gets, and by onConfirm to choose between applying and just
   * completing. It is false by default, so setSaveAvailable has to run before buildScreen for the
   * button to appear.
   */
  public boolean saveAvailable;
  /**
   * Within this class only the restart path sets it, to true, right before restartApp is called;
   * applySettings and onConfirm check it afterwards and skip the saved message while a restart is
   * under way.
   */
  public boolean restartPending;
  /**
   * Gates restartApp: when false, a changed resolution is still stored but no restart happens and
   * restartPending stays false. The constructor sets it to true.
   */
  public boolean applyOnChange;
  /**
   * When false, showSavedMessage shows no dialog, so the dismiss steps that reshow the parent form
   * and may call completeOnUi do not run.
   */
  public boolean showSavedToast;
  /**
   * Each Boolean field mirrors the switch beside it: buildScreen fills it from DebugSettings2, and
   * saveToPreferences refills it from the switch before writing it back. This pair also decides
   * whether displaySpinner is enabled.
   */
  public Boolean emulateDisplay;
  public SwitchItem emulateDisplayItem;
  /**
   * Resolution text in the form width x height x density DPI, matched against picker entries by
   * exact text. lastResolution holds the one last applied, and applyDisplayChanges compares the
   * two to decide whether a restart is needed.
   */
  public String displayResolution;
  public String lastResolution;
  public AccountPicker displaySpinner;
  public Boolean logToMemory;
  public SwitchItem logToMemoryItem;
  public Boolean logToStorage;
  public SwitchItem logToStorageItem;
  public ActionButton saveButton;
  public ActionButton systemLogButton;
  public ActionButton systemInitButton;
  public ActionButton systemVariableButton;
  public ActionButton localVariableButton;
  public Boolean debugModeEnabled;
  public SwitchItem debugModeItem;
  public Boolean showStartupEnabled;
  public SwitchItem showStartupItem;
  public Boolean rightButtonEnabled;
  public SwitchItem rightButtonItem;
  public Boolean menuEventEnabled;
  public SwitchItem menuEventItem;
  public Boolean adminEventEnabled;
  public SwitchItem adminEventItem;
  public Boolean transactionEventEnabled;
  public SwitchItem transactionEventItem;
  public Boolean sendSocketEnabled;
  public SwitchItem sendSocketItem;
  public Boolean sendStartupEnabled;
  public SwitchItem sendStartupItem;
  public Boolean sendMenuEnabled;
  public SwitchItem sendMenuItem;
  public Boolean sendAdminEnabled;
  public SwitchItem sendAdminItem;
  public Boolean sendTransactionEnabled;
  public SwitchItem sendTransactionItem;
  public Boolean receiveSocketEnabled;
  public SwitchItem receiveSocketItem;
  public Boolean receiveStartupEnabled;
  public SwitchItem receiveStartupItem;
  public Boolean receiveMenuEnabled;
  public SwitchItem receiveMenuItem;
  public Boolean receiveAdminEnabled;
  public SwitchItem receiveAdminItem;
  public Boolean receiveTransactionEnabled;
  public SwitchItem receiveTransactionItem;
  public Boolean logEnabled;
  public SwitchItem logItem;

  /**
   * These flags are the defaults the save path relies on: no separate Save button, no restart
   * pending, restart on a resolution change, and show the saved dialog.
   */
  public DebugSettings(FormScreen paramFormScreen)
  {
    super(paramFormScreen);
    this.saveAvailable = false;
    this.restartPending = false;
    this.applyOnChange = true;
    this.showSavedToast = true;
    setHasNetworkIndicator(true);
    setShowHome(true);
    setReady2(true);
    setLabelText("Debug Setting");
  }

  @Override
  public Screen buildScreen()
  {
    Screen localScreen;
    ContainerLayout localContainerLayout1;
    ContainerLayout localContainerLayout2;
    ContainerLayout localContainerLayout3;
    ContainerLayout localContainerLayout4;
    ContainerLayout localContainerLayout5;
    ContainerLayout localContainerLayout6;
    LayoutPanel localLayoutPanel;
    // When the superclass builds no screen, null is returned and none of the switch fields are
    // created; the apply path dereferences those fields, so it must not run in that case.
    localScreen = super.buildScreen();
    if (localScreen == null)
    {
      return null;
    }
    localScreen.setGravity(48);
    localScreen.setScrollable(true);
    localScreen.setPadding(30, 0, 0, 0);
    localScreen.setMinHeight(50);
    // The four view buttons are matched by reference in onClick, and each one opens its own
    // diagnostic form.
    this.systemInitButton = new ActionButton(this);
    this.systemInitButton.setCaption("Show System Init...");
    localScreen.addChild(this.systemInitButton);
    this.systemLogButton = new ActionButton(this);
    this.systemLogButton.setCaption("Show System Log...");
    localScreen.addChild(this.systemLogButton);
    this.systemVariableButton = new ActionButton(this);
    this.systemVariableButton.setCaption("Show System Variable...");
    localScreen.addChild(this.systemVariableButton);
    this.localVariableButton = new ActionButton(this);
    this.localVariableButton.setCaption("Show Local Variable...");
    localScreen.addChild(this.localVariableButton);
    localScreen.setMinHeight(50);
    // Every getter result is unboxed with booleanValue, so a null from DebugSettings2 throws a
    // NullPointerException here. The debug mode switch sits directly on the screen, while the rest
    // go into the padded container below.
    this.debugModeEnabled = DebugSettings2.isDebugMode();
    this.debugModeItem = new SwitchItem(this);
    this.debugModeItem.setGravity(19);
    this.debugModeItem.setTitle("Enable Debug Mode");
    this.debugModeItem.setChecked(this.debugModeEnabled.booleanValue());
    localScreen.addChild(this.debugModeItem);
    // Outer group, added to the screen only at the end. It holds the top-level toggles plus four
    // inner groups (right-button targets, send targets, receive targets, log targets), each with
    // another left padding of 30, so sub-options appear indented under their parent switch. The
    // grouping is visual only: nothing here disables inner switches when their parent switch is
    // off.
    localContainerLayout1 = new ContainerLayout(this);
    localContainerLayout1.setGravity(48);
    localContainerLayout1.setPadding(30, 0, 0, 0);
    this.showStartupEnabled = DebugSettings2.isShowOnStartup();
    this.showStartupItem = new SwitchItem(this);
    this.showStartupItem.setGravity(19);
    this.showStartupItem.setTitle("Show Debug Setting on Startup");
    this.showStartupItem.setChecked(this.showStartupEnabled.booleanValue());
    localContainerLayout1.addChild(this.showStartupItem);
    this.rightButtonEnabled = DebugSettings2.isRightButtonIntercepted();
    this.rightButtonItem = new SwitchItem(this);
    this.rightButtonItem.setGravity(19);
    this.rightButtonItem.setTitle("Intercept Right Button");
    this.rightButtonItem.setChecked(this.rightButtonEnabled.booleanValue());
    localContainerLayout1.addChild(this.rightButtonItem);
    localContainerLayout2 = new ContainerLayout(this);
    localContainerLayout2.setGravity(48);
    localContainerLayout2.setPadding(30, 0, 0, 0);
    this.menuEventEnabled = DebugSettings2.isRightButtonOnMenuIntercepted();
    this.menuEventItem = new SwitchItem(this);
    this.menuEventItem.setGravity(19);
    this.menuEventItem.setTitle("On Menu");
    this.menuEventItem.setChecked(this.menuEventEnabled.booleanValue());
    localContainerLayout2.addChild(this.menuEventItem);
    this.adminEventEnabled = DebugSettings2.isRightButtonOnAdminIntercepted();
    this.adminEventItem = new SwitchItem(this);
    this.adminEventItem.setGravity(19);
    this.adminEventItem.setTitle("On Admin");
    this.adminEventItem.setChecked(this.adminEventEnabled.booleanValue());
    localContainerLayout2.addChild(this.adminEventItem);
    this.transactionEventEnabled = DebugSettings2.isRightButtonOnTrxIntercepted();
    this.transactionEventItem = new SwitchItem(this);
    this.transactionEventItem.setGravity(19);
    this.transactionEventItem.setTitle("On Transaction");
    this.transactionEventItem.setChecked(this.transactionEventEnabled.booleanValue());
    localContainerLayout2.addChild(this.transactionEventItem);
    localContainerLayout1.addChild(localContainerLayout2);
    this.sendSocketEnabled = DebugSettings2.isSocketSendIntercepted();
    this.sendSocketItem = new SwitchItem(this);
    this.sendSocketItem.setGravity(19);
    this.sendSocketItem.setTitle("Intercept Send Socket");
    this.sendSocketItem.setChecked(this.sendSocketEnabled.booleanValue());
    localContainerLayout1.addChild(this.sendSocketItem);
    localContainerLayout3 = new ContainerLayout(this);
    localContainerLayout3.setGravity(48);
    localContainerLayout3.setPadding(30, 0, 0, 0);
    this.sendStartupEnabled = DebugSettings2.isSocketSendOnStartupIntercepted();
    this.sendStartupItem = new SwitchItem(this);
    this.sendStartupItem.setGravity(19);
    this.sendStartupItem.setTitle("On Startup");
    this.sendStartupItem.setChecked(this.sendStartupEnabled.booleanValue());
    localContainerLayout3.addChild(this.sendStartupItem);
    this.sendMenuEnabled = DebugSettings2.isSocketSendOnMenuIntercepted();
    this.sendMenuItem = new SwitchItem(this);
    this.sendMenuItem.setGravity(19);
    this.sendMenuItem.setTitle("On Menu");
    this.sendMenuItem.setChecked(this.sendMenuEnabled.booleanValue());
    localContainerLayout3.addChild(this.sendMenuItem);
    this.sendAdminEnabled = DebugSettings2.isSocketSendOnAdminIntercepted();
    this.sendAdminItem = new SwitchItem(this);
    this.sendAdminItem.setGravity(19);
    this.sendAdminItem.setTitle("On Admin");
    this.sendAdminItem.setChecked(this.sendAdminEnabled.booleanValue());
    localContainerLayout3.addChild(this.sendAdminItem);
    this.sendTransactionEnabled = DebugSettings2.isSocketSendOnTrxIntercepted();
    this.sendTransactionItem = new SwitchItem(this);
    this.sendTransactionItem.setGravity(19);
    this.sendTransactionItem.setTitle("On Transaction");
    this.sendTransactionItem.setChecked(this.sendTransactionEnabled.booleanValue());
    localContainerLayout3.addChild(this.sendTransactionItem);
    localContainerLayout1.addChild(localContainerLayout3);
    this.receiveSocketEnabled = DebugSettings2.isSocketReceiveEnabled();
    this.receiveSocketItem = new SwitchItem(this);
    this.receiveSocketItem.setGravity(19);
    this.receiveSocketItem.setTitle("Intercept Receive Socket");
    this.receiveSocketItem.setChecked(this.receiveSocketEnabled.booleanValue());
    localContainerLayout1.addChild(this.receiveSocketItem);
    localContainerLayout4 = new ContainerLayout(this);
    localContainerLayout4.setGravity(48);
    localContainerLayout4.setPadding(30, 0, 0, 0);
    this.receiveStartupEnabled = DebugSettings2.isSocketReceiveOnStartupIntercepted();
    this.receiveStartupItem = new SwitchItem(this);
    this.receiveStartupItem.setGravity(19);
    this.receiveStartupItem.setTitle("On Startup");
    this.receiveStartupItem.setChecked(this.receiveStartupEnabled.booleanValue());
    localContainerLayout4.addChild(this.receiveStartupItem);
    this.receiveMenuEnabled = DebugSettings2.isSocketReceiveOnMenuIntercepted();
    this.receiveMenuItem = new SwitchItem(this);
    this.receiveMenuItem.setGravity(19);
    this.receiveMenuItem.setTitle("On Menu");
    this.receiveMenuItem.setChecked(this.receiveMenuEnabled.booleanValue());
    localContainerLayout4.addChild(this.receiveMenuItem);
    this.receiveAdminEnabled = DebugSettings2.isSocketReceiveOnAdminIntercepted();
    this.receiveAdminItem = new SwitchItem(this);
    this.receiveAdminItem.setGravity(19);
    this.receiveAdminItem.setTitle("On Admin");
    this.receiveAdminItem.setChecked(this.receiveAdminEnabled.booleanValue());
    localContainerLayout4.addChild(this.receiveAdminItem);
    this.receiveTransactionEnabled = DebugSettings2.isSocketReceiveOnTrxIntercepted();
    this.receiveTransactionItem = new SwitchItem(this);
    this.receiveTransactionItem.setGravity(19);
    this.receiveTransactionItem.setTitle("On Transaction");
    this.receiveTransactionItem.setChecked(this.receiveTransactionEnabled.booleanValue());
    localContainerLayout4.addChild(this.receiveTransactionItem);
    localContainerLayout1.addChild(localContainerLayout4);
    // The emulation switch and the picker beneath it are linked: the picker is enabled only while
    // the switch is checked, both here and in onClick.
    this.emulateDisplay = DebugSettings2.isEmulateDisplayEnabled();
    this.emulateDisplayItem = new SwitchItem(this);
    this.emulateDisplayItem.setGravity(19);
    this.emulateDisplayItem.setTitle("Emulate Display");
    this.emulateDisplayItem.setChecked(this.emulateDisplay.booleanValue());
    localContainerLayout1.addChild(this.emulateDisplayItem);
    // lastResolution starts equal to the stored value, so applying without choosing a new entry
    // does not count as a change.
    this.displayResolution = DebugSettings2.getEmulateDisplayResolution();
    this.lastResolution = this.displayResolution;
    this.displaySpinner = new AccountPicker(this);
    this.displaySpinner.setGravity(19);
    this.displaySpinner.setEnabled(this.emulateDisplay.booleanValue());
    // Index 0 is a prompt rather than a resolution, and the apply path checks for it by its text.
    // Every other entry splits on spaces into width, x, height, x, density and DPI;
    // applyDisplayChanges relies on this layout when it reads tokens 0 and 2.
    String[] arrayOfString = new String[24];
    arrayOfString[0] = "Select Display";
    arrayOfString[1] = "240 x 320 x 120 DPI";
    arrayOfString[2] = "240 x 400 x 120 DPI";
    arrayOfString[3] = "240 x 432 x 120 DPI";
    arrayOfString[4] = "480 x 800 x 120 DPI";
    arrayOfString[5] = "480 x 854 x 120 DPI";
    arrayOfString[6] = "1024 x 600 x 120 DPI";
    arrayOfString[7] = "320 x 480 x 160 DPI";
    arrayOfString[8] = "480 x 800 x 160 DPI";
    arrayOfString[9] = "480 x 854 x 160 DPI";
    arrayOfString[10] = "1024 x 768 x 160 DPI";
    arrayOfString[11] = "1280 x 768 x 160 DPI";
    arrayOfString[12] = "1280 x 800 x 160 DPI";
    arrayOfString[13] = "480 x 640 x 240 DPI";
    arrayOfString[14] = "480 x 800 x 240 DPI";
    arrayOfString[15] = "480 x 854 x 240 DPI";
    arrayOfString[16] = "600 x 1024 x 240 DPI";
    arrayOfString[17] = "1536 x 1152 x 240 DPI";
    arrayOfString[18] = "1920 x 1152 x 240 DPI";
    arrayOfString[19] = "1920 x 1200 x 240 DPI";
    arrayOfString[20] = "640 x 960 x 360 DPI";
    arrayOfString[21] = "2048 x 1536 x 360 DPI";
    arrayOfString[22] = "2560 x 1536 x 360 DPI";
    arrayOfString[23] = "2560 x 1600 x 360 DPI";
    this.displaySpinner.setItems(arrayOfString);
    // Selects the entry whose text equals the stored resolution; for example "480 x 800 x 160 DPI"
    // selects index 8. With no match, no index is set here. The bound 24 must stay equal to the
    // array length, and a null stored resolution throws on equals.
    for (int i = 0; i < 24; i++)
    {
      if (this.displayResolution.equals(arrayOfString[i]))
        this.displaySpinner.setSelectedIndex(i);
    }
    localContainerLayout1.addChild(this.displaySpinner);
    // Logging switch, followed by its two target switches in their own inner group.
    this.logEnabled = DebugSettings2.isLogEnabled();
    this.logItem = new SwitchItem(this);
    this.logItem.setGravity(19);
    this.logItem.setTitle("Log");
    this.logItem.setChecked(this.logEnabled.booleanValue());
    localContainerLayout1.addChild(this.logItem);
    localContainerLayout5 = new ContainerLayout(this);
    localContainerLayout5.setGravity(48);
    localContainerLayout5.setPadding(30, 0, 0, 0);
    this.logToMemory = DebugSettings2.isLogToMemoryEnabled();
    this.logToMemoryItem = new SwitchItem(this);
    this.logToMemoryItem.setGravity(19);
    this.logToMemoryItem.setTitle("Log to Memory");
    this.logToMemoryItem.setChecked(this.logToMemory.booleanValue());
    localContainerLayout5.addChild(this.logToMemoryItem);
    this.logToStorage = DebugSettings2.isLogToStorageEnabled();
    this.logToStorageItem = new SwitchItem(this);
    this.logToStorageItem.setGravity(19);
    this.logToStorageItem.setTitle("Log to Storage");
    this.logToStorageItem.setChecked(this.logToStorage.booleanValue());
    localContainerLayout5.addChild(this.logToStorageItem);
    localContainerLayout1.addChild(localContainerLayout5);
    localScreen.addChild(localContainerLayout1);
    // Bottom row of action buttons, with square spacers sized by separatorWidthShort between them.
    localContainerLayout6 = new ContainerLayout(this);
    localContainerLayout6.setGravity(17);
    localLayoutPanel = new LayoutPanel(this);
    localLayoutPanel.setGravity2(19);
    // The Save Setting button exists only when saveAvailable is set. Otherwise saveButton stays
    // null and onClick's reference check never matches it.
    if (getSaveAvailable())
    {
      this.saveButton = new ActionButton(this);
      this.saveButton.setCaption("Save Setting");
      localLayoutPanel.addChild(this.saveButton);
      Component localComponent1 = new ContainerLayout(this);
      localComponent1.setSize(separatorWidthShort.getValue2(), separatorWidthShort.getValue2());
      localLayoutPanel.addChild(localComponent1);
    }
    // continueButton and cancelButton are not declared in this class, so they are inherited
    // fields; only their captions and their order in the row are set here.
    this.continueButton = new ActionButton(this);
    if (getSaveAvailable())
      this.continueButton.setCaption("Continue");
    else
      this.continueButton.setCaption("SaveSetting");
    localLayoutPanel.addChild(this.continueButton);
    Component localComponent2 = new ContainerLayout(this);
    localComponent2.setSize(separatorWidthShort.getValue2(), separatorWidthShort.getValue2());
    localLayoutPanel.addChild(localComponent2);
    this.cancelButton = new ActionButton(this);
    this.cancelButton.setCaption("Cancel");
    localLayoutPanel.addChild(this.cancelButton);
    localContainerLayout6.addChild(localLayoutPanel);
    localScreen.addChild(localContainerLayout6);
    localScreen.setMinHeight(200);
    return localScreen;
  }

  @Override
  public boolean onAction(int paramInt)
  {
    // Opens the form activity only when the superclass reports the action as handled; an unhandled
    // action returns false without opening anything.
    boolean bool = super.onAction(paramInt);
    if (!bool)
      return false;
    openFormActivity();
    return bool;
  }

  @Override
  public LinearContainer getContainer()
  {
    // Passes the superclass container through unchanged, null included.
    LinearContainer localLinearContainer = super.getContainer();
    if (localLinearContainer == null)
      return null;
    return localLinearContainer;
  }

  @Override
  public boolean onSystemVariablesReply(String paramString, InquiryTask paramInquiryTask)
    throws NoSuchAlgorithmException
  {
    // After the superclass handles the reply, the saved dialog is shown with completion requested,
    // so dismissing it also completes this form. The superclass result is returned as it is.
    boolean bool = super.onSystemVariablesReply(paramString, paramInquiryTask);
    showSavedMessage(true);
    return bool;
  }

  /**
   * Handler for the separate Save button. It goes through applySettings, which shows the saved
   * dialog without completion, so dismissing that dialog reshows the parent form but does not call
   * completeOnUi.
   */
  public void onSaveClicked()
  {
    applySettings();
  }

  public boolean getApplyOnChange()
  {
    return this.applyOnChange;
  }

  public boolean getShowSavedToast()
  {
    return this.showSavedToast;
  }

  public boolean getRestartPending()
  {
    return this.restartPending;
  }

  public boolean getSaveAvailable()
  {
    return this.saveAvailable;
  }

  /**
   * Applies the settings first, then shows the saved dialog unless a restart was started.
   */
  public void applySettings()
  {
    applyDisplayChanges();
    if (!getRestartPending())
      showSavedMessage(false);
  }

  /**
   * Copies each switch into its Boolean field and hands that value to the matching DebugSettings2
   * setter, in layout order. It must run after buildScreen, because every SwitchItem is
   * dereferenced.
   */
  public void saveToPreferences()
  {
    this.debugModeEnabled = StringUtils.boxBoolean(this.debugModeItem.isChecked());
    DebugSettings2.setDebugMode(this.debugModeEnabled);
    this.showStartupEnabled = StringUtils.boxBoolean(this.showStartupItem.isChecked());
    DebugSettings2.setShowOnStartup(this.showStartupEnabled);
    this.rightButtonEnabled = StringUtils.boxBoolean(this.rightButtonItem.isChecked());
    DebugSettings2.setRightButton(this.rightButtonEnabled);
    this.menuEventEnabled = StringUtils.boxBoolean(this.menuEventItem.isChecked());
    DebugSettings2.setRightButtonOnMenu(this.menuEventEnabled);
    this.adminEventEnabled = StringUtils.boxBoolean(this.adminEventItem.isChecked());
    DebugSettings2.setRightButtonOnAdmin(this.adminEventEnabled);
    this.transactionEventEnabled = StringUtils.boxBoolean(this.transactionEventItem.isChecked());
    DebugSettings2.setRightButtonOnTrx(this.transactionEventEnabled);
    this.sendSocketEnabled = StringUtils.boxBoolean(this.sendSocketItem.isChecked());
    DebugSettings2.setSocketSend(this.sendSocketEnabled);
    this.sendStartupEnabled = StringUtils.boxBoolean(this.sendStartupItem.isChecked());
    DebugSettings2.setSocketSendOnStartup(this.sendStartupEnabled);
    this.sendMenuEnabled = StringUtils.boxBoolean(this.sendMenuItem.isChecked());
    DebugSettings2.setSocketSendOnMenu(this.sendMenuEnabled);
    this.sendAdminEnabled = StringUtils.boxBoolean(this.sendAdminItem.isChecked());
    DebugSettings2.setSocketSendOnAdmin(this.sendAdminEnabled);
    this.sendTransactionEnabled = StringUtils.boxBoolean(this.sendTransactionItem.isChecked());
    DebugSettings2.setSocketSendOnTrx(this.sendTransactionEnabled);
    this.receiveSocketEnabled = StringUtils.boxBoolean(this.receiveSocketItem.isChecked());
    DebugSettings2.setSocketReceive(this.receiveSocketEnabled);
    this.receiveStartupEnabled = StringUtils.boxBoolean(this.receiveStartupItem.isChecked());
    DebugSettings2.setSocketReceiveOnStartup(this.receiveStartupEnabled);
    this.receiveMenuEnabled = StringUtils.boxBoolean(this.receiveMenuItem.isChecked());
    DebugSettings2.setSocketReceiveOnMenu(this.receiveMenuEnabled);
    this.receiveAdminEnabled = StringUtils.boxBoolean(this.receiveAdminItem.isChecked());
    DebugSettings2.setSocketReceiveOnAdmin(this.receiveAdminEnabled);
    this.receiveTransactionEnabled = StringUtils.boxBoolean(this.receiveTransactionItem.isChecked());
    DebugSettings2.setSocketReceiveOnTrx(this.receiveTransactionEnabled);
    this.emulateDisplay = StringUtils.boxBoolean(this.emulateDisplayItem.isChecked());
    DebugSettings2.setEmulateDisplay(this.emulateDisplay);
    // Three cases decide the stored resolution. With emulation on and a real entry, the picker's
    // text is used. With emulation on and the prompt selected, the current displayResolution is
    // kept, which applyDisplayChanges has already set to lastResolution. With emulation off, the
    // string is built from ImageStorage's current width and height and getDensityDpi; for example
    // 480, 800 and 240 give "480 x 800 x 240 DPI".
    if (this.emulateDisplay.booleanValue() && !"Select Display".equals(this.displaySpinner.getSelectedValue()))
      this.displayResolution = this.displaySpinner.getSelectedValue();
    else if (!this.emulateDisplay.booleanValue())
      this.displayResolution = ImageStorage.getScreenWidth() + " x " + ImageStorage.getScreenHeight() + " x " + getDensityDpi() + " DPI";
    DebugSettings2.setEmulateDisplayResolution(this.displayResolution);
    this.logEnabled = StringUtils.boxBoolean(this.logItem.isChecked());
    DebugSettings2.setLogEnabled(this.logEnabled);
    this.logToMemory = StringUtils.boxBoolean(this.logToMemoryItem.isChecked());
    DebugSettings2.setLogToMemory(this.logToMemory);
    this.logToStorage = StringUtils.boxBoolean(this.logToStorageItem.isChecked());
    DebugSettings2.setLogToStorage(this.logToStorage);
  }

  /**
   * paramBoolean is final because the anonymous dialog reads it later, in onDismiss; true makes
   * dismissal also complete this form.
   */
  public void showSavedMessage(final boolean paramBoolean)
  {
    if (getShowSavedToast())
    {
      ActionDialog local1 = new ActionDialog(this)
      {
        @Override
        public void onDismiss()
        {
          super.onDismiss();
          // The parent form is reshown on every dismissal, before completion is considered.
          DebugSettings.this.getParent().showForm();
          if (paramBoolean)
            DebugSettings.this.completeOnUi();
        }
      };
      local1.show("Debug Setting Saved");
    }
  }

  /**
   * Records in i (0 or 1) whether a restart is needed, applies the emulated screen size, then
   * stores all settings. It runs from both applySettings and onConfirm, and the switch and picker
   * must already exist.
   */
  public void applyDisplayChanges()
  {
    this.emulateDisplay = StringUtils.boxBoolean(this.emulateDisplayItem.isChecked());
    this.displayResolution = this.displaySpinner.getSelectedValue();
    int i;
    if (this.emulateDisplay.booleanValue() && "Select Display".equals(this.displayResolution))
    {
      // The prompt entry names no resolution, so the last applied one is kept and no restart is
      // needed.
      this.displayResolution = this.lastResolution;
      i = 0;
    }
    else if (this.emulateDisplay.booleanValue())
    {
      // Picker entries split on spaces, so "1024 x 600 x 120 DPI" gives the tokens 1024, x, 600,
      // x, 120 and DPI. Token 0 is the width and token 2 the height; the density token is not
      // passed to setScreenSize. Integer.valueOf throws NumberFormatException if those tokens are
      // not numbers.
      String[] arrayOfString = FormatText.splitString(this.displayResolution, ' ', true);
      i = 0;
      Integer localInteger1 = Integer.valueOf(arrayOfString[0]);
      Integer localInteger2 = Integer.valueOf(arrayOfString[2]);
      ImageStorage.setScreenSize(localInteger1.intValue(), localInteger2.intValue());
      // Only a resolution different from the last applied one asks for a restart; choosing the
      // same entry again resizes the screen but leaves i at 0.
      if (!this.lastResolution.equals(this.displayResolution))
      {
        this.lastResolution = this.displayResolution;
        i = 1;
      }
    }
    else
    {
      // With emulation off, the size is set from ImageStorage's own current width and height, and
      // both resolution fields take that string. A restart is requested in every case on this
      // branch.
      int j = ImageStorage.getScreenWidth();
      int k = ImageStorage.getScreenHeight();
      int m = getDensityDpi();
      ImageStorage.setScreenSize(j, k);
      String str = j + " x " + k + " x " + m + " DPI";
      this.displayResolution = str;
      this.lastResolution = str;
      i = 1;
    }
    // Storing happens after the branch so that saveToPreferences sees the final displayResolution;
    // it reads the emulation switch again itself.
    saveToPreferences();
    if (i != 0)
    {
      try
      {
        // restartPending is set before restartApp so that callers skip the saved dialog when
        // control returns. Any exception from either call is caught and dropped, which leaves no
        // message shown and restartPending possibly true.
        if (getApplyOnChange())
        {
          setRestartPending(true);
          restartApp();
        }
      }
      catch (Exception localException)
      {
      }
    }
  }

  public void setRestartPending(boolean paramBoolean)
  {
    this.restartPending = paramBoolean;
  }

  public void setSaveAvailable(boolean paramBoolean)
  {
    this.saveAvailable = paramBoolean;
  }

  @Override
  public void onClick(Component paramComponent)
  {
    // The superclass sees every click first. The checks below compare by reference, and each
    // matching branch returns.
    super.onClick(paramComponent);
    if (paramComponent == this.saveButton)
    {
      onSaveClicked();
      return;
    }
    if (paramComponent == this.systemInitButton)
    {
      try
      {
        // Each view button creates its own form, passing this screen to its constructor. A failure
        // to create or begin it becomes a toast rather than a thrown exception.
        new InitLogScreen(this).beginForm(2);
      }
      catch (Exception localException1)
      {
        showToast("Failed showing system init");
      }
      return;
    }
    if (paramComponent == this.systemLogButton)
    {
      try
      {
        new SystemLogView(this).beginForm(2);
      }
      catch (Exception localException2)
      {
        showToast("Failed showing system log");
      }
      return;
    }
    if (paramComponent == this.systemVariableButton)
    {
      try
      {
        new SystemVariablesPanel(this).beginForm(2);
      }
      catch (Exception localException3)
      {
        showToast("Failed showing system variable");
      }
      return;
    }
    if (paramComponent == this.localVariableButton)
    {
      try
      {
        new LocalVariablePanel(this).beginForm(2);
      }
      catch (Exception localException4)
      {
        showToast("Failed showing local variable");
      }
      return;
    }
    // The emulation switch changes only whether the picker can be used; its value is not stored
    // until the settings are applied. Other switches need no handling here because their state is
    // read on apply.
    SwitchItem localSwitchItem1 = this.emulateDisplayItem;
    if (paramComponent == localSwitchItem1)
    {
      if (localSwitchItem1.isChecked())
      {
        AccountPicker localAccountPicker = this.displaySpinner;
        if (localAccountPicker != null)
          localAccountPicker.setEnabled(true);
      }
      else
      {
        AccountPicker localAccountPicker = this.displaySpinner;
        if (localAccountPicker != null)
          localAccountPicker.setEnabled(false);
      }
    }
  }

  /**
   * Without a separate Save button, confirm is the save: settings are applied and, unless a
   * restart began, the saved dialog completes the form on dismissal. With a Save button, confirm
   * only completes, leaving switch changes unapplied unless Save was pressed.
   */
  @Override
  public void onConfirm()
  {
    super.onConfirm();
    if (!getSaveAvailable())
    {
      applyDisplayChanges();
      if (!getRestartPending())
        showSavedMessage(true);
      return;
    }
    completeOnUi();
  }
}
