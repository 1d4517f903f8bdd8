/*
 * Lays out and runs a screen where the user picks an account, enters an amount and a note, then
 * continues to a follow-up screen. createLeftPanel fills the panel from the superclass with the
 * picker, two text inputs and a button. startStateTask starts an account inquiry once the base
 * state task succeeds. sendTransaction turns the "account.list" array of the raw data it receives
 * into an ItemList, whose index 0 is a prompt row. It opens the form only when at least one real
 * account exists. isValidForm gates onCreateForm, which copies the inputs into a BillPaymentData
 * shared with a QrCodeInquiryScreen.
 */
package app.core;

import org.json.JSONException;

public class AccountSelectScreen extends DebitCardScreen
{
    /**
     * The panel returned by the superclass, kept so later steps add to the same layout.
     */
    public Screen rootLayout;
    /**
     * Its index 0 is the prompt row that buildAccountList inserts, so real accounts start at index
     * 1.
     */
    public FormField accountPicker2;

    /**
     * Holds the amount typed by the user; isValidForm and onCreateForm remove its "." characters
     * before use.
     */
    public FormInput accountField;
    public FormInput notesField;

    public ActionButton trxView;

    /**
     * Create the account selection screen object.
     *
     * @param context The context used by this screen.
     */
    public AccountSelectScreen(FormScreen context)
    {
        super(context);

        setHasNetworkIndicator(true);
        setShowHome(true);
    }

    @Override
    public final Screen createLeftPanel()
    {
        // When the superclass gives no panel, the method returns null before any field below is
        // assigned.
        Screen parentLayout = super.createLeftPanel();
        BoxedInt gap = separatorHeightMedium;

        rootLayout = parentLayout;

        if (rootLayout == null)
            return null;

        rootLayout.setOrientation(1);
        rootLayout.setFillParent(true);
        rootLayout.addSpacer(separatorHeightTall);

        //------------------------------ Account Dropdown

        accountPicker2 = findFavoritePicker();
        accountPicker2.setHeight(AppConfig.getVersion113() + 1);
        rootLayout.add(accountPicker2);
        rootLayout.addSpacer(gap);

        //------------------------------ Amount Field

        accountField = new FormInput(this);
        accountField.setHeight(AppConfig.getVersion112() + 2);
        accountField.setGravity(17);
        accountField.setCharFilter(2);
        accountField.setSize(textboxWidthLong, textboxHeightShort);
        accountField.setBackground(textboxBackground);
        accountField.applyTextStyle(
                new FontStyle(textboxFontFace,
                        textboxFontStyle,
                        fontSizeMedium,
                        textboxForeground));
        accountField.applyHint(amountLabel);
        accountField.applyHintColor(textboxHintColor);
        accountField.setCornerRadius(radiusSize.getValue2());
        // The watcher is attached to this same field, so the text the user sees can contain "."
        // separators that later code strips.
        accountField.addThousandsWatcher(accountField);
        accountField.setMaxLength(getAmountMaxLength().getValue2());
        rootLayout.add(accountField);
        rootLayout.addSpacer(gap);

        //------------------------------ Notes Field

        notesField = new FormInput(this);
        notesField.setHeight(AppConfig.getVersion112() + 2);
        notesField.setGravity(17);
        notesField.setCharFilter(1);
        notesField.setSize(textboxWidthLong, textboxHeightShort);
        notesField.setBackground(textboxBackground);
        notesField.applyTextStyle(
                new FontStyle(textboxFontFace,
                        textboxFontStyle,
                        fontSizeMedium,
                        textboxForeground));
        notesField.applyHint(getProductLabel());
        notesField.applyHintColor(textboxHintColor);
        notesField.setCornerRadius(radiusSize.getValue2());
        notesField.setMaxLength(getNotesMaxLength().getValue2());
        rootLayout.add(notesField);
        rootLayout.addSpacer(gap);
        rootLayout.addSpacer(gap);

        //------------------------------ Button

        trxView = createViewForTrx(getNextButtonText());
        trxView.setHeight(AppConfig.getVersion111() + 1);
        rootLayout.add(trxView);
        rootLayout.addSpacer(separatorHeightTall);
        rootLayout.addSpacer(separatorHeightTall);

        return rootLayout;
    }

    @Override
    public boolean startStateTask(int status)
    {
        // The account inquiry starts only after the base state task reports success.
        boolean success = super.startStateTask(status);

        if (!success)
            return false;

        inquireAccounts();

        return success;
    }

    @Override
    public boolean sendTransaction(String rawData, InquiryTask task)
    {
        // Parsing runs only after the superclass accepts the data. Any exception while reading the
        // array or building the list returns false, and setAccountList is not called.
        boolean success = super.sendTransaction(rawData, task);

        if (!success)
            return false;

        try
        {
            JsonObjectWrapper json = new JsonObjectWrapper(rawData);
            String[] accountArray = json.getStringArray("account.list");
            // An empty "account.list" array gives null here, which the check below turns into the
            // not-found message.
            ItemList accountList = buildAccountList(accountArray);

            setAccountList(accountList);
        }
        catch (Exception err)
        {
            return false;
        }

        // A missing or prompt-only list shows the not-found message instead of opening the form.
        if (getAccountList() == null || getAccountList().size() <= 1)
        {
            setTextKeyFrom(getNotFoundMessage());

            return success;
        }

        openFormActivity();

        return success;
    }

    /**
     * Builds the picker list with a prompt at index 0, followed by one AccountItem per JSON
     * string. For example, two entries give size 3: the prompt (id "", caption as number), then
     * ids "0" and "1" at indices 1 and 2. An empty array returns null.
     */
    public ItemList buildAccountList(String[] array)
    {
        if (array.length == 0)
            return null;

        AccountItem listItem = null;
        FormatText initialData = null;

        ItemList accountList = new ItemList();

        if (array.length > 0)
        {
            // The prompt caption is read from this screen's config key, with a built-in default
            // when the key is absent.
            initialData = getString("Screen."+getScreenName()+".Screen[input].Label[title].Caption", "Pilih No.Rekening");
            accountList.setSize(array.length + 1);

            listItem = new AccountItem();
            listItem.setId("");
            listItem.setNumber(initialData.getText());

            accountList.setElementAt(listItem, 0);
        }

        for (int x = 0; x <array.length; x++)
        {
            listItem = new AccountItem();

            JsonObjectWrapper jsonResponse = new JsonObjectWrapper(array[x]);

            // The id is the item's position in the response array, not the account number.
            listItem.setId(Integer.toString(x));
            listItem.setNumber(jsonResponse.getString("account.no"));
            listItem.setName(jsonResponse.getString("account.name"));

            accountList.setElementAt(listItem, (x+1));
        }

        return accountList;
    }

    @Override
    public void onLoadFinishedUi()
    {
        super.onLoadFinishedUi();

        // Both text inputs are emptied after each load so earlier values do not carry over.
        accountField.setText("");
        notesField.setText("");
    }

    @Override
    public boolean loadSettings()
    {
        boolean success = super.loadSettings();
        if (!success)
            return false;

        // Every caption key is built from the screen name, so each screen can override its own
        // labels.
        String screenId = getScreenName();

        productLabel = getString("Screen."+screenId+".Screen[input].Label[notes].Caption", "Berita");
        // The amount field's hint, under the key the denomination screens read it from.
        amountLabel = getString("Screen."+screenId+".Screen[input].Label[amount].Caption", "Jumlah");
        nextButtonCaption = getString("Screen."+screenId+".Screen[input].Button[next].Caption", "Proses");

        return success;
    }

    @Override
    public boolean isValidForm()
    {
        boolean success = super.isValidForm();

        if (!success)
        {
            // onLoadFinished runs before returning false when the base validation fails.
            onLoadFinished();

            return false;
        }

        // Index 0 is the prompt row, so leaving it selected counts as no account chosen.
        if (accountPicker2.getSelectedIndex() == 0)
        {
            replaceTextKeyFrom(getAccountRequiredMessage());

            return false;
        }

        // Stripping separators lets "1.500.000" parse as 1500000.0 before the comparison with
        // accountMinLength. An empty amount skips the minimum check.
        String amt = StringUtils.replaceText(accountField.getValue(), ".", "");

        if (!amt.equals(""))
        {
            double amtVal = FormatText.parseDoubleSafe(amt);
            double minVal = accountMinLength.getValue2();

            if (amtVal < minVal)
            {
                setTextKeyFrom(accountMinLengthMessage);

                return false;
            }
        }

        String notes = notesField.getValue();

        // String.matches must match the whole note against the configured pattern. A note that
        // passes is still rejected below if it contains any single quote, e.g. "it's".
        if (!notes.matches(notesRegex.getText()))
        {
            setTextKeyFrom(notesInvalidError);

            return false;
        }

        if (notes.matches(".*'.*"))
        {
            setTextKeyFrom(notesQuotesError);

            return false;
        }

        return success;
    }

    @Override
    public void onCreateForm()
    {
        super.onCreateForm();

        // The picker's value goes into the due date. The selected index looks up the AccountItem
        // whose number becomes the period, and the index lines up because both lists share the
        // prompt at 0.
        String pickedDate = accountPicker2.getValue();
        int holder = accountPicker2.getSelectedIndex();
        String pickedAccount = ((AccountItem) getAccountList().get(holder)).getNumber();
        String amt = StringUtils.replaceText(accountField.getValue(), ".", "");
        String notes = notesField.getValue();

        BillPaymentData ebState = new BillPaymentData();

        // The same BillPaymentData is set here and on the next screen, so both screens refer to
        // one object.
        setDataSource(ebState);

        ebState.setAmount(amt);
        ebState.setDescription(notes);
        ebState.setDueDate(pickedDate);
        ebState.setPeriod(pickedAccount);

        QrCodeInquiryScreen scr1 = new QrCodeInquiryScreen(this);

        scr1.setScreenCode(getScreenCode());
        scr1.setResponseMessage(getScreenName());
        scr1.setConfig(getConfig());
        scr1.setDataSource(ebState);
        scr1.setPaymentType(1);
        scr1.setLabelText(getConfig().getTitle());
        scr1.setMenuData(getMenuData());
        scr1.beginForm(2);
    }
}
