package app.core;

import org.json.JSONException;

public class PaymentScreen extends BaseScreen2 {

	public PaymentScreen(FormScreen parentScreen) {
		super(parentScreen);
		setAllowBack(true);
		setHeaderVisible(true);
	}

	public InquiryTask payTask;

	/**
	 * Stores the result in sessionFlag and returns it unchanged; the cancel and error variants
	 * below do the same.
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
	public ComponentGroup buildScreen() {

		ComponentGroup content = super.buildScreen();
		if (content == null) {
			return null;
		}

		content.setColumns(1);
		content.setCentered(true);

		content.addSeparator(separatorHeightTall);
		addReceiptDetails(content);
		content.addSeparator(separatorHeightTall);
		addHeaderIcon(content, getString("Screen." + getScreenKey() + ".Receipt.Icon.Header", ""));

		HeaderView headerView = createHeaderView();
		content.add(headerView);

		content.addSeparator(separatorHeightSmall);
		content.addSeparator(separatorHeightSmall);

		(button = createButton(doneCaption = getString("Screen." + getScreenKey() + ".Screen[result].Button[done].Caption", "Selesai"))).setFontSize(AppConfig.getBaseFontSize() + 1);
		content.add(button);

		return content;
	}

	@Override
	public boolean onConfirmed( final int result) {
		boolean initialized = super.onConfirmed(result);

		// Payment is submitted only after the base confirmation succeeds.
		if (!initialized) return false;

       submitPayment();

		return initialized;
	}

	public boolean submitPayment() {
		try {
			// Assigned first, so the catch block below can record a setup error on this task.
			payTask =
					new InquiryTask(this, "Pay") {

				@Override
				public boolean retry(Object token) {
					// A retry repeats the whole submission, rebuilding the task and storing the
					// session values again.
					return submitPayment();
				}

				@Override
				public void onTaskFailed(boolean network, final Exception e) {
					// Failures without the network flag are not passed on.
					if (network) {
						PaymentScreen.setFlagOnError(PaymentScreen.this, SessionManager.enabled);
						PaymentScreen.this.onTaskFailed(this, e);
					}
				}

				@Override
				public void onCancelled(boolean canceled, Exception e) {
					if (canceled) {
						PaymentScreen.setFlagOnCancel(PaymentScreen.this, SessionManager.enabled);
						PaymentScreen.this.onDownloadError(this, e);
					}
				}

				@Override
				public void onSuccess(boolean done, String responseText) {
					super.onSuccess(done, responseText);
					PaymentScreen.this.onPaymentResult(responseText, this);
				}

				@Override
				public void onFinished(boolean done, Exception e) {
					if (done) {
						PaymentScreen.setFlagOnResult(PaymentScreen.this, SessionManager.enabled);
						PaymentScreen.this.onTaskFinished(this, e);
					}
				}
			};

			final PaymentData data = getDataSource();

			// If this check fails, nothing is stored and no request is started.
			boolean init = usesAccountSelection() ?
					acceptsAction(data.getAccountId())
					: prepareRequest();
			if (!init) {
				return false;
			}

			String url = AppVersionInfo.baseUrl + "transaction";

			AppConfig.storeValue("session.trx.pin", data.getCategory());

			AppConfig.storeValue("session.trx.product.code", data.getProductCode());
			AppConfig.storeValue("session.trx.product.name", data.getProductName());

			AppConfig.storeValue("session.trx.billid", data.getBillId());

			if (data.isPaid()) {
				AppConfig.storeValue("session.trx.favorite.id", data.getEffectiveBillId());
				AppConfig.storeValue("session.trx.favorite.name", data.getFine());
				AppConfig.storeValue("session.trx.favorite.save", "1");
			}
			// The stored sequence is one-based; for example "3" gives payment type 2.
			Integer paymentType = StringUtils.parseInteger(SessionManager.getSessionString("session.node.type.seq"));
			setPaymentType(paymentType - 1);

			if (getConfig().isEnabled()) {
				saveRequestLog();
			}

			// The history flag is written either way, so a value from an earlier transaction does
			// not carry over.
			if (isHistoryEnabled()) {
				AppConfig.storeValue("session.trx.title", getLabelText());
				AppConfig.storeValue("session.trx.history.save", "1");
			} else {
				AppConfig.storeValue("session.trx.history.save", "0");
			}

			saveTransaction(data);

			payTask.setStarted(true);
			payTask.start(url, Clock.now());
			return init;
		} catch (Exception e) {
			// Any exception during setup is recorded on the task and reported as false.
			payTask.setError(e);
			return false;
		}
	}

	public boolean onPaymentResult(String s, InquiryTask task) {
		boolean result = handleResponse(s, task);
		if (result) {
			clearInputs();
			onCompleted();
		}
		// The result handler is completed whether or not the response was handled.
		if (getResultHandler() != null) {
			getResultHandler().completeOnUi();
		}
		return result;
	}

	/**
	 * Empty hook; subclasses may override it and throw JSONException.
	 */
	public void saveTransaction(PaymentData data) throws JSONException {
	}

	@Override
	public void navigateHome() {
		super.navigateHome();

		try {
			new OperatorSmsCheckScreen(getParent())
					.beginForm(2);
		} catch (Exception exception) {
			showError(exception.getMessage());
		}
	}

	@Override
	public boolean showHeader() {
		boolean shown = super.showHeader();

		// the notify message holds "code;text"
		if (getNotifyMessage() != null && !getNotifyMessage().equals("")) {
			String[] parts = FormatText.splitString(getNotifyMessage(), ';', true);
			// A message without ';' shows nothing; "05;Timeout" becomes "(05) Timeout".
			if (parts.length > 1) {
				addTextKey("(" + parts[0] + ") " + parts[1]);
			}
		}
		return shown;
	}

	@Override
	public void onSelected(Component c) {
		super.onSelected(c);
		if (c == resultCode) {
			runSubmitHandler();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		completeOnUi();
	}
}
