package app.core;

/**
 * The base of the favourites screens, on the account form.
 */
public class BaseScreen3 extends AccountFormScreen {
    /** Shown when no favourite is chosen (checkFields). */
    public FormatText checkedRule = new FormatText("Favorit belum dipilih");

    public BaseScreen3(FormScreen parent) {
        super(parent);
        // The favourites screens check their inputs (validateInput) before the request.
        validating = true;
    }

    /** Whether the screen shows its menu. */
    public boolean menuEnabled = true;

    public void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
    }

    @Override
    public boolean initLabels() {
        pinEmptyError = getString("Screen.Pin[mandatory].ErrorMessage", "PIN tidak boleh kosong");
        checkedRule = getString("Screen." + getScreenName() + ".Screen[input].Favorite[mandatory].ErrorMessage", "Favorit belum dipilih");
        return super.initLabels();
    }

    /** The body of the favourites screens is their createContent. */
    @Override
    public Screen createLeftPanel() {
        Screen body = createContent();
        // Their action button (nextButton) is the form's submit handler, as in BaseScreen.
        if (nextButton != null) {
            submitHandler = nextButton;
        }
        return body;
    }

    /** The favourites of the list (getBankOptions), the header entry first. */
    public String[] getFavoriteNames() {
        LegacyVector favorites = getBankOptions();
        String[] names = new String[favorites == null ? 0 : favorites.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((BankOption) favorites.elementAt(i)).name;
        }
        return names;
    }

    /** A picker of the favourites' names. */
    @Override
    public AccountPicker createFavoritePicker() {
        AccountPicker picker = new AccountPicker(this);
        picker.setGravity(17);
        picker.setSize(comboWidthLong, comboHeightShort);
        picker.setItems(getFavoriteNames());
        return picker;
    }

    /** An empty field is refused with the rule's message. */
    public boolean checkFields(FormInput field, FormatText rule) {
        if (field == null || field.getValue().length() == 0) {
            showErrorMessage(rule);
            return false;
        }
        return true;
    }

    public FormatText getFavoriteHint() {
        return getString("Screen." + getScreenName() + ".Screen[input].Label[favorite].Caption", "Favorit");
    }

    public FormatText getInputLabel() {
        return getString("Screen." + getScreenName() + ".Screen[input].Pin.Caption", "PIN");
    }

    public FormatText getOptionLabel() {
        return getString("Screen." + getScreenName() + ".Screen[input].Button[delete].Caption", "Hapus");
    }

    public FormatText getEmptyMessage() {
        return getString("Screen." + getScreenName() + ".Screen[input].Favorite[empty].Message", "Tidak ada favorit");
    }

    public FormatText getDeleteSuccessMessage() {
        return getString("Screen." + getScreenName() + ".Screen[result].Message", "Favorit berhasil dihapus");
    }
}
