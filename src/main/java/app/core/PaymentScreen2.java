/*
 * Payment step that shows receipt details, a title and a done button, and sends the payment once
 * the form action is allowed. startPayment builds an InquiryTask that routes success to
 * handlePaymentResult and each failure kind to its handler. It then passes a transaction gate,
 * stores the transaction details as session values and posts to the base URL's transaction path. A
 * handled reply updates the result, completes the calling screen and marks this screen completed.
 * Going home opens the operator SMS check screen.
 */
package app.core;

import android.view.Gravity;

public class PaymentScreen2 extends BaseScreen2 {

	/**
	 * Replaced by every startPayment call, including the one that retry makes.
	 */
	public InquiryTask paymentTask;

	public PaymentScreen2(FormScreen context) {
		super(context);

		setCancelable(true);
		setShowReceipt(true);
	}

	@Override
	public Screen buildView() {
		// Layout order: tall space, receipt details, tall space, title, two short spaces, then the
		// done button.
		Screen panel = super.buildView();
		if (panel == null) return null;
		panel.setLayoutMode(1);
		panel.setScrollable(true);
		panel.addSpace(separatorHeightTall);

		addReceiptDetails(panel);
		panel.addSpace(separatorHeightTall);
		addTitle(panel);

		panel.addSpace(separatorHeightShort);
		panel.addSpace(separatorHeightShort);

		String captionKey;
		// For a screen named Pay, the key is Screen.Pay.Screen[result].Button[done].Caption. If no
		// value is configured, the caption is Selesai.
		captionKey = "Screen." + getScreenName() + ".Screen[result].Button[done].Caption";
		String finish = getConfigString(captionKey, "Selesai");
		doneCaption = finish;
		doneButton = createButton(doneCaption);
		doneButton.setId(1 + AppConfig.getVersion111());
		panel.add(doneButton);

		return panel;
	}



	/** The notify message ("code;title") of the reply becomes the title. */
	@Override
	public void onShowForm() {
		super.onShowForm();

		// category text has the form "code;title"
		if (getNotifyMessage() != null && !getNotifyMessage().equals("")) {
			String[] categoryTitle = FormatText.splitString(getNotifyMessage(), ';', true);
			// With the message 12;Water, the header becomes (12) Water. Fewer than two parts leave
			// the header unchanged.
			if (categoryTitle.length > 1) {
				setHeaderTitle("(" + categoryTitle[0] + ") " + categoryTitle[1]);
			}
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		completeOnUi();
	}

	/** The form's action as it begins (beginForm): the payment is sent. */
	@Override
	public boolean allowFormAction(int id) {
		boolean result = super.allowFormAction(id);
		if (!result) return false;
		startPayment();
		return result;
	}

	@Override
	public void navigateHome() {
		super.navigateHome();
		try {
			// Opened on the parent with form code 2. Any exception is shown as an error message
			// and does not propagate.
			OperatorSmsCheckScreen smsScreen = new OperatorSmsCheckScreen(getParent());
			smsScreen.beginForm(2);
		} catch (Exception ex) {
			showError(ex.getMessage());
		}

	}


	@Override
	public void onClick(Component selectedComponent) {
		super.onClick(selectedComponent);
		// Only the done button runs the submit handler.
		if (selectedComponent == doneButton) runSubmitHandler();
	}

	public boolean startPayment() {
		try {
			paymentTask = new InquiryTask(this, "Pay") {
				@Override
				public boolean retry(Object start) {
					return PaymentScreen2.this.startPayment();
				}

				@Override
				public void onSuccess(boolean isSuccess, String result) {
					super.onSuccess(isSuccess, result);
					PaymentScreen2.this.handlePaymentResult(result, this);
				}

				@Override
				public void onFailure(boolean canceled, Exception cause) {
					// Each failure callback acts only when its flag is true: canceled, timed out
					// or stopped.
					if (canceled) {
						PaymentScreen2.this.onDownloadError(this, cause);
					}
				}

				@Override
				public void onInquiryFailed(boolean timeOut, Exception cause) {
					if (timeOut) {
						PaymentScreen2.this.handleTimeout(this, cause);
					}

				}

				@Override
				public void onFailed(boolean stopped, Exception cause) {
					if (stopped) {
						PaymentScreen2.this.onTaskFailed(this, cause);
					}

				}
			};

			String url;
			BillPaymentData data;
			data = getPaymentData();
			// If either gate returns false, the method returns before any session value is written
			// or any request is sent.
			if (usesAccountSelection()) {
				if (!acceptsAction(data.getAccountNumber()))
					return false;
			} else if (!startTransaction()) {
				return false;
			}

			url = AppVersionInfo.baseUrl + "transaction";
			AppConfig.putSessionValue("session.trx.pin", data.getCategory());
			AppConfig.putSessionValue("session.trx.va.no", data.getMessage());
			AppConfig.putSessionValue("session.trx.billid", data.getBillId());
			if (data.isPaid()) {
				AppConfig.putSessionValue("session.trx.favorite.id", data.getEffectiveBillId());//favorite id
				AppConfig.putSessionValue("session.trx.favorite.name", data.getFine());//favorite
				AppConfig.putSessionValue("session.trx.favorite.save", "1");//favorite
			}
			if (getConfig().allowReversal) {
				saveTransactionRequest();
			}
			if (isHistoryEnabled()) {

				AppConfig.putSessionValue("session.trx.title", getLabelText());
				AppConfig.putSessionValue("session.trx.history.save", "1");
			}
			paymentTask.setShowProgress(true);
			paymentTask.execute(url, Clock.now());
			return true;
		} catch (Exception ex) {
			paymentTask.fail(ex);
			return false;
		}
	}

	public boolean handlePaymentResult(String resultData, InquiryTask task) {
		boolean result;
		// The verdict from handleResponse decides whether completion runs, and it is also the
		// return value.
		if (result = handleResponse(resultData, task)) {
			updateResult();
			if (caller != null) {
				caller.completeOnUi();

			}
			onCompleted();
		}
		return result;
	}


	/** Usually false: the payment then takes a new transaction id (startTransaction). */
	public boolean usesAccountSelection() {
		return false;
	}

	/** The payment goes to the customer's history. */
	public boolean isHistoryEnabled() {
		return true;
	}
}
