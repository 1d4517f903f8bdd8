/*
 * Confirmation screen that marks its origin with result type "2" after an accepted result, and
 * dismisses loading on errors and on refresh, the refresh also going back.
 */
package app.core;

public class ConfirmationScreen3 extends FavoriteBillScreen {

	public ConfirmationScreen3(FormScreen owner) {
		super(owner);
	}

	@Override
	public boolean onResult(int n) {
		boolean r = super.onResult(n);
		if (!r) {
			return false;
		} else {
			// The origin must be a FallbackHandler, or the cast throws.
			this.setResultType((FallbackHandler)this.getOrigin(), "2");
			return r;
		}
	}

	@Override
	public boolean onError(String title, String message) {
		super.onError(title, message);
		this.dismissLoading();
		return false;
	}

	@Override
	public boolean shouldRefresh() {
		// The parent's answer is ignored; this always returns true.
		super.shouldRefresh();
		this.dismissLoading();
		this.goBack();
		return true;
	}

}
