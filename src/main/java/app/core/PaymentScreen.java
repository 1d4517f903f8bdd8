/*
 * A payment receipt screen that builds its view from config-driven captions, sends the payment
 * once the form action is allowed, and handles the result. allowFormAction calls submitPayment,
 * which creates an InquiryTask. The task's callbacks send success to onPaymentResult and failures
 * to the screen's error handlers. submitPayment then stores the transaction details as session
 * values and starts the task against the transaction URL. sessionFlag takes SessionManager.enabled
 * whenever a failure callback's guard holds.
 */
package app.core;

import org.json.JSONException;

public class PaymentScreen extends BaseScreen2 {

	public PaymentScreen(FormScreen parentScreen) {
		super(parentScreen);
		setBackEnabled(true);
		setHeaderVisible(true);
	}

	public InquiryTask payTask;
	public boolean sessionFlag;

	/**
	 * These three setters each store result in caller.sessionFlag and return it unchanged; they
	 * differ only in which callback uses them.
	 */
	public static boolean setFlagOnResult(PaymentScreen caller, boolean result) {
		caller.sessionFlag = result;
		return result;
	}

	public static boolean setFlagOnCancel(PaymentScreen caller, boolean result) {
		caller.sessionFlag = result;
		return result;
	}

	public static boolean setFlagOnError(PaymentScreen caller, boolean result) {
		caller.sessionFlag = result;
		return result;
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
		addReceiptDetails(content);
		content.addSpace(separatorHeightTall);
		// The icon key is built from the screen name, with an empty default.
		addHeaderIcon(content, getConfigString("Screen." + getScreenName() + ".Receipt.Icon.Header", ""));

		addTitle(content);

		content.addSpace(separatorHeightShort);
		content.addSpace(separatorHeightShort);

		// The caption comes from config, falls back to the built-in text, and is also kept in
		// doneCaption.
		doneButton = createButton(doneCaption = getConfigString("Screen." + getScreenName() + ".Screen[result].Button[done].Caption", "Selesai"));
		content.add(doneButton);
		// The check-status button is created only if onProcessingInquiry is already set when the
		// view is built.
		if (onProcessingInquiry) {
			checkStatusButton = createButton(getConfigString("Screen." + getScreenName() + ".Screen[result].Button[checkstatus].Caption", "Cek Status"));
			content.add(checkStatusButton);
		}

		return content;
	}

	/** The form's action as it begins (beginForm): the payment is sent. */
	@Override
	public boolean allowFormAction( final int result) {
		boolean initialized = super.allowFormAction(result);

		// If the superclass refuses the action, nothing is sent.
		if (!initialized) return false;

       // submitPayment's result is ignored, so this returns true whenever the superclass allowed
       // the action.
       submitPayment();

		return initialized;
	}

	public boolean submitPayment() {
		try {
			payTask =
					new InquiryTask(this, "Pay") {

				@Override
				public boolean retry(Object token) {
					// A retry builds a fresh task and resends from the start.
					return submitPayment();
				}

				@Override
				public void onFailed(boolean network, final Exception e) {
					// Only network failures are handled here; other failures are ignored.
					if (network) {
						PaymentScreen.setFlagOnError(PaymentScreen.this, SessionManager.enabled);
						PaymentScreen.this.onTaskFailed(this, e);
					}
				}

				@Override
				public void onFailure(boolean canceled, Exception e) {
					if (canceled) {
						PaymentScreen.setFlagOnCancel(PaymentScreen.this, SessionManager.enabled);
						PaymentScreen.this.onDownloadError(this, e);
					}
				}

				@Override
				public void onSuccess(boolean done, String responseText) {
					// The superclass handling runs first, then the response goes to
					// onPaymentResult.
					super.onSuccess(done, responseText);
					PaymentScreen.this.onPaymentResult(responseText, this);
				}

				@Override
				public void onInquiryFailed(boolean done, Exception e) {
					if (done) {
						PaymentScreen.setFlagOnResult(PaymentScreen.this, SessionManager.enabled);
						PaymentScreen.this.handleTimeout(this, e);
					}
				}
			};

			final BillPaymentData data = getDataSource();

			// Either checks the selected account or starts a new transaction, as
			// usesAccountSelection decides; false stops before any session value is written or any
			// request is sent.
			boolean init = usesAccountSelection() ?
					acceptsAction(data.getAccountNumber())
					: startTransaction();
			if (!init) {
				return false;
			}

			String url = AppVersionInfo.baseUrl + "transaction";

			AppConfig.putSessionValue("session.trx.pin", data.getCategory());

			AppConfig.putSessionValue("session.trx.product.code", data.getProductCode());
			AppConfig.putSessionValue("session.trx.product.name", data.getProductName());

			AppConfig.putSessionValue("session.trx.billid", data.getBillId());

			// Favorite fields are stored only for a paid bill.
			if (data.isPaid()) {
				AppConfig.putSessionValue("session.trx.favorite.id", data.getEffectiveBillId());
				AppConfig.putSessionValue("session.trx.favorite.name", data.getFine());
				AppConfig.putSessionValue("session.trx.favorite.save", "1");
			}
			// The stored node sequence is 1-based, so "3" sets payment type 2.
			Integer paymentType = StringUtils.parseInteger(SessionManager.getSessionString("session.node.type.seq"));
			setPaymentType(paymentType - 1);

			// The request is saved before sending only when the config allows reversal.
			if (getConfig().allowReversal) {
				saveTransactionRequest();
			}

			if (isHistoryEnabled()) {
				AppConfig.putSessionValue("session.trx.title", getLabelText());
				AppConfig.putSessionValue("session.trx.history.save", "1");
			} else {
				AppConfig.putSessionValue("session.trx.history.save", "0");
			}

			// Empty here; overrides can persist data, and a JSONException they throw ends in the
			// catch below.
			saveTransaction(data);

			payTask.setShowProgress(true);
			payTask.execute(url, Clock.now());
			return init;
		} catch (Exception e) {
			// Any exception from the steps above goes to the task's handler, and false is
			// returned.
			payTask.handleException(e);
			return false;
		}
	}

	public boolean onPaymentResult(String s, InquiryTask task) {
		boolean result = handleResponse(s, task);
		// The form is reset, the result updated and completion signalled only when handleResponse
		// accepts the response; caller is notified either way.
		if (result) {
			resetForm();
			updateResult();
			onCompleted();
		}
		if (caller != null) {
			caller.completeOnUi();
		}
		return result;
	}

	public void saveTransaction(BillPaymentData data) throws JSONException {
	}

	@Override
	public void navigateHome() {
		super.navigateHome();

		try {
			// After going home, a new OperatorSmsCheckScreen is begun on the parent; any failure
			// is shown as an error message.
			new OperatorSmsCheckScreen(getParent())
					.beginForm(2);
		} catch (Exception exception) {
			showError(exception.getMessage());
		}
	}

	@Override
	public void onShowForm() {
		super.onShowForm();

		// the notify message holds "code;text"
		if (getNotifyMessage() != null && !getNotifyMessage().equals("")) {
			String[] parts = FormatText.splitString(getNotifyMessage(), ';', true);
			// With fewer than two parts nothing is shown; for example "05;Failed" adds "(05)
			// Failed".
			if (parts.length > 1) {
				addTextKey("(" + parts[0] + ") " + parts[1]);
			}
		}
	}

	@Override
	public void onClick(Component c) {
		super.onClick(c);
		if (c == doneButton) {
			runSubmitHandler();
		}
		if (c == checkStatusButton) {
			startStatusCheck();
		}
	}

	/** Usually false: the payment then takes a new transaction id (startTransaction). */
	public boolean usesAccountSelection() {
		return false;
	}

	/** The payment goes to the customer's history. */
	public boolean isHistoryEnabled() {
		return true;
	}

	@Override
	public void onEnter() {
		super.onEnter();

		completeOnUi();
	}

	/** The payment's status is still to be checked (QrisCheckScreen): the receipt offers the check. */
	public boolean onProcessingInquiry;
	/** The payment's result is final (QrisCheckScreen: not 93 / X93). */
	public boolean resultFinal = true;
	/**
	 * Stays null unless buildView ran with onProcessingInquiry true.
	 */
	public ActionButton checkStatusButton;

	/** Asks the payment's status again; QrisCheckScreen does. */
	public void startStatusCheck() {
	}

	/** The account the payment is made from. */
	public void setSelectedAccount(String account) {
		// submitPayment later reads the account from this same data source.
		getDataSource().setAccountNumber(account);
	}
}
