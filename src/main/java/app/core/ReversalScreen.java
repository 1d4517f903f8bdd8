/*
 * A payment screen for reversing a payment. buildView marks reversal mode and turns retry off for
 * reference numbers 93 and X93. restartReversal opens a fresh copy of itself carrying over this
 * screen's state, and a successful result resets, updates and completes the form.
 */
package app.core;

public class ReversalScreen extends PaymentScreen
{
	public ReversalScreen(FormScreen parent) {
		super(parent);
	}

    /** The screen reverses (asks again) a payment; retried unless the reference is 93 / X93. */
    public boolean reversalMode;
    public boolean retryEnabled;

    @Override
    public Screen buildView()
    {
        reversalMode = true;
        // The literal comes first, so a null reference number leaves retryEnabled true.
        if ("93".equals(getReferenceNumber()) ||
                "X93".equals(getReferenceNumber()))
        {
            retryEnabled = false ;
        } else
        {
            retryEnabled = true ;
        }
        return super.buildView();
    }

    /** Asks again: a new ReversalScreen at the step after the original one. */
    public void restartReversal()
	{
		BillPaymentData paymentData = getPaymentData();
		if (paymentData == null) {
			paymentData = new BillPaymentData();
		}

		ReversalScreen screen = new ReversalScreen(this);
		screen.setDisplayMode(getDisplayMode());
		screen.setResponseMessage(getResponseMessage());
		screen.setResponseCode(getResponseCode());
		screen.setConfig(getConfig());
		screen.setCancelable(false);
		screen.setPaymentData(paymentData);
		// The new screen's payment type is one past the stored sequence, so a session value of 2
		// gives 3.
		screen.setPaymentType(FormatText.parseIntSafe(SessionManager.getSessionString("session.trx.ori.node.type.seq")) + 1);
		screen.setDisplayItems(getDisplayItems());
		screen.setCaller(this);
		screen.beginForm(4);
	}

	@Override
	public boolean onPaymentResult(String res, InquiryTask task)
	{
		boolean success = handleResponse(res, task);

		// On failure only the receipt flag is set, and the form keeps its current state.
		if (!success) {
			PaymentTransaction.setReceiptFlag(true);
			return success;
		}
		resetForm();
		updateResult();
		onCompleted();

		return success;
	}

	@Override
	public boolean handleFormRequest(String requestType, String data) {
		// Requests go to the parent when there is one, otherwise to the base handling.
		if (getParent() != null)
			return getParent().handleChildRequest(this, requestType, data);
		return super.handleFormRequest(requestType, data);
	}
}
