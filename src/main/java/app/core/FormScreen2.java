/*
 * Builds on EmailChangeScreen. A successful onAction opens the form activity. onSubmit dismisses
 * progress and returns false, while onSuccessFinished dismisses progress, completes on the UI and
 * returns true.
 */
package app.core;

public class FormScreen2 extends EmailChangeScreen {
	public FormScreen2(FormScreen context) {
		super(context);

	}

	@Override
	public boolean onAction(int actionCode) {
		boolean result = super.onAction(actionCode);
		if (!result) return false;
		openFormActivity();
		return result;
	}

	@Override
	public boolean onSubmit(String data, String message) {
		super.onSubmit(data, message);
		onLoadFinished();
		dismissProgress();
		return false;
	}

	@Override
	public boolean onSuccessFinished() {
		super.onSuccessFinished();
		dismissProgress();
		completeOnUi();
		return true;
	}

}
