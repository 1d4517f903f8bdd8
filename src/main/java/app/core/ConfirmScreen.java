/*
 * Confirmation step built on InquiryScreen2. When a state task starts successfully, it starts the
 * inquiry request. When the inquiry response is accepted, it closes itself and opens a PIN screen
 * with a toolbar, begun with form code 3.
 */
package app.core;

public class ConfirmScreen extends InquiryScreen2 {

	public ConfirmScreen(FormScreen parent) {
		super(parent);
		setScreenCode(ScreenSettings.CONFIRM_SCREEN);
		onEnabledChanged(false);

	}

	@Override
	public boolean startStateTask(int id) {
		boolean result = super.startStateTask(id);
		if (!result) return false;
		startInquiryUrl();
		return result;
	}

	@Override
	public boolean canClose() {
		// Whatever the superclass answers, completeOnUi runs and closing is allowed.
		super.canClose();
		completeOnUi();
		return true;

	}

	@Override
	public boolean processInquiryUrlResponse(InquiryTask task, String data) {
		boolean result = super.processInquiryUrlResponse(task, data);
		if (!result) return result;

		//close current window
		closeForm();

		//open the next screen
		InquiryScreen2 pinScreen = (InquiryScreen2) createForType(ScreenSettings.PIN_SCREEN, getHost());
		pinScreen.applyOrientation(false);
		pinScreen.setShowToolbar(true);

		pinScreen.beginForm(3);
		return true;

	}

}
