/*
 * Builds a mail compose form with recipients, subject and content inputs, checks them, and shows a
 * success dialog once the response arrives. initLabels must run before buildView, because the
 * inputs take their captions from the labels, and the required-field errors reuse label text.
 * buildView creates the inputs that validateInput and saveSession read, so those need a built
 * view. Entered text is kept in subjectText, recipientsText and contentText, so a rebuilt view
 * refills its inputs. setContentText and setContentLocked preset and freeze the body before the
 * view is built.
 */
package app.core;

public class MailComposeScreen extends AccountFormScreen {

    /**
     * Captions and messages are filled by initLabels and stay null until it succeeds.
     */
    public FormatText subjectLabel;
    public FormatText recipientsLabel;
    public FormatText contentLabel;
    public FormatText okButtonLabel;
    public FormatText recipientsRequiredError;
    public FormatText recipientsFormatError;
    public FormatText subjectRequiredError;
    public FormatText contentRequiredError;
    public FormatText sendSuccessInfo;

    public FormInput subjectField;
    public FormInput recipientsField;
    public PatternInputView contentField;

    /**
     * Copied from the inputs during validation and used to refill the inputs whenever buildView
     * runs again.
     */
    public String subjectText;
    public String recipientsText;
    public String contentText;
    /**
     * When true, buildView makes the content area non-interactive. It takes effect only on the
     * next build.
     */
    public boolean contentLocked;

    public MailComposeScreen(FormScreen parent) {
        super(parent);
        setScrollable(true);
        setValidating(true);
    }

    @Override
    public boolean initLabels() {
        // If the superclass fails, every caption stays null and the caller gets false.
        if (!super.initLabels()) return false;
        // Each caption is looked up under a key built from the screen name, and the second
        // argument is the fallback text used when no entry is found.
        this.recipientsLabel = loadCaption("Screen." + this.getScreenName() + ".Screen[input].Label[recipients].Caption", "tujuan");
        this.subjectLabel = loadCaption("Screen." + this.getScreenName() + ".Screen[input].Label[subject].Caption", "Subject");
        this.contentLabel = loadCaption("Screen." + this.getScreenName() + ".Screen[input].Label[content].Caption", "Masukkan isi pesan Anda");
        this.okButtonLabel = loadCaption("Screen." + this.getScreenName() + ".Screen[input].Button[ok].Caption", "Kirim");
        // These error texts are built from label text, so they must come after the labels above.
        // For example, the fallback for the recipients error is the recipients caption followed by
        // " tidak boleh kosong".
        this.recipientsRequiredError = loadCaption("Screen." + this.getScreenName() + ".Screen[input].RecipientsEmail[mandatory].ErrorMessage", recipientsLabel.getText() + " tidak boleh kosong");
        this.recipientsFormatError = loadCaption("Screen." + this.getScreenName() + ".Screen[input].RecipientsEmail[format].ErrorMessage", "Format email tidak benar");
        this.subjectRequiredError = loadCaption("Screen." + this.getScreenName() + ".Screen[input].SubjectEmail[mandatory].ErrorMessage", subjectLabel.getText() + " tidak boleh kosong");
        this.contentRequiredError = loadCaption("Screen." + this.getScreenName() + ".Screen[input].ContentEmail[mandatory].ErrorMessage", contentLabel.getText() + " tidak boleh kosong");
        this.sendSuccessInfo = loadCaption("Screen." + this.getScreenName() + ".Screen[input].Send[success].InfoMessage", "Email berhasil dikirim");
        return true;
    }

    @Override
    public final boolean validateInput() {
        // Checks run in a fixed order: the superclass, empty recipients, recipient format, empty
        // subject, then empty content. Each failure cancels the submit, shows only its own message
        // and stops, so the user sees the first problem only.
        boolean valid = super.validateInput();
        if (!valid) {
            cancelSubmit();
            return false;
        }

        recipientsText = this.recipientsField.getValue();
        if (recipientsText.length() == 0) {
            cancelSubmit();
            showError(recipientsRequiredError);
            return false;
        }

        // The recipients are split on ';', and every part must pass StringUtils.matchesRegex, so
        // one bad part rejects the whole input.
        String[] recipients = FormatText.splitString(recipientsText, ';', true);
        for (int i = 0; i < recipients.length; i++) {
            if (!StringUtils.matchesRegex(recipients[i], "")) {
                cancelSubmit();
                showError(recipientsFormatError);
                return false;
            }
        }
        subjectText = this.subjectField.getValue();
        if (subjectText.length() == 0) {
            cancelSubmit();
            showError(subjectRequiredError);
            return false;
        }

        contentText = this.contentField.getText();
        if (contentText.length() == 0) {
            cancelSubmit();
            showError(contentRequiredError);
            return false;
        }

        // A new BillPaymentData is attached only when no transaction data exists yet; existing
        // data is kept.
        if (this.getTransactionData() == null) {
            BillPaymentData paymentData = new BillPaymentData();
            setTransactionData(paymentData);
        }
        // Every failure has already returned, so this is true.
        return valid;
    }

    @Override
    public boolean onPageAction(int action) {
        // The layout is refreshed only when the superclass handled the action.
        boolean handled = super.onPageAction(action);
        if (!handled) return false;
        refreshLayout();
        return handled;
    }

    @Override
    public boolean handleMailResponse(String command, InquiryTask task) {
        // The mail step runs only when handleInquiryResponse accepts the response, and false is
        // passed back otherwise.
        boolean handled = handleInquiryResponse(command, task);
        if (!handled) return false;
        sendMail();
        return handled;
    }

    public boolean sendMail() {
        // The progress indicator is dismissed first, then the success dialog is shown. The screen
        // closes only when that dialog is dismissed, not when sendMail returns.
        dismissProgress();
        new ActionDialog(this) {
            @Override
            public void onDismiss() {
                super.onDismiss();
                MailComposeScreen.this.close();
            }
        }.show(sendSuccessInfo);
        return true;
    }

    @Override
    public ComponentGroup buildView() {
        // A null from the superclass aborts the build. Otherwise the inputs are created fresh on
        // each call and seeded from the stored text.
        ComponentGroup panel = super.buildView();
        if (panel == null) return null;
        panel.setColumns(1);
        panel.setStretch(true);

        panel.addSpace(topSpacing);
        this.recipientsField = createTextInput(this.recipientsLabel);
        this.recipientsField.setText(recipientsText);
        // Tab order is offset from AppConfig.getVersion112: if it returns 10, recipients get 11,
        // subject 12 and content 13. The button uses getVersion111 + 1.
        this.recipientsField.setTabIndex(AppConfig.getVersion112() + 1);
        this.recipientsField.setStyle(DefaultStringPair);
        panel.add(this.recipientsField);

        panel.addSpace(itemSpacing);
        this.subjectField = createTextInput(this.subjectLabel);
        this.subjectField.setText(subjectText);
        this.subjectField.setTabIndex(AppConfig.getVersion112() + 2);
        this.subjectField.setStyle(DefaultStringPair);
        panel.add(this.subjectField);

        panel.addSpace(itemSpacing);
        this.contentField = createTextArea(this.contentLabel);
        this.contentField.setText(contentText);
        this.contentField.setTabIndex(AppConfig.getVersion112() + 3);
        this.contentField.setStyle(DefaultStringPair);
        // The stored lock flag decides whether the body can be edited, so setContentLocked must be
        // called before this build.
        this.contentField.setInteractive(!contentLocked);
        panel.add(this.contentField);

        panel.addSpace(itemSpacing);
        panel.addSpace(itemSpacing);
        // The button is stored in the inherited submitHandler field.
        this.submitHandler = createButton(okButtonLabel.getText());
        this.submitHandler.setTabIndex(AppConfig.getVersion111() + 1);
        panel.add(this.submitHandler);

        return panel;
    }

    public void setContentLocked(boolean value) {
        this.contentLocked = value;
    }

    public void setContentText(String value) {
        this.contentText = value;
    }

    @Override
    public void saveSession() {
        // The current input values are written into the session after the superclass saves. The
        // inputs are read directly, so this needs buildView to have run first, or it hits a
        // NullPointerException.
        super.saveSession();

        AppConfig.setSessionValue("session.trx.mail.recipients", this.recipientsField.getValue());
        AppConfig.setSessionValue("session.trx.mail.subject", this.subjectField.getValue());
        AppConfig.setSessionValue("session.trx.mail.content", this.contentField.getText());

        // The settings are cast to FallbackHandler, which throws ClassCastException for any other
        // type, and then passed to sendContactCenterMail.
        FallbackHandler moduleSettings = (FallbackHandler) this.getSettings();
        sendContactCenterMail(moduleSettings);
    }
}
