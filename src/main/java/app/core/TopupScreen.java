package app.core;

public class TopupScreen extends BaseScreen2 {

	public TopupScreen(FormScreen parent) {
		super(parent);
		setReady2(true);
		setCancelable(true);
	}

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
	public Screen buildContent() {
		Screen content = super.buildContent();
		if (content == null) {
			return null;
		}

		content.setGravity2(1);
		content.setWrapContent(true);
		content.setSpacing(sectionSpacing);

		addReceiptHeader(content);
		content.setSpacing(sectionSpacing);
		loadImageScaled(content, getString("Screen." + getFormKey() + ".Receipt.Icon.Header", ""));
		content.addChild(createReceiptContent());

		content.setSpacing(verticalPadding);

		content.setSpacing(verticalPadding);

		doneCaption = getString("Screen." + getFormKey() + ".Screen[result].Button[done].Caption", "Selesai");
		actionButton = createDoneButton(doneCaption);
		actionButton.setHeight(AppConfig.getVersion111() + 1);
		content.addChild(actionButton);

		return content;
	}

	@Override
	public boolean onAction(int actionId) {
		boolean success = super.onAction(actionId);
		if (!success)
			return false;

		startTopup();

		return success;
	}

	@Override
	public boolean prepareSummary() {
		boolean status = super.prepareSummary();

		if ((getNoteText() != null) && !(getNoteText().equals(""))) {
			String[] noteData = FormatText.splitString(getNoteText(), ';', true);
			if (noteData.length > 1)
				addTextKey("(" + noteData[0] + ") " + noteData[1]);
		}

		return status;
	}

	public InquiryTask topupTask;

	private class TopupTask extends InquiryTask {
		public TopupTask(FormScreen screen, String msgType) {
            super(screen, msgType);
		}

		@Override
		public boolean retry(Object input) {
			return startTopup();
		}

		@Override
		public void onLoadError(boolean success, Exception e) {
			if (success) {
				TopupScreen.setDownloadState(TopupScreen.this, HomeActivity.defaultErrorFlag);
                TopupScreen.this.onTaskFailed(this, e);
			}
		}

		@Override
		public void onSendError(boolean success, Exception e) {
			if (success) {
                TopupScreen.setSendState(TopupScreen.this, HomeActivity.defaultErrorFlag);
                TopupScreen.this.onDownloadError(this, e);
			}
		}

		@Override
		public void onResponse(boolean z, String str) {
			super.onResponse(z, str);
            TopupScreen.this.onTopupResult(str, this);
        }

		@Override
		public void onCancelled(boolean success, Exception e) {
			if (success) {
                TopupScreen.setCancelState(TopupScreen.this, HomeActivity.defaultErrorFlag);
                TopupScreen.this.onCancelError(this, e);
			}
		}

	}

    public boolean onTopupResult(String str, InquiryTask xi) {
		boolean payStatus = handleResult(str, xi);
		if (payStatus) {
			getForm().completeOnUi();
			onCompleted();
		}
		return payStatus;
	}

	public boolean startTopup() {
		boolean z = false;
		try {
			topupTask = new TopupTask(this, "Topup");

            BillPaymentData eb = getDataSource();

            if (useCardPayment()) {
                z = acceptsAction(eb.getCode());
            } else {
				z = checkAccess();
            }

            if (!z)
                return false;

            String sessionStamp = ServerConfig.clientId + "transaction";

			AppConfig.setSessionValue("session.trx.pin", eb.getCategory());
			AppConfig.setSessionValue("session.trx.product.code", eb.getProductCode());
			AppConfig.setSessionValue("session.trx.product.name", eb.getProductName());
			AppConfig.setSessionValue("session.trx.billid", eb.getBillId());
            AppConfig.setSessionValue("session.trx.amount", eb.getAmount());
			AppConfig.setSessionValue("session.trx.denom.name", eb.getDenomTitle());
			AppConfig.setSessionValue("session.trx.denom.id", eb.getDenomId());

            if (eb.isPaid()) {
                AppConfig.setSessionValue("session.trx.favorite.id", eb.getEffectiveBillId());
                AppConfig.setSessionValue("session.trx.favorite.name", eb.getFine());
                AppConfig.setSessionValue("session.trx.favorite.save", "1");
            }

            if (getConfig().isDebugEnabled()) {
				saveRequestLog();
            }

			if (isTitleNeeded()) {
				AppConfig.setSessionValue("session.trx.title", getLabelText());
				AppConfig.setSessionValue("session.trx.history.save", "1");
			}

			topupTask.setAsync(true);
			topupTask.requestAsync(sessionStamp, Clock.now());
			return z;
		} catch (Exception e) {
			topupTask.setError(e);
			return false;
		}
	}

	@Override
	public void onTransactionComplete() {
		super.onTransactionComplete();

		try {

			OperatorSmsCheckScreen form = new OperatorSmsCheckScreen(
					getParent());

			form.beginForm(2);

		} catch (Exception e) {
			showError(e.getMessage());
		}
	}

	@Override
	public void dispatchChildResult(Component child) {
		super.dispatchChildResult(child);

		if (child == resultChild) {
            runSubmitHandler();
		}
	}

	@Override
	public void onCreateForm() {
		super.onCreateForm();

		this.completeOnUi();
	}

}
