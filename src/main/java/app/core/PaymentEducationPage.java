/*
 * Drives a bill-payment form made of a group picker, a dependent channel picker, a billing ID
 * input and an optional amount field. loadLabels reads captions and flags, and addPages then lays
 * out the widgets. Changing the group refills the channel picker, and choosing a channel fills and
 * locks the billing ID input. isValidForm checks the selections and copies them into the
 * BillPaymentData, which onEnter hands to a new PaymentConfirmScreen. Only isValidForm sets
 * selectedChannel, so the containsChannel check in onEnter sees the value from the latest
 * validation.
 */
package app.core;

import java.util.Vector;

public class PaymentEducationPage extends AccountFormScreen {

    /**
     * Created only in addPages when amountVisible is true; otherwise it stays null, which
     * resetForm checks.
     */
    public FormInput amountField;
    public boolean amountVisible;
    /**
     * Billing ID copied from the account input during isValidForm. It starts empty and is compared
     * against bank options in containsChannel.
     */
    public String selectedChannel;
    /**
     * Starts with the empty option's text, followed by the BankOption objects kept by the last
     * group change.
     */
    public LegacyVector channelOptions;
    /**
     * When this is set, addPages prefills the billing ID input with it and leaves the input off
     * the screen.
     */
    public String staticBillingId;
    public FormatText billingIdLabel;
    public FormatText channelLabel;
    public FormatText emptyOption;
    public FormatText channelError;
    public FormatText billingNoError;
    /**
     * Read only in addPages. When the group picker is disabled, true keeps the picker itself on
     * screen instead of a text label.
     */
    public boolean pickerHidden;
    /**
     * True leaves the channel picker out of the layout, so addPages does not create it.
     */
    public boolean secondaryHidden;
    /**
     * True while a channel choice has filled the billing ID input and made it unfocusable.
     */
    public boolean inputLocked;
    /**
     * Lists the channels of the group chosen in the account picker; it may be null, and each use
     * checks for that.
     */
    public AccountPicker channelPicker;

    public PaymentEducationPage(FormScreen parentScreen) {
        super(parentScreen);
        // initFields runs first so that emptyOption and channelOptions exist before any picker is
        // filled.
        this.initFields();
        this.setHeaderVisible(true);
        this.setFooterVisible(true);
    }

    public final void initFields() {
        this.selectedChannel = "";
        this.emptyOption = new FormatText("");
        this.channelOptions = new LegacyVector();
        this.channelOptions.add(emptyOption.getText());
    }

    @Override
    public Screen buildScreen() {
        Screen screen = super.buildScreen();
        // A null screen from the parent is passed on without adding pages.
        if (screen == null) {
            return null;
        }
        this.addPages(screen);
        return screen;
    }

    /** The form's action as it begins (beginForm): the products and favourites are asked. */
    @Override
    public boolean allowFormAction(int position) {
        boolean result = super.allowFormAction(position);
        // Every begin sends a new inquiry.
        FallbackHandler parent = this.getSettings();
        // The request goes out whatever the parent returned, and the parent's result is returned
        // unchanged.
        this.requestProducts(parent,"2");
        return result;
    }

    @Override
    public boolean onProductReply(String pin, InquiryTask task) {
        boolean result = super.onProductReply(pin, task);
        // Cards are filtered and the form activity is opened only when the parent accepted the
        // reply.
        if (result) {
           this.filterCardsByProduct();
           this.openFormActivity();
        }
        return result;
    }

    /** Opens the education payment by itself, with its own node settings. */
    public void setupDefaults() {
        // Removes every session key under this prefix before the screen is configured.
        SessionManager.removeSessionKeysWithPrefix("session.trx.");
        this.setIcon("res/xtra/handphone.png");
        this.setHeaderTitle("Pendidikan");
        this.setScreenCode(291);
        this.setAccountType(ScreenSettings.CODE_131);
        this.setResponseMessage("PaymentEducation");
        this.setPaymentType(0);
        this.setMode(1);
        this.setConfig(new NodeData(this));
        // beginForm comes last, after every setting above is in place.
        this.beginForm(2);
    }

    @Override
    public void resetForm() {
        super.resetForm();
        // A disabled account picker keeps its selection. The channel picker and amount field are
        // reset only if they were created.
        if (this.getAccountPicker().isEnabled()) {
            this.getAccountPicker().setSelectedIndex(0);
        }
        if (this.channelPicker != null) {
            this.channelPicker.setSelectedIndex(0);
        }
        if (this.amountField != null) {
            this.amountField.setText("");
        }
        this.getAccountInput().setText("");
    }

    @Override
    public boolean loadLabels() {
        if (!super.loadLabels()) {
            return false;
        } else {
            this.channelLabel = this.getString("Screen." + this.getScreenName() + ".Screen[input].Label[billingchannel].Caption", "Pilih Channel");
            this.billingIdLabel = this.getString("Screen." + this.getScreenName() + ".Screen[input].Label[billingid].Caption", "Billing ID");
            // staticBillingId becomes the text of this setting, and its null or non-null state
            // decides how addPages treats the billing ID input.
            this.staticBillingId = this.getString("Screen." + this.getScreenName() + ".Screen[input].BillingId.Static.Value",null).getText();
            // Each error message defaults to the matching caption plus a fixed suffix, so it
            // follows a configured caption.
            this.channelError = this.getString("Screen." + this.getScreenName() + ".Screen[input].BillingId[mandatory].ErrorMessage", this.channelLabel.getText() + " tidak boleh kosong");
            this.billingNoError = this.getString("Screen." + this.getScreenName() + ".Screen[input].BillingNo[mandatory].ErrorMessage", this.billingIdLabel.getText() + " tidak boleh kosong");
            // The amount field is shown only when this setting equals 1; the default of 0 hides
            // it.
            this.amountVisible = this.getIntSetting("Screen." + this.getScreenName() + ".Screen[input].Label[amount].Visible", 0).getValue2() == 1;
            this.amountLabel = this.getString("Screen." + this.getScreenName() + ".Screen[input].Label[amount].Caption", "Jumlah");
            return true;
        } 
    }

    @Override
    public boolean isValidForm() {
        if (!super.isValidForm()) {
            // onLoadFinished is called when the parent check fails, but not on the later failures
            // below.
            this.onLoadFinished();
            return false;
        } else {
            int position = this.getAccountPicker().getSelectedIndex();
            // Index 0 of the account picker is treated as no group chosen.
            if (position == 0) {
                this.showError(this.channelError);
                return false;
            } else {
                // The picker index is used directly as the index into getChannels(), so the picker
                // entries and the channel list must stay in the same order.
                ChannelGroup channel = (ChannelGroup) this.getChannels().elementAt(position);
                String productCode = channel.getCode();
                String productName = channel.getLabel();
                // The account input holds the billing ID, which is kept in selectedChannel for
                // onEnter.
                this.selectedChannel = this.getAccountInput().getValue();
                if (this.selectedChannel.equals("")) {
                    this.showError(this.getMobileRequiredMessage());
                    return false;
                } else {
                    // Without a visible amount field, the amount stays "0" and no amount checks
                    // run.
                    String amount = "0";
                    if (this.amountVisible) {
                        // Dots added by the thousands watcher are removed, so "1.500.000" becomes
                        // "1500000" before the empty and minimum checks.
                        amount = StringUtils.replaceText(this.amountField.getValue(), ".", "");
                        if (amount.equals("")) {
                            this.showError(this.amountMandatoryMessage);
                            return false;
                        }

                        // For example, an amount of 50000 against a minimum of 100000 fails here
                        // and shows minimalAmountMessage.
                        if (FormatText.parseDoubleSafe(amount) < this.minimalAmount.getValue2()) {
                            this.showError(this.minimalAmountMessage);
                            return false;
                        }
                    }

                    // An existing BillPaymentData is reused, so any field not set below keeps its
                    // earlier value.
                    BillPaymentData data = this.getPaymentData();
                    if (data == null) {
                        data = new BillPaymentData();
                        this.setPaymentData(data);
                    }

                    data.setDueDate("");
                    data.setProductCode(productCode);
                    data.setProductName(productName);
                    data.setAmount(amount);
                    data.setBillId(this.selectedChannel);
                    return true;
                }
            }
        }
    }

    /**
     * Returns true if any bank option's text equals selectedChannel; an empty option list gives
     * false.
     */
    public boolean containsChannel() {
        LegacyVector items = this.getBankOptions();
        int size = items.size();
        boolean result = false;

        for (int i = 0; i < size; ++i) {
            BankOption option = (BankOption) items.get(i);
            if (this.selectedChannel.equals(option.getText())) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Adds widgets from top to bottom in one scrollable column: header, group picker, optional
     * channel picker, billing ID input, optional amount field and next button.
     */
    public void addPages(Screen screen) {
        screen.setColumnCount(1);
        screen.setScrollable(true);
        screen.addSpace(this.separatorHeightTall);
        screen.addComponent(this.createHeaderView());
        screen.addSpace(this.separatorHeightMedium);
        this.setAccountPicker(this.setFirstOption(this.channelLabel));
        // Each widget id is an AppConfig base plus 1 or 2. The two pickers share one base, the two
        // inputs share another, and the next button uses a third.
        this.getAccountPicker().setId(AppConfig.getVersion113() + 1);
        // A disabled group picker is shown as a label of its selected text unless pickerHidden is
        // set. In every other case the picker itself is added.
        if (!this.getAccountPicker().isEnabled() && !this.pickerHidden) {
            screen.addComponent(this.createLabel(this.getAccountPicker().getSelectedText()));
            screen.addSpace(this.separatorHeightMedium);
        } else {
            screen.addComponent(this.getAccountPicker());
            screen.addSpace(this.separatorHeightMedium);
        }

        // In favorite mode, or when secondaryHidden is set, this call leaves channelPicker
        // untouched.
        if (!this.isFavoriteMode() && !this.secondaryHidden) {
            this.channelPicker = this.findFavoritePicker();
            this.channelPicker.setId(AppConfig.getVersion113() + 2);
            screen.addComponent(this.channelPicker);
            screen.addSpace(this.separatorHeightMedium);
        }

        this.setAccountInput(this.findAccountInput());
        this.getAccountInput().setId(AppConfig.getVersion112() + 1);
        this.getAccountInput().applyHint(this.billingIdLabel);
        // A static billing ID is put into the input without adding the input to the screen, so
        // isValidForm still reads it from there.
        if (this.staticBillingId == null) {
            screen.addComponent(this.getAccountInput());
            screen.addSpace(this.separatorHeightMedium);
        } else {
            this.getAccountInput().setText(this.staticBillingId);
        }

        if (this.amountVisible) {
            this.amountField = new FormInput(this);
            this.amountField.setId(AppConfig.getVersion112() + 2);
            this.amountField.setGravity(17);
            this.amountField.setCharFilter(2);
            this.amountField.setSize(this.textboxWidthLong, this.textboxHeightShort);
            this.amountField.setBackground(this.textboxBackground);
            this.amountField.applyTextStyle(new ClickAction(this.textboxFontFace, this.textboxFontStyle, this.fontSizeMedium, this.textboxForeground));
            this.amountField.applyHint(this.amountLabel);
            this.amountField.applyHintColor(this.textboxHintColor);
            this.amountField.setCornerRadius(this.radiusSize.getValue2());
            // The field watches itself for thousands grouping, and isValidForm strips the
            // resulting dots. Its maximum length comes from getAmountMaxLength.
            this.amountField.addThousandsWatcher(this.amountField);
            this.amountField.setMaxLength(this.getAmountMaxLength().getValue2());
            screen.addComponent(this.amountField);
            screen.addSpace(this.separatorHeightMedium);
        }

        screen.addSpace(this.separatorHeightMedium);
        this.nextButton = this.createViewForTrx(this.nextButtonCaption);
        this.nextButton.setId(AppConfig.getVersion111() + 1);
        screen.addComponent(this.nextButton);
        // In favorite mode the stored account selection is applied only after all widgets exist.
        if (this.isFavoriteMode()) {
            this.applySelectedAccount();
        }
    }

    @Override
    public AccountPicker createFavoritePicker() {
        AccountPicker picker = new AccountPicker(this);
        picker.setGravity(17);
        picker.setSize(this.comboWidthLong, this.comboHeightShort);
        // The account picker must already exist, because its selected index chooses the group.
        LegacyVector items = ((ChannelGroup) this.getChannels().elementAt(this.getAccountPicker().getSelectedIndex())).getOptions();

        int index;
        String[] channels;
        if (items != null) {
            channels = new String[items.size()];

            for (index = 0; index < items.size(); ++index) {
                channels[index] = ((BankOption) items.elementAt(index)).getValue();
            }
        } else {
            channels = new String[]{this.emptyOption.getText()};
        }

        picker.setItems(channels);
        return picker;
    }

    /**
     * Fills the billing ID input with the given text and stops the user from focusing it.
     */
    public void selectChannel(String logoURL) {
        this.getAccountInput().setText(logoURL);
        this.getAccountInput().setFocusable(false);
        this.inputLocked = true;
    }

    /**
     * Undoes the lock from selectChannel but keeps any text already in the input.
     */
    public void deselectChannel() {
        this.getAccountInput().setFocusable(true);
        this.inputLocked = false;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // A billing ID that matches a bank option makes the confirm screen read-only; any other
        // value leaves it editable.
        boolean contains = this.containsChannel();
        // The confirm screen takes this page's type, config, payment data and bank options, and it
        // gets this page as caller before its beginForm runs.
        PaymentConfirmScreen paymentConfirmScreen = new PaymentConfirmScreen(this);
        paymentConfirmScreen.setAccountType(this.getAccountType());
        paymentConfirmScreen.setResponseMessage(this.getScreenName());
        paymentConfirmScreen.setPaymentType(this.getPaymentType());
        paymentConfirmScreen.setConfig(this.getConfig());
        paymentConfirmScreen.setPaymentData(this.getPaymentData());
        paymentConfirmScreen.setMode(1);
        paymentConfirmScreen.setHeaderTitle(this.getConfig().getTitle());
        if (contains) {
            paymentConfirmScreen.setEditable(false);
        } else {
            paymentConfirmScreen.setEditable(true);
        }

        paymentConfirmScreen.setMenuData(this.getBankOptions());
        paymentConfirmScreen.setCaller(this);
        paymentConfirmScreen.beginForm(2);
        // onLoadFinished runs after the confirm screen's beginForm.
        this.onLoadFinished();
    }

    @Override
    public void onSpinnerChanged(AccountPicker picker, int position) {
        super.onSpinnerChanged(picker, position);
        ChannelGroup items;
        int i;
        // Choosing a new group clears the billing ID and rebuilds the channel picker's items.
        if (picker == this.getAccountPicker()) {
            items = (ChannelGroup) this.getChannels().elementAt(position);
            this.getAccountInput().setText("");
            LegacyVector options = items.getOptions();
            Vector options2 = new LegacyVector();

            // When the group has options, channelOptions is replaced. When it has none,
            // channelOptions keeps its old content and the picker gets only one empty entry.
            if (options != null) {
                options2.add(this.emptyOption.getText());
                this.channelOptions = new LegacyVector();
                this.channelOptions.add(this.emptyOption.getText());

                // Keep only the options that belong to the selected group
                for(i = 1; i < options.size(); ++i) {
                    BankOption option = (BankOption) options.elementAt(i);

                    // The loop starts at 1, so the first option is skipped. For example, options
                    // [x, a with code G, b with code H] under group G give the entries ["", value
                    // of a].
                    if (option.getCode().equals(items.getCode())) {
                        options2.add(option.getValue());
                        this.channelOptions.add(option);
                    }
                }
            } else {
                options2.add(this.emptyOption.getText());
            }

            if (this.channelPicker != null) {
                this.channelPicker.setItems(options2.toArray());
            }
        } else if (picker == this.channelPicker) {
            items = (ChannelGroup) this.getChannels().elementAt(this.getAccountPicker().getSelectedIndex());
            LegacyVector billItems = items.getOptions();
            // Position 0, or a group without options, unlocks the input. Otherwise the option at
            // that position in the group's full, unfiltered list fills the input.
            if (position != 0 && billItems != null) {
                BankOption billItem = (BankOption) billItems.elementAt(position);

                selectChannel(billItem.getText());
            } else {
                this.deselectChannel();
            }
        }
    }

}
