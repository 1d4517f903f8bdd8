/*
 * Form screen for entering an amount to pay to a virtual account. buildScreen lays out a header, a
 * detail row, the amount input and a footer, and fillVaDetails fills detail rows from session
 * strings, including an admin fee. validateAmount checks the typed amount and records it in the
 * bill data and the session. submitConfirmation then opens a PIN confirmation screen showing the
 * nominal and the total. That screen reads amountValue, set by validateAmount, and adminFee, set
 * by fillVaDetails.
 */
package app.core;

import java.util.AbstractCollection;

public class VirtualAccountAmountScreen extends TransactionFormScreen {
    public VirtualAccountAmountScreen(FormScreen screen) {
        super(screen);
    }

    @Override
    public Screen buildScreen() {
        // The screen fills at least the form's width and height and scrolls, so longer content
        // stays reachable.
        Screen contentScreen = new Screen(this);
        contentScreen.setPadding(0, 0, 0, 0);
        contentScreen.setMinWidth(getWidth());
        contentScreen.setMinHeight(getHeight());
        contentScreen.setGravity(1);
        contentScreen.setScrollable(true);

        contentScreen.setSpacing(spacingLarge);
        contentScreen.addComponent(createHeaderRow());

        contentScreen.setSpacing(spacingNormal);
        contentScreen.addComponent(createDetailRow());

        contentScreen.setSpacing(spacingNormal);

        this.amountInput = new FormInput(this);
        this.amountInput.setFixedHeight(AppConfig.getVersion112() + 2);
        this.amountInput.setGravity(17);
        this.amountInput.setMaxLines(2);
        this.amountInput.setInputRange(inputMin, inputMax);
        this.amountInput.setEditTextStyle(editText);
        this.amountInput.applyTextStyle(new ClickAction(style, color, size, weight));
        this.amountInput.setInputMode(inputMode);
        this.amountInput.setHintColorFromView(hintColor);
        this.amountInput.setDefaultValue(defaultPair);
        FormInput amountField = this.amountInput;
        amountField.addThousandsWatcher(amountField);
        this.amountInput.setMaxLength(getFormConfig().getMaxLength());
        contentScreen.addComponent(this.amountInput);

        contentScreen.setSpacing(spacingNormal);
        contentScreen.setSpacing(spacingNormal);

        this.footerView = createFooter(footerTitle);
        this.footerView.setFixedHeight(AppConfig.getVersion111() + 2);
        contentScreen.addComponent(this.footerView);

        return contentScreen;
    }

    @Override
    public void clearInput() {
        String empty = "";
        super.clearInput();
        FormInput amountField = this.amountInput;
        // The base class clears its own state first, and the amount input is emptied afterwards.
        amountField.setText(empty);
    }

    @Override
    public boolean validateAmount() {
        FormInput amountField = this.amountInput;
        String rawAmount = amountField.getValue();
        // Dots are stripped before parsing, so "1.500.000" becomes "1500000". The stripped text is
        // kept in amount and later stored in the bill data and the session.
        String amountStr = StringUtils.replaceText(rawAmount, ".", "");
        this.amount = amountStr;

        String empty = "";
        // An input that is empty after stripping, including one made only of dots, shows the
        // empty-amount message and fails.
        boolean isEmpty = amountStr.equals(empty);
        if (isEmpty) {
            showError(emptyAmountMessage);
            return false;
        }

        this.amountValue = FormatText.parseAmount(amountStr);
        // An amount below the minimum rule's value is rejected, while one equal to it passes.
        if (this.amountValue < minAmountRule.getValue()) {
            showError(minAmountMessage);
            return false;
        }

        String key = "session.trx.amount";
        BillPaymentData billData = getBillData();
        // Bill data is created on the first validation and reused afterwards, so a repeated
        // validation overwrites the same amount.
        if (billData == null) {
            BillPaymentData newData = new BillPaymentData();
            setBillData(newData);
            billData = newData;
        }
        String amount = this.amount;
        billData.setAmount(amount);

        // The session copy under session.trx.amount lets other code read the amount without
        // holding this screen.
        SessionManager.putSessionString(key, amount);
        return true;
    }

    @Override
    public void fillVaDetails() {
        String vaTypeKey = "session.trx.va.type.desc";
        String vaType = SessionManager.getSessionString(vaTypeKey);
        String empty = "";
        // Rows are added in the order type, number, name and then admin fee; the number row has an
        // empty label.
        addDetailRow("Jenis VA", vaType);

        String vaNumberKey = "session.trx.va.number";
        String vaNumber = SessionManager.getSessionString(vaNumberKey);
        addDetailRow(empty, vaNumber);

        String vaNameKey = "session.trx.va.name";
        String vaName = SessionManager.getSessionString(vaNameKey);
        addDetailRow("Nama", vaName);

        String adminFeeKey = "session.trx.va.trx.amount.2";
        String adminFeeStr = SessionManager.getSessionString(adminFeeKey);
        this.amountText = adminFeeStr;
        // The session value is divided by 100, so "250000" becomes 2500.0 before formatting.
        double adminFeeValue = FormatText.parseAmount(adminFeeStr);
        double adminFeeDouble = adminFeeValue / 100.0d;
        this.adminFee = adminFeeDouble;

        double adminFeeVal = this.adminFee;
        String numberFormat = "0";
        // amountText is overwritten with the fee formatted using the pattern "0", replacing the
        // raw session string stored just above.
        String adminFeeText = FormatText.formatNumber(adminFeeVal, numberFormat);
        this.amountText = adminFeeText;

        double adminFeeDoubleVal = this.adminFee;
        String code = FormatText.formatRupiah(adminFeeDoubleVal);
        addDetailRow("Biaya Admin", code);
    }

    public final void showPaymentConfirmation() {
        BillPaymentData billData = getBillData();
        // Bill data created here is not stored back on this screen, unlike in validateAmount, so
        // only the confirmation screen sees it.
        if (billData == null) {
            billData = new BillPaymentData();
        }

        String productCodeKey = "session.trx.product.code";
        String productCode = SessionManager.getSessionString(productCodeKey);
        billData.setProductCode(productCode);

        PaymentPinScreen confirmScreen = new PaymentPinScreen(this);
        confirmScreen.setHeaderTitle(getTitle());
        confirmScreen.setHeaderSubtitle(getSubtitle());
        confirmScreen.setHeaderImage(getImage());
        confirmScreen.setProvider(getProvider());
        confirmScreen.setBillData(billData);

        // The confirmation starts with copies of this screen's items, and the nominal row is
        // inserted before the last of them; with four items it goes at index 3.
        confirmScreen.getItems().addAll(getItems());

        AbstractCollection confirmItems = confirmScreen.getItems();
        String amountKey = "Nominal";
        String nominalFormatted = FormatText.formatRupiah(this.amountValue);
        int nominalInsertIndex = confirmItems.size() - 1;
        confirmScreen.addRow(nominalInsertIndex, amountKey, nominalFormatted);

        String totalLabel = "Total Bayar";
        // The total is the parsed amount plus the admin fee from fillVaDetails, so 100000 plus
        // 2500 gives 102500.
        double totalValue = this.amountValue + this.adminFee;
        String totalFormatted = FormatText.formatRupiah(totalValue);
        confirmScreen.addDetailRow(totalLabel, totalFormatted);

        int confirmStep = 1;
        confirmScreen.setStep(confirmStep);

        confirmScreen.setProviderCode(getProvider().getProviderId());

        confirmScreen.setPaymentMethod(getPaymentMethod());

        confirmScreen.setOnConfirm(getOnConfirm());

        confirmScreen.setListener(this);

        int confirmStateStack = 4;
        confirmScreen.setStage(confirmStateStack);
    }

    @Override
    public void submitConfirmation() {
        // The confirmation screen is fully configured before finishSubmit runs.
        showPaymentConfirmation();
        finishSubmit();
    }
}
