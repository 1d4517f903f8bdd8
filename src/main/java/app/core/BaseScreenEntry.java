package app.core;

/**
 * The base of the card entry screens, on the account form (its card picker).
 */
public class BaseScreenEntry extends AccountFormScreen {
    public BaseScreenEntry(FormScreen parent) {
        super(parent);
    }

    /** The card chosen: its id (title) and alias (subtitle). */
    public String cardTitle = "";
    public String cardSubtitle = "";
    /** The new name the customer types for the card. */
    public FormInput nameInput;
    public FormatText nameHint;
    public FormatText inputHint;
    public FormatText submitLabel;
    public FormatText emptyNameMessage;
    public FormatText unchangedNameMessage;
    public FormatText successMessage;
    /** The values the form took (the new name), put in the session as session.trx.<key>. */
    public java.util.Hashtable<String, String> resultBundle = new java.util.Hashtable<>();

    @Override
    public boolean loadLabels() {
        boolean result = super.loadLabels();
        String key = "Screen." + getScreenName() + ".Screen[input].";
        nameHint = getLabel(key + "Label[name].Caption", "Nama kartu");
        inputHint = getLabel(key + "Label[pin].Caption", "PIN");
        submitLabel = getLabel(key + "Button[next].Caption", "Simpan");
        emptyNameMessage = getLabel(key + "Card.Name[mandatory].ErrorMessage", nameHint.getText() + " tidak boleh kosong");
        unchangedNameMessage = getLabel(key + "Card.Name[unchanged].ErrorMessage", nameHint.getText() + " tidak berubah");
        successMessage = getLabel(key + "Card.Name[success].InfoMessage", nameHint.getText() + " berhasil diubah");
        cardInfoLabel = getLabel(key + "Label[infopan].Caption", "Kartu Debit Anda adalah");
        pinEmptyError = getLabel(key + "Pin[mandatory].ErrorMessage", inputHint.getText() + " tidak boleh kosong");
        pinFormatError = getLabel(key + "Pin[length].ErrorMessage", inputHint.getText() + " harus " + pinLength + " digit");
        return result;
    }

    /** The name input, with the given hint. */
    public FormInput createChildScreen(FormatText hint) {
        return createTextInput(hint);
    }

    @Override
    public void saveSession() {
        super.saveSession();
        for (java.util.Map.Entry<String, String> e : resultBundle.entrySet()) {
            AppConfig.putSessionValue("session.trx." + e.getKey(), e.getValue());
        }
    }

    public java.util.Hashtable<String, String> getResultBundle() { return resultBundle; }
    public String getLoginId() { return userId == null ? "" : userId; }
    public String getCardTitle() { return cardTitle; }
    public void setCardTitle(String title) { cardTitle = title; }
    public String getCardSubtitle() { return cardSubtitle; }
    public void setCardSubtitle(String subtitle) { cardSubtitle = subtitle; }
    public FormInput getNameInput() { return nameInput; }
    public void setNameInput(FormInput input) { nameInput = input; }
    public FormatText getNameHint() { return nameHint; }
    public FormatText getInputHint() { return inputHint; }
    public FormatText getSubmitLabel() { return submitLabel; }
    public FormatText getEmptyNameMessage() { return emptyNameMessage; }
    public FormatText getUnchangedNameMessage() { return unchangedNameMessage; }
    public FormatText getSuccessMessage() { return successMessage; }
}
