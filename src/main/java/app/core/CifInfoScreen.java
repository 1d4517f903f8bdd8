/*
 * A form screen that shows the customer's stored data entries, lets the user edit them and sends
 * them along with a PIN. initScreen builds the entry list, either with built-in address, city and
 * email entries or from a JSON list held in a label. startInquiry fetches data, and
 * handleInquiryResult keeps its cif.info object in cifInfoJson. createFieldView reads each entry's
 * starting value from cifInfoJson, so that field must be set before buildView runs. submitForm
 * validates every entry and the PIN and copies the values into the transaction data.
 * onSessionReady starts the update task, and a successful update stores the email as the session
 * token.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class CifInfoScreen extends AccountFormScreen {

    /**
     * Holds FieldSpec values in order. That order sets both the on-screen order and the view ids,
     * which run base+1, base+2 and so on.
     */
    public final List entries;
    public FormatText nextButtonCaption;
    public FormatText pinCaption;
    public FormatText successMessage;
    public FormatText mustEditMessage;
    /**
     * Set only by a successful inquiry. createFieldView looks up each entry's starting value here
     * by key.
     */
    public JsonObjectWrapper cifInfoJson;
    /**
     * Replaced with a new task on every call to startInquiry, and so on every retry as well.
     */
    public InquiryTask inquiryTask;
    /**
     * This is the entry whose key is "email". It stays null when no such entry is configured, and
     * submitForm and onUpdateSuccess then skip it.
     */
    public FieldSpec emailEntry;
    /**
     * Replaced with a new task on every call to startCifUpdate, even when that call returns false
     * because there is no connection.
     */
    public InquiryTask updateTask;

    public CifInfoScreen(FormScreen parent) {
        super(parent);
        // Stays empty until initScreen or parseFields adds entries.
        this.entries = new ArrayList();
        setHideHeader(true);
        setBackEnabled(true);
    }

    @Override
    public boolean checkSessionChanged() {
        // The base result is returned unchanged. The email check below only shows a message: it
        // fires when the email input differs from the session token, ignoring case.
        boolean result = super.checkSessionChanged();
        String sessionToken = AppConfig.getSessionToken();
        FieldSpec email = this.emailEntry;
        if (email != null && !email.getInputValue().equalsIgnoreCase(sessionToken)) {
            showInfoMessage(this.mustEditMessage.getText());
        }
        return result;
    }

    @Override
    public void clearInputs() {
        // Entries are not blanked. Each input is reset to the value the inquiry gave, and only the
        // PIN is emptied.
        super.clearInputs();

        // The loop body is empty, because the update clause calls refreshFieldValue once for each
        // entry.
        for (Iterator it = this.entries.iterator(); it.hasNext(); refreshFieldValue((FieldSpec) it.next())) {
        }

        this.pinField.setText("");
    }

    @Override
    public final ComponentGroup buildView() {
        ComponentGroup screen = super.buildView();
        if (screen == null) {
            return null;
        } else {
            screen.setGravity(1);
            screen.setScrollable(true);
            screen.addSpacer(this.sectionSpacing);
            screen.addChild(this.createInfoPanel());
            screen.addSpacer(this.itemSpacing);
            // index starts at 1 and ends at entries.size() + 1, so the PIN id comes right after
            // the last entry id. For example, three entries get base+1 to base+3, and the PIN gets
            // base+4.
            int index = 1;

            for (Iterator it = this.entries.iterator(); it.hasNext(); ++index) {
                FieldSpec field = (FieldSpec) it.next();
                addSubtitle(screen, field);
                LayoutPanel panel = new LayoutPanel(this);
                // createFieldView also stores the view in field.view, which submitForm,
                // validateField and clearInputs later read.
                Component view = createFieldView(field);
                view.setId(AppConfig.getFieldIdBase() + index);
                panel.addChild(view);
                screen.addChild(panel);
                screen.addSpacer(this.itemSpacing);
            }

            // The gap above the PIN is twice the section spacing.
            screen.addSpace(this.sectionSpacing.getValue() * 2);
            this.pinField = this.createPinField(this.pinCaption);
            this.pinField.setId(AppConfig.getFieldIdBase() + index);
            screen.addChild(this.pinField);
            screen.addSpacer(this.itemSpacing);
            screen.addSpacer(this.itemSpacing);
            this.nextButton = this.createButton(this.nextButtonCaption);
            this.nextButton.setId(AppConfig.getButtonIdBase() + 1);
            screen.addChild(this.nextButton);
            return screen;
        }
    }

    @Override
    public final void onSessionReady() {
        super.onSessionReady();
        // This sequence value lasts only until startCifUpdate passes its connection check and sets
        // the sequence again from the session value.
        this.setNodeSequence(this.getNodeSequence().intValue() + 1);
        this.startCifUpdate();
    }

    @Override
    public final boolean initScreen() {
        // When the base setup fails, or when there is no screen name, no entries or captions are
        // set up.
        boolean result = super.initScreen();
        if (!result) {
            return false;
        } else if (this.getScreenName() == null) {
            return result;
        } else {
            this.infoPanelCaption = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Label[infopan].Caption", "Kartu Debit Anda adalah");
            String addresses = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Label[Addresses]", "").getText();
            // An empty Addresses label selects four built-in entries: address1, address2, city and
            // email. Any other text goes to parseFields, which adds entries only for JSON of the
            // expected shape.
            if ("".equals(addresses)) {
                // address1 and address2 share this maximum, which defaults to 40.
                int maxAddressLength = this.getConfigInteger("Screen.Textbox.Address.Max.Length", 40).getValue();
                FieldSpec field = new FieldSpec();
                field.key = "address1";
                field.caption = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Label[address1].Caption", "Alamat 1").getText();
                field.type = "RichText";
                field.errorMessage = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Address1[mandatory].ErrorMessage", field.caption + " tidak boleh kosong").getText();
                field.validation = FieldSpec.Validation.Mandatory;
                field.maxLength = maxAddressLength;
                this.entries.add(field);
                field = new FieldSpec();
                field.key = "address2";
                String address2CaptionKey = "Screen." + this.getScreenName() + ".Screen[input].Label[address2].Caption";
                field.type = "RichText";
                field.caption = this.getLabel(address2CaptionKey, "Alamat 2").getText();
                field.errorMessage = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Address2[mandatory].ErrorMessage", field.caption + " tidak boleh kosong").getText();
                field.validation = FieldSpec.Validation.Mandatory;
                field.maxLength = maxAddressLength;
                this.entries.add(field);
                // city has no type and no maximum length, so it gets a plain input with no limit.
                field = new FieldSpec();
                field.key = "city";
                field.caption = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Label[city].Caption", "Kota").getText();
                field.validation = FieldSpec.Validation.Mandatory;
                field.errorMessage = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].City[mandatory].ErrorMessage", field.caption + " tidak boleh kosong").getText();
                this.entries.add(field);
                // The built-in email entry has no type either, so it gets a plain input, but its
                // regex is still checked by validateField.
                field = new FieldSpec();
                this.emailEntry = field;
                field.key = "email";
                field.caption = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Label[email].Caption", "Email").getText();
                field.validation = FieldSpec.Validation.Mandatory;
                field.errorMessage = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Email[mandatory].ErrorMessage", field.caption + " tidak boleh kosong").getText();
                String emailFormatKey = "Screen." + this.getScreenName() + ".Screen[input].Email[format].ErrorMessage";
                field.regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                field.regexErrorMessage = this.getLabel(emailFormatKey, "Format email tidak benar").getText();
                // The email maximum defaults to 25.
                field.maxLength = this.getConfigInteger("Screen.Textbox.Email.Max.Length", 25).getValue();
                this.entries.add(field);
            } else {
                this.parseFields(addresses);
            }

            this.pinCaption = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Label[pin].Caption", "PIN");
            this.nextButtonCaption = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Button[next].Caption", "Ganti");
            // By default this message is the PIN caption followed by the fixed suffix text.
            this.pinErrorMessage = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Pin[mandatory].ErrorMessage", this.pinCaption.getText() + " tidak boleh kosong");
            this.successMessage = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Edit[success].InfoMessage", "Data berhasil diganti");
            this.mustEditMessage = this.getLabel("Screen." + this.getScreenName() + ".Screen[input].Edit[must].InfoMessage", "Mohon untuk melakukan pengkinian data");
            return result;
        }
    }

    public final boolean startCifUpdate() {
        try {
            // The error, timeout and connection callbacks pass on to the shared handlers only when
            // their show flag is true. retry starts a whole new update.
            this.updateTask = new InquiryTask(this, "CIF Info Update") {
                @Override
                public boolean retry(Object arg) {
                    return CifInfoScreen.this.startCifUpdate();
                }

                @Override
                public void onError(boolean show, Exception error) {
                    if (show) {
                        CifInfoScreen.this.handleTaskError(this, error);
                    }

                }

                @Override
                public void onTimeout(boolean show, Exception error) {
                    if (show) {
                        CifInfoScreen.this.handleTaskTimeout(this, error);
                    }

                }

                @Override
                public void onResponse(boolean success, String response) {
                    super.onResponse(success, response);
                    CifInfoScreen.this.handleUpdateResult(response, this);
                }

                @Override
                public void onConnectionError(boolean show, Exception error) {
                    if (show) {
                        CifInfoScreen.this.handleConnectionError(this, error);
                    }

                }
            };
            // With no connection, the method returns false and sends nothing.
            if (!this.checkConnection()) {
                return false;
            }

            ValueStore store = this.getValueStore();
            String url = AppVersionInfo.baseUrl + "transaction";
            Iterator it = this.entries.iterator();

            FieldSpec field;
            // Each entry's value is copied from the value store into the session under
            // "session.trx.cif.info." plus the entry's key. Keys missing from the store give null.
            while (it.hasNext()) {
                field = (FieldSpec) it.next();
                AppConfig.setSessionValue("session.trx.cif.info." + field.key, (String) store.entries.get(field.key));
            }

            // The node sequence becomes the integer in the session's "session.node.type.seq"
            // string, minus one.
            this.setNodeSequence(StringUtils.parseInteger(SessionManager.getSessionString("session.node.type.seq")).intValue() - 1);

            this.updateTask.setShowProgress(true);
            this.updateTask.execute(url, Clock.now());
            return true;
        } catch (Exception e) {
            // Any exception thrown while setting up or sending goes to the task's own handler, and
            // the method returns false.
            this.updateTask.handleException(e);
            return false;
        }
    }

    /**
     * Runs when the success dialog closes. Here it does nothing except return true.
     */
    public boolean onUpdateFinished() {
        return true;
    }

    public boolean onUpdateSuccess() {
        if (this.emailEntry != null) {
            // The stored token is what checkSessionChanged compares against, so after a successful
            // update the must-edit message stops showing for this email.
            AppConfig.setSessionToken(this.emailEntry.getInputValue());
        }
        this.dismissProgress();
        (new ActionDialog(this) {
            @Override
            public void onClosed() {
                super.onClosed();
                CifInfoScreen.this.onUpdateFinished();
            }
        }).show(this.successMessage);
        return true;
    }

    public final boolean handleUpdateResult(String response, InquiryTask task) {
        // onUpdateSuccess runs only when checkResponse accepts the response.
        boolean ok = this.checkResponse(response, task);
        if (!ok) {
            return false;
        } else {
            this.onUpdateSuccess();
            return ok;
        }
    }

    public final boolean handleInquiryResult(String response, InquiryTask task) {
        boolean ok = this.checkResponse(response, task);
        if (ok) {
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(response);
                this.processResponse(json, task);
                // cif.info arrives as a JSON string nested inside the response, so it is parsed a
                // second time into its own object.
                String cifInfo = json.getString("cif.info");
                this.cifInfoJson = new JsonObjectWrapper(cifInfo);
            } catch (Exception e) {
                // The message of a JSONException goes through formatErrorMessage, while any other
                // exception shows its toString. Both paths return false and skip refreshView.
                if (e instanceof JSONException) {
                    JSONException jsonError = (JSONException) e;
                    this.showAlert(this.alertTitle, this.formatErrorMessage(jsonError.getMessage()), this.alertCallback);
                    return false;
                }

                this.showAlert(this.alertTitle, FormatText.of(e.toString()), this.alertCallback);
                return false;
            }

            this.refreshView();
            return ok;
        } else {
            return ok;
        }
    }

    /**
     * Works like startCifUpdate, except that no session values are copied and the response goes to
     * handleInquiryResult.
     */
    public final boolean startInquiry() {
        try {
            this.inquiryTask = new InquiryTask(this, "Inquiry CIF Info") {
                @Override
                public boolean retry(Object arg) {
                    return CifInfoScreen.this.startInquiry();
                }

                @Override
                public void onError(boolean show, Exception error) {
                    if (show) {
                        CifInfoScreen.this.handleTaskError(this, error);
                    }

                }

                @Override
                public void onTimeout(boolean show, Exception error) {
                    if (show) {
                        CifInfoScreen.this.handleTaskTimeout(this, error);
                    }

                }

                @Override
                public void onResponse(boolean success, String response) {
                    super.onResponse(success, response);
                    CifInfoScreen.this.handleInquiryResult(response, this);
                }

                @Override
                public void onConnectionError(boolean show, Exception error) {
                    if (show) {
                        CifInfoScreen.this.handleConnectionError(this, error);
                    }

                }
            };
            if (!this.checkConnection()) {
                return false;
            } else {
                String url = AppVersionInfo.baseUrl + "transaction";
                this.inquiryTask.setShowProgress(true);
                this.inquiryTask.execute(url, Clock.now());
                return true;
            }
        } catch (Exception e) {
            this.inquiryTask.handleException(e);
            return false;
        }
    }

    public final void parseFields(String config) {
        // Only text that starts exactly with {"xjson": is parsed, and any other text adds no
        // entries.
        if (config.startsWith("{\"xjson\":")) {
            try {
                JsonObjectWrapper root = new JsonObjectWrapper(config);
                Iterator it = root.getObjectList("xjson").iterator();

                while (it.hasNext()) {
                    JsonObjectWrapper item = (JsonObjectWrapper) it.next();
                    FieldSpec field = new FieldSpec();
                    field.key = item.optString("name");
                    // When several items are named email, the last one becomes emailEntry.
                    if ("email".equals(field.key)) {
                        this.emailEntry = field;
                    }

                    field.caption = item.optString("caption");
                    field.subtitle = item.optString("subtitle");
                    field.type = item.optStringWithDefault("type", (String) null);
                    field.errorMessage = item.optString("error.message");
                    // Enum.valueOf throws for a missing or unknown name. Such an item is kept with
                    // no validation, and parsing goes on with the next item.
                    try {
                        field.validation = FieldSpec.Validation.valueOf(item.optString("validation"));
                    } catch (RuntimeException invalid) {
                        field.validation = null;
                    }
                    field.regex = item.optStringWithDefault("regex", (String) null);
                    field.regexErrorMessage = item.optStringWithDefault("regex.error.message", (String) null);
                    // The integer limits are set only when their key is present, and a missing key
                    // leaves the field null.
                    if (item.has("max.length")) {
                        field.maxLength = item.getInt("max.length");
                    }

                    if (item.has("min.length")) {
                        field.minLength = item.getInt("min.length");
                    }

                    field.minLengthErrorMessage = item.optStringWithDefault("min.length.error.message", (String) null);
                    if (item.has("min.integer.value")) {
                        field.minIntegerValue = item.getInt("min.integer.value");
                    }

                    field.minIntegerValueErrorMessage = item.optStringWithDefault("min.integer.value.error.message", (String) null);
                    if (item.has("max.integer.value")) {
                        field.maxIntegerValue = item.getInt("max.integer.value");
                    }

                    field.maxIntegerValueErrorMessage = item.optStringWithDefault("max.integer.value.error.message", (String) null);
                    this.entries.add(field);
                }
            } catch (Exception e) {
            }
        }

    }

    public final void addSubtitle(Screen container, FieldSpec field) {
        String subtitle = field.subtitle;
        // A null or empty subtitle adds nothing to the container.
        if (subtitle != null && !"".equals(subtitle)) {
            ContainerLayout layout = new ContainerLayout(this);
            layout.setColors(this.textColor.getValue2(), 0);
            layout.setContent(field.subtitle, new ClickAction(this.subtitleColor, this.subtitleSize, this.subtitleTypeface, this.subtitleGravity));
            container.addChild(layout);
        }
    }

    public final BaseField createFieldView(FieldSpec field) {
        // A key that is absent from cifInfoJson gives an empty starting value.
        field.value = this.cifInfoJson.optStringWithDefault(field.key, "");
        BaseField view;
        // "RichText" entries get a text area limited by setMaxChars. Every other type gets an edit
        // input limited by setMaxLength, and the "Email" type also gets input type 32.
        if ("RichText".equals(field.type)) {
            view = this.createRichTextField(field.caption);
            view.setTextColors(this.textColor.getValue2(), this.hintColor.getValue2());
            view.setStyle(this.inputStyle);
            this.asTextField(view).setPadding(10, 0, 10, 0);
            this.asTextField(view).setRichText("" + field.value);
            if (field.maxLength != null) {
                this.asTextField(view).setMaxChars(field.maxLength);
            }
        } else {
            view = this.createInputField(field.caption);
            this.asEditField(view).setGravity(19);
            this.asEditField(view).setPadding(10, 0, 10, 0);
            this.asEditField(view).setText("" + field.value);
            this.asEditField(view).setStyle(this.inputStyle);
            if (field.maxLength != null) {
                this.asEditField(view).setMaxLength(field.maxLength);
            }

            if ("Email".equals(field.type)) {
                this.asEditField(view).setInputType(32);
            }
        }

        field.view = view;
        return view;
    }

    public final PatternInputView asTextField(BaseField view) {
        // The cast throws for any other view type. Callers check with instanceof first, except
        // createFieldView, which casts the view it has just made.
        return (PatternInputView) view;
    }

    public final FormInput asEditField(BaseField view) {
        return (FormInput) view;
    }

    public final void refreshFieldValue(FieldSpec field) {
        // Views of other types are left as they are.
        BaseField view = field.view;
        if (view instanceof PatternInputView) {
            this.asTextField(view).setRichText("" + field.value);
            return;
        }

        if (view instanceof FormInput) {
            this.asEditField(view).setText("" + field.value);
        }

    }

    public final boolean validateField(FieldSpec field) {
        BaseField view = field.view;
        Object fieldValue = this.readFieldValue(view);
        // The checks run in order, mandatory first and then regex, and only the first failure
        // shows a message. For example, an empty email shows errorMessage, while "a@b" shows
        // regexErrorMessage.
        if (field.validation == FieldSpec.Validation.Mandatory && (fieldValue == null || "".equals(fieldValue))) {
            this.showError(field.errorMessage);
            return false;
        } else if (field.regex != null && !StringUtils.matchesRegex(this.getFieldValue(view), field.regex)) {
            this.showError(field.regexErrorMessage);
            return false;
        } else {
            return true;
        }
    }

    public final Object readFieldValue(BaseField view) {
        if (view instanceof PatternInputView) {
            String text = this.asTextField(view).getRichText();
            return text;
        } else if (view instanceof FormInput) {
            String text = this.asEditField(view).getValue();
            return text;
        } else {
            // A view of any other kind reads as null, which the mandatory check treats as empty.
            return null;
        }
    }

    public final String getFieldValue(BaseField view) {
        if (view instanceof PatternInputView) {
            String text = this.asTextField(view).getRichText();
            return text;
        } else if (view instanceof FormInput) {
            String text = this.asEditField(view).getValue();
            return text;
        } else {
            return null;
        }
    }

    @Override
    public final boolean submitForm() {
        if (!super.submitForm()) {
            return false;
        } else {
            // The do-while stops at the first entry that fails validateField and returns false.
            // The PIN is checked only after every entry has passed.
            Iterator i = this.entries.iterator();

            FieldSpec fieldSpec;
            do {
                if (!i.hasNext()) {
                    if (!this.validateMandatory(this.pinErrorMessage, this.pinField)) {
                        return false;
                    }

                    BillPaymentData data = this.getTransactionData();
                    Iterator values = this.entries.iterator();

                    String email;
                    FieldSpec entry;
                    while (values.hasNext()) {
                        entry = (FieldSpec) values.next();
                        BaseField view = entry.view;
                        String value = this.getFieldValue(view);
                        // Each entry's current text goes into the transaction data under its key.
                        // The email is also set as the promo code.
                        data.entries.put(entry.key, value);
                    }

                    if (this.emailEntry != null) {
                        email = this.emailEntry.getInputValue();
                        data.setPromoCode(email);
                    }
                    return true;
                }

                fieldSpec = (FieldSpec) i.next();
            } while (this.validateField(fieldSpec));

            return false;
        }
    }

    /**
     * One entry of the customer's data (its key in cif.info and in the transaction data), how it
     * shows and how it is checked. (The app.core.FieldSpec of the protobuf runtime is another
     * thing of the same name.)
     */
    public static class FieldSpec {
        /**
         * In parseFields the value is matched by exact name. Only Mandatory adds the empty-input
         * check in validateField.
         */
        public enum Validation { Mandatory, Optional }

        /**
         * This key is also used for the value-store lookup and as the suffix of the session key in
         * startCifUpdate.
         */
        public String key;
        public String caption;
        public String subtitle;
        /** "RichText" for a text area, "Email" for an e-mail input, else a plain input. */
        public String type;
        public String errorMessage;
        public Validation validation;
        public String regex;
        public String regexErrorMessage;
        /**
         * null means no limit is set on the input.
         */
        public Integer maxLength;
        public Integer minLength;
        public String minLengthErrorMessage;
        public Integer minIntegerValue;
        public String minIntegerValueErrorMessage;
        public Integer maxIntegerValue;
        public String maxIntegerValueErrorMessage;
        /** The value the inquiry gave. */
        public String value;
        /** The input that shows it. */
        public BaseField view;

        /** What the customer typed in the entry's input. */
        public String getInputValue() {
            // Returns "" while no view exists yet, for example before buildView has run.
            if (view instanceof PatternInputView) {
                return ((PatternInputView) view).getRichText();
            }
            return view instanceof FormInput ? ((FormInput) view).getValue() : "";
        }
    }
}
