/*
 * Sends a top-up transaction and shows its receipt with a done button. When the form action is
 * allowed, startTopup stores the bill data from getDataSource as session values and runs a
 * TopupTask against the base URL plus "transaction". The task's success path leads to
 * onTopupResult, and its failure callbacks set errorFlag before passing the error to the base
 * handlers. Subclasses can switch to card payment or drop the history title by overriding the two
 * boolean hooks at the end.
 */
package app.core;

public class TopupScreen extends BaseScreen2 {

	public TopupScreen(FormScreen parent) {
		super(parent);
		setReady2(true);
		setCancelable(true);
	}

	/**
	 * The three setters all write the same errorFlag and return the value written.
	 */
	public static boolean setCancelState(TopupScreen screen, boolean value) {
		screen.errorFlag = value;
		return value;
	}

	public static boolean setSendState(TopupScreen screen, boolean value) {
		screen.errorFlag = value;
		return value;
	}

	public static boolean setDownloadState(TopupScreen screen, boolean value) {
		screen.errorFlag = value;
		return value;
	}

	@Override
	public Screen buildView() {
		Screen content = super.buildView();
		if (content == null) {
			return null;
		}

		content.setLayoutMode(1);
		content.setFillWidth(true);
		content.addSpace(separatorHeightTall);

		// Receipt details come first, then the header icon from the screen's Receipt.Icon.Header
		// key, then the title, with two short spaces before the done button.
		addReceiptDetails(content);
		content.addSpace(separatorHeightTall);
		addHeaderIcon(content, getConfigString("Screen." + getScreenName() + ".Receipt.Icon.Header", ""));
		addTitle(content);

		content.addSpace(separatorHeightShort);

		content.addSpace(separatorHeightShort);

		// "Selesai" is the default value passed for the done caption.
		doneCaption = getConfigString("Screen." + getScreenName() + ".Screen[result].Button[done].Caption", "Selesai");
		doneButton = createButton(doneCaption);
		doneButton.setId(AppConfig.getVersion111() + 1);
		content.add(doneButton);

		return content;
	}

	/** The form's action as it begins (beginForm): the top-up is sent. */
	@Override
	public boolean allowFormAction(int actionId) {
		boolean success = super.allowFormAction(actionId);
		if (!success)
			return false;

		startTopup();

		return success;
	}

	/** The notify message ("code;text") of the reply is shown. */
	@Override
	public void onShowForm() {
		super.onShowForm();

		if ((getNotifyMessage() != null) && !(getNotifyMessage().equals(""))) {
			String[] noteData = FormatText.splitString(getNotifyMessage(), ';', true);
			// Example: "05;Declined" adds "(05) Declined"; a message with no ';' adds nothing.
			if (noteData.length > 1)
				addTextKey("(" + noteData[0] + ") " + noteData[1]);
		}
	}

	public InquiryTask topupTask;
	/** Set by the task's failure callbacks. */
	public boolean errorFlag;

	private class TopupTask extends InquiryTask {
		public TopupTask(FormScreen screen, String msgType) {
            super(screen, msgType);
		}

		@Override
		public boolean retry(Object input) {
			// A retry runs a whole new top-up, which replaces topupTask with a fresh task.
			return startTopup();
		}

		@Override
		public void onFailed(boolean success, Exception e) {
			// Each failure callback acts only when its flag is true, storing
			// SessionManager.enabled in errorFlag before calling the matching screen handler.
			if (success) {
				TopupScreen.setDownloadState(TopupScreen.this, SessionManager.enabled);
                TopupScreen.this.onTaskFailed(this, e);
			}
		}

		@Override
		public void onFailure(boolean success, Exception e) {
			if (success) {
                TopupScreen.setSendState(TopupScreen.this, SessionManager.enabled);
                TopupScreen.this.onDownloadError(this, e);
			}
		}

		@Override
		public void onSuccess(boolean z, String str) {
			super.onSuccess(z, str);
            TopupScreen.this.onTopupResult(str, this);
        }

		@Override
		public void onInquiryFailed(boolean success, Exception e) {
			if (success) {
                TopupScreen.setCancelState(TopupScreen.this, SessionManager.enabled);
                TopupScreen.this.handleTimeout(this, e);
			}
		}

	}

    public boolean onTopupResult(String str, InquiryTask xi) {
		boolean payStatus = handleResponse(str, xi);
		// Only a response accepted by handleResponse updates the result, completes the caller on
		// the UI when one is set, and then calls onCompleted.
		if (payStatus) {
			updateResult();
			if (caller != null) caller.completeOnUi();
			onCompleted();
		}
		return payStatus;
	}

	public boolean startTopup() {
		boolean z = false;
		try {
			// The task is created before any other step, so the catch block can report through it.
			topupTask = new TopupTask(this, "Topup");

            BillPaymentData eb = getDataSource();

            // If the chosen check fails, nothing is stored or sent and false is returned.
            if (useCardPayment()) {
                z = acceptsAction(eb.getAccountNumber());
            } else {
				z = startTransaction();
            }

            if (!z)
                return false;

            String sessionStamp = AppVersionInfo.baseUrl + "transaction";

			AppConfig.putSessionValue("session.trx.pin", eb.getCategory());
			AppConfig.putSessionValue("session.trx.product.code", eb.getProductCode());
			AppConfig.putSessionValue("session.trx.product.name", eb.getProductName());
			AppConfig.putSessionValue("session.trx.billid", eb.getBillId());
            AppConfig.putSessionValue("session.trx.amount", eb.getAmount());
			AppConfig.putSessionValue("session.trx.denom.name", eb.getDenomTitle());
			AppConfig.putSessionValue("session.trx.denom.id", eb.getDenomId());

            // Favourite values are saved only for data marked as paid, with the save flag "1".
            if (eb.isPaid()) {
                AppConfig.putSessionValue("session.trx.favorite.id", eb.getEffectiveBillId());
                AppConfig.putSessionValue("session.trx.favorite.name", eb.getFine());
                AppConfig.putSessionValue("session.trx.favorite.save", "1");
            }

            // The request is saved for reversal only when the config allows it.
            if (getConfig().allowReversal) {
				saveTransactionRequest();
            }

			if (isTitleNeeded()) {
				AppConfig.putSessionValue("session.trx.title", getLabelText());
				AppConfig.putSessionValue("session.trx.history.save", "1");
			}

			topupTask.setShowProgress(true);
			// Runs with a progress indicator, passing the request address and the current time.
			topupTask.execute(sessionStamp, Clock.now());
			return z;
		} catch (Exception e) {
			// Any exception goes to the task's handler, and the top-up reports false.
			topupTask.handleException(e);
			return false;
		}
	}

	@Override
	public void navigateHome() {
		super.navigateHome();

		try {

			// After the base navigation, an OperatorSmsCheckScreen is opened on this screen's
			// parent; a failure shows the exception message.
			OperatorSmsCheckScreen form = new OperatorSmsCheckScreen(
					getParent());

			form.beginForm(2);

		} catch (Exception e) {
			showError(e.getMessage());
		}
	}

	@Override
	public void onClick(Component child) {
		super.onClick(child);

		// Only the done button runs the submit handler; other clicks end after the base handling.
		if (child == doneButton) {
            runSubmitHandler();
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();

		this.completeOnUi();
	}

	/** Usually false: the top-up then takes a new transaction id (startTransaction). */
	public boolean useCardPayment() {
		return false;
	}

	/** The top-up goes to the customer's history, under the screen's label. */
	public boolean isTitleNeeded() {
		return true;
	}
}
