/*
 * Form screen for changing the language, with PIN fields. buildScreen lays out a header, a
 * language picker, a PIN field and a change button. isValidForm checks the picked language and the
 * PINs before the change runs, and isChangeable then shows a success dialog that completes the
 * screen when it is closed.
 */
package app.core;

public class LanguageSessionScreen extends LanguageScreen {

  public AccountPicker languageTab;

  public LanguageSessionScreen(FormScreen formScreen) {
    super(formScreen);
    this.setHeaderVisible(true);
    this.setShowHome(true);
  }

  @Override
  public final Screen buildScreen() {
    Screen loScreen = super.buildScreen();
    // A null base screen means there is nothing to build, so none of the children below are added.
    if (loScreen == null) {
      return null;
    } else {
      loScreen.setLayoutMode(1);
      loScreen.setScrollable(true);
      loScreen.addSpace(spacingLarge);
      loScreen.addChild(createHeaderView());
      loScreen.addSpace(spacingSmall);
      languageTab = this.createOptionalPicker();
      languageTab.setTabIndex(AppConfig.getVersion113() + 1);
      loScreen.addChild(languageTab);
      loScreen.addSpace(spacingSmall);
      pinField = createPinField(getPinLabel());
      pinField.setTabIndex(AppConfig.getVersion112() + 1);
      loScreen.addChild(pinField);
      loScreen.addSpace(spacingSmall);
      loScreen.addSpace(spacingSmall);
      nextButton = this.createButton(getChangeButton());
      nextButton.setTabIndex(AppConfig.getVersion111() + 1);
      loScreen.addChild(nextButton);
      return loScreen;
    }
  }

  @Override
  public boolean startStateTask(int state) {
    boolean lb = super.startStateTask(state);
    // The session mode and fallback handling run only after the base task starts; the base result
    // is returned unchanged.
    if (!lb) {
      return false;
    } else {

      AppConfig.putSessionValue("session.mode", "language");

      this.handleFallback(getSettings());
      return lb;
    }
  }

  @Override
  public void onLoadFinishedUi() {
    super.onLoadFinishedUi();
    // Clears any PIN typed earlier once loading finishes.
    pinField.setText("");
  }

  @Override
  public final boolean isValidForm() {
    if (!super.isValidForm()) {
      return false;
    } else {

      // buildScreen must have run so that languageTab is set, and the picker's selected index must
      // be a valid position in getLanguages().
      int index = languageTab.getSelectedIndex();
      this.setSelectedLanguage((LanguageOption) this.getLanguages().elementAt(index));
      String s = this.getSelectedLanguage().getCode();
      this.getSelectedLanguage().getName();
      // Choosing the language already in use fails validation and shows the default-language
      // message.
      if (s.equals(StringUtil.currentLanguage())) {
        this.onLoadFinished();
        this.showError(this.getDefaultLanguageMessage());
        return false;

      } else if (!this.validatePins(pinField, pinConfirmInput)) {
        this.onLoadFinished();
        return false;
      } else {
        // A BillPaymentData is created only when no data source exists yet, so an existing one is
        // kept.
        if (this.getDataSource() == null) {
          this.setDataSource(new BillPaymentData());
        }

        return true;
      }
    }
  }

  @Override
  public boolean isChangeable() {
    boolean lb = super.isChangeable();
    this.dismissProgress();
    // The screen is completed only when this dialog is closed; the base result is returned without
    // waiting for the dialog.
    new ActionDialog(this) {
      @Override
      public void onClose() {
        super.onClose();
        LanguageSessionScreen.this.completeOnUi();
      }
    }.show(this.getChangeSuccessMessage());
    return lb;
  }
}
