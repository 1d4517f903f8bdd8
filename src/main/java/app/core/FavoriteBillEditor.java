/*
 * Screen for editing a saved favorite bill. createView lays out an account picker, a non-focusable
 * name field, a bill-id field, an account field and a submit button. Choosing a picker entry
 * copies that BankOption's name into originalName and its alias and bill id into the fields.
 * validateAndSave checks the form and writes the values into the shared BillPaymentData. onStart
 * launches editTask, which copies those values into the session; its result then flows through
 * saveFavoriteResult and finishEdit, which renames the matching option before onEditFinished runs.
 */
package app.core;

import android.view.Gravity;
import android.widget.LinearLayout;

public class FavoriteBillEditor extends BaseScreen3 {
    public FormInput nameInput;
    public InquiryTask editTask;
    public String originalName;
    public String newName;

    public FavoriteBillEditor(FormScreen parent) {
        super(parent);
        setFullScreen(true);
        setKeepScreenOn(true);
    }

    @Override
    public final Screen createView() {
        Screen screen = super.createView();
        if (screen == null) {
            return null;
        }
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setScrollable(true);
        screen.addSpacing(smallSpacing);
        screen.addView(createHeader());
        screen.addSpacing(largeSpacing);
        {
            // Each view id is an AppConfig value plus a small offset. The three inputs share
            // getVersion112() with offsets 1, 2 and 3, so changing an offset can collide with a
            // sibling.
            this.accountPicker = createPicker(true);
            accountPicker.setId(AppConfig.getVersion113() + 1);
            screen.addView(accountPicker);
            screen.addSpacing(largeSpacing);
        }
        {
            nameInput = new FormInput(this);
            nameInput.setId(AppConfig.getVersion112() + 1);
            nameInput.setCharFilter(2);
            nameInput.setSize(inputWidth, inputHeight);
            nameInput.setBackground(inputStyle);
            nameInput.applyTextStyle(new ClickAction(fontFamily, fontWeight, textSize, textboxForeground));
            nameInput.setGravity(Gravity.CENTER);
            nameInput.applyHint(getHint());
            nameInput.applyHintColor(hintColor);
            // The name field cannot take focus. Its text is set from the selected option's alias,
            // or cleared when index 0 is chosen.
            nameInput.setFocusable(false);
            screen.addView(nameInput);
            screen.addSpacing(largeSpacing);
        }
        {
            this.billIdInput =
                    createInput(primaryHint());
            billIdInput.setId(AppConfig.getVersion112() + 2);
            // Bill ids are capped at 40 characters and given a pattern of ASCII letters, digits
            // and space.
            billIdInput.setMaxLength(40);
            billIdInput.setPattern("[A-Za-z0-9 ]");
            screen.addView(billIdInput);
            screen.addSpacing(largeSpacing);
        }
        {
            this.accountInput =
                    createSecondaryInput(secondaryHint());
            accountInput.setId(AppConfig.getVersion112() + 3);
            screen.addView(accountInput);
            screen.addSpacing(largeSpacing);
        }
        screen.addSpacing(largeSpacing);
        this.submitButton = createButton(
                buttonLabel());
        submitButton.setId(AppConfig.getVersion111() + 1);
        screen.addView(submitButton);
        // Index 0 counts as no selection. Any other preselected index fills originalName and the
        // fields exactly as onSelectionChanged does.
        if (accountPicker.getSelectedIndex() != 0) {
            int selectedIndex = accountPicker.getSelectedIndex();
            BankOption account = (BankOption) (getItems().elementAt(selectedIndex));

            this.originalName = account.getName();

            String _name = account.getAlias();
            nameInput.setText(_name);

            String prefix = account.getBillId();
            billIdInput.setText(prefix);
            billIdInput.setFocusable(true);
        }
        return screen;
    }

    @Override
    public final boolean onResultDone(String result, InquiryTask task) {
        if (!super.onResultDone(result, task)) {
            return false;
        }
        // Once the base handling succeeds, a list with exactly one entry shows the no-items
        // message instead of opening the form; both paths return true.
        if (getItems().size() == 1) {
            showError(getNoItemsMessage());
            return true;
        }
        openFormActivity();
        return true;
    }

    @Override
    public final void resetInput() {
        super.resetInput();
        this.accountInput.setText("");
    }

    @Override
    public final boolean validateAndSave() {

        // Checks stop at the first failure, and each failure marks the form invalid. The order is:
        // base validation, form validity, non-empty name, bill validity, duplicate bill id, then
        // the transaction check.
        if (!super.validateAndSave()) {
            markInvalid();
            return false;
        }
        if (!isFormValid()) {
            markInvalid();
            return false;
        }
        String _name = nameInput.getValue();
        if (_name.equals("")) {
            markInvalid();
            showError(getNameRequiredMessage());
            return false;
        }
        // newName is captured from the bill-id field before isBillValid runs, so it holds the
        // entered id even when a later check fails.
        this.newName = billIdInput.getValue();
        if (!isBillValid()) {
            markInvalid();
            return false;
        }

        ItemList items = getItems();
        int size = items.size();
        // The entered id is compared exactly, with case mattering, against every option's bill id;
        // any match rejects it.
        for (int i = 0; i < size; i++) {
            BankOption account = (BankOption) (items.get(i));
            if (newName.equals(account.getBillId())) {
                markInvalid();
                showError(getDuplicateNameMessage());
                return false;
            }
        }

        if (!validateTransaction(accountKey, amountKey)) {

            markInvalid();
            return false;
        }

        // Payment data is created and registered on first save. It then holds the name as billId,
        // the new bill id as fine and originalName as cardNumber, and startEditTask reads these
        // back.
        BillPaymentData bill = getPaymentData();
        if (bill == null) {
            bill = new BillPaymentData();
            setPaymentData(bill);
        }
        bill.setBillId(_name);
        bill.setFine(newName);
        bill.setCardNumber(originalName);
        return true;
    }

    /**
     * Finds the first option whose name matches originalName, ignoring case. It renames that
     * option to newName, rebuilds the picker options and reselects the same index. Returns null
     * when nothing matches.
     */
    public final String updateFavorite() {
        for (int i = 0, size = getItems().size(); i < size; i++) {
            BankOption oldAccount = (BankOption) (getItems().elementAt(i));
            if (oldAccount.getName().equalsIgnoreCase(originalName)) {
                oldAccount.setName(newName);
                String[] options = getOptionNames();
                accountPicker.setOptions(options);
                accountPicker.setSelectedIndex(i);
                return newName;
            }
        }
        return null;
    }

    /**
     * Finishes the edit only when processResult accepts the response; otherwise returns false
     * without renaming anything.
     */
    public final boolean saveFavoriteResult(String result, InquiryTask task) {
        if (!processResult(result, task)) {
            return false;
        }
        finishEdit();
        return true;
    }

    /**
     * The rename and progress dismissal happen before the dialog appears, and onEditFinished runs
     * only once that dialog is dismissed.
     */
    public final boolean finishEdit() {
        updateFavorite();
        dismissProgress();
        new ActionDialog(this) {
            @Override
            public void onDismissed() {
                super.onDismissed();
                onEditFinished();
            }
        }.show(getSaveMessage());
        return true;
    }

    public final boolean startEditTask(NodeData node) {
        try {
            // Failure, network and error callbacks act only when the task is current, while
            // onResult always calls saveFavoriteResult after the base handling. Retries rerun this
            // method with the same node, which is used for nothing else here.
            this.editTask = new InquiryTask(this, "Edit Favorite Bill") {
                @Override
                public boolean retryInquiry(Object extra) {
                    return startEditTask(node);
                }

                @Override
                public void onFailure(boolean isCurrent, Exception e) {
                    if (isCurrent) {
                        onTaskFailed(this, e);
                    }
                }

                @Override
                public void onNetworkFailure(boolean isCurrent, Exception e) {
                    if (isCurrent) {
                        reportNetworkFailure(this, e);
                    }
                }

                @Override
                public void onResult(boolean isCurrent, String result) {
                    super.onResult(isCurrent, result);
                    saveFavoriteResult(result, this);
                }

                @Override
                public void onError(boolean isCurrent, Exception e) {
                    if (isCurrent) {
                        reportError(this, e);
                    }
                }
            };
            // When executeInquiry returns false, nothing is written to the session and no request
            // is set.
            boolean expectedState = executeInquiry();
            if (!expectedState) {
                return false;
            }
            BillPaymentData bill = getPaymentData();

            String url = AppVersionInfo.baseUrl + "transaction";

            // The session keys carry what validateAndSave stored: cardNumber (the original name),
            // fine (the new bill id) and the effective bill id.
            AppConfig.putSession(
                    "session.trx.favorite.xid", bill.getCardNumber());
            AppConfig.putSession(
                    "session.trx.favorite.name", bill.getFine());
            AppConfig.putSession(
                    "session.trx.favorite.id", bill.getEffectiveBillId());

            editTask.setCancelable(true);
            // The request goes to baseUrl plus "transaction" and is stamped with Clock.now().
            editTask.setRequest(url, Clock.now());
            return expectedState;
        } catch (Exception e) {
            editTask.setFailure(e);
            return false;
        }
    }

    /**
     * Hook that runs after the confirmation dialog closes; here it does nothing and returns true.
     */
    public boolean onEditFinished() {
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        NodeData node = getCurrentNode();
        // The edit task starts as soon as the screen starts.
        startEditTask(node);
    }


    @Override
    public final void onSelectionChanged(AccountPicker picker, int index) {
        super.onSelectionChanged(picker, index);
        // Only selections on this editor's own picker update the fields. Index 0 clears
        // originalName and both fields and makes the bill-id field non-focusable.
        if (picker == this.accountPicker) {
            if (index == 0) {
                this.originalName = "";
                nameInput.setText("");

                billIdInput.setText("");
                billIdInput.setFocusable(false);
            } else {
                BankOption account = (BankOption) (getItems().elementAt(index));

                this.originalName = account.getName();

                String name = account.getAlias();
                nameInput.setText(name);

                String prefix = account.getBillId();
                billIdInput.setText(prefix);
                billIdInput.setFocusable(true);
            }
        }
    }
}
