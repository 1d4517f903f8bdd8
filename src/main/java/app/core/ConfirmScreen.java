package app.core;

public class ConfirmScreen extends InquiryScreen2 {

	public ConfirmScreen(FormScreen parent) {
		super(parent);
		setScreenCode(ScreenSettings.CONFIRM_SCREEN);
		setKeyboardEnabled(false);

	}

	@Override
	public boolean onAction(int id) {
		boolean result = super.onAction(id);
		if (!result) return false;
		startInquiry();
		return result;
	}

	/**
	 * Always returns true after completeOnUi, whatever the base class decided.
	 */
	@Override
	public boolean canClose() {
		super.canClose();
		completeOnUi();
		return true;

	}

	@Override
	public boolean processUrlResponse(InquiryTask task, String data) {
		// On success this screen is dismissed first, then the PIN screen is created and run with
		// task 3.
		boolean result = super.processUrlResponse(task, data);
		if (!result) return result;

		//close current window
		dismiss();

		//open the next screen
		InquiryScreen2 pinScreen = (InquiryScreen2) NodeFactory.createForType(ScreenSettings.PIN_SCREEN, getHost());
		pinScreen.applyOrientation(false);
		pinScreen.setCachingEnabled(true);

		pinScreen.runTask(3);
		return true;

	}

}
