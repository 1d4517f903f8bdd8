/*
 * A web screen whose header right button is set by a text key: an empty mode hides it, "call"
 * gives it a call icon, and any other mode keeps the base setup. Back is ignored while a page is
 * loading, and a right-button click goes to onRightButtonClick.
 */
package app.core;

public class RightButtonScreen extends BaseWebScreen {

	public String rightButtonMode = "";

	public RightButtonScreen(final FormScreen parentForm) {
		super(parentForm);
	}

	@Override
	public boolean startStateTask(int nextState) {
		// Calls runStateTask with false, then opens the form activity whatever the result.
		boolean out = super.runStateTask(nextState, false);
		openFormActivity();
		return out;
	}

	@Override
	public void setupRightButton() {
		if (!"call".equals(rightButtonMode)) {
			super.setupRightButton();
			return;
		}

		BitmapWrapper bmp = BitmapWrapper.fromBase64(StringUtil.loadResource("right_call.png"));
		rightButton.setIcons(bmp, bmp);
	}

	@Override
	public boolean loadTexts() {
		boolean out = super.loadTexts();
		if (!out) return false;

		if (getScreenName() == null) return out;

		// A missing key falls back to "", which makes hasRightButton return false.
		rightButtonMode = lookupText("Screen." + getScreenName() + ".Header[right].Button.Mode", "").getText();

		return out;
	}

	@Override
	public void goBack() {
		if (pageLoading)
			return;

		super.goBack();
	}

	@Override
	public void onButtonClick(ButtonView b) {
		if (b == rightButton) 
			onRightButtonClick();
		else
			super.onButtonClick(b);
	}

	@Override
	public boolean hasRightButton() {
		return !"".equals(rightButtonMode);
	}

	@Override
	public void refreshForm() {
		formManager.reload(getScreenId(), -2);
	}

	@Override
	public FormLayout createFormLayout() {
		FormLayout fl = super.createFormLayout();
		if (fl == null) return null;

		fl.setScrollable(true);
		return fl;
	}

}
