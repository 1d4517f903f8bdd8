/*
 * Form screen where the user picks a product group, may pick a saved favourite from that group,
 * and types an identifier before moving on. loadSettings and loadLabels must run before
 * buildScreen, because the layout uses the spacings, colours and captions they fill in.
 * onItemSelected keeps the favourite picker and the input in step with the chosen group.
 * isValidForm copies the group's code and name and the typed text into the transaction data.
 * onEnter flags whether the text matches a saved favourite and opens the next screen.
 */
package app.core;

import java.util.Vector;

public class FavoriteNameScreen extends AccountFormScreen {

    /**
     * Set by isValidForm from the account input; onEnter compares it with each favourite's account
     * id.
     */
    public String favoriteName;
    /**
     * Created only outside edit mode, so it may be null; every use below checks for that.
     */
    public AccountPicker favoritePicker;
    /** The typed number is one of the product's favourites. */
    public boolean favoriteSelected;
    /**
     * Loaded by loadLabels; its text becomes the only favourite-picker entry when the chosen group
     * has no accounts.
     */
    public FormatText favoriteNameCaption;
    public FormatText buttonCaption;
    /** The base's settings under this screen's names (loadSettings). */
    public FormatText noSelectionMessage;
    /**
     * These four are copied from the base class's settings in loadSettings and read by buildScreen
     * and createChoiceView.
     */
    public BoxedInt largeSpacing;
    public BoxedInt smallSpacing;
    public BoxedInt pickerTextColor;
    public BoxedInt pickerBackgroundColor;

    public FavoriteNameScreen(FormScreen parent) {
        super(parent);
        setHeaderVisible(true);
        setFooterVisible(true);
    }

    @Override
    public Screen buildScreen() {
        // A null result from the base builds nothing further and is passed on.
        Screen screen  = super.buildScreen();
        if (screen == null) {
            return null;
        }

        screen.setGravity(1);
        screen.setScrollable(true);
        screen.addSpacing(largeSpacing);
        screen.addChild(createLabel("*** UNTESTED ***"));

        screen.addSpacing(smallSpacing);
        screen.addChild(createTitleView());

        screen.addSpacing(smallSpacing);
        setAccountPicker(createBankPicker());
        // Each view id is a base value from AppConfig plus a small offset; the account and
        // favourite pickers share one base, kept apart by +1 and +2.
        getAccountPicker().setViewId(AppConfig.getVersion113() +1);
        screen.addChild(getAccountPicker());

        screen.addSpacing(smallSpacing);
        if (!isEditMode()) {
            favoritePicker = createFavoritePicker(false);
            favoritePicker.setViewId(AppConfig.getVersion113() +2);
            screen.addChild(favoritePicker);

            screen.addSpacing(smallSpacing);
        }

        setAccountInput(findAccountInput());
        getAccountInput().setViewId(AppConfig.getVersion112() +1);
        screen.addChild(getAccountInput());

        screen.addSpacing(smallSpacing);

        screen.addSpacing(smallSpacing);
        actionButton = createButton(buttonCaption);
        actionButton.setViewId(AppConfig.getVersion111() +1);
        screen.addChild(actionButton);

        // In edit mode the stored selection is applied only after every control exists.
        if (isEditMode()) {
            applySelectedAccount();
        }

        return screen;
    }

    @Override
    public boolean onKeyPressed(int keyCode) {
        // Products are requested only when the base class handled the key; the fixed argument "2"
        // is passed along.
        boolean handled = super.onKeyPressed(keyCode);
        if (!handled) {
            return false;
        }

        FallbackHandler handler = getSettings();
        requestProducts(handler, "2");

        return handled;
    }

    @Override
    public boolean onProductReply(String responseText, InquiryTask task) {
        // Only a successful reply filters the cards by product and opens the form activity;
        // otherwise the screen is left as it is.
        boolean result = super.onProductReply(responseText, task);
        if (result) {
            filterCardsByProduct();
            openFormActivity();
        }
        return result;
    }

    @Override
    public void resetForm() {
        // Index 0 is what isValidForm and onItemSelected treat as no choice, so resetting selects
        // it on both pickers and clears the input.
        super.resetForm();

        if (getAccountPicker().hasItems()) {
            getAccountPicker().setSelection(0);
        }

        if (favoritePicker != null) {
            favoritePicker.setSelection(0);
        }

        getAccountInput().setText("");
    }

    @Override
    public boolean loadSettings() {
        // The fields are copied even when the base reports failure, and its result is returned
        // unchanged.
        boolean loaded = super.loadSettings();
        largeSpacing = headerSpacing;
        smallSpacing = itemSpacing;
        noSelectionMessage = productRequiredMessage;
        pickerTextColor = textboxForeground;
        pickerBackgroundColor = textboxBackground;
        return loaded;
    }

    @Override
    public boolean loadLabels() {
        boolean loaded = super.loadLabels();
        // On failure the captions stay unset; createChoiceView and onItemSelected read
        // favoriteNameCaption, so labels must load first.
        if (!loaded) {
            return false;
        }

        String screenId = getScreenId();

        // Keys take the form Screen.<id>.Screen[input]…Caption, and the second argument is the
        // text used when the key has no value.
        favoriteNameCaption = loadCaption("Screen." + screenId
                + ".Screen[input].Label[favoritename].Caption",
                "Nama Favorite");

        buttonCaption = loadCaption("Screen." + screenId
                + ".Screen[input].Button[next].Caption",
                "Lanjut");

        return loaded;
    }

    @Override
    public boolean isValidForm() {
        boolean handled = super.isValidForm();
        if (!handled) {
            // Only a base failure hides the loading indicator here; this method's own failures
            // below only show a message.
            hideLoading();
            return false;
        }

        // The selected index doubles as the index into getChannelGroups, so picker entries and
        // groups must share one order; index 0 means nothing is chosen.
        int localId = getAccountPicker().getSelectedIndex();
        if(localId == 0) {
            showMessage(noSelectionMessage);
            return false;
        }

        ChannelGroup baseMenu = (ChannelGroup) getChannelGroups().elementAt(localId);
        String baseMenuCode = baseMenu.getCode();
        String baseMenuName = baseMenu.getName();

        favoriteName = getAccountInput().getValue();
        if(favoriteName.equals("")){
            showMessage(getMobileRequiredMessage());
            return false;
        }

        // The transaction data is created and stored on first use, so the setters below always
        // have a target.
        BillPaymentData transactionData = getTransactionData();
        if (transactionData == null) {
            transactionData = new BillPaymentData();
            setTransactionData(transactionData);
        }

        // The typed text is stored as the bill id, next to the chosen group's code and name.
        transactionData.setProductCode(baseMenuCode);
        transactionData.setProductName(baseMenuName);
        transactionData.setBillId(favoriteName);
        
        return handled;
    }

    @Override
    public AccountPicker createChoiceView(boolean isPreview) {
        AccountPicker picker = new AccountPicker(this);
        picker.setGravity(17);

        picker.setColors(pickerTextColor, pickerBackgroundColor);

        int id = getAccountPicker().getSelectedIndex();

        ChannelGroup baseMenu = (ChannelGroup) getChannelGroups().elementAt(id);

        LegacyVector account = baseMenu.getAccounts();
        String[] items;

        if (account != null) {
            items = new String[account.size()];
            for (int i = 0; i < account.size(); ++i) {
                BankOption acc = (BankOption) account.elementAt(i);
                items[i] = acc.getDisplayName();
            }
        } else {
            String msg = favoriteNameCaption.getText();
            items = new String[] {msg};
        }

        picker.setItems(items);
        return picker;
    }

    @Override
    public void onEnter() {
        super.onEnter();

        // Sets the flag when the last typed text equals any favourite's account id; it is never
        // cleared here, so a true set by onItemSelected survives.
        LegacyVector favoriteAccount = getFavoriteAccounts();
        int favoriteAccountCount = favoriteAccount.size();
        for (int e = 0; e < favoriteAccountCount; e++) {
            BankOption bankAccount = (BankOption) favoriteAccount.get(e);
            if (favoriteName != null && favoriteName.equals(bankAccount.getAccountId())) {
                favoriteSelected = true;
            }
        }
        
        // The next screen inherits this screen's title, id, group, handler and transaction data,
        // starts at step 1 and links back here as its previous screen.
        UnsoldTokenScreen destScreen = new UnsoldTokenScreen(this);
        destScreen.setScreenTitle(getScreenTitle());
        destScreen.setScreenId(getScreenId());
        destScreen.setScreenGroup(getScreenGroup());
        destScreen.setHandler(getHandler());
        destScreen.setTransactionData(getTransactionData());
        destScreen.setStep(1);
        destScreen.setHeaderTitle(getHandler().getTitle());
        destScreen.setPreviousScreen(this);
        destScreen.show(2);

        // The loading indicator is hidden only after the next screen has been shown.
        hideLoading();
    }

    @Override
    public void onItemSelected(AccountPicker source, int which) {
        super.onItemSelected(source, which);

        // Choosing a group refills the favourite picker with the same list createChoiceView builds
        // for that group.
        if (source == getAccountPicker()) {
            LegacyVector account = ((ChannelGroup) getChannelGroups().elementAt(which)).getAccounts();

            String[] items;

            if (account != null) {
                items = new String[account.size()];
                for (int i = 0; i < account.size(); ++i) {
                    BankOption acc = (BankOption) account.elementAt(i);
                    items[i] = acc.getDisplayName();
                }
            } else {
                String msg = favoriteNameCaption.getText();
                items = new String[] {msg};
            }

            if (favoritePicker != null) {
                favoritePicker.setItems(items);
            }

        } else if (source == favoritePicker) {
            // The favourite's picker index is used directly into the chosen group's account list,
            // so picker entry i is account i.
            Vector favoriteAccount = ((ChannelGroup) getChannelGroups().elementAt(getAccountPicker().getSelectedIndex()))
                    .getAccounts();

            // Picking entry 0, or a group without accounts, unlocks the input and clears the flag,
            // keeping any typed text; picking another entry copies that account id in and locks
            // the input.
            if (which != 0 && favoriteAccount != null) {
                BankOption favAcc = (BankOption) favoriteAccount.elementAt(which);
                String favAccId = favAcc.getAccountId();
                getAccountInput().setText(favAccId);
                getAccountInput().setEditable(false);
                favoriteSelected = true;
            } else {
                getAccountInput().setEditable(true);
                favoriteSelected = false;
            }
        }
    }
}
