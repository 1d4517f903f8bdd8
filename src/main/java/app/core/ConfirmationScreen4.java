/*
 * A confirmation step in a bill payment or top-up flow. It lists a payment summary, may offer to
 * save the number as a favourite, checks the PIN, and then hands the data to a payment or top-up
 * screen. loadLabels must run first to fill the captions and resultJson. buildScreen then picks
 * the summary source from resultJson and lays out the rows. isValidForm writes the favourite
 * choice, its name and the PIN into the shared BillPaymentData, and onEnter opens the next screen
 * with that same data.
 */
package app.core;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ConfirmationScreen4 extends BaseScreen {

    public ResultCache cachedItems;
    public ActionButton nextButtonHandler;
    public PinInputField headerSection;
    public String productCode;
    public String resultJson;
    public FormatText operatorLabel;
    public FormatText mobileNoLabel;
    public FormatText amountLabel;
    public FormatText adminFeeLabel;
    public FormatText totalLabel;
    /**
     * Set once the token button has requested verification; after that, isValidForm no longer
     * copies the PIN into the payment data.
     */
    public boolean submitted;
    /** The "save as favourite" check box, the favourite's name and their captions. */
    public ToggleView accountCheck;
    public FormInput accountInput;
    public FormatText accountLabel;
    public FormatText accountHint;
    public FormatText accountRequiredMessage;


    public ConfirmationScreen4(FormScreen parent) {
        super(parent);
        cachedItems = null;
        setBackEnabled(true);
        setHeaderVisible(true);
        setFooterVisible(true);
    }

    @Override
    public Screen buildScreen() {
        // resultJson must be filled by loadLabels beforehand. Empty text means there are no JSON
        // rules, so the fixed rows are used; any other text is tried as JSON, which itself falls
        // back to the fixed rows.
        if ("".equals(resultJson)) {
            fillConfirmationItems();
        } else {
            fillItemsFromJson();
        }
        Screen out = super.buildScreen();
        // The base may return null, and then nothing is laid out.
        if (out == null) {
            return null;
        }
        out.setLayoutMode(1);
        out.setScrollable(true);
        out.addSpace(headerSpacing);

        out.add(createSeparator());
        out.addSpace(itemSpacing);

        // Without the favourite row, a header-sized space takes its place.
        if (hasAccountInput()) {
            out.add(buildAccountInput(accountLabel, accountHint));
            out.addSpace(itemSpacing);
        } else {
            out.addSpace(headerSpacing);
        }

        // isTokenEnabled is false in this class, so this branch runs only in a subclass that
        // overrides it. The token field's id is the base plus 2 and its button's id is the base
        // plus 1.
        if (isTokenEnabled()) {
            headerSection = new PinInputField(this, 2);
            headerSection.setId(AppConfig.getVersion112() + 2);
            nextButtonHandler = new ActionButton(this);
            nextButtonHandler.setId(AppConfig.getVersion111() + 1);

            out.add(createRow(headerSection, nextButtonHandler));
            out.addSpace(itemSpacing);
        }

        out.add(buildSummarySection());
        out.addSpace(itemSpacing);

        // pinInput and pinField point to the same new field. Its id is the base plus 3, following
        // the token field's plus 2.
        pinInput = pinField = createPinField(pinLabel);
        pinField.setId(AppConfig.getVersion112() + 3);
        out.add(pinField);
        out.addSpace(itemSpacing);
        out.addSpace(itemSpacing);

        nextButton = createButton(nextButtonCaption);
        nextButton.setId(AppConfig.getVersion111() + 2);
        out.add(nextButton);


        return out;
    }

    /** The form's action as it begins (beginForm): the confirmation opens. */
    @Override
    public boolean allowFormAction(int type) {
        // If the base refuses the action, the confirmation does not open.
        if (!super.allowFormAction(type)) {
            return false;
        }
        openFormActivity();
        return true;
    }


    @Override
    public void resetForm() {
        super.resetForm();
        // headerSection exists only when tokens are enabled, so it is cleared only then.
        if (isTokenEnabled()) {
            headerSection.setText("");
        }
        pinField.setText("");
    }

    @Override
    public boolean loadLabels() {
        if (!super.loadLabels()) {
            return false;
        }
        // Without a screen name, this class's captions and resultJson stay unset.
        if (getScreenName() == null) {
            return true;
        }
        // Each key is built from the screen name, and the second argument is the default text. For
        // a screen named X, the key reads Screen.X.Screen[confirmation].Label[operator].Caption.
        operatorLabel = getLabel("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[operator].Caption", "Operator");
        mobileNoLabel = getLabel("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[mobileno].Caption", "Nomor HP");
        amountLabel = getLabel("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[amount].Caption", "Jumlah");
        adminFeeLabel = getLabel("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[adminFee].Caption", "Biaya Admin");
        totalLabel = getLabel("Screen." + getScreenName() + ".Screen[confirmation]." + "Label[total].Caption", "Total Bayar");
        pinLabel = getLabel("Screen." + getScreenName() + ".Screen[confirmation].Label[pin].Caption", "PIN");
        // Both PIN error texts embed pinLabel's text, so pinLabel has to be loaded on the line
        // above.
        pinEmptyError = getLabel("Screen." + getScreenName() + ".Screen[input]." + "Pin[mandatory].ErrorMessage", pinLabel.getText() + " tidak boleh kosong");
        pinFormatError = getLabel("Screen." + getScreenName() + ".Screen[input]." + "Pin[length].ErrorMessage", "Panjang " + pinLabel.getText() + " salah");
        nextButtonCaption = getLabel("Screen." + getScreenName() + ".Screen[confirmation]." + "Button[next].Caption", "Lanjut");
        accountLabel = getLabel("Screen." + getScreenName() + ".Screen[input].Label[favoritename].Caption", "Nama Favorite");
        // The hint reuses the favourite-name caption.
        accountHint = accountLabel;
        accountRequiredMessage = getLabel("Screen." + getScreenName() + ".Screen[input].FavoriteName[mandatory].ErrorMessage", accountLabel.getText() + " tidak boleh kosong");
        // The empty default makes buildScreen use the fixed summary rows when no Results label
        // exists.
        resultJson = getLabel("Screen." + getScreenName() + ".Screen[confirmation]." + "Results", "").getText();
        return true;
    }

    @Override
    public boolean isValidForm() {
        boolean fine;
        if (!super.isValidForm()) {
            onValidationFailed();
            return false;
        }
        boolean result = true;
        String fine1 = null;

        // result records whether a favourite will be saved; it is true only when the input is
        // shown and the box is ticked.
        if (hasAccountInput() && accountCheck.isChecked()) {
            fine1 = accountInput.getValue();
            // An empty name is refused before the duplicate check runs.
            if (fine1.equals("")) {
                showError(accountRequiredMessage);
                return false;
            }
            LegacyVector banks = getMenuData();
            int nb = banks.size();
            // A name equal to any BankOption value in the menu data counts as a duplicate and is
            // refused.
            for (int i = 0; i < nb; i++) {
                if (fine1.equals(((BankOption) banks.get(i)).getValue())) {
                    onValidationFailed();
                    showError(getDuplicateAccountMessage());
                    return false;
                }
            }
        } else {
            result = false;
        }

        // The token check comes after the favourite checks and before the PIN check.
        if (isTokenEnabled()) {
            if (!isFieldValid(headerSection)) {
                onValidationFailed();
                return false;
            }
        }

        // Because the PIN is checked last, a favourite or token error is shown first.
        fine = validatePin(pinEmptyError, pinFormatError);
        if (!fine) {
            onValidationFailed();
            return false;
        }else {
            // On success the payment data gets the save flag, the favourite name only when saving,
            // and the PIN value unless verification was already requested.
            BillPaymentData billPaymentData = getPaymentData();
            billPaymentData.setPaid(result);
            if (result)
                billPaymentData.setFine(fine1);
            if (!submitted)
                billPaymentData.setCategory(pinField.getValue());

            return fine;
        }

    }

    /**
     * Rebuilds the fixed rows in this order: operator, number, amount, then admin fee and total
     * only when the data has an admin fee. The amount row shows productCode as set through
     * setProductCode.
     */
    public void fillConfirmationItems() {
        BillPaymentData data = getPaymentData();
        LegacyVector items = getSummaryItems();
        items.removeAllElements();
        FormField item1 = new FormField();
        item1.setLabel(operatorLabel.getText());
        item1.setValue(data.getProductName());
        items.add(item1);
        FormField item2 = new FormField();
        item2.setLabel(mobileNoLabel.getText());
        item2.setValue(data.getBillId());
        items.add(item2);
        FormField item3 = new FormField();
        item3.setLabel(amountLabel.getText());
        item3.setValue(productCode);
        items.add(item3);

        if(data.isAnyAdminFee()){
            FormField item4 = new FormField();
            item4.setLabel(adminFeeLabel.getText());
            item4.setValue(data.getAdminFeeTitle());
            items.add(item4);

            FormField item5 = new FormField();
            item5.setLabel(totalLabel.getText());
            item5.setValue(data.getTotalPaymentTitle());
            items.add(item5);
        }
    }

    public void fillItemsFromResults(List results) {
        FormField item;
        ValueStore data = getPaymentData();
        LegacyVector items = getSummaryItems();
        items.removeAllElements();
        // Any exception ends the loop without notice, and the rows added before it stay.
        try {
            // Each entry names a data key and an optional flag key. With field.flag set to f, the
            // entry shows only when f is "1" or Boolean true. Without a flag value, it shows
            // unless the value is null, empty or the text "null".
            for (Object o : results) {
                JsonObjectWrapper field = (JsonObjectWrapper) o;

                String attrName = field.optString("name");
                String attrFlagName = field.optString("field.flag");

                Object attrValue = data.entries.get(attrName);
                Object flagObj = data.entries.get(attrFlagName);

                if (flagObj != null) {
                    if (!"1".equals("" + flagObj) && !Boolean.TRUE.equals(flagObj)) {
                        flagObj.toString();
                        continue;
                    }
                } else if (attrValue == null || "".equals(attrValue) || "null".equals(attrValue)) {
                    Objects.toString(attrValue);
                    continue;
                }
                Objects.toString(attrValue);

                item = new FormField();
                item.setLabel(field.optString("caption"));
                // The value is shown as text, so a true flag with no value gives the word null.
                item.setValue("" + attrValue);
                items.add(item);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Expects {"xjson":[{"product.codes":[...],"results":[...]}, ...]}. The first entry listing
     * the current product code supplies the rows; otherwise the fixed list is used. A parse error
     * also falls back to the fixed list.
     */
    public void fillItemsFromJson() {
        // Text that does not start with the xjson key is not parsed; the fixed rows are used
        // instead.
        if (!resultJson.startsWith("{\"xjson\":")) {
            if(resultJson.length() > 9)
                resultJson.substring(0,9);
            fillConfirmationItems();
            return;
        }
        BillPaymentData data = getPaymentData();

        data.getProductCode();
        try {
            JsonObjectWrapper root = new JsonObjectWrapper(resultJson);
            List xjson = root.getObjectList("xjson");
            // Entries are scanned in order, and the first whose product.codes holds the current
            // product code supplies the rows. If none does, the fixed rows are used.
            for (Object aXjson : xjson) {
                JsonObjectWrapper runWrapper = (JsonObjectWrapper) aXjson;
                String[] xjsonProdCodes = runWrapper.getStringArray("product.codes");


                Object ignore = Arrays.toString(xjsonProdCodes);

                // Use the results of the entry listing the current product code.
                for (String xjsonProdCode : xjsonProdCodes) {
                    if (xjsonProdCode.equals(data.getProductCode())) {
                        List results = runWrapper.getObjectList("results");
                        fillItemsFromResults(results);
                        return;
                    }
                }
            }
            fillConfirmationItems();
        } catch (Exception ex) {
            fillConfirmationItems();
        }
    }

    public void setProductCode(String prodCode) {
        this.productCode = prodCode;

    }

    @Override
    public void onClick(Component source) {
        super.onClick(source);
        // Only the token button is handled here. If hiding the keyboard or requesting verification
        // throws, the exception is swallowed and submitted stays false.
        if (source == nextButtonHandler) {
            try {
                hideKeyboard();
                requestVerification();
                submitted = true;
            } catch (Exception ex) {
            }
        }

    }

    /** Once the PIN is valid: the payment or top-up screen sends it. */
    @Override
    public void onEnter() {
        super.onEnter();
        // SPECIAL_PAYMENT leads to PaymentScreen in mode 2 with a reference; any other code leads
        // to TopupScreen in mode 1. Both get a paymentType one higher, so 1 becomes 2, and begin
        // form 3.
        if(getScreenCode().intValue() == ScreenCodes.SPECIAL_PAYMENT.intValue()) {
            PaymentScreen result = new PaymentScreen(this);
            result.setResponseMessage(getScreenName());
            result.setScreenCode(getScreenCode());
            result.setMenuData(getMenuData());
            result.setConfig(getConfig());
            result.setPaymentData(getPaymentData());
            result.setMode(2);
            result.setPaymentType(getPaymentType() + 1);

            result.setCaller(caller);
            result.setReference(this.getReference());

            result.beginForm(3);
        } else {
            TopupScreen result = new TopupScreen(this);
            result.setScreenCode(getScreenCode());
            result.setResponseMessage(getScreenName());
            result.setMenuData(getMenuData());
            result.setConfig(getConfig());
            result.setPaymentData(getPaymentData());
            result.setMode(1);
            result.setPaymentType(getPaymentType() + 1);

            result.setCaller(caller);
            result.beginForm(3);
        }
    }

    /** The check box and name to save the number as a favourite, offered for a number not saved yet. */
    public boolean hasAccountInput() {
        // Returns the editable flag, so the favourite row appears only on editable confirmations.
        return editable;
    }

    public Component buildAccountInput(FormatText label, FormatText hint) {
        // Creates a new check box and input on each call. isValidForm reads them, so when
        // hasAccountInput is true, buildScreen must run before validation.
        accountCheck = new ToggleView(this);
        accountCheck.setText(label.getText());
        accountInput = new FormInput(this);
        accountInput.setHint(hint.getText());
        return createRow(accountCheck, accountInput);
    }

    public FormatText getDuplicateAccountMessage() {
        // The default text is the favourite caption followed by "sudah ada".
        return getLabel("Screen." + getScreenName() + ".Screen[confirmation].FavoriteName[duplicate].ErrorMessage",
                accountLabel.getText() + " sudah ada");
    }

    /** No top-up node asks a token beside the PIN here. */
    public boolean isTokenEnabled() {
        return false;
    }
}
