/*
 * Shows a single-column result screen and submits loan information as a background inquiry.
 * startStateTask starts the submission once the base state task has started. startLoanSubmit
 * builds an InquiryTask whose callbacks report back to this screen, records the bill reference and
 * node index, and sends the request. A successful response goes through submitLoanInfo, which
 * opens the form activity if handling succeeds. The done button built in createContent triggers
 * doSubmit, and a finished transaction opens an operator SMS check screen.
 */
package app.core;

public class LoanInfoScreen extends BaseScreen2 {
    public InquiryTask loanInfoTask;

    public LoanInfoScreen(FormScreen paramBaseScreen) {
        super(paramBaseScreen);
        setReady(true);
        setCloseable(true);
    }

    public Screen createContent() {
        Screen BaseScreen2 = super.createContent();
        // A null from the base means there is nothing to lay out, so the null is passed on and no
        // views are added.
        if (BaseScreen2 == null)
            return null;
        BaseScreen2.setColumns(1);
        BaseScreen2.setScrollable(true);
        BaseScreen2.addDivider(separatorHeightTall);
        BaseScreen2.add(getActionButtons());
        BaseScreen2.addDivider(separatorHeightMedium);
        BaseScreen2.addDivider(separatorHeightMedium);
        // The caption key is built from the screen key, and "Selesai" is the fallback when no text
        // is configured.
        this.caption = getString("Screen." + getScreenKey() + ".Screen[result].Button[done].Caption", "Selesai");
        this.doneButton = createButton(this.caption);
        // The done button is made one unit taller than the configured button height.
        this.doneButton.setMinHeight(AppConfig.getButtonHeight() + 1);
        BaseScreen2.add(this.doneButton);
        return BaseScreen2;
    }

    public boolean startStateTask(int paramInt) {
        boolean bool = super.startStateTask(paramInt);
        if (!bool)
            return false;
        // Submission runs only when the base task started; the result of startLoanSubmit is
        // ignored and the base result is returned.
        startLoanSubmit();
        return bool;
    }

	public boolean startNavigationTask() {
		boolean result = super.startNavigationTask();
		if (this.getNotifyMessage() != null && !this.getNotifyMessage().equals("")) {
			// A message such as "05;Timeout" splits into two parts and becomes the summary "(05)
			// Timeout". A message with a single part leaves the summary unchanged, and any parts
			// after the second are ignored.
			String[] notifyParts = FormatText.splitString(this.getNotifyMessage(), ';', true);
			if (notifyParts.length > 1){
				setSummaryText("(" + notifyParts[0] + ") " +notifyParts[1]);
			}
		}
		return result;
    }

    public boolean submitLoanInfo(String payloadPaid, InquiryTask InquiryTask) {
        // The response is handled first, and the form activity opens only when handling reports
        // success.
        boolean bool = handleResponse(payloadPaid, InquiryTask);
        if (bool)
          openFormActivity();
        return bool;
      }
    
    public boolean startLoanSubmit() {
        try {
          // The task is created before any checks so that the catch block can record an error on
          // it. retry restarts the whole submission with a new task. Each callback except
          // onSucceeded forwards to this screen only when its boolean argument is true;
          // onSucceeded always passes the response to submitLoanInfo.
          this.loanInfoTask = new InquiryTask(this, "Loan Info") {
              public boolean retry(Object param1Object) {
                return LoanInfoScreen.this.startLoanSubmit();
              }
              
              public void onFailed(boolean param1Boolean, Exception param1Exception) {
                if (param1Boolean)
                  LoanInfoScreen.this.onTaskFailed(this, param1Exception); 
              }
              
              public void onErrorFinished(boolean param1Boolean, Exception param1Exception) {
                if (param1Boolean)
                  LoanInfoScreen.this.onDownloadError(this, param1Exception); 
              }
              
              public void onSucceeded(boolean param1Boolean, String param1String) {
                super.onSucceeded(param1Boolean, param1String);
                LoanInfoScreen.this.submitLoanInfo(param1String, this);
              }
              
              public void onCancelled(boolean param1Boolean, Exception param1Exception) {
                if (param1Boolean)
                  LoanInfoScreen.this.onTaskCancelled(this, param1Exception); 
              }
            };
          BillPaymentData BillPaymentData = getDataSource();
  
          // If the screen is not ready, the method returns false without running the task.
          if (!isReadyToSubmit())
            return false; 
          String request = AppVersionInfo.baseUrl + "transaction";
          // The bill reference is stored under session.trx.billid before the request goes out. A
          // null data source throws here, and the catch block records the exception on the task
          // and returns false.
          Dimens.putValue("session.trx.billid", BillPaymentData.getReference());

          // The node type index is the stored sequence minus one, so a stored "3" sets index 2.
          Integer nodeType = StringUtils.parseInteger(SessionManager.getSessionString("session.node.type.seq"));
          this.setNodeTypeIndex(new Integer(nodeType.intValue() - 1));
          this.loanInfoTask.setShowProgress(true);
          // The task shows progress while it runs, and its result arrives later through the
          // callbacks above.
          this.loanInfoTask.execute(request, Clock.now());
        } catch (Exception exception) {
          this.loanInfoTask.setError(exception);
          boolean bool = false;
          return bool;
        } 
        // This return is reached after the task has started, so a started submission also returns
        // false.
        return false;
      }

    public void onTransactionComplete(){
        super.onTransactionComplete();
        // After the base completion, this opens a new operator SMS check screen under this
        // screen's parent; any exception is shown as a message.
        try {
            (new OperatorSmsCheckScreen(getParent())).beginForm(2);
        } catch (Exception e) {
            this.showMessage(e.getMessage());
        }
    }

    public void dispatchChildResult(Component parentScreen) {
        super.dispatchChildResult(parentScreen);
        // Only a result from the done button triggers a submit.
        if (parentScreen == doneButton)
            doSubmit();
    }


    public void onStart() {
        super.onStart();
        // The load-finished UI update runs right after the base start, without waiting for any
        // task.
        this.onLoadFinishedUi();
    }
}
