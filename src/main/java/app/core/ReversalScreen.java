package app.core;

public class ReversalScreen extends PaymentScreen
{
	public ReversalScreen(FormScreen parent) {
		super(parent);
	}

    @Override
    public ContainerLayout buildLayout()
    {
        reversalMode = true;
        // Reference numbers "93" and "X93" disable retry. Any other value, including null, enables
        // it.
        if ("93".equals(getReferenceNumber()) ||
                "X93".equals(getReferenceNumber()))
        {
            retryEnabled = false ;
        } else
        {
            retryEnabled = true ;
        }
        return super.buildLayout();
    }

    @Override
    public void restartReversal()
	{
		super.restartReversal();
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
		// The new screen's node sequence is one above the original node sequence stored in the
		// session.
		screen.setNodeSequence(FormatText.parseIntSafe(SessionManager.getSessionString("session.trx.ori.node.type.seq")) + 1);
		screen.setUserInfo(getConfig().getUserInfo());
		screen.setItems(getItems());
		screen.setParentScreen(this);
		screen.beginForm(4);
	}

	@Override
	public boolean onPaymentResult(String res, InquiryTask task)
	{
		boolean success = handleResponse(res, task);

		// On failure the receipt flag is set and the form stays open. Only success resets and
		// finishes it.
		if (!success) {
			PaymentTransaction.setReceiptFlag(true);
			return success;
		}
		resetForm();
		finishForm();

		if (getJournal() != null) {
			getJournal().refresh();
		}

		return success;
	}

	@Override
	public boolean handleFormRequest(String requestType, String data) {
		// A parent, when present, handles the request in place of this screen.
		if (getParent() != null)
			return getParent().handleChildRequest(this, requestType, data);
		return super.handleFormRequest(requestType, data);
	}
}
