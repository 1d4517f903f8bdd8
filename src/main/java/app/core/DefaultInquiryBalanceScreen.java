/*
 * InquiryBalanceScreen subclass that only passes its parent form to the base.
 */
package app.core;

public class DefaultInquiryBalanceScreen extends InquiryBalanceScreen {

	public DefaultInquiryBalanceScreen(FormScreen formScreen) {
		super(formScreen);
	}

}
