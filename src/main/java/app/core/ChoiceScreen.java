/*
 * A choice screen that opens the form activity when a result arrives. showNextScreen copies its
 * title, menu, form, result code, config and payment data to the next screen, then starts it with
 * beginForm(2). With no parent screen that next screen is an account statement screen of type 1,
 * otherwise a forward screen of type 2.
 */
package app.core;

public class ChoiceScreen extends BaseChoiceScreen {

	public ChoiceScreen(FormScreen parent) {
		super(parent);
		setHasNetworkIndicator(true);
		setShowHome(true);
	}

	public boolean onResult(int result) {
		boolean isOk = super.onResult(result);
		// Runs whether or not the super call reported success.
		openFormActivity();
		return isOk;
	}
	
	public void showNextScreen() {
		StatementBaseScreen nextScreen;
		
		if (getParentScreen() == null) {
			AccountStatementScreen stmtScreen = new AccountStatementScreen(this);
			stmtScreen.setType(1);
			nextScreen = stmtScreen; 
		} else {
			ForwardScreen fwdScreen = new ForwardScreen(this);
			fwdScreen.setType(2);
			nextScreen = fwdScreen; 
		}
		
		nextScreen.setHeaderTitle(getHeaderTitle());
		nextScreen.setLabelText(getLabelText());
		nextScreen.setMenuItems(getMenuItems());
		nextScreen.setDisplayMode(getDisplayMode());
		nextScreen.setFormId(getFormId());
		nextScreen.setResultCode(getResultCode());
		nextScreen.setConfig(getConfig());
		nextScreen.setEbState(getDataSource());
		nextScreen.addChild(this);
		nextScreen.beginForm(2);
	}

}
