/*
 * Lets the user pick a saved favourite account and delete it. createContent lays out a picker, a
 * non-focusable field showing the chosen entry's value, a PIN input and a button, and picking an
 * entry stores its id in favoriteId. validateInput checks the base form, the PIN and the field,
 * then copies favoriteId into the payment data. saveSession then sends a delete request that reads
 * the id back from there. A successful reply removes the matching entry from getBankOptions,
 * resets the picker to index 0 and shows a confirmation dialog.
 */
package app.core;

import android.view.Gravity;

/**
 * Halaman untuk memilih dan menghapus akun favorit
 */
public class FavoriteAccountPage extends BaseScreen3
{
    /**
     * Display of the selected favourite's value; it is filled only from the picker.
     */
    public FormInput favoriteForm;

    /**
     * Id of the picked favourite. It is set to empty when index 0 is picked, and removeFavorite
     * matches it case-insensitively.
     */
    public String favoriteId;

    /**
     * Most recent delete request. It is assigned at the start of each deleteFavoriteAsync call and
     * used by that call's catch block.
     */
    public InquiryTask deleteTask;


    public FavoriteAccountPage(FormScreen s)
    {
        super(s);

        setHeaderVisible(true);
        setFooterVisible(true);
    }

    @Override
    public Screen createContent()
    {
        Screen screen = super.createContent();

        if  (screen == null)
            return null;

        screen.setAlignment(Gravity.CENTER_HORIZONTAL);
        screen.setScrollable(true);

        screen.addSpace(topSpacing);

        screen.addComponent(createHeaderView());

        screen.addSpace(itemSpacing);

        accountPicker = createFavoritePicker();
        // Ids are offsets from AppConfig base values, so the form and PIN input, which share a
        // base, get distinct ids.
        accountPicker.setId(AppConfig.getVersion113() + 1);
        screen.addComponent(accountPicker);
        screen.addSpace(itemSpacing);

        favoriteForm = new FormInput(this);
        favoriteForm.setId(AppConfig.getVersion112() + 1);
        favoriteForm.setCharFilter(2);
        favoriteForm.setSize(textboxWidthLong, textboxHeightShort);
        favoriteForm.setBackground(textboxBackground);
        favoriteForm.applyTextStyle(new ClickAction(textboxFontFace, textboxFontStyle, fontSizeMedium, textboxForeground));
        favoriteForm.setAlignment(Gravity.CENTER);
        favoriteForm.applyHint(getFavoriteHint());
        favoriteForm.applyHintColor(textboxHintColor);
        // Not focusable, so the user cannot type here; the picker handlers set the text.
        favoriteForm.setFocusable(false);
        screen.addComponent(favoriteForm);
        screen.addSpace(itemSpacing);

        pinInput = createPinInput(getInputLabel());
        pinInput.setId(AppConfig.getVersion112() + 2);
        screen.addComponent(pinInput);

        screen.addSpace(itemSpacing);
        screen.addSpace(itemSpacing);

        nextButton = createViewForTrx(getOptionLabel());
        nextButton.setId(AppConfig.getVersion111() + 1);
        screen.addComponent(nextButton);

        // Picker index i maps to element i of getBankOptions(); index 0 means no favourite and
        // is never looked up.
        if (accountPicker.getSelectedIndex() != 0)
        {
            int index = accountPicker.getSelectedIndex();
            BankOption option = (BankOption) getBankOptions().elementAt(index);

            favoriteId = option.getId();
            String s = option.getValue();
            favoriteForm.setText(s);
        }

        return screen;
    }

    @Override
    public boolean onFavoriteReply(String method, InquiryTask task)
    {
        boolean dataOK = super.onFavoriteReply(method, task);

        if  (!dataOK)
            return false;

        // A list of size 1 holds only the index-0 entry, so there is no favourite and an error is
        // shown; otherwise the form is refreshed. The base result is returned in both cases.
        if  (getBankOptions().size() == 1)
            showErrorMessage(getEmptyMessage());
        else
            refreshFormOnUi();

        return dataOK;
    }

    @Override
    public final void resetForm()
    {
        super.resetForm();
        // The PIN is cleared as well as the base form fields.
        pinInput.setText("");
    }

    @Override
    public boolean validateInput()
    {
        // Checks run in this order: base form, PIN, favourite field. The first failure calls
        // onValidationFailed and returns false.
        if  (!super.validateInput())
        {
            onValidationFailed();
            return false;
        }

        if  (!validatePin(pinEmptyError, pinFormatError))
        {
            onValidationFailed();
            return false;
        }

        boolean dataOK = checkFields(favoriteForm, checkedRule);

        if  (!dataOK)
        {
            onValidationFailed();
            return false;
        }

        // Payment data is created on demand so that deleteFavoriteAsync can read the id back from
        // its period title.
        BillPaymentData v = getPaymentData();

        if  (v == null)
        {
            v = new BillPaymentData();
            setPaymentData(v);
        }

        // favoriteId is carried in the period title field, which deleteFavoriteAsync later writes
        // into the session.
        v.setPeriodTitle(favoriteId);

        return dataOK;
    }

    @Override
    public void onSpinnerChanged(AccountPicker picker, int i)
    {
        super.onSpinnerChanged(picker,i);

        if  (picker == accountPicker)
        {
            // Index 0 clears both the id and the text. Any other index i copies element i of
            // getBankOptions.
            if (i == 0)
            {
                favoriteId = "";
                favoriteForm.setText("");
            }
            else
            {
                BankOption option = (BankOption) getBankOptions().elementAt(i);

                favoriteId = option.getId();
                String s = option.getValue();
                favoriteForm.setText(s);
            }
        }
    }

    @Override
    public void saveSession()
    {
        // Saving the session also starts the delete request, using the node from getConfig.
        super.saveSession();
        deleteFavoriteAsync(getConfig());
    }

    /**
     * Runs when the success dialog is confirmed; here it only returns true.
     */
    public boolean onDeleteFinished()
    {
        return true;
    }

    public boolean deleteFavoriteAsync(NodeData node)
    {
        boolean success;

        try
        {
            // Built first in the try so that the catch block can pass any later exception to this
            // task.
            deleteTask = new InquiryTask(this, "Delete Favorite Account")
            {
                @Override
                public void onResult(boolean isSucc, String method)
                {
                    super.onResult(isSucc, method);
                    FavoriteAccountPage.this.deleteAfterResult(method, this);
                }

                @Override
                public void onNetworkError(boolean isSucc, Exception e)
                {
                    // Each failure callback reports only when its flag is true.
                    if  (isSucc)
                        FavoriteAccountPage.this.showTaskFailure(this, e);
                }

                @Override
                public void onTimeout(boolean isSucc, Exception e)
                {
                    if  (isSucc)
                        FavoriteAccountPage.this.showTaskFailed(this, e);
                }

                @Override
                public void onServerError(boolean isSucc, Exception e)
                {
                    if  (isSucc)
                        FavoriteAccountPage.this.handleServerError(this, e);
                }

                @Override
                public boolean retry(Object client)
                {
                    // A retry calls deleteFavoriteAsync again with the same node, which builds a
                    // fresh task.
                    return FavoriteAccountPage.this.deleteFavoriteAsync(node);
                }
            };

            // If ensureReady fails, no request is sent and false is returned.
            success  = ensureReady();

            if  (!success)
                return false;

            BillPaymentData v = getPaymentData();

            String url = AppVersionInfo.baseUrl + "transaction";

            // The id saved by validateInput goes into the session under this key before execute.
            // If getPaymentData returns null, the call on it throws and the catch block handles
            // the exception.
            AppConfig.putSessionValue("session.trx.favorite.xid", v.getPeriodTitle());

            deleteTask.setShowProgress(true);
            deleteTask.execute(url, Clock.now());

            return success;

        }
        catch (Exception ex)
        {
            deleteTask.handleException(ex);
            return false;
        }
    }

    public boolean deleteAfterResult(String method, InquiryTask task)
    {
        // Only a response that checkResponse accepts removes the entry and shows the dialog;
        // otherwise false is returned and the list is unchanged.
        boolean success = checkResponse(method, task);
        if  (!success)
            return false;

        deleteFavoriteAccount();

        return success;
    }

    public final boolean deleteFavoriteAccount()
    {
        // The entry is removed and the progress indicator dismissed before the dialog opens.
        removeFavorite();
        dismissProgress();

        ActionDialog dlg = new ActionDialog(this)
        {
            @Override
            public void onConfirm()
            {
                super.onConfirm();
                FavoriteAccountPage.this.onDeleteFinished();
            }
        };

        dlg.show(getDeleteSuccessMessage());
        return true;
    }

    public final void removeFavorite()
    {
        int size = getBankOptions().size();

        // The loop bound is read once. The method returns right after a removal, so the shrunk
        // list is never indexed with the stale bound. If no id matches, nothing changes.
        for (int i = 0; i < size; i++)
        {
            BankOption option = (BankOption) getBankOptions().elementAt(i);
            String s = option.getId();

            if  (s.equalsIgnoreCase(favoriteId))
            {
                getBankOptions().removeElementAt(i);

                String [] str = getFavoriteNames();

                // The picker is rebuilt from getFavoriteNames and set back to index 0, the
                // no-favourite entry.
                accountPicker.setItems(str);
                accountPicker.setSelectedIndex(0);

                return;
            }
        }
    }
}
