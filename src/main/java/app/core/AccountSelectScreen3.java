/*
 * Debit-card screen where the user picks a card, then one of that card's accounts, and enters a
 * PIN. createLeftPanel lays out the header, account picker, PIN field and next button.
 * buildCardOptions turns card JSON into records, and each record carries an account list built by
 * buildOptionsWithSelection; onItemChanged moves that list into the account picker when the card
 * changes. Position 0 of every list is a caption, so validation treats index 0 as nothing chosen.
 * When a step completes, the chosen account is stored as the default and a change request is
 * submitted.
 */
package app.core;

import org.json.JSONException;

public class AccountSelectScreen3 extends DebitCardScreen {
    /**
     * Card picker position to preselect; buildOptionsWithSelection sets it to the position of the
     * card that holds the default account.
     */
    public int selectedCardIndex = 0;
    public FormField accountPicker;
    /**
     * Position of the default account in its list, counting the caption at 0, or -1 while no
     * account has matched.
     */
    public int selectedAccountIndex = -1;
    /**
     * Set true once any card yields a non-empty account list in buildCardOptions.
     */
    public boolean hasAccountLists = false;

    public AccountSelectScreen3(FormScreen f) {
        super(f);
        setHasNetworkIndicator(true);
        setShowHome(true);
    }

    @Override
    public final Screen createLeftPanel() {
        Screen panel = super.createLeftPanel();
        // A null base panel is passed through and nothing is added.
        if (null == panel) {
            return null;
        }
        panel.setGravity(1);
        panel.setScrollable(true);
        panel.addSpacing(topSpacing);
        panel.add(createHeader());
        panel.addSpacing(spacing);
        // validateInput reads accountPicker, so the picker has to be created before validation is
        // switched on below.
        accountPicker = findFavoritePicker();
        // Focus order is one more than the configured AppConfig value, for the picker, the PIN
        // field and the button alike.
        accountPicker.setFocusOrder(1 + AppConfig.getVersion113());
        panel.add(accountPicker);
        panel.addSpacing(spacing);
        pinField = createPinField(getPinLabel());
        pinField.setFocusOrder(1 + AppConfig.getVersion112());
        panel.add(pinField);
        panel.addSpacing(spacing);
        panel.addSpacing(spacing);
        nextButton = createButton(getNextButtonText());
        nextButton.setFocusOrder(1 + AppConfig.getVersion111());
        panel.add(nextButton);
        // The account and the PIN are checked (validateInput) once they are on the screen.
        setValidating(true);
        return panel;
    }

    @Override
    public boolean sendTransaction(String transactionCode, InquiryTask inquiry) {
        // The account list is read only when the base send succeeds; transactionCode itself is
        // parsed as the JSON response holding an "account.list" string array.
        boolean v = super.sendTransaction(transactionCode, inquiry);
        if (!v) return false;
        try {
            JsonObjectWrapper data = new JsonObjectWrapper(transactionCode);
            String[] accNoList = data.getStringArray("account.list");
            ItemList acNo = buildAccountOptions(accNoList);
            setAccountList(acNo);
            return v;
        } catch (Exception ex) {
            // A parse failure (JSONException, thrown unchecked by JsonObjectWrapper) returns false even
            // when the base send succeeded.
            return false;
        }
    }

    /**
     * Builds picker options from JSON account strings. Slot 0 is the localized caption with key
     * "", and entry i gets key "i" and is labelled with its "account.no". Two entries give a list
     * of size 3 with keys "", "0" and "1". An empty array returns null.
     */
    public ItemList buildAccountOptions(String[] accNoList) {
        if (0 == accNoList.length) return null;
        ItemList options = null;
        int i, z;

        z = 0;
        if (accNoList.length > 0) {
            String s = "Screen." + getScreenId() + ".Screen[input].Label[title].Caption";
            FormatText caption = getString(s, "Pilih No.Rekening");
            options = new ItemList();
            options.setSize(accNoList.length + 1);
            AccountItem opt = new AccountItem();
            opt.setKey("");
            opt.setLabel(caption.getText());
            options.setElementAt(opt, z);
        }

        for (i = 0; i < accNoList.length; i++) {
            AccountItem opt = new AccountItem();
            JsonObjectWrapper account = new JsonObjectWrapper(accNoList[i]);
            opt.setKey(Integer.toString(i));
            opt.setLabel(account.getString("account.no"));
            options.setElementAt(opt, i + 1);
        }
        return options;
    }

    /**
     * Works like buildAccountOptions, but the entries are plain account numbers used directly as
     * labels, and pos is the card's position in the card list. The list is stored with
     * setAccountList only when an entry matches the default account. An empty array returns null.
     * Example: labels "A" and "B" with default "B" give selectedAccountIndex 2 and
     * selectedCardIndex pos.
     */
    public ItemList buildOptionsWithSelection(String[] accNoList, int pos) {
        ItemList ull = null;
        AccountItem opt;
        int i, z;
        boolean found;

        found = false;
        z = 0;
        if (accNoList.length > 0) {
            String s = "Screen." + getScreenId() + ".Screen[input].Label[title].Caption";
            FormatText caption = getString(s, "Pilih No.Rekening");
            ull = new ItemList();
            ull.setSize(accNoList.length + 1);
            opt = new AccountItem();
            opt.setKey("");
            opt.setLabel(caption.getText());
            ull.setElementAt(opt, z);
        }

        for (i = 0; i < accNoList.length; i++) {
            opt = new AccountItem();
            opt.setKey(Integer.toString(i));
            opt.setLabel(accNoList[i]);
            ull.setElementAt(opt, i+1);
            // A label equal to AppConfig.getDefaultAccountNumber() selects that account (shifted one for the
            // caption) and the card at pos.
            if (accNoList[i].equals(AppConfig.getDefaultAccountNumber())) {
                selectedAccountIndex = i+1;
                selectedCardIndex = pos;
                found = true;
            }
        }
        if (found) {
            setAccountList(ull);
        }
        return ull;
    }

    /**
     * Checks run in this order and stop at the first failure: the base checks, an account chosen,
     * not the default account, then checkInputs on primaryInput and secondaryInput. On success a
     * BillPaymentData source is created if none is set.
     */
    @Override
    public final boolean validateInput() {
        if (!super.validateInput()) return false;
        if (!validateAccountSelected()) return false;

        // Rejects the account whose label equals AppConfig.getDefaultAccountNumber(), showing the
        // default-card message instead.
        if (accountPicker.getSelectedText().equals(AppConfig.getDefaultAccountNumber())) {
            stopProgress();
            showMessage(getDefaultCardMessage());
            return false;
        }

        if (! checkInputs(primaryInput, secondaryInput)) {
            stopProgress();
            return false;
        }

        if (getDataSource() == null) {
            setDataSource(new BillPaymentData());
        }
        return true;
    }

    /**
     * Index 0 is the caption row, so it counts as no account chosen; progress is stopped before
     * the message is shown.
     */
    public boolean validateAccountSelected() {
        if (accountPicker.getSelectedIndex() == 0) {
            stopProgress();
            showValidationMessage(getAccountRequiredMessage());
            return false;
        }
        return true;
    }

    /**
     * The options are the subtitles of each record in getHeaderData(), in order. With lists built
     * by buildCardOptions, slot 0 is the card caption. The preselected card is selectedCardIndex,
     * which starts at 0.
     */
    @Override
    public AccountPicker createCardPicker() {
        AccountPicker v = new AccountPicker(this);
        v.setGravity(17);
        ItemList ull = (ItemList) getHeaderData();
        String[] data = new String[ull.size()];
        for (int i = 0; i < ull.size(); i++) {
            data[i] = ((AtmRecord)ull.elementAt(i)).getSubtitle();
        }
        v.setOptions(data);
        v.setSelectedIndex(selectedCardIndex);
        v.setSize(itemWidth, itemHeight);
        return v;
    }

    /**
     * Empties the PIN field as well, after the base fields are cleared.
     */
    @Override
    public void clearInputField()  {
        super.clearInputField();
        pinField.setText("");
    }

    /**
     * The default account is set from the picker's visible text before the change is submitted.
     */
    @Override
    public void onStepComplete() {
        super.onStepComplete();
        setAccountDefault(accountPicker.getSelectedText());
        submitChangeAccount();
    }

    /**
     * Each entry is a JSON string. "card.xid" becomes the title and "card.alias" the subtitle. The
     * xid is then run through StringUtil.lookupValue; the title keeps the raw xid. A non-empty
     * result is split on '|' into account numbers that become that card's items, with i+1 as its
     * position because slot 0 holds the caption. Three cards give a list of size 4.
     */
    @Override
    public ItemList buildCardOptions(String[] cardData) {
        if (0 == cardData.length) return null;
        ItemList cardOptions = null;
        int i, z;

        z = 0;
        if (cardData.length > 0) {
            String s = "Screen." + getScreenId() + ".Screen[input].Label[title].Caption";
            FormatText caption = getString(s, "Pilih Kartu Debit");
            cardOptions = new ItemList();
            cardOptions.setSize(cardData.length + 1);
            AtmRecord record = new AtmRecord();
            record.setTitle("");
            record.setSubtitle(caption.getText());
            cardOptions.setElementAt(record, z);
        }

        for (i = 0; i < cardData.length; i++) {
            JsonObjectWrapper cardBody = new JsonObjectWrapper(cardData[i]);
            String no = cardBody.getString("card.xid");
            String desc = cardBody.getString("card.alias");

            AtmRecord card = new AtmRecord();
            card.setTitle(no);
            card.setSubtitle(desc);

            no = StringUtil.lookupValue(no);
            if (!no.equals("")) {
                String[] ab = FormatText.splitString(no, '|', true);
                card.setItems(buildOptionsWithSelection(ab, i+1));
                hasAccountLists = true;
            }
            cardOptions.setElementAt(card, i+1);
        }
        return cardOptions;
    }

    @Override
    public void onItemChanged(FormField v, int index) {
        // The index counts the caption row, so it points straight into getHeaderData().
        if (v == getCardPicker()) {
            int selection = 0;
            ItemList data;
            // Rebuilds the account picker for the chosen card; selection stays 0 unless a label
            // equals AppConfig.getDefaultAccountNumber(), and the last such label wins.
            data = ((AtmRecord)getHeaderData().elementAt(index)).getItems();
            String values[] = null;
            if (null != data) {
                values = new String[data.size()];
                for(int i=0; i<data.size(); i++) {
                    AccountItem p = (AccountItem)data.elementAt(i);
                    values[i] = p.getLabel();
                    if (values[i].equals(AppConfig.getDefaultAccountNumber())) {
                        selection = i;
                    }
                }
            } else {
                // A card without an account list leaves only the caption as an option.
                FormatText caption = getString("Screen." + getScreenId()
                   + ".Screen[input].Label[title].Caption", "Pilih No.Rekening");
                values = new String[1];
                values[0] = caption.getText();
            }
            accountPicker.setOptions(values);
            accountPicker.setSelectedIndex(selection);
        }
    }

}
