package app.core;

import android.view.Gravity;

public class PaymentScreen2 extends BaseScreen2 {

	public InquiryTask paymentTask;

	public PaymentScreen2(FormScreen context) {
		super(context);

		setCancelable(true);
		setResultMode(true);
	}

	/**
	 * Layout order: header, result view, then the done button, whose caption comes from a
	 * per-screen label key with a built-in default.
	 */
	@Override
	public Screen buildLayout() {
		Screen panel = super.buildLayout();
		if (panel == null) return null;
		panel.setGravity2(Gravity.CENTER_HORIZONTAL);
		panel.setScrollable(true);
		panel.addSeparator(TITLE_SEPARATOR);

		addHeader(panel);
		panel.addSeparator(TITLE_SEPARATOR);
		panel.addChild(createResultView());

		panel.addSeparator(FOOTER_SEPARATOR);
		panel.addSeparator(FOOTER_SEPARATOR);

		String captionKey;
		// e.g. screen id 12 gives "Screen.12.Screen[result].Button[done].Caption".
		captionKey = "Screen." + getScreenId() + ".Screen[result].Button[done].Caption";
		String finish = getLabel(captionKey, "Selesai");
		actionCaption = finish;
		actionButton = createButton(actionCaption);
		actionButton.setStyle(1 + AppConfig.getStyleBase());
		panel.addChild(actionButton);

		return panel;
	}



	@Override
	public boolean onInitialize() {
		boolean result = super.onInitialize();

		// category text has the form "code;title"
		if (getCategory() != null && !getCategory().equals("")) {
			String[] categoryTitle = FormatText.splitString(getCategory(), ';', true);
			// The title changes only when both parts are present; e.g. "A1;Water" becomes "(A1)
			// Water".
			if (categoryTitle.length > 1) {
				setScreenTitle("(" + categoryTitle[0] + ") " + categoryTitle[1]);
			}
		}


		return result;
	}

	@Override
	public void onShow() {
		super.onShow();
		completeOnUi();
	}

	@Override

	public boolean onAction(int id) {
		boolean result = super.onAction(id);
		if (!result) return false;
		startPayment();
		return result;
	}

	@Override
	public void onNext() {
		super.onNext();
		// Errors from starting the SMS check screen are shown to the user instead of propagating.
		try {
			OperatorSmsCheckScreen smsScreen = new OperatorSmsCheckScreen(getHost());
			smsScreen.runTask(2);
		} catch (Exception ex) {
			showError(ex.getMessage());
		}

	}


	@Override
	public void onSelectedChild(Component selectedComponent) {
		super.onSelectedChild(selectedComponent);
		if (selectedComponent == closeButton) goBack();
	}

	/**
	 * Builds a task that routes its result, cancel, timeout and stop back to this screen; retry
	 * restarts the whole payment.
	 */
	public boolean startPayment() {
		try {
			paymentTask = new InquiryTask(this, "Pay") {
				@Override
				public boolean retry(Object start) {
					return PaymentScreen2.this.startPayment();
				}

				@Override
				public void onResult(boolean isSuccess, String result) {
					super.onResult(isSuccess, result);
					PaymentScreen2.this.handlePaymentResult(result, this);
				}

				@Override
				public void onCancel(boolean canceled, Exception cause) {
					if (canceled) {
						PaymentScreen2.this.handleCancel(this, cause);
					}
				}

				@Override
				public void onTimeout(boolean timeOut, Exception cause) {
					if (timeOut) {
						PaymentScreen2.this.handleTimeout(this, cause);
					}

				}

				@Override
				public void onStop(boolean stopped, Exception cause) {
					if (stopped) {
						PaymentScreen2.this.handleStop(this, cause);
					}

				}
			};

			String url;
			BillPaymentData data;
			data = getPaymentData();
			// If either preparation step returns false, the method stops before any session value
			// is written.
			if (isDeferredPayment()) {
				if (!prepareDeferred(data.getDeferredData()))
					return false;
			} else if (!prepareDirect()) {
				return false;
			}

			url = AppVersionInfo.baseUrl + "transaction";
			AppConfig.set("session.trx.pin", data.getCategory());
			AppConfig.set("session.trx.va.no", data.getMessage());
			AppConfig.set("session.trx.billid", data.getBillId());
			// Favorite keys are set only for paid data; nothing here clears values from an earlier
			// transaction.
			if (data.isPaid()) {
				AppConfig.set("session.trx.favorite.id", data.getEffectiveBillId());//favorite id
				AppConfig.set("session.trx.favorite.name", data.getFine());//favorite
				AppConfig.set("session.trx.favorite.save", "1");//favorite
			}
			if (getAccount().isActive()) {
				prepareAccount();
			}
			if (shouldSaveHistory()) {

				AppConfig.set("session.trx.title", getTransactionTitle());
				AppConfig.set("session.trx.history.save", "1");
			}
			// Session values are all written before the request starts.
			paymentTask.setShowProgress(true);
			paymentTask.start(url, Clock.now());
			return true;
		} catch (Exception ex) {
			paymentTask.fail(ex);
			return false;
		}
	}

	/**
	 * Panels refresh and the screen completes only when the base handler accepts the result.
	 */
	public boolean handlePaymentResult(String resultData, InquiryTask task) {
		boolean result;
		if (result = handleTaskResult(resultData, task)) {
			getSummaryPanel().refresh();
			if (getDetailPanel() != null) {
				getDetailPanel().refresh();

			}
			complete();
		}
		return result;
	}

}
