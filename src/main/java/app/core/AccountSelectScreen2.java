/*
 * Account-selection screen that saves the default account to config and session once the parent
 * allows a change, then shows a dialog whose closing returns to the previous screen; after a
 * successful transaction it alerts the balance if there is one account and otherwise redisplays
 * the list.
 */
package app.core;

public class AccountSelectScreen2 extends AccountSelectScreen3 {

    public ActionDialog actionDialog;

    public AccountSelectScreen2(FormScreen owner) {
        super(owner);
    }

    @Override
    public boolean isChangeEnabled() {
        boolean enabled = super.isChangeEnabled();
        // Loading is dismissed whether or not the change is enabled.
        dismissLoading();
        if (enabled) {
            this.actionDialog = new ActionDialog(this) {

            	@Override
            	public void onClose() {
            		super.onClose();
            		AccountSelectScreen2.this.goBack();
            	}
            };
            AppConfig.setDefaultAccountNumber(getAccountDefault());
            AppConfig.putSessionValue("session.account.default", getAccountDefault());
            this.actionDialog.show(getDialogMessage());
        }

        return enabled;
    }

    @Override
    public boolean onResult(int n) {
        // Accounts are reloaded only when the parent accepts the result.
        boolean r = super.onResult(n);
        if (!r) {
            return false;
        } else {
            this.reloadAccounts();
            return r;
        }
    }

    @Override
    public boolean sendTransaction(String response, InquiryTask task) {
        boolean r1 = super.sendTransaction(response, task);
        if (!r1) {
            return false;
        } else {
        	if (this.getAccounts().size() == 1) {
        		this.showAlert(this.getBalanceMessage());
        		return r1;
        	}else{
            this.display();
            return r1;
        }
    }
	}

	@Override
	public boolean onError(String title, String message) {
        // Always reports false, after the loading indicator is dismissed.
        super.onError(title, message);
        dismissLoading();
        return false;
    }

}
