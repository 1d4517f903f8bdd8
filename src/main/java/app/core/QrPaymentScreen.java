/*
 * Screen that turns QR payment text into a transfer. startStateTask takes the raw text from the
 * payment data's "qrdata" entry and passes it to parseQrData. parseQrData splits it into
 * recipient, amount, notes and other slots, copies them into a BillPaymentData and calls
 * onCreateForm. onCreateForm then opens a notes screen when the amount is empty, or a confirm
 * screen when the amount reaches the minimum. isValidForm writes the same fixed values into the
 * payment data again before submission.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class QrPaymentScreen extends AccountFormScreen {
    /**
     * Filled from slot 1 of the parsed array; onCreateForm compares it with the user's own account
     * numbers.
     */
    public String recipientAccount;
    /**
     * Filled from slot 4. An empty value sends the user to QrNotesScreen instead of confirmation.
     */
    public String amount;
    /**
     * Filled from slot 5. When empty, no "Berita" display row is added and isValidForm leaves the
     * description untouched.
     */
    public String notes;

    public QrPaymentScreen(FormScreen formScreen) {
        super(formScreen);
    }

    public final void parseQrData(String str) {
        // The array must hold at least seven entries. Any exception, including malformed JSON or a
        // short array, is swallowed: fields already assigned stay set and onCreateForm is skipped.
        try {
            JsonObjectWrapper jsonWrapper = new JsonObjectWrapper(str);
            String string = jsonWrapper.getString("");
            String[] stringArray = jsonWrapper.getStringArray("");
            String string2 = jsonWrapper.getString("");
            // Where each slot ends up below: 0 goes to the qr.version key, 1 is the recipient
            // account, 2 goes to the second display row and the period, 3 goes to qr.index, 4 is
            // the amount, 5 is the notes and 6 goes to qr.timestamp.
            String str2 = stringArray[0];
            this.recipientAccount = stringArray[1];
            String str3 = stringArray[2];
            String str4 = stringArray[3];
            this.amount = stringArray[4];
            this.notes = stringArray[5];
            String str5 = stringArray[6];
            // Existing payment data is reused so that earlier entries such as "qrdata" survive; a
            // fresh object is attached only when none exists.
            BillPaymentData dataAsBill = getPaymentData();
            if (dataAsBill == null) {
                dataAsBill = new BillPaymentData();
                setPaymentData(dataAsBill);
            }
            JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper();
            // A nested "trx" object with response code "00" is added to the QR JSON before that
            // JSON is serialized into the "data" entry.
            jsonObjectWrapper.putStringLowerKey("response.code", "00");
            jsonWrapper.putJsonWrapper("trx", jsonObjectWrapper);
            // Display rows are label and value pairs. The recipient account and slot 2 are always
            // included, and notes are added only when non-empty.
            List arrayList = new ArrayList();
            JsonObjectWrapper jsonObjectWrapper2 = new JsonObjectWrapper();
            jsonObjectWrapper2.putStringLowerKey("info.label", "Rekening Tujuan");
            jsonObjectWrapper2.putStringLowerKey("info.value", this.recipientAccount);
            arrayList.add(jsonObjectWrapper2);
            JsonObjectWrapper jsonObjectWrapper3 = new JsonObjectWrapper();
            jsonObjectWrapper3.putStringLowerKey("info.label", "Nama Rekening Tujuan");
            jsonObjectWrapper3.putStringLowerKey("info.value", str3);
            arrayList.add(jsonObjectWrapper3);
            if (!"".equals(this.notes)) {
                JsonObjectWrapper jsonObjectWrapper4 = new JsonObjectWrapper();
                jsonObjectWrapper4.putStringLowerKey("info.label", "Berita");
                jsonObjectWrapper4.putStringLowerKey("info.value", this.notes);
                arrayList.add(jsonObjectWrapper4);
            }
            jsonWrapper.putList("displays", arrayList);
            // Max retries 37 and product code "000000" are the same fixed values that isValidForm
            // sets again.
            dataAsBill.setMaxRetries(37);
            // The JSON is serialized after the "trx" and "displays" additions, so the "data" entry
            // carries both.
            dataAsBill.entries.put("data", jsonWrapper.toString());
            dataAsBill.setProductCode("000000");
            dataAsBill.entries.put("session.trx.qr.type", string);
            dataAsBill.entries.put("session.trx.qr.version", str2);
            // The recipient account goes into the due-date field and slot 2 into the period field.
            dataAsBill.setDueDate(this.recipientAccount);
            dataAsBill.setPeriod(str3);
            dataAsBill.entries.put("session.trx.qr.index", str4);
            dataAsBill.setAmount(this.amount);
            dataAsBill.entries.put("session.trx.qr.amount", this.amount);
            dataAsBill.setDescription(this.notes);
            dataAsBill.entries.put("session.trx.qr.notes", this.notes);
            dataAsBill.entries.put("session.trx.qr.timestamp", str5);
            dataAsBill.entries.put("session.trx.qr.authentication", string2);
            // Reached only when every step above succeeded.
            onCreateForm();
        } catch (Exception unused) {
        }
    }

    @Override
    public boolean loadCaptions() {
        // Captions are looked up by keys built from the screen id, with "Berita" and "Lanjut"
        // passed as defaults. For a screen id "qr" the notes key is
        // "Screen.qr.Screen[input].Label[notes].Caption".
        boolean loaded = super.loadCaptions();
        if (!loaded) {
            return false;
        }
        this.productLabel = getCaption("Screen." + getScreenId() + ".Screen[input].Label[notes].Caption", "Berita");
        this.nextButtonCaption = getCaption("Screen." + getScreenId() + ".Screen[input].Button[next].Caption", "Lanjut");
        return loaded;
    }

    @Override
    public boolean handleFormRequest(String str, String str2) {
        // When the parent is a BankingScreen, the request goes to the parent and the superclass
        // handler is skipped.
        if (getParent() instanceof BankingScreen) {
            return ((BankingScreen) getParent()).dispatchFormRequest(str, str2);
        }
        return super.handleFormRequest(str, str2);
    }

    @Override
    public boolean isValidForm() {
        boolean valid = super.isValidForm();
        // On failure, onLoadFinished runs before false is returned, and the payment data is not
        // touched.
        if (!valid) {
            onLoadFinished();
            return false;
        }
        BillPaymentData dataAsBill = getPaymentData();
        if (dataAsBill == null) {
            dataAsBill = new BillPaymentData();
            setPaymentData(dataAsBill);
        }
        // Count 1 and the recipient account are applied on each validation. The description is
        // overwritten only for non-empty notes, so an empty note keeps whatever description is
        // already set.
        dataAsBill.setMaxRetries(37);
        dataAsBill.setProductCode("000000");
        dataAsBill.setDueDate(this.recipientAccount);
        dataAsBill.setCount(1);
        if (!"".equals(this.notes)) {
            dataAsBill.setDescription(this.notes);
        }
        return valid;
    }

    @Override
    public void refreshFormOnUi() {
        completeOnUi();
    }

    @Override
    public void onCreateForm() {
        super.onCreateForm();
        LegacyVector accountList = getAccountList();
        int size = accountList.size();
        boolean knownRecipient = false;
        // The loop has no break and checks every account; knownRecipient becomes true when any
        // account number equals the recipient.
        for (int i = 0; i < size; i++) {
            if (this.recipientAccount.equals(((BankOption) accountList.get(i)).getAccountNumber())) {
                knownRecipient = true;
            }
        }
        // There are three outcomes. With a minimum of 10000, an empty amount opens QrNotesScreen,
        // "5000" shows minAmountMessage, and "15000" opens TransferConfirmScreen.
        if (this.amount.equalsIgnoreCase("")) {
            // Both next screens receive the same session, payment data and account list, and are
            // told whether the recipient is new.
            QrNotesScreen qrNotesScreen = new QrNotesScreen(this);
            qrNotesScreen.setModuleName(getModuleName());
            qrNotesScreen.setScreenId(getScreenId());
            qrNotesScreen.setScreenTitle(getScreenTitle());
            qrNotesScreen.setSession(getSession());
            qrNotesScreen.setPaymentData(getPaymentData());
            qrNotesScreen.setMode(1);
            qrNotesScreen.setUserId(getSession().getUserId());
            qrNotesScreen.setNewRecipient(!knownRecipient);
            qrNotesScreen.setAccountList(getAccountList());
            qrNotesScreen.setParentScreen(this);
            qrNotesScreen.open(3);
        } else if (FormatText.parseDoubleSafe(this.amount) < minAmount.getValue2()) {
            showError(minAmountMessage);
        } else {
            TransferConfirmScreen confirmScreen = new TransferConfirmScreen(this);
            confirmScreen.setModuleName(getModuleName());
            confirmScreen.setScreenId(getScreenId());
            confirmScreen.setScreenTitle(getScreenTitle());
            confirmScreen.setSession(getSession());
            confirmScreen.setPaymentData(getPaymentData());
            confirmScreen.setMode(1);
            confirmScreen.setUserId(getSession().getUserId());
            confirmScreen.setNewRecipient(!knownRecipient);
            confirmScreen.setAccountList(getAccountList());
            confirmScreen.setParentScreen(this);
            confirmScreen.open(3);
            // Only the confirm path posts the loading indicator.
            postShowLoading();
        }
    }

    @Override
    public boolean startStateTask(int action) {
        // Parsing runs only after the superclass accepts the action. The "qrdata" entry must
        // already be present in the payment data.
        if (!super.startStateTask(action)) {
            return false;
        }
        parseQrData((String) getPaymentData().entries.get("qrdata"));
        return true;
    }
}
