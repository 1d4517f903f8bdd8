/*
 * Screen for choosing a card and one of its stored accounts, then removing the chosen account.
 * createLeftPanel builds the card picker, the account picker and the next button. buildCardList
 * attaches to each card the accounts looked up under its title, and onItemSelected copies the
 * chosen card's accounts into the account picker. Once validateInput passes, canSubmit, reached
 * through onStepComplete and finishAccountSelection, drops the selected account from the list and
 * shows a success dialog before handing on to the parent's canSubmit.
 */
package app.core;

import org.json.JSONException;

public class AccountSelectionScreen extends DebitCardScreen {
    public AccountPicker accountOptions;
    /**
     * Set by buildCardList once any card has a non-empty account string; inquireAccounts opens the
     * form only when it is true.
     */
    public boolean accountsLoaded = false;

    public AccountSelectionScreen(FormScreen form) {
        super(form);
        setHasNetworkIndicator(true);
        setShowHome(true);
    }

    /**
     * Returns true on both paths, whether the form opens or the not-found error is shown.
     */
    @Override
    public boolean inquireAccounts() {
        if (accountsLoaded) {
            openFormActivity();
            return true;
        }

        showError(getNotFoundMessage());
        return true;
    }

    @Override
    public final Screen createLeftPanel() {
        Screen page = super.createLeftPanel();
        if (page == null) {
            return null;
        }

        page.setColumns(1);
        page.setFullWidth(true);
        page.addSpacing(topSpacing);

        page.add(createHeader());
        page.addSpacing(spacing);

        setCardPicker(findCardPicker());
        getCardPicker().setSelection(0);
        // View ids are offsets from the AppConfig bases: +1 for the card picker and +2 for the
        // account picker.
        getCardPicker().setViewId(AppConfig.getVersion113() + 1);
        page.add(getCardPicker());
        page.addSpacing(spacing);

        accountOptions = findFavoritePicker();
        accountOptions.setViewId(AppConfig.getVersion113() + 2);
        // Index 0 is the caption entry that buildAccountOptions puts first, which
        // checkAccountSelected rejects, so the user starts with no account chosen.
        accountOptions.setSelection(0);
        page.add(accountOptions);
        page.addSpacing(spacing);

        // Its value becomes the new default account in removeAndSelectAccount and is cleared by
        // resetFields.
        accountInput = createTextInput(getAccountNumberLabel());
        accountInput.setViewId(AppConfig.getVersion112() + 1);
        page.addSpacing(spacing);

        nextButton = createButton(getNextButtonText());
        nextButton.setViewId(AppConfig.getVersion111() + 1);
        page.add(nextButton);
        // The card and the account are checked (validateInput) once they are on the screen.
        setValidating(true);
        return page;
    }

    @Override
    public boolean sendTransaction(String response, InquiryTask task) {
        // Only a response the parent accepted is parsed; any exception while parsing or building
        // the list makes the method return false even though the parent handled it.
        boolean handled = super.sendTransaction(response, task);
        if (!handled) {
            return false;
        }

        try {
            JsonObjectWrapper json = new JsonObjectWrapper(response);
            // buildAccountOptions can return null, and that null is then stored as the account
            // list.
            LegacyVector items = buildAccountOptions(json.getStringArray("accounts"));
            setAccountList(items);
        } catch (Exception e) {
            return false;
        }

        return handled;
    }

    public boolean finishAccountSelection() {
        return canSubmit();
    }

    /**
     * Scans the account list for the first entry whose label matches the picker's selected text,
     * ignoring case, and removes only that one. Example: [caption, "111", "222"] with "222"
     * selected becomes [caption, "111"], and the picker is refilled on the UI thread and reset to
     * index 0.
     */
    public final void removeAndSelectAccount() {
        String defaultAccount = AppConfig.getDefaultAccountNumber();
        int i = 0;
        int size = getAccountList().size();

        while (i < size) {
            AccountItem item = (AccountItem) getAccountList().elementAt(i);
            if (item.getLabel().equalsIgnoreCase(accountOptions.getSelectedValue())) {
                String removedAccount = item.getLabel();
                getAccountList().removeElementAt(i);

                // Held in a local so the runnable posted to the UI thread sets exactly the labels
                // left after this removal.
                String[] newAccountList = getAccountLabels();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        accountOptions.setItems(newAccountList);
                        accountOptions.setSelection(0);
                    }
                });

                // Reset the default account when it was removed or only the header entry remains.
                if (!removedAccount.equalsIgnoreCase(defaultAccount) && newAccountList.length != 1) {
                    return;
                }

                AppConfig.setDefaultAccountNumber(accountInput.getValue());
                AppConfig.putSessionValue("session.account.default", accountInput.getValue());
                StringUtil.putValue("session.trx.account.default.set", "");
                return;
            }

            i++;
        }
    }

    /**
     * Reads the '|'-separated accounts stored for the selected account value and returns a list
     * with a caption entry (key "") at index 0 and the accounts after it, keyed "0" to "n-1".
     * Example: "111|222" gives [caption, 111 (key 0), 222 (key 1)]. Returns null when the stored
     * string is empty or splits into nothing.
     */
    public LegacyVector buildAccountOptions(String[] accounts) {
        String rawAccounts = StringUtil.lookupValue(getSelectedAccountValue());
        if (rawAccounts.equals("")) {
            return null;
        }

        String[] choices = FormatText.splitString(rawAccounts, '|', true);
        LegacyVector items = null;
        int i;

        if (choices.length > 0) {
            FormatText title = getString(
                    "Screen." + getScreenName() + ".Screen[input].Label[title].Caption",
                    "Pilih No.Rekening"
            );

            items = new LegacyVector();
            // One slot more than the choices, to hold the caption at index 0.
            items.setSize(choices.length + 1);

            AccountItem headerItem = new AccountItem();
            headerItem.setKey("");
            headerItem.setLabel(title.getText());
            items.setElementAt(headerItem, 0);
        }

        i = 0;
        while (i < choices.length) {
            AccountItem item = new AccountItem();
            item.setKey(Integer.toString(i));
            item.setLabel(choices[i]);
            // i is incremented before the store, so choice i lands in slot i + 1, behind the
            // caption.
            i++;
            items.setElementAt(item, i);
        }

        return items;
    }

    /**
     * Builds the same caption-first layout as buildAccountOptions from an already split array, as
     * an ItemList; an empty array gives null.
     */
    public ItemList buildAccountOptionsFor(String[] rawChoices, int index) {
        ItemList items = null;
        int i;

        if (rawChoices.length > 0) {
            FormatText title = getString(
                    "Screen." + getScreenName() + ".Screen[input].Label[title].Caption",
                    "Pilih No.Rekening"
            );

            items = new ItemList();
            items.setSize(rawChoices.length + 1);

            AccountItem headerItem = new AccountItem();
            headerItem.setKey("");
            headerItem.setLabel(title.getText());
            items.setElementAt(headerItem, 0);
        }

        i = 0;
        while (i < rawChoices.length) {
            AccountItem item = new AccountItem();
            item.setKey(Integer.toString(i));
            item.setLabel(rawChoices[i]);
            i++;
            items.setElementAt(item, i);
        }

        return items;
    }

    public boolean checkAccountSelected() {
        // Index 0 is the caption, so it counts as no account chosen; the loading state is ended
        // before the message is shown.
        if (accountOptions.getSelectedIndex() == 0) {
            onLoadFinished();
            showMessage(getAccountRequiredMessage());
            return false;
        }

        return true;
    }

    @Override
    public void resetFields() {
        super.resetFields();
        accountOptions.setSelection(0);
        accountInput.setText("");
    }

    @Override
    public LegacyVector buildCardList(String[] choices) {
        LegacyVector records = super.buildCardList(choices);
        if (records.isEmpty()) {
            return records;
        }

        // Entry 0 is skipped; each later record whose title has a stored account string gets its
        // accounts as a caption-first ItemList.
        for (int i = 1; i < records.size(); i++) {
            AtmRecord record = (AtmRecord) records.get(i);
            String rawAccounts = StringUtil.lookupValue(record.getTitle());
            if (rawAccounts.equals("")) {
                continue;
            }

            String[] accountChoices = FormatText.splitString(rawAccounts, '|', true);
            record.setItems(buildAccountOptionsFor(accountChoices, i));
            accountsLoaded = true;
        }

        return records;
    }

    @Override
    public final boolean validateInput() {
        if (!super.validateInput()) {
            return false;
        }
        if (!hasAccounts()) {
            return false;
        }
        if (!checkAccountSelected()) {
            return false;
        }

        // The payment data object is created only on the first successful validation and kept
        // afterwards.
        if (getDataSource() == null) {
            setDataSource(new BillPaymentData());
        }

        return true;
    }

    @Override
    public final boolean canSubmit() {
        // Returns true at once; the parent's canSubmit runs only when the success dialog closes,
        // after the selected account has already been removed.
        removeAndSelectAccount();
        dismissProgress();

        new ActionDialog(this) {
            @Override
            public void onClose() {
                super.onClose();
                AccountSelectionScreen.super.canSubmit();
            }
        }.show(getDeleteSuccessMessage());
        return true;
    }

    @Override
    public void onStepComplete() {
        super.onStepComplete();
        // Its result is ignored; the call just triggers canSubmit once the step completes.
        finishAccountSelection();
    }

    @Override
    public void onItemSelected(AccountPicker picker, int position) {
        // Only card picker events change the account list; one fired while the page is still
        // being built (before the account picker exists) changes nothing.
        if (picker != getCardPicker() || accountOptions == null) {
            return;
        }

        // The position indexes getCards() directly, so the picker and the card list must stay in
        // the same order.
        AtmRecord record = (AtmRecord) getCards().elementAt(position);
        setPan(record.getSubtitle());
        setSelectedAccount(record.getTitle());

        LegacyVector items = record.getItems();
        String[] accountChoices;

        // A card with no stored accounts leaves the picker showing only the caption, and the
        // account list is set to null.
        if (items != null) {
            accountChoices = new String[items.size()];

            for (int i = 0; i < items.size(); i++) {
                accountChoices[i] = ((AccountItem) items.elementAt(i)).getLabel();
            }
        } else {
            FormatText fallbackTitle = getString(
                    "Screen." + getScreenName() + ".Screen[input].Label[title].Caption",
                    "Pilih No.Rekening"
            );
            accountChoices = new String[]{fallbackTitle.getText()};
        }

        accountOptions.setItems(accountChoices);
        setAccountList(items);
    }
}
