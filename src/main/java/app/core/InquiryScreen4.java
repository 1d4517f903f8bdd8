/*
 * Screen that shows a receipt and sends an inquiry request as soon as it opens. onOpen calls
 * runInquiry, which validates input, copies payment data into Session keys and sends an
 * InquiryTask. The task's callbacks pass errors to the show methods and pass a response to
 * handleInquiry, which updates and shows the result when handleResponse accepts it. buildView lays
 * out the title, header icon, receipt and a done button.
 */
package app.core;

public class InquiryScreen4 extends BaseScreen2 {
	public InquiryTask inquiryTask;

	/**
	 * Sets the base screen to load on open and to show the receipt instead of the form.
	 */
	public InquiryScreen4(FormScreen parent) {
		super(parent);
		setLoadOnOpen(true);
		setShowReceipt(true);
		setShowForm(false);
	}

	@Override
	public Screen buildView() {
		// When the base screen builds no view, nothing is added and null is returned.
		Screen view = super.buildView();
		if (view == null) {
			return null;
		} else {
			view.setLayoutMode(1);
			view.setFillWidth(true);
			view.addSpace(largeSpacing);
			addTitle(view);
			view.addSpace(largeSpacing);
			// The icon and the done caption come from config keys built from the screen name, with
			// defaults "" and "Selesai".
			addHeaderIcon(view, getConfigString("Screen." + getScreenName() + ".Receipt.Icon.Header", ""));
			view.add(createReceiptView());
			view.addSpace(smallSpacing);
			view.addSpace(smallSpacing);
			doneCaption = getConfigString("Screen." + getScreenName() + ".Screen[result].Button[done].Caption", "Selesai");
			doneButton = createButton(doneCaption);
			// The done button's id is one more than Session.getVersion111().
			doneButton.setId(Session.getVersion111() + 1);
			view.add(doneButton);

			return view;
		}
	}

	@Override
	public boolean onOpen(int index) {
		// The inquiry is sent only when the base class reports the screen as opened; otherwise
		// false is returned and no request is made.
		boolean opened = super.onOpen(index);
		if (!opened) {
			return false;
		} else {
			runInquiry();
			return opened;
		}
	}

	public boolean runInquiry() {
		try {
			
			// The task is created before validation, so exceptions from the later steps can be
			// passed to it in the catch block.
			inquiryTask = new InquiryTask(this, "Inquiry Reservation Code") {

				// A retry builds a new task and repeats validation and sending.
				@Override
				public boolean retry(Object arg) {
					return InquiryScreen4.this.runInquiry();
				}

				@Override
				public void onError(boolean shown, Exception error) {
					// Error, timeout and failure messages are shown only when the task reports
					// shown as true.
					if (shown) {
						InquiryScreen4.this.showError(this, error);
					}
				}

				@Override
				public void onTimeout(boolean shown, Exception error) {
					if (shown) {
						InquiryScreen4.this.showTimeout(this, error);
					}
				}

				@Override
				public void onResponse(boolean shown, String response) {
					// The base response handling runs before the result is processed here.
					super.onResponse(shown, response);
					InquiryScreen4.HandleInquiryFor(InquiryScreen4.this, response, this);
				}

				@Override
				public void onFailure(boolean shown, Exception error) {
					if (shown) {
						InquiryScreen4.this.showFailure(this, error);
					}
				}
			};
			// Invalid input stops here with false, after the task is built but before any Session
			// value is written or any request is sent.
			boolean checkStatus = validateInput();
			if(!checkStatus) {
				return false;
			}
			BillPaymentData data = getPaymentData();
			
			String url = AppVersionInfo.baseUrl + "transaction";
			Session.put("session.trx.pin", data.getCategory());
			Session.put("session.trx.product.code", data.getProductCode());
			Session.put("session.trx.amount", data.getAmount());
			Session.put("session.trx.billid", data.getBillId());
			Session.restoreSetting("session.trx.code", data);
			Session.put("session.trx.toaccount.no", data.getDueDate());

			// A due date of "0000000000" clears the caption and the account name instead of
			// showing the date.
			if ("0000000000".equals(data.getDueDate())) {
				Session.put("session.trx.toaccount.no.caption", "");
				Session.put("session.trx.toaccount.name", "");
			} else {
				Session.put("session.trx.toaccount.no.caption", data.getDueDate());
			}
			Session.put("session.trx.title", getTitle());
			Session.put("session.trx.history.save", "1");
			
			// Paid data also stores the favorite id, name and save flag.
			if (data.isPaid()) {
				Session.put("session.trx.favorite.id", data.getDueDate());
				Session.put("session.trx.favorite.name", data.getPeriod());
				Session.put("session.trx.favorite.save", "1");
			}
			inquiryTask.setShowProgress(true);
			// A progress indicator is shown while the request goes to the base URL plus
			// "transaction".
			inquiryTask.send(url, Clock.now());
			return checkStatus;
		} catch (Exception e) {
			inquiryTask.handleException(e);
			return false;
		}
	}

	public static boolean HandleInquiryFor(InquiryScreen4 inquiryScreen3, String response, InquiryTask task) {
		return inquiryScreen3.handleInquiry(response, task);
	}
	
	public final boolean handleInquiry(String result, InquiryTask task) {
		// updateResult and showResult run only when handleResponse returns true, and the same flag
		// is returned.
		boolean handled = handleResponse(result, task);
	    if(handled) {
	        updateResult();
	        showResult();
	    }
		return handled;
	}

	@Override
	public boolean canClose() {
		boolean isHandled = super.canClose();
		if(!isHandled) {
			return false;
		}
		return isHandled;
	}
	
	@Override
	public void onClick(Component component) {
		super.onClick(component);
		// The back button closes the screen with finish(), after the base click handling has run.
		if(component == backButton) {
			finish();
		}
	}

	@Override
	public void onCancel() {
		super.onCancel();
		closeScreen();
	}
}
