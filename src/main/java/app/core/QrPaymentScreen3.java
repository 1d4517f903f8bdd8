/*
 * Builds a QR payment record from a JSON template and later copies its fields into the result
 * form. saveTransaction decodes the Base64 inquiry reply kept under session.trx.privatedata and
 * keeps it in privateData. It then resolves the angle-bracket placeholders in qrTemplate against
 * payment data, session values or that reply, and writes the resulting JSON back to the session.
 * After a successful payment response, fillPrivateData reads that stored JSON into display fields
 * whose values are placeholders. loadCaptions must run before saveTransaction, because it sets
 * qrTemplate, and saveTransaction before any fillPrivateData that falls back to privateData.
 */
package app.core;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;

public class QrPaymentScreen3 extends PaymentScreen {
    /**
     * Each placeholder is a name wrapped in these delimiters. fillPrivateData and saveTransaction
     * strip exactly one character from each end, so both delimiters must stay one character long.
     */
    public final String placeholderOpen = "<";
    public final String placeholderClose = ">";
    public final String rrnPlaceholder = placeholderOpen + "rrn" + placeholderClose;
    /**
     * Reference numbers go through takeLastPadded with this length and "0" as the padding.
     */
    public final int rrnLength = 12;
    public final String amountPlaceholder = placeholderOpen + "amount" + placeholderClose;
    /**
     * This is only a prefix: the date format sits between it and the closing delimiter, so
     * "<date:yyyyMMddHHmmss>" yields the pattern "yyyyMMddHHmmss".
     */
    public final String datePlaceholderPrefix = placeholderOpen + "date:";
    public final String accountNoPlaceholder = placeholderOpen + "accountNo" + placeholderClose;
    public final String accountNamePlaceholder = placeholderOpen + "accountName" + placeholderClose;
    public final String tipValuePlaceholder = placeholderOpen + "tipValue" + placeholderClose;

    /**
     * Holds the inquiry reply decoded in saveTransaction. fillPrivateData falls back to it, so it
     * is null until saveTransaction has run.
     */
    public JsonObjectWrapper privateData;
    /**
     * Template text set by loadCaptions; saveTransaction parses it again on every call.
     */
    public FormatText qrTemplate;

    public QrPaymentScreen3(FormScreen formScreen) {
        super(formScreen);
    }

    /**
     * Only a response that handleResponse accepts fills the fields, updates the result and
     * refreshes the screen. The fill runs first, so the refresh comes after the placeholders are
     * replaced. The caller, when set, is then completed, and the handleResponse result is returned
     * either way.
     */
    @Override
    public boolean onPaymentResult(String str, InquiryTask inquiryTask) 
    {
        boolean onResult = handleResponse(str, inquiryTask);
        if (onResult)
        {
            fillPrivateData();
            updateResult();
            refreshContent();
            if (caller != null) {
                caller.completeOnUi();
            }
        }
        return onResult;
    }

    private void fillPrivateData() {
        // Once saveTransaction has run, this key holds the Base64 of the built QR record rather
        // than the inquiry reply, so lookups go to that record first.
        String sessionString = SessionManager.getSessionString("session.trx.privatedata");
        JsonObjectWrapper json = new JsonObjectWrapper(StringUtils.base64DecodeChars(sessionString));
        LegacyVector formFields = getDisplayItems();
        int size = formFields.size();
        for (int i = 0; i < size; i++) {
            FormField formField = (FormField) formFields.get(i);
            String placeholder = formField.getValue();
            // Only a value that starts with "<" and ends with ">" counts as a placeholder;
            // "<orderId>", for example, becomes the key "orderId". Other field values are left
            // untouched.
            if (placeholder != null && placeholder.startsWith(placeholderOpen) && placeholder.endsWith(placeholderClose)) {
                placeholder = placeholder.substring(1, placeholder.length() - 1);
                String optString = json.optString(placeholder);
                // An empty or missing value in the QR record falls back to the same key in the
                // inquiry reply held in privateData.
                if (optString == null || "".equals(optString)) {
                    optString = privateData.getJson().optString(placeholder);
                }
                formField.setValue(optString);
            }
        }
    }

    @Override 
    public boolean loadCaptions() 
    {
        boolean onLoadTemplate = super.loadCaptions();
        // A configured template string overrides the one buildTemplate produces. The captions
        // result from super is returned unchanged.
        qrTemplate = getString("Screen.Trx.Payment.Qr.Request.Template", buildTemplate());
        return onLoadTemplate;
    }

    @Override 
    public void saveTransaction(BillPaymentData billPaymentData) throws JSONException 
    {
        // The decoded reply is also kept as text, because it is stored again under
        // session.trx.qr.data.inq.reply after the privatedata key is overwritten.
        String sessionString = StringUtils.base64DecodeChars(SessionManager.getSessionString("session.trx.privatedata"));
        privateData = new JsonObjectWrapper(sessionString);
        JsonObjectWrapper storedData = new JsonObjectWrapper();
        JsonObjectWrapper templateJson = new JsonObjectWrapper(qrTemplate.getText());
        // Each template key is copied into the record, and its value is kept literally unless it
        // is a recognised placeholder. The named placeholders are tested before the generic
        // "<name>" branch, so "<amount>" is never looked up in the reply.
        Iterator keys = templateJson.getJson().keys();
        while (keys.hasNext()) 
        {
            String key = (String) keys.next();
            String optString = templateJson.getJson().optString(key);
            if (optString != null) 
            {
                Object obj = optString;
                if (rrnPlaceholder.equals(optString)) 
                {
                    obj = StringUtils.takeLastPadded(getPaymentData().getReferenceNumber(), rrnLength, "0");
                }
                else if (amountPlaceholder.equals(optString)) 
                {
                    // The amount is stored as text formatted with the "#.0" pattern.
                    obj = StringUtils.formatUsDecimal(getPaymentData().getAmount(), "#.0");
                } 
                else if (tipValuePlaceholder.equals(optString)) 
                {
                    obj = FormatText.parseDoubleSafe(SessionManager.getSessionString("session.trx.tip.value"));
                } 
                else if (optString.startsWith(datePlaceholderPrefix)) 
                {
                    // substring(6, length - 1) drops the six characters of "<date:" and the
                    // closing ">", leaving only the date pattern, which is applied to the current
                    // time.
                    obj = StringUtils.formatDate(new Date(), optString.substring(6, optString.length() - 1));
                } 
                else if (accountNoPlaceholder.equals(optString)) 
                {
                    obj = SessionManager.getSessionString("session.trx.fromaccount.no");
                } 
                else if (accountNamePlaceholder.equals(optString)) 
                {
                    obj = SessionManager.getSessionString("session.trx.fromaccount.name");
                } 
                else if (optString.startsWith(placeholderOpen) && optString.endsWith(placeholderClose)) 
                {
                    // Any other "<name>" is looked up in the inquiry reply. In the default
                    // template this covers keys such as acquirerId, merchantId, tip and QRData.
                    obj = privateData.opt(optString.substring(1, optString.length() - 1));
                }
                // A placeholder with no value is stored as an empty string rather than left out.
                if (obj == null) 
                {
                    obj = "";
                }
                storedData.putObject(key, obj);
            }
        }
        String qrData = storedData.toString();
        // The privatedata key now holds the Base64 record instead of the inquiry reply, which is
        // why the reply is saved under its own key two lines on.
        SessionManager.setSessionString("session.trx.privatedata", StringUtils.encodeBase64Wrapped(qrData));
        SessionManager.setSessionString("session.trx.qr.data", qrData);
        SessionManager.setSessionString("session.trx.qr.data.inq.reply", sessionString);
    }

    public final String buildTemplate() {
        try {
            // Angle-bracketed values are placeholders that saveTransaction resolves. Plain values,
            // such as the currency and the payment status, are copied into the record unchanged.
            JsonObjectWrapper template = new JsonObjectWrapper("{}");
            template.putString("acquirerId", "<acquirerId>");
            template.putString("amount", amountPlaceholder);
            template.putString("issuerInstitutionId", "EXB");
            template.putString("outletId", "<outletId>");
            template.putString("merchantId", "<merchantId>");
            template.putString("orderId", "<orderId>");
            template.putString("referenceNumber", rrnPlaceholder);
            template.putString("customerId", accountNoPlaceholder);
            template.putString("currency", "IDR");
            template.putString("additionalData", "");
            template.putString("transactionDate", "<date:yyyyMMddHHmmss>");
            template.putString("issuerInstitutionName", "EXAMPLEBANK");
            template.putString("paymentStatus", "SUCCEED");
            template.putString("customerName", accountNamePlaceholder);
            template.putString("tip", "<tip>");
            template.putString("tipValue", tipValuePlaceholder);
            template.putString("QRData", "<QRData>");
            return template.toString();
        } catch (JSONException e) {
            // The exception is wrapped as unchecked, so buildTemplate can be passed as a default
            // argument without a throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * The form is refreshed and completed whatever super returned, and super's result is passed
     * back unchanged.
     */
    @Override
    public boolean handleFormRequest(String str, String str2) 
    {
        boolean onResult = super.handleFormRequest(str, str2);
        refreshFormOnUi();
        completeOnUi();
        return onResult;
    }
}
