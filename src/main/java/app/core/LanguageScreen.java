/*
 * Screen for choosing the app language behind a PIN check. Once the parent accepts the content,
 * loadData parses the response's "languages" array into LanguageOption entries.
 * createOptionalPicker lists their names and preselects the entry matching the current language.
 * onEnter requests PIN verification, and afterVerifyPin then runs applyLanguage, which stores the
 * selected xid. Captions are read from screen-specific keys, with Indonesian fallback text.
 */
package app.core;

public class LanguageScreen extends AccountFormScreen {
    public FormatText changeButton;
    public FormatText pinLabel;
	/**
	 * Must be set through setSelectedLanguage before applyLanguage runs, because applyLanguage
	 * dereferences it.
	 */
	public LanguageOption selectedLanguage;
    public FormatText changeSuccessMessage;
    public FormatText defaultLanguageMessage;
    public LegacyVector languages;

    public LanguageScreen(FormScreen parent) {
        super(parent);
    }
    
    public boolean canChange() {
        return isChangeable();
    }
    
    public LanguageOption getSelectedLanguage() {
        return selectedLanguage;
    }
    
    public LegacyVector getLanguages() {
        return languages;
    }
    
    public FormatText getChangeButton() {
        return changeButton;
    }
    
    public FormatText getPinLabel() {
        return pinLabel;
    }
    
    public FormatText getChangeSuccessMessage() {
        return changeSuccessMessage;
    }
    
    public FormatText getDefaultLanguageMessage() {
        return defaultLanguageMessage;
    }
    
    public boolean isChangeable() {
        return true;
    }
    
    public LegacyVector parseLanguages(String[] content) {
        LegacyVector languages = new LegacyVector();
        // content must not be null; each element is parsed as its own JSON object text, and the
        // output keeps the input order.
        for (int i = 0; i < content.length; i++) {
            JsonObjectWrapper jo = new JsonObjectWrapper(content[i]);
            LanguageOption language = new LanguageOption();
            language.setXid(jo.getString("language.xid"));
            language.setName(jo.getString("language.name"));
            languages.addElement(language);
        }
        return languages;
    }
    
    public void setSelectedLanguage(LanguageOption language) {
        selectedLanguage = language;
    }
    
    @Override
    public boolean loadData(String content, InquiryTask inquiry) {
        boolean result = super.loadData(content, inquiry);
        if (result) {
            languages = parseLanguages(new JsonObjectWrapper(content).getStringArray("languages"));
        }
        
        // Runs even when the parent rejects the content; the languages list is then left as it was
        // before this call.
        refreshContent();
        return result;
    }
    
    /** Once the form is valid, the PIN goes to the gateway (Verify PIN). */
    @Override
    public void onEnter() {
        requestVerifyPin();
    }

    /** The PIN accepted: the chosen language is taken. */
    @Override
    public void afterVerifyPin() {
        applyLanguage();
    }

    @Override
    public AccountPicker createOptionalPicker() {
        AccountPicker picker = new AccountPicker(this);
        picker.setGravity(17);
        
        // Stays -1 when no xid matches, and the picker keeps its default selection; for example,
        // with entries [en, id] and current language "id" it becomes 1.
        int selectedIndex = -1;
        // When no languages have been loaded, the picker is returned with no items and no size
        // set.
        if (languages != null) {
            String[] languagesItems = new String[languages.size()];
            for (int i = 0; i < languages.size(); i++) {
                LanguageOption language = (LanguageOption)languages.elementAt(i);
                languagesItems[i] = language.getName();
                // If two entries share an xid, the later one wins the preselection.
                if (language.getXid().equals(StringUtil.currentLanguage())) {
                    selectedIndex = i;
                }
            }
            picker.setItems(languagesItems);
            picker.setSize(comboWidthLong, comboHeightShort);
            if (selectedIndex != -1) {
                picker.setSelectedIndex(selectedIndex);
            }
        }
        
        return picker;
    }
    
    @Override
    public final void applyLanguage() {
        super.applyLanguage();
        String xid = selectedLanguage.getXid();
        String language = selectedLanguage.getName();
        // Only the xid is persisted; the name is not stored.
        StringUtil.setStoredLanguage(xid);
        canChange();
    }

    @Override
    public final boolean loadCaptions() {
        boolean result = super.loadCaptions();
        // Returning early leaves every caption field unset when the parent's captions fail to
        // load.
        if (!result) {
            return false;
        }
        
        // Keys are built from the screen name, so a screen named "X" reads
        // "Screen.X.Screen[input].Label[pin].Caption"; the second argument is the fallback text
        // passed to getString.
        pinLabel   = getString("Screen." + getScreenName() + ".Screen[input].Label[pin].Caption", "PIN");
        changeButton = getString("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Ganti");
        defaultLanguageMessage = getString("Screen." + getScreenName() + ".Screen[input].Language[default].InfoMessage", "Bahasa Sudah Default");
        changeSuccessMessage = getString("Screen." + getScreenName() + ".Screen[input].Change[success].InfoMessage", "Bahasa berhasil diganti.\n Mohon tutup aplikasi untuk melihat perubahan.");
        
        return result;
    }
}
