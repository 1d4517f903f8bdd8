package app.core;

public class ChangePasswordScreen extends AccountFormScreen {
  public PinInputField oldPasswordField;
  public PinInputField newPasswordField;
  public PinInputField confirmPasswordField;
  public String newPassword;
  public String oldPassword;
  public FormatText oldPasswordLabel;
  public FormatText newPasswordLabel;
  public FormatText confirmPasswordLabel;
  public FormatText submitButtonLabel;
  public FormatText oldPasswordMandatoryError;
  public FormatText oldPasswordMatchError;
  public FormatText newPasswordMandatoryError;
  public FormatText newPasswordContainError;
  public FormatText newPasswordLengthError;
  public FormatText newPasswordMatchError;
  public FormatText confirmPasswordMandatoryError;
  public FormatText confirmPasswordMatchError;
  public FormatText headerIcon;

  public ChangePasswordScreen(FormScreen formScreen) {
    super(formScreen);
    setScrollEnabled(true);
    setKeyboardEnabled(true);
  }

  private void clearRandomId() {
    DebugSettings2.setString(DebugSettings2.getAksRandomId(), "");
  }

  @Override
  public final Screen createContentView() {
    Screen createContentView = super.createContentView();
    if (createContentView == null) {
      return null;
    }
    createContentView.setGravity(1);
    createContentView.setScrollable(true);
    addHeader(createContentView);
    createContentView.addSpace(contentPadding);
    this.oldPasswordField = createPasswordField(this.oldPasswordLabel);
    this.oldPasswordField.setId(BackgroundUtils.getInputIdBase() + 1);
    createContentView.addChild(this.oldPasswordField);
    createContentView.addSpace(fieldSpacing);
    this.newPasswordField = createPasswordField(this.newPasswordLabel);
    this.newPasswordField.setId(BackgroundUtils.getInputIdBase() + 2);
    createContentView.addChild(this.newPasswordField);
    createContentView.addSpace(fieldSpacing);
    this.confirmPasswordField = createPasswordField(this.confirmPasswordLabel);
    this.confirmPasswordField.setId(BackgroundUtils.getInputIdBase() + 3);
    createContentView.addChild(this.confirmPasswordField);
    createContentView.addSpace(fieldSpacing);
    this.extraField = createExtraField(extraFieldLabel);
    this.extraField.setId(BackgroundUtils.getInputIdBase() + 4);
    createContentView.addChild(this.extraField);
    createContentView.addSpace(fieldSpacing);
    createContentView.addSpace(fieldSpacing);
    this.submitButton = createButton(this.submitButtonLabel);
    this.submitButton.setId(BackgroundUtils.getButtonIdBase() + 1);
    createContentView.addChild(this.submitButton);
    return createContentView;
  }

  @Override
  public boolean submit() {
    super.submit();
    return submitPassword(this.newPassword);
  }

  @Override
  public void clearInputs() {
    this.oldPasswordField.setText("");
    this.newPasswordField.setText("");
    this.confirmPasswordField.setText("");
    this.extraField.setText("");
  }

  @Override
  public final boolean loadCaptions() {
    boolean loadCaptions = super.loadCaptions();
    if (!loadCaptions) {
      return false;
    }
    this.oldPasswordLabel =
        getCaption(
            "Screen." + getScreenName() + ".Screen[input].Label[oldpass].Caption",
            "Password Lama");
    this.newPasswordLabel =
        getCaption(
            "Screen." + getScreenName() + ".Screen[input].Label[newpass].Caption",
            "Password Baru");
    this.confirmPasswordLabel =
        getCaption(
            "Screen." + getScreenName() + ".Screen[input].Label[confirmpass].Caption",
            "Konfirmasi");
    this.submitButtonLabel =
        getCaption("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Ganti");
    this.oldPasswordMandatoryError =
        getCaption(
            "Screen." + getScreenName() + ".Screen[input].OldPass[mandatory].ErrorMessage",
            this.oldPasswordLabel + " tidak boleh kosong");
    this.oldPasswordMatchError =
        getCaption(
            "Screen." + getScreenName() + ".Screen[input].OldPass[matching].ErrorMessage",
            this.oldPasswordLabel + " Anda salah");
    this.newPasswordMandatoryError =
        getCaption(
            "Screen." + getScreenName() + ".Screen[input].NewPass[mandatory].ErrorMessage",
            this.newPasswordLabel + " tidak boleh kosong");
    this.newPasswordContainError =
        getCaption(
            "Screen." + getScreenName() + ".Screen[input].NewPass[contain].ErrorMessage",
            this.newPasswordLabel + " harus mengandung karakter dan angka");
    this.newPasswordLengthError =
        getCaption(
            "Screen." + getScreenName() + ".Screen[input].NewPass[length].ErrorMessage",
            "Panjang " + this.newPasswordLabel + " salah");
    this.newPasswordMatchError =
        getCaption(
            "Screen." + getScreenName() + ".Screen[input].NewPass[matching].ErrorMessage",
            this.newPasswordLabel + " sama dengan " + this.oldPasswordLabel);
    this.confirmPasswordMandatoryError =
        getCaption(
            "Screen."
                + getScreenName()
                + ".Screen[input].ConfirmPass[mandatory].ErrorMessage",
            this.confirmPasswordLabel + " tidak boleh kosong");
    this.confirmPasswordMatchError =
        getCaption(
            "Screen." + getScreenName() + ".Screen[input].ConfirmPass[matching].ErrorMessage",
            this.confirmPasswordLabel + " tidak match");
    this.successMessage =
        getCaption(
            "Screen." + getScreenName() + ".Screen[input].OldPass[success].InfoMessage",
            "Password anda telah berhasil diganti");
    this.infoMessage = new FormatText("");
    this.headerIcon = getIconCaption("Screen.ChangePassword.Icon.Header", "");
    return loadCaptions;
  }

  @Override
  public void onShow() {
    super.onShow();
    clearRandomId();
    refresh();
  }

  public final int addHeader(Screen baseVerticalContainer) {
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
    int width = screenMetrics.intValue();
    int height = dimens.intValue() - contentPadding.intValue();
    imageLoaderView.setSize(width, height);
    ContainerLayout baseHorizontalContainer = new ContainerLayout(this);
    int g = dimens.intValue() * 2;
    int total = height + g;
    baseHorizontalContainer.setLayoutSize(getContentWidth(), total);
    baseHorizontalContainer.setBackgroundName("change_password_background");
    baseHorizontalContainer.setGravity(17);
    baseHorizontalContainer.addSpace(contentPadding);
    baseHorizontalContainer.addChild(imageLoaderView);
    TextViewPresenter staticLabelElement = new TextViewPresenter(this);
    staticLabelElement.setLabel("Kami Menjaga\nKerahasiaan Anda");
    staticLabelElement.setSize(textSize, g);
    int max = Math.max(0, getContentWidth() - textSize.intValue()) / 2;
    staticLabelElement.setPadding(max, 0, max, max);
    staticLabelElement.setGravity(83);
    staticLabelElement.setClickAction(
        new ClickAction(headerFont, new BoxedInt(0), headerTextColor, headerTextSize));
    baseHorizontalContainer.addChild(staticLabelElement);
    baseVerticalContainer.addChild(baseHorizontalContainer);
    return total;
  }

  @Override
  public final boolean isValidForm() {
    if (!super.isValidForm()) {
      return false;
    }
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
        getMinLength().intValue(), getMaxLength().intValue(), this.newPassword)) {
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
    String h = Base64Encoder.encode(this.newPassword);
    String h2 = Base64Encoder.encode(this.oldPassword);
    BackgroundUtils.put("session.data.keys", "password");
    BackgroundUtils.put("session.data.values", h);
    BackgroundUtils.put("session.data.password.old", h2);
    BackgroundUtils.put("session.id.check", "0");
    sendRequest();
  }
}
