package app.core;

/**
 * The base of the transaction amount screens (the virtual account screens that VaInquiryScreen
 * opens by the account's type): the account's rows, an amount, and the confirmation that pays it.
 */
public class TransactionFormScreen extends BaseScreen {
    /* The amount input and the styles, sizes and captions it is built with. */
    public FormInput amountInput;
    public BoxedInt spacingNormal;
    public BoxedInt inputMin;
    public BoxedInt inputMax;
    public BoxedInt editText;
    public FormatText style;
    public BoxedInt color;
    public BoxedInt size;
    public BoxedInt weight;
    public FormatText inputMode;
    public BoxedInt defaultPair;
    public FormatText footerTitle;
    public ActionButton footerView;
    public FormatText emptyAmountMessage;
    public IntSetting minAmountRule;
    /* The typed amount (text and number) and the admin fee the inquiry answered. */
    public String amount;
    public double amountValue;
    public String amountText;
    public double adminFee;
    /** The account was picked from the saved ones (VaInquiryScreen's manualEntry is false). */
    public boolean autoConfirm;

    public TransactionFormScreen(FormScreen parent) {
        super(parent);
    }

    @Override
    public boolean loadLabels() {
        if (!super.loadLabels()) {
            return false;
        }
        spacingNormal = separatorHeightMedium;
        inputMin = textboxWidthLong;
        inputMax = textboxHeightShort;
        editText = textboxBackground;
        style = textFont;
        color = textFontStyle;
        size = textSize;
        weight = getBodyTextColor();
        inputMode = amountHint;
        defaultPair = radiusSize;
        footerTitle = getLabel("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");
        emptyAmountMessage = amountRequiredMessage;
        minAmountRule = new IntSetting(minAmount.getValue2());
        return true;
    }

    /** The screen opens as it begins (beginForm). */
    @Override
    public boolean allowFormAction(int state) {
        if (!super.allowFormAction(state)) {
            return false;
        }
        openFormActivity();
        return true;
    }

    /** The node's title over the rows. */
    @Override
    public Screen createHeaderRow() {
        Screen row = new Screen(this);
        row.add(createTitleLabel(getConfig().getTitle()));
        return row;
    }

    /** The account's rows (the summary). */
    public Component createDetailRow() {
        return buildSummarySection();
    }

    /** The next button, the form's submit. */
    public ActionButton createFooter(FormatText caption) {
        nextButton = createButton(caption);
        return nextButton;
    }

    /** The limits of the amount input (getMaxLength). */
    public TransactionFormScreen getFormConfig() {
        return this;
    }

    public int getMaxLength() {
        return getAmountMaxLength().getValue2();
    }

    /** The account's rows from the inquiry's session values. */
    public void fillVaDetails() {
    }

    public void setAutoConfirm(boolean autoConfirm) {
        this.autoConfirm = autoConfirm;
    }

    /** The amount's checks (isValidForm). */
    public boolean validateAmount() {
        return true;
    }

    @Override
    public boolean isValidForm() {
        return super.isValidForm() && validateAmount();
    }

    /** The confirmation opens once the amount holds (onEnter). */
    public void submitConfirmation() {
    }

    @Override
    public void onEnter() {
        super.onEnter();
        submitConfirmation();
    }

    /** The loading ends. */
    public void finishSubmit() {
        onLoadFinished();
    }

    /** Clears the amount (resetForm). */
    public void clearInput() {
    }

    @Override
    public void resetForm() {
        super.resetForm();
        clearInput();
    }
}
