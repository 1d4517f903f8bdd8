/*
 * Screen for paying from scanned QR data: it shows a preview of the data, lets the user pick an
 * account and payment type, and sends a payment inquiry. allowFormAction reads the QR string and
 * requests the product list. A successful product reply fills the payment data from item 1 of
 * channel group 1 and starts the inquiry at once. startPaymentInquiry stores the transaction
 * fields as session values and posts them. A good reply goes through handleQrResult, which fills
 * placeholder fields and opens the confirmation screen. isValidForm repeats that data setup for
 * the item the user picked.
 */
package app.core;

import android.content.DialogInterface;

public class QrPaymentScreen2 extends AccountFormScreen {
    /**
     * Scanned QR text taken from the payment data in allowFormAction; when null, isValidForm and
     * prepareAndInquire show an alert and close the screen.
     */
    public String qrData;
    public FormatText defaultTypeLabel;
    public FormatText infoLabel;
    public FormatText errorLabel;

    public QrPaymentScreen2(FormScreen screen) {
        super(screen);
        setReady(true);
    }

    /**
     * Static entry used by the inquiry task's retry callback to run startPaymentInquiry again.
     */
    public static boolean triggerInquiry(QrPaymentScreen2 qrPaymentScreen2) {
        return qrPaymentScreen2.startPaymentInquiry();
    }

    @Override
    public Screen createContent() {
        Screen superScreen = super.createContent();
        if (superScreen == null) {
            return null;
        }
        superScreen.setAlignment(1);
        superScreen.setFillParent(false);
        superScreen.addSpacing(this.topSpacing);
        superScreen.add(createLogo());
        superScreen.addSpacing(this.topSpacing);
        // Show at most the first 20 characters of the scanned QR data
        String str = "<NO QR DATA>";
        if (this.qrData != null && !"".equals(this.qrData)) {
            // A 25-character value shows its first 20 characters plus "...", and null or empty
            // data shows the placeholder.
            str = this.qrData.length() <= 20 ? this.qrData : this.qrData.substring(0, 20) + "...";
        }
        // This replaces the label's text, so createInfoView displays the QR preview instead of the
        // caption; infoLabel must already be set by loadSettings.
        this.infoLabel.setText(str);
        superScreen.add(createInfoView());
        superScreen.addSpacing(this.itemSpacing);
        setAccountPicker(findBankPicker());
        setProductPicker(setSecondOption(new FormatText("Pilih Jenis Pembayaran")));
        getProductPicker().setId(AppConfig.getVersion113() + 1);
        superScreen.addSpacing(this.topSpacing);
        this.continueButton = createButton(this.nextButtonCaption);
        this.continueButton.setId(AppConfig.getVersion111() + 2);
        superScreen.add(this.continueButton);
        return superScreen;
    }

    @Override
    public boolean allowFormAction(int resultCode) {
        if (!super.allowFormAction(resultCode)) {
            return false;
        }
        // The QR string is read before the product list is requested, so it is in place when the
        // product reply arrives.
        this.qrData = (String) getPaymentData().entries.get("qrdata");
        requestProducts(getSettings(), "2");
        return true;
    }

    @Override
    public boolean onProductReply(String str, InquiryTask inquiryTask) {
        // Only a successful product reply goes on to the inquiry, using the default payment type.
        boolean submitted = super.onProductReply(str, inquiryTask);
        if (submitted) {
            filterCardsByProduct();
            prepareAndInquire();
        }
        return submitted;
    }

    @Override
    public AccountPicker createAccountPicker() {
        final AccountPicker picker = super.createAccountPicker();
        // Selects the first picker item whose text equals the configured default type; with no
        // match or no label, the picker's own selection stays.
        if (defaultTypeLabel != null && defaultTypeLabel.getText() != null) {
            for (int i = 0; i < picker.getItems().length; i++) {
                if (defaultTypeLabel.getText().equals(picker.getItems()[i])) {
                    picker.setSelectedIndex(i);
                    break;
                }
            }
        }
        return picker;
    }

    @Override
    public boolean loadSettings() {
        boolean loaded = super.loadSettings();
        if (!loaded) {
            return false;
        }
        // Captions are read only after the base settings load, and each key falls back to the
        // given default text.
        this.defaultTypeLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[DefaultPaymentTypeQR].Caption", "Sample Finance");
        this.infoLabel = getString("Screen." + getScreenName() + ".Screen[input].Label[InfoPaymentQR].Caption", "Pilih jenis pembayaran dari kode QR yang telah Anda pindai sebelumnya");
        this.errorLabel = getString("Screen." + getScreenName() + ".Screen[input].Payment.Type[mandatory].ErrorMessage", "Jenis pembayaran tidak boleh kosong");
        this.nextButtonCaption = getString("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");
        return loaded;
    }

    @Override
    public boolean isValidForm() {
        boolean valid = super.isValidForm();
        if (!valid) {
            onValidationFailed();
            return valid;
        }
        BillPaymentData billPaymentData = obtainDataSource();
        // Without QR data, the alert's OK closes the screen, the screen is also closed right away,
        // and validation fails.
        if (this.qrData == null) {
            new AlertDialogHelper(this) {
                @Override
                public void doOk() {
                    QrPaymentScreen2.this.closeScreen();
                }
            }.showInfoFor(this.alertTitle, this.qrInvalidMessage);
            closeScreen();
            return false;
        }
        billPaymentData.entries.put("qrdata", this.qrData);
        int selected = getProductPicker().getSelectedIndex();
        // Index 0 counts as no payment type chosen.
        if (selected == 0) {
            showError(this.errorLabel);
            return false;
        }
        // The picker index is used directly as an index into the items of channel group 1, so the
        // picker order must match that list.
        ChannelGroup channelGroup = (ChannelGroup) getChannels().get(1);
        billPaymentData.setProductCode(channelGroup.getCode());
        billPaymentData.setProductName(channelGroup.getLabel());
        BankItem bankItem = (BankItem) channelGroup.getItems().get(selected);
        billPaymentData.setDenomId(bankItem.getId());
        billPaymentData.setDenomTitle(bankItem.getLabel());
        // Combines the QR text with the chosen item's code; startPaymentInquiry sends the result
        // as the private data.
        billPaymentData.entries.put("qrEncoded", StringUtils.buildQrPayload(this.qrData, bankItem.getCode()));
        return valid;
    }

    public final TextViewPresenter createInfoView() {
        TextViewPresenter textViewPresenter = createLabel(this.infoLabel.getText());
        textViewPresenter.applyStyle(new ClickAction(this.generalFontFace, this.generalFontStyle, this.fontSizeMedium, this.infoLabelForeground));
        textViewPresenter.setWidth(this.labelWidthLong, 0);
        textViewPresenter.setAlignment(1);
        return textViewPresenter;
    }

    public final ContentView createLogo() {
        // The logo spec comes from settings: a resource loads as-is, an image is scaled to the
        // long label width, and anything else gives an empty view.
        IconSpec icon = IconSpec.parse(getString("Screen.QR.Payment.Logo", "ic_icon_payment_qr.xml").getText());
        if (icon.isResource()) {
            ContentView contentView = new ContentView(this);
            contentView.load(icon.getResource());
            return contentView;
        }
        if (icon.isImage()) {
            ContentView contentView2 = new ContentView(this);
            contentView2.loadResource(icon.getImage(), this.labelWidthLong.getValue2(), 0);
            return contentView2;
        }
        return new ContentView(this);
    }

    public boolean handleQrResult(String str, InquiryTask inquiryTask) {
        // processResponse runs only if handleResponse succeeds.
        boolean handled = handleResponse(str, inquiryTask) && processResponse(str, inquiryTask);
        if (!handled) {
            // Retry once with the last stored reply when that is allowed
            if (!Connectivity.isFallbackAllowed()) {
                return handled;
            }
            // str is replaced so the confirmation screen receives the reply that actually
            // succeeded.
            str = NetworkUtil.lastReply;
            if (str == null) {
                return handled;
            }
            handled = handleResponse(str, inquiryTask) && processResponse(str, inquiryTask);
        }
        if (!handled) {
            return handled;
        }
        // Placeholders are resolved before openResultScreen copies the display items.
        resolveTemplateFields();
        openResultScreen(str);
        return handled;
    }

    public final boolean startPaymentInquiry() {
        InquiryTask inquiryTask = null;
        try {
            // Timeouts and network errors both go to handleTimeout. Error callbacks act only when
            // active, while success always hands the reply to handleQrResult.
            inquiryTask = new InquiryTask(this, "Inquiry Payment By QR") {
                @Override
                public boolean retry(Object obj) {
                    return QrPaymentScreen2.triggerInquiry(QrPaymentScreen2.this);
                }

                @Override
                public void onTimeout(boolean active, Exception exception) {
                    if (active) {
                        QrPaymentScreen2.this.handleTimeout(this, exception);
                    }
                }

                @Override
                public void onNetworkError(boolean active, Exception exception) {
                    if (active) {
                        QrPaymentScreen2.this.handleTimeout(this, exception);
                    }
                }

                @Override
                public void onSuccess(boolean active, String str) {
                    super.onSuccess(active, str);
                    QrPaymentScreen2.this.handleQrResult(str, this);
                }

                @Override
                public void onServerError(boolean active, Exception exception) {
                    if (active) {
                        QrPaymentScreen2.this.handleServerError(this, exception);
                    }
                }
            };
            // If the transaction cannot start, nothing is stored or sent and false is returned.
            boolean ready = startTransaction();
            if (!ready) {
                return false;
            }
            BillPaymentData billData = getPaymentData();
            String str = AppVersionInfo.baseUrl + "transaction";
            AppConfig.putSessionValue("session.trx.product.code", billData.getProductCode());
            AppConfig.putSessionValue("session.trx.product.name", billData.getProductName());
            AppConfig.putSessionValue("session.trx.billid", "PAYMENT_QR");
            // Optional values are stored only when present. The due date goes under the multipay
            // number key, which openResultScreen reads back as the due date.
            if (billData.getAmount() != null) {
                AppConfig.putSessionValue("session.trx.amount", billData.getAmount());
            }
            if (billData.getDueDate() != null) {
                AppConfig.putSessionValue("session.trx.toaccount.multipay.no", billData.getDueDate());
            }
            if (billData.getAdminFee() != null) {
                AppConfig.putSessionValue("session.trx.adminfee", billData.getAdminFee());
            }
            if (billData.getTotalPayment() != null) {
                AppConfig.putSessionValue("session.trx.totalpayment", billData.getTotalPayment());
            }
            // Stores the qrEncoded payload under the key that resolveTemplateFields reads back and
            // Base64-decodes.
            AppConfig.putSessionValue("session.trx.privatedata", (String) billData.entries.get("qrEncoded"));
            inquiryTask.setShowProgress(true);
            inquiryTask.execute(str, Clock.now());
            return ready;
        } catch (Exception e) {
            if (inquiryTask != null) {
                inquiryTask.fail(e);
            }
            return false;
        }
    }

    /**
     * Runs automatically after a product reply and uses item index 1 of channel group 1 rather
     * than a picker selection.
     */
    public void prepareAndInquire() {
        BillPaymentData pendingData = obtainDataSource();
        // Without QR data, the screen closes once the alert is dismissed, and no inquiry is sent.
        if (this.qrData == null) {
            new AlertDialogHelper(this) {
                @Override
                public void onDismissed(DialogInterface dialogInterface) {
                    super.onDismissed(dialogInterface);
                    QrPaymentScreen2.this.closeScreen();
                }
            }.showInfoFor(this.alertTitle, this.qrInvalidMessage);
            return;
        }
        pendingData.entries.put("qrdata", this.qrData);
        ChannelGroup channelGroup = (ChannelGroup) getChannels().get(1);
        pendingData.setProductCode(channelGroup.getCode());
        pendingData.setProductName(channelGroup.getLabel());
        BankItem bankItem = (BankItem) channelGroup.getItems().get(1);
        pendingData.setDenomId(bankItem.getId());
        pendingData.setDenomTitle(bankItem.getLabel());
        pendingData.entries.put("qrEncoded", StringUtils.buildQrPayload(this.qrData, bankItem.getCode()));
        // Clears display items and the stored original amount from an earlier reply before the new
        // inquiry.
        getDisplayItems().clear();
        SessionManager.setSessionString("session.trx.original.amount", null);
        startPaymentInquiry();
    }

    public final void openResultScreen(String str) {
        // Falls back to a new payment data object if none is set.
        BillPaymentData billData = getPaymentData();
        if (billData == null) {
            billData = new BillPaymentData();
        }
        billData.entries.put("reply.data", str);
        // Transaction fields are read back from the session keys that startPaymentInquiry wrote.
        billData.setProductCode(SessionManager.getSessionString("session.trx.product.code"));
        billData.setProductName(SessionManager.getSessionString("session.trx.product.name"));
        billData.setBillId(SessionManager.getSessionString("session.trx.billid"));
        billData.setAmount(SessionManager.getSessionString("session.trx.amount"));
        billData.setDueDate(SessionManager.getSessionString("session.trx.toaccount.multipay.no"));
        ConfirmationScreen2 confirmationScreen2 = new ConfirmationScreen2(getParent());
        confirmationScreen2.setDisplayMode(getDisplayMode());
        confirmationScreen2.setResponseMessage(getScreenName());
        confirmationScreen2.setHeaderTitle(getHeaderTitle());
        confirmationScreen2.setCaller(caller);
        confirmationScreen2.setPaymentData(billData);
        confirmationScreen2.getDisplayItems().addAll(getDisplayItems());
        confirmationScreen2.setPaymentType(1);
        confirmationScreen2.setConfig(getConfig());
        confirmationScreen2.setEditable(false);
        confirmationScreen2.setMenuData(getBankOptions());
        confirmationScreen2.beginForm(4);
    }

    // Replaces "<key>" placeholders in the fields with values from the decoded private data
    public final void resolveTemplateFields() {
        // The decoded private data is parsed as JSON. A field valued "<amount>" becomes the JSON
        // string under "amount", and fields without both angle brackets keep their values.
        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(StringUtils.base64DecodeChars(SessionManager.getSessionString("session.trx.privatedata")));
        LegacyVector fields = getDisplayItems();
        int size = fields.size();
        for (int i = 0; i < size; i++) {
            FormField formField = (FormField) fields.get(i);
            String value = formField.getValue();
            if (value != null && value.startsWith("<") && value.endsWith(">")) {
                formField.setValue(jsonObjectWrapper.optString(value.substring(1, value.length() - 1)));
            }
        }
    }

    @Override
    public void resetForm() {
        // A reset clears the previous reply's display items and the original amount, then starts a
        // fresh inquiry.
        super.resetForm();
        getDisplayItems().clear();
        SessionManager.setSessionString("session.trx.original.amount", null);
        startPaymentInquiry();
    }
}
