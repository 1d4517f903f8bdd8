/*
 * Presents a change-password form with old, new and confirm fields, an extra field, a submit
 * button and an optional image header. initLabels loads captions and error texts under
 * screen-specific keys, and buildScreen lays out the controls using those captions. isValidForm
 * checks the entries in a fixed order and stores the old and new passwords. saveSession reads
 * those stored passwords, writes Base64-encoded copies into session values, and then submits the
 * new password.
 */
package app.core;

public class ChangePasswordScreen extends AccountFormScreen {
  /**
   * These references stay null until buildScreen runs, so resetForm and isValidForm depend on it
   * having run.
   */
  public PinInputField oldPasswordField;
  public PinInputField newPasswordField;
  public PinInputField confirmPasswordField;
  /**
   * These hold the last entries read by isValidForm; saveSession and submit read them rather than
   * the fields.
   */
  public String newPassword;
  public String oldPassword;
  public FormatText oldPasswordLabel;
  public FormatText newPasswordLabel;
  public FormatText confirmPasswordLabel;
  public FormatText submitButtonLabel;
  /**
   * isValidForm shows one of these error captions per failed check.
   */
  public FormatText oldPasswordMandatoryError;
  public FormatText oldPasswordMatchError;
  public FormatText newPasswordMandatoryError;
  public FormatText newPasswordContainError;
  public FormatText newPasswordLengthError;
  public FormatText newPasswordMatchError;
  public FormatText confirmPasswordMandatoryError;
  public FormatText confirmPasswordMatchError;
  /**
   * Its text names the header image; a null or empty text makes addHeader add nothing.
   */
  public FormatText headerIcon;

  public ChangePasswordScreen(FormScreen formScreen) {
    super(formScreen);
    setScrollable(true);
    setKeyboardEnabled(true);
  }

  private void clearRandomId() {
    // Blanks the value stored under the key returned by getAksRandomId, every time the form is
    // shown.
    DebugSettings2.setString(DebugSettings2.getAksRandomId(), "");
  }

  @Override
  public final Screen buildScreen() {
    Screen createContentView = super.buildScreen();
    // Returns null without adding any control when the base class yields no screen.
    if (createContentView == null) {
      return null;
    }
    createContentView.setGravity(1);
    createContentView.setScrollable(true);
    addHeader(createContentView);
    createContentView.addSpace(topSpacing);
    this.oldPasswordField = createPasswordField(this.oldPasswordLabel);
    // Ids are offsets from a shared base: 1 to 4 for the inputs, and 1 from another base for the
    // button, so each control gets its own id.
    this.oldPasswordField.setId(AppConfig.getVersion112() + 1);
    createContentView.addChild(this.oldPasswordField);
    createContentView.addSpace(itemSpacing);
    this.newPasswordField = createPasswordField(this.newPasswordLabel);
    this.newPasswordField.setId(AppConfig.getVersion112() + 2);
    createContentView.addChild(this.newPasswordField);
    createContentView.addSpace(itemSpacing);
    this.confirmPasswordField = createPasswordField(this.confirmPasswordLabel);
    this.confirmPasswordField.setId(AppConfig.getVersion112() + 3);
    createContentView.addChild(this.confirmPasswordField);
    createContentView.addSpace(itemSpacing);
    this.extraField = createExtraField(extraFieldLabel);
    this.extraField.setId(AppConfig.getVersion112() + 4);
    createContentView.addChild(this.extraField);
    createContentView.addSpace(itemSpacing);
    // Two spacings in a row leave a double gap above the button.
    createContentView.addSpace(itemSpacing);
    this.submitButton = createButton(this.submitButtonLabel);
    this.submitButton.setId(AppConfig.getVersion111() + 1);
    createContentView.addChild(this.submitButton);
    return createContentView;
  }

  public boolean submit() {
    return submitPassword(this.newPassword);
  }

  @Override
  public void resetForm() {
    this.oldPasswordField.setText("");
    this.newPasswordField.setText("");
    this.confirmPasswordField.setText("");
    this.extraField.setText("");
  }

  @Override
  public final boolean initLabels() {
    // If the base captions fail, returns false before loading any of this screen's captions.
    boolean loadCaptions = super.initLabels();
    if (!loadCaptions) {
      return false;
    }
    // Keys follow "Screen.<screen name>.Screen[input]…", and each key is paired with a default
    // text.
    this.oldPasswordLabel =
        loadCaption(
            "Screen." + getScreenName() + ".Screen[input].Label[oldpass].Caption",
            "Password Lama");
    this.newPasswordLabel =
        loadCaption(
            "Screen." + getScreenName() + ".Screen[input].Label[newpass].Caption",
            "Password Baru");
    this.confirmPasswordLabel =
        loadCaption(
            "Screen." + getScreenName() + ".Screen[input].Label[confirmpass].Caption",
            "Konfirmasi");
    this.submitButtonLabel =
        loadCaption("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Ganti");
    // The labels must load before the errors, because each error default is built from a label's
    // text. For example, the new-password length error defaults to "Panjang " plus the
    // new-password label text.
    this.oldPasswordMandatoryError =
        loadCaption(
            "Screen." + getScreenName() + ".Screen[input].OldPass[mandatory].ErrorMessage",
            this.oldPasswordLabel.getText() + " tidak boleh kosong");
    this.oldPasswordMatchError =
        loadCaption(
            "Screen." + getScreenName() + ".Screen[input].OldPass[matching].ErrorMessage",
            this.oldPasswordLabel.getText() + " Anda salah");
    this.newPasswordMandatoryError =
        loadCaption(
            "Screen." + getScreenName() + ".Screen[input].NewPass[mandatory].ErrorMessage",
            this.newPasswordLabel.getText() + " tidak boleh kosong");
    this.newPasswordContainError =
        loadCaption(
            "Screen." + getScreenName() + ".Screen[input].NewPass[contain].ErrorMessage",
            this.newPasswordLabel.getText() + " harus mengandung karakter dan angka");
    this.newPasswordLengthError =
        loadCaption(
            "Screen." + getScreenName() + ".Screen[input].NewPass[length].ErrorMessage",
            "Panjang " + this.newPasswordLabel.getText() + " salah");
    this.newPasswordMatchError =
        loadCaption(
            "Screen." + getScreenName() + ".Screen[input].NewPass[matching].ErrorMessage",
            this.newPasswordLabel.getText() + " sama dengan " + this.oldPasswordLabel.getText());
    this.confirmPasswordMandatoryError =
        loadCaption(
            "Screen."
                + getScreenName()
                + ".Screen[input].ConfirmPass[mandatory].ErrorMessage",
            this.confirmPasswordLabel.getText() + " tidak boleh kosong");
    this.confirmPasswordMatchError =
        loadCaption(
            "Screen." + getScreenName() + ".Screen[input].ConfirmPass[matching].ErrorMessage",
            this.confirmPasswordLabel.getText() + " tidak match");
    this.successMessage =
        loadCaption(
            "Screen." + getScreenName() + ".Screen[input].OldPass[success].InfoMessage",
            "Password anda telah berhasil diganti");
    this.infoMessage = new FormatText("");
    // This key is fixed rather than built from getScreenName, so every screen of this class reads
    // the same header icon.
    this.headerIcon = loadCaption("Screen.ChangePassword.Icon.Header", "");
    return loadCaptions;
  }

  @Override
  public void onShowForm() {
    // Runs base setup, then blanks the stored id, then refreshes the layout.
    super.onShowForm();
    clearRandomId();
    onLayoutChanged();
  }

  public final int addHeader(Screen baseVerticalContainer) {
    // Returns 0 (no height used) when the icon caption is null or empty, or when it yields an
    // empty image URL.
    if (this.headerIcon == null
        || this.headerIcon.getText() == null
        || "".equals(this.headerIcon.getText())) {
      return 0;
    }
    ImageLoaderView imageLoaderView = new ContentView(this);
    String imageUrl = StringUtil.getImageUrl(this.headerIcon.getText());
    if (imageUrl.length() == 0) {
      return 0;
    }
    imageLoaderView.setKey(this.headerIcon.getText());
    imageLoaderView.loadFromUrl(imageUrl);
    // With headerHeight 60 and topSpacing 10, the image is 60 by 50, the text area g is 120, and
    // the container height is 50 + 120 = 170, which is also the return value.
    int width = headerHeight.intValue();
    int height = headerHeight.intValue() - topSpacing.intValue();
    imageLoaderView.setSize(width, height);
    ContainerLayout baseHorizontalContainer = new ContainerLayout(this);
    int g = headerHeight.intValue() * 2;
    int total = height + g;
    baseHorizontalContainer.setLayoutSize(getWidth(), total);
    baseHorizontalContainer.setBackgroundKey("change_password_background");
    baseHorizontalContainer.setGravity(17);
    baseHorizontalContainer.addSpacerFromValue(topSpacing);
    baseHorizontalContainer.addChild(imageLoaderView);
    TextViewPresenter staticLabelElement = new TextViewPresenter(this);
    staticLabelElement.setText("Kami Menjaga\nKerahasiaan Anda");
    staticLabelElement.setSize(textSize.intValue(), g);
    // Splits the width left beside textSize evenly between the sides; width 400 and textSize 300
    // give 50, and a width below textSize gives 0.
    int max = Math.max(0, getWidth() - textSize.intValue()) / 2;
    staticLabelElement.setPadding(max, 0, max, max);
    staticLabelElement.setGravity(83);
    staticLabelElement.applyStyle(
        new ClickAction(headerFontFace, new BoxedInt(0), fontSizeLarge, headerForeground));
    baseHorizontalContainer.addChild(staticLabelElement);
    baseVerticalContainer.addChild(baseHorizontalContainer);
    return total;
  }

  @Override
  public final boolean isValidForm() {
    // Stops at the first failing check, hiding the keyboard each time, with the check order as
    // follows. Old empty, new empty, pattern mismatch, length outside the min–max range, new equal
    // to old, confirm empty, confirm differing from new, then the extra-field rule. Every check
    // but the extra-field rule shows its own error here.
    if (!super.isValidForm()) {
      return false;
    }
    // oldPassword is stored before the new-password checks, so after an early failure newPassword
    // can still hold an earlier value or null.
    this.oldPassword = this.oldPasswordField.getText();
    if (this.oldPassword.equals("")) {
      hideKeyboard();
      showError(this.oldPasswordMandatoryError);
      return false;
    }
    this.newPassword = this.newPasswordField.getText();
    if (this.newPassword.equals("")) {
      hideKeyboard();
      showError(this.newPasswordMandatoryError);
      return false;
    }
    String pattern = getPasswordPattern().getText();
    if (!StringUtils.matchesRegex(this.newPassword, pattern)) {
      hideKeyboard();
      showError(this.newPasswordContainError);
      return false;
    } else if (!StringUtils.lengthInRange(
        getMinPasswordLength().intValue(), getMaxPasswordLength().intValue(), this.newPassword)) {
      hideKeyboard();
      showError(this.newPasswordLengthError);
      return false;
    } else if (this.newPassword.equals(this.oldPassword)) {
      hideKeyboard();
      showError(this.newPasswordMatchError);
      return false;
    } else {
      String confirmPassword = this.confirmPasswordField.getText();
      if (confirmPassword.equals("")) {
        hideKeyboard();
        showError(this.confirmPasswordMandatoryError);
        return false;
      } else if (!this.newPassword.equals(confirmPassword)) {
        hideKeyboard();
        showError(this.confirmPasswordMatchError);
        return false;
      } else if (!validateExtraField(extraFieldRule, extraFieldError)) {
        hideKeyboard();
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public final void saveSession() {
    // Reads the passwords that isValidForm stored, so it relies on a passing validation
    // beforehand; the session id check flag is set to "0" before submit runs.
    String h = Base64Encoder.encode(this.newPassword);
    String h2 = Base64Encoder.encode(this.oldPassword);
    AppConfig.putSessionValue("session.data.keys", "password");
    AppConfig.putSessionValue("session.data.values", h);
    AppConfig.putSessionValue("session.data.password.old", h2);
    AppConfig.putSessionValue("session.id.check", "0");
    submit();
  }
}
