/*
 * Builds and drives a payment input screen with two numeric fields, noRangka and noPol, plus an
 * optional picker of saved favorites. loadSettings must run before buildInputLayout, because the
 * layout reads the captions and maximum lengths it loads, and the other overrides need the inputs
 * that buildInputLayout creates. isValidForm joins the two fields into the bill id of the payment
 * data. onEnter hands that data to a PaymentConfirmScreen and closes this screen, and
 * onSpinnerChanged splits a chosen favorite back into the two fields.
 */
package app.core;

import android.view.Gravity;
import java.util.Vector;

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
    public void resetForm() {
        // This needs buildInputLayout to have created both inputs first.
        super.resetForm();
        noRangkaInput.setText("");
        noPolInput.setText("");
        // The picker exists only when the layout was built outside favorite mode, hence the null
        // check. Index 0 is the entry that onSpinnerChanged treats as manual input.
        if(accountPicker != null) accountPicker.setSelectedIndex(0);
    }

    @Override
    public boolean loadSettings() {
        boolean loaded = super.loadSettings();
        // If the base settings fail to load, none of this screen's captions, messages or lengths
        // are set, and false is returned.
        if (!loaded) return false;
        noRangkaLabel = loadText("Screen." + getScreenName() + ".Screen[input].Label[norangka].Caption", "Masukkan 5 Digit Terakhir No Rangka");
        // Each default error message is built from the label just loaded, so a configured label
        // also changes the default message.
        noRangkaError = loadText("Screen." + getScreenName() + ".Screen[input].NoRangka[mandatory].ErrorMessage", noRangkaLabel.getText() + " tidak boleh kosong");

        noPolLabel = loadText("Screen." + getScreenName() + ".Screen[input].Label[nopolnumeric].Caption", "Masukkan NIK Wajib Pajak / No Polisi (Angka saja)");
        noPolError = loadText("Screen." + getScreenName() + ".Screen[input].NoPolNumeric[mandatory].ErrorMessage", noPolLabel.getText() + " tidak boleh kosong");

        nextButtonCaption = loadText("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");

        // The defaults are 5 for noRangka and 4 for noPol. Both are read through getValue2 when
        // the inputs are built and validated.
        noRangkaMaxLength = getIntSetting("Screen.PKB.Length.Max.NoRangka", 5);
        noPolMaxLength = getIntSetting("Screen.PKB.Length.Max.NoPol.Numeric", 4);

        return loaded;
    }

    @Override
    public boolean isValidForm() {
        String noRangka = noRangkaInput.getValue();
        // Empty input and input shorter than the maximum length are rejected here.
        if ("".equals(noRangka) || noRangka.length() < noRangkaMaxLength.getValue2()) {
            showError(noRangkaError);
            return false;
        }

        // noPol is checked only for emptiness; it has no minimum length.
        String noPolNumeric = noPolInput.getValue();
        if (noPolNumeric.equals("")) {
            showError(noPolError);
            return false;
        }

        // The product code and name come from the channel group at index 1, the same group that
        // supplies the favorite picker's options.
        ChannelGroup group = (ChannelGroup) getChannels().elementAt(1);
        String id = group.getCode();
        String name = group.getLabel();

        BillPaymentData info = obtainDataSource();
        // The bill id is a plain concatenation, so "12345" and "6789" give "123456789".
        // onSpinnerChanged relies on this layout when it splits a favorite after 5 characters.
        info.setBillId(noRangka + noPolNumeric);
        info.setProductCode(id);
        info.setProductName(name);

        return true;
    }

    @Override
    public void buildInputLayout() {
        if (screenLayout == null) return;
        screenLayout.setLayoutMode(1);
        screenLayout.setScrollable(true);

        screenLayout.addSpace(topSpacing);
        Component header = createHeaderView();
        screenLayout.addView(header);

        screenLayout.addSpace(itemSpacing);
        // Outside favorite mode, a picker of saved favorites is placed above the inputs and kept
        // in accountPicker.
        if (!isFavoriteMode()) {
            this.accountPicker = this.findFavoritePicker();
            accountPicker.setId(AppConfig.getVersion113() + 2);
            screenLayout.addView(accountPicker);
            screenLayout.addSpace(itemSpacing);
        }

        noRangkaInput = new FormInput(this);
        noRangkaInput.setGravity(Gravity.CENTER);
        noRangkaInput.setInputType(2);
        noRangkaInput.setSize(textboxWidthLong, textboxHeightShort);
        noRangkaInput.setBackground(textboxBackground);
        noRangkaInput.applyTextStyle(new ClickAction(textboxFontFace, textboxFontStyle, fontSizeMedium, textboxForeground));
        noRangkaInput.setHint(noRangkaLabel.getText());
        noRangkaInput.applyHintColor(textboxHintColor);
        noRangkaInput.setId(AppConfig.getVersion112() + 1);
        // The input length cap comes from the same setting that isValidForm uses as the minimum
        // length.
        noRangkaInput.setMaxLength(noRangkaMaxLength.getValue2());
        screenLayout.addView(noRangkaInput);

        screenLayout.addSpace(itemSpacing);

        noPolInput = new FormInput(this);
        noPolInput.setGravity(Gravity.CENTER);
        noPolInput.setInputType(2);
        noPolInput.setSize(textboxWidthLong, textboxHeightShort);
        noPolInput.setBackground(textboxBackground);
        noPolInput.applyTextStyle(new ClickAction(textboxFontFace, textboxFontStyle, fontSizeMedium, textboxForeground));
        noPolInput.setHint(noPolLabel.getText());
        noPolInput.applyHintColor(textboxHintColor);
        noPolInput.setId(AppConfig.getVersion112() + 2);
        noPolInput.setMaxLength(noPolMaxLength.getValue2());
        screenLayout.addView(noPolInput);
        screenLayout.addSpace(itemSpacing);

        screenLayout.addSpace(itemSpacing);
        this.nextButton = createButton(nextButtonCaption);
        nextButton.setId(AppConfig.getVersion111() + 1);
        screenLayout.addView(this.nextButton);

        if (isFavoriteMode()) {
            applySelectedAccount();
        }
    }

    @Override
    public AccountPicker createFavoritePicker() {
        // Each shown option is a BankOption's getValue from channel group 1. Without options, the
        // picker holds only the favoriteNameLabel text.
        AccountPicker accountPicker = new AccountPicker(this);
        accountPicker.setGravity(Gravity.CENTER);
        accountPicker.setSize(pickerWidth, pickerHeight);

        ChannelGroup group = (ChannelGroup) getChannels().elementAt(1);
        LegacyVector possibleAccounts = group.getOptions();
        String[] options;
        if (possibleAccounts != null) {
            options = new String[possibleAccounts.size()];
            for (int i = 0; i < possibleAccounts.size(); i++) {
                BankOption bankOption = (BankOption) possibleAccounts.elementAt(i);
                options[i] = bankOption.getValue();
            }
        } else {
            options = new String[1];
            options[0] = favoriteNameLabel.getText();
        }
        accountPicker.setOptions(options);
        return accountPicker;
    }

    @Override
    public void onEnter() {
        // The bill counts as already saved when any bank option's text equals the bill id. The
        // loop continues after a match, so duplicates change nothing.
        LegacyVector favorites = getBankOptions();
        int n = favorites.size();
        boolean cardInList = false;
        for (int i = 0; i < n; ++i) {
            BankOption option = (BankOption) favorites.get(i);
            if (getPaymentData().getBillId().equals(option.getText())) {
                cardInList = true;
            }
        }

        PaymentConfirmScreen favoriteDetailsScreen = new PaymentConfirmScreen(this);
        favoriteDetailsScreen.setDisplayMode(getDisplayMode());
        favoriteDetailsScreen.setResponseMessage(getScreenName());
        favoriteDetailsScreen.setHeaderTitle(getHeaderTitle());
        favoriteDetailsScreen.setConfig(getConfig());
        favoriteDetailsScreen.setPaymentData(getPaymentData());
        favoriteDetailsScreen.setMode(1);
        favoriteDetailsScreen.setPaymentType(getPaymentType());
        // The save-favorite offer appears only when no saved option matched.
        favoriteDetailsScreen.setShowSaveFavorite(!cardInList);
        favoriteDetailsScreen.setMenuData(getBankOptions());
        favoriteDetailsScreen.setCaller(this);
        // The confirmation screen is started before this screen closes itself.
        favoriteDetailsScreen.beginForm(2);
        this.close();
    }

    @Override
    public void onSpinnerChanged(AccountPicker accountPicker, int index) {
        if (accountPicker == this.accountPicker) {
            getChannels();
            ChannelGroup group = (ChannelGroup) getChannels().elementAt(1);
            Vector possibleAccounts = group.getOptions();
            // Index 0, or a group without options, returns both fields to manual entry.
            if (index == 0 || possibleAccounts == null) {
                noRangkaInput.setFocusable(true);
                noPolInput.setFocusable(true);
                favoriteSelected = false;
            } else {
                BankOption option = (BankOption) possibleAccounts.elementAt(index);
                // Saved value is the 5 frame-number digits followed by the plate number
                String bankName = option.getText();
                // A saved value shorter than 5 characters fills only the first field.
                noRangkaInput.setText(bankName.substring(0, Math.min(5, bankName.length())));
                // For saved text "123456789", the fields get "12345" and "6789". The split point
                // is 5 whatever noRangkaMaxLength holds.
                noPolInput.setText(bankName.substring(Math.min(5, bankName.length())));
                // Filled fields become non-focusable, so a chosen favorite is used as saved.
                noRangkaInput.setFocusable(false);
                noPolInput.setFocusable(false);
                favoriteSelected = true;
            }
        }
    }
}
