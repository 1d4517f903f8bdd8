package app.core;

import android.view.Gravity;
import java.util.Vector;

/**
 * Payment screen whose bill id is built from two numeric fields: the last frame-number digits and
 * the NIK or plate number.
 */
public class PkbNoRangkaScreen extends FavoritePaymentScreen {

    public FormInput noRangkaInput;
    public FormInput noPolInput;

    public FormatText noRangkaLabel;
    public FormatText noPolLabel;
    public FormatText noRangkaError;
    public FormatText noPolError;
    public BoxedInt noRangkaMaxLength;
    public BoxedInt noPolMaxLength;

    public PkbNoRangkaScreen(FormScreen screen) {
        super(screen);
    }

    @Override
    public void clearInputs() {
        super.clearInputs();
        noRangkaInput.setText("");
        noPolInput.setText("");
        if(accountPicker != null) accountPicker.setSelectedIndex(0);
    }

    @Override
    public boolean loadCaptions() {
        boolean loaded = super.loadCaptions();
        if (!loaded) return false;
        noRangkaLabel = loadText("Screen." + getScreenCode() + ".Screen[input].Label[norangka].Caption", "Masukkan 5 Digit Terakhir No Rangka");
        // Uses the label text, so the label must be loaded first.
        noRangkaError = loadText("Screen." + getScreenCode() + ".Screen[input].NoRangka[mandatory].ErrorMessage", noRangkaLabel.getText() + " tidak boleh kosong");

        noPolLabel = loadText("Screen." + getScreenCode() + ".Screen[input].Label[nopolnumeric].Caption", "Masukkan NIK Wajib Pajak / No Polisi (Angka saja)");
        noPolError = loadText("Screen." + getScreenCode() + ".Screen[input].NoPolNumeric[mandatory].ErrorMessage", noPolLabel.getText() + " tidak boleh kosong");

        nextCaption = loadText("Screen." + getScreenCode() + ".Screen[input].Button[next].Caption", "Lanjut");

        // onItemSelected splits saved values at a fixed 5 characters, so this length and that
        // split go together.
        noRangkaMaxLength = loadInt("Screen.PKB.Length.Max.NoRangka", 5);
        noPolMaxLength = loadInt("Screen.PKB.Length.Max.NoPol.Numeric", 4);

        return loaded;
    }

    @Override
    public boolean submitInput() {
        String noRangka = noRangkaInput.getValue();
        // Only empty input is rejected here; input shorter than the maximum length is accepted.
        if ("".equals(noRangka)) {
            showError(noRangkaError);
            return false;
        }

        String noPolNumeric = noPolInput.getValue();
        if (noPolNumeric.equals("")) {
            showError(noPolError);
            return false;
        }

        // Group 1 is also the group createOptionList and onItemSelected read, so picker indices
        // map onto its options.
        ChannelGroup group = (ChannelGroup) getChannelGroups().elementAt(1);
        String id = group.getCode();
        String name = group.getName();

        BillPaymentData info = getPaymentData();
        // Concatenated with no separator, e.g. "12345" + "1234" gives "123451234"; onItemSelected
        // splits it back at 5.
        info.setBillId(noRangka + noPolNumeric);
        info.setProductCode(id);
        info.setProductName(name);

        return true;
    }

    @Override
    public void buildLayout() {
        if (container == null) return;
        container.setOrientation(1);
        container.setScrollable(true);

        container.addSpace(topSpacing);
        TextViewPresenter header = createHeader();
        container.addView(header);

        container.addSpace(spacing);
        // The account picker exists only outside favorite mode, so code reaching accountPicker
        // must allow for null.
        if (!isFavoriteMode()) {
            this.accountPicker = this.createAccountPicker(false);
            accountPicker.setId(AppConfig.getVersion113() + 2);
            container.addView(accountPicker);
            container.addSpace(spacing);
        }

        noRangkaInput = new FormInput(this);
        noRangkaInput.setGravity(Gravity.CENTER);
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, so a numeric keyboard is offered.
        noRangkaInput.setInputType(2);
        noRangkaInput.setSize(inputWidth, inputHeight);
        noRangkaInput.setBackgroundStyle(editText);
        noRangkaInput.setFont(new ClickAction(textSize, textColor, typeface, textStyle));
        noRangkaInput.setHint(noRangkaLabel.getText());
        noRangkaInput.setHintColor(hintColor);
        noRangkaInput.setMargins(defaultPair);
        noRangkaInput.setId(AppConfig.getVersion112() + 1);
        // Length and hint come from loadCaptions, which must have run before buildLayout.
        noRangkaInput.setMaxLength(noRangkaMaxLength.getValue2());
        container.addView(noRangkaInput);

        container.addSpace(spacing);

        noPolInput = new FormInput(this);
        noPolInput.setGravity(Gravity.CENTER);
        noPolInput.setInputType(2);
        noPolInput.setSize(inputWidth, inputHeight);
        noPolInput.setBackgroundStyle(editText);
        noPolInput.setFont(new ClickAction(textSize, textColor, typeface, textStyle));
        noPolInput.setHint(noPolLabel.getText());
        noPolInput.setHintColor(hintColor);
        noPolInput.setMargins(defaultPair);
        noPolInput.setId(AppConfig.getVersion112() + 2);
        noPolInput.setMaxLength(noPolMaxLength.getValue2());
        container.addView(noPolInput);
        container.addSpace(spacing);

        container.addSpace(spacing);
        this.nextButton = createButton(nextCaption);
        nextButton.setId(AppConfig.getVersion111() + 1);
        container.addView(this.nextButton);

        // Runs last, after both inputs and the button have been created.
        if (isFavoriteMode()) {
            applySelectedAccount();
        }
    }

    @Override
    public AccountPicker createOptionList(boolean sort) {
        AccountPicker accountPicker = new AccountPicker(this);
        accountPicker.setGravity(Gravity.CENTER);
        accountPicker.setSize(pickerWidth, pickerHeight);

        // With no options, a single placeholder entry from selectOptionText is shown instead.
        ChannelGroup group = (ChannelGroup) getChannelGroups().elementAt(1);
        LegacyVector possibleAccounts = group.getOptions();
        String[] options;
        if (possibleAccounts != null) {
            options = new String[possibleAccounts.size()];
            for (int i = 0; i < possibleAccounts.size(); i++) {
                BankOption bankOption = (BankOption) possibleAccounts.elementAt(i);
                options[i] = bankOption.getLabel();
            }
        } else {
            options = new String[1];
            options[0] = selectOptionText.getText();
        }
        accountPicker.setOptions(options);
        return accountPicker;
    }

    @Override
    public void launchDetails() {
        // Checks whether the current favorite's bill id is already saved; if not, the details
        // screen offers to add it.
        LegacyVector favorites = getFavoriteList();
        int n = favorites.size();
        boolean cardInList = false;
        for (int i = 0; i < n; ++i) {
            BankOption option = (BankOption) favorites.get(i);
            if (getFavorite().getBillId().equals(option.getValue())) {
                cardInList = true;
            }
        }

        FavoriteDetailsScreen favoriteDetailsScreen = new FavoriteDetailsScreen(this);
        favoriteDetailsScreen.setParentCode(getParentCode());
        favoriteDetailsScreen.setScreenCode(getScreenCode());
        favoriteDetailsScreen.setScreenTitle(getScreenTitle());
        favoriteDetailsScreen.setProduct(getProduct());
        favoriteDetailsScreen.setFavorite(getFavorite());
        favoriteDetailsScreen.setMode(1);
        favoriteDetailsScreen.setProductId(getProduct().getId());
        favoriteDetailsScreen.setAddFavorite(!cardInList);
        favoriteDetailsScreen.setFavoriteList(getFavoriteList());
        favoriteDetailsScreen.setCallerScreen(this);
        // The details screen is opened before this screen is closed.
        favoriteDetailsScreen.open(2);
        this.closeScreen();
    }

    @Override
    public void onItemSelected(AccountPicker accountPicker, int index) {
        // Selections from any other picker are ignored.
        if (accountPicker == this.accountPicker) {
            getChannelGroups();
            ChannelGroup group = (ChannelGroup) getChannelGroups().elementAt(1);
            Vector possibleAccounts = group.getOptions();
            // Index 0, or a group without options, means manual entry: the fields stay editable
            // and no favorite is marked.
            if (index == 0 || possibleAccounts == null) {
                noRangkaInput.setFocusable(true);
                noPolInput.setFocusable(true);
                favoriteSelected = false;
            } else {
                BankOption option = (BankOption) possibleAccounts.elementAt(index);
                // Saved value is the 5 frame-number digits followed by the plate number
                String bankName = option.getValue();
                // A saved value shorter than 5 characters makes substring throw.
                noRangkaInput.setText(bankName.substring(0, 5));
                noPolInput.setText(bankName.substring(5));
                // The fields are locked while a saved favorite fills them.
                noRangkaInput.setFocusable(false);
                noPolInput.setFocusable(false);
                favoriteSelected = true;
            }
        }
    }
}
