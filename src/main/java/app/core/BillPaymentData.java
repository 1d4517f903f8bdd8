/*
 * Carries the values one bill payment flow collects, as a mutable holder that screens fill through
 * setters and read back through getters. Most values sit in public typed fields. Product, totals,
 * admin fee, denomination, amount and bill ID go into the inherited entries map under fixed string
 * keys, so each getter must use the same key as its setter. A few accessors share storage: the
 * category field also serves as the PIN and token, and setting a label writes the reference. No
 * setter checks its argument, and only the admin fee flag is converted before it is stored.
 */
package app.core;

/**
 * A bill payment value object.
 * Holds all the fields needed to process a bill payment.
 * Some values are kept as typed fields, others in the inherited ValueStore entries.
 */
public class BillPaymentData extends ValueStore {

    // Core identity fields
    public String customerName, customerId;
    /**
     * These fields are public, so they can also be written directly, bypassing the setters. The
     * getters read the same fields, so both routes see the same values.
     */
    public String accountNumber, accountName;
    public String serviceName, serviceCode;
    public String merchantName;

    /**
     * Balance, fine and the other amounts are plain strings with no arithmetic or formatting here;
     * whatever text the caller supplies is returned unchanged.
     */
    public String balance, reference, category, dueDate;
    /**
     * count and maxRetries have setters but no getters, so they can be read only as public fields.
     * Both are 0 until set.
     */
    public int count, maxRetries;
    public String note, message, region, period, periodTitle, fine;
    /**
     * Both flags are false until their setters run.
     */
    public boolean paid, confirmed;
    public String promoCode, address, cardNumber, operator, operatorName;
    public String currency, receiptUrl, token, email, phone, language, timezone;

    /**
     * The other String fields start null, but description starts empty. getDescription on a fresh
     * object therefore returns null only after null is set explicitly.
     */
    public String description = "";
    // When set, overrides the stored bill ID
    public String customBillId = null;
    /** The retrieval reference of the transaction being sent (BankingScreen.acceptsAction). */
    public String rrn;

    /**
     * setRrn and getReferenceNumber work on the same rrn field, which is separate from the
     * reference field behind getReference.
     */
    public void setRrn(String s) { this.rrn = s; }
    public String getReferenceNumber() { return rrn; }

    // --- Biller / Service ---
    public String getServiceCode() { return serviceCode; }
    public void setServiceCode(String s) { this.serviceCode = s; }

    public String getServiceName() { return serviceName; }
    public void setServiceName(String s) { this.serviceName = s; }

    public void setDescription(String s) { this.description = s; }
    public String getDescription() { return description; }

    // --- Account Identity ---
    public void setAccountName(String s) { this.accountName = s; }
    public String getAccountName() { return accountName; }

    public void setAccountNumber(String s) { this.accountNumber = s; }
    public String getAccountNumber() { return accountNumber; }

    // --- Payment reference ---
    public void setReference(String s) { this.reference = s; }
    public String getReference() { return reference; }

    // --- Product / Bill details ---
    public void setCategory(String s) { this.category = s; }
    /**
     * category has more than one meaning: the PIN getter reads it and the token setter writes it.
     * Setting any one of category, PIN or token replaces the others.
     */
    public String getCategory() { return category; }
    /** The PIN that the card screens send, kept as the category. */
    public String getPin() { return category; }
    /** The PIN (or token) that the payment sends, kept as the category. */
    public void setTokenValue(String s) { this.category = s; }

    public void setRegion(String s) { this.region = s; }
    public String getRegion() { return region; }

    /**
     * Map-backed values are read back with a String cast. A non-String stored under the same key
     * elsewhere would make the getter throw ClassCastException.
     */
    public void setProductCode(String s) { this.entries.put("productCode", s); }
    public String getProductCode() { return (String) this.entries.get("productCode"); }

    public void setProductName(String s) { this.entries.put("productName", s); }
    public String getProductName() { return (String) this.entries.get("productName"); }

    // --- Currency ---
    public void setCurrency(String s) { this.currency = s; }
    public String getCurrency() { return currency; }

    // --- Merchant ---
    public void setMerchantName(String s) { this.merchantName = s; }
    public String getMerchantName() { return merchantName; }

    // --- Language ---
    public void setLanguage(String s) { this.language = s; }
    public String getLanguage() { return language; }

    // --- Financial / Payment totals ---
    public void setTotalPayment(String formatted) {
        this.entries.put("totalPayment", formatted);
    }
    public String getTotalPayment() { return (String) this.entries.get("totalPayment"); }

    public void setTotalPaymentTitle(String title) {
        this.entries.put("totalPaymentTitle", title);
    }
    public String getTotalPaymentTitle() { return (String) this.entries.get("totalPaymentTitle"); }

    // --- Customer ---
    public void setCustomerName(String s) { this.customerName = s; }
    public String getCustomerName() { return customerName; }

    // Stored as "1" / "0"
    public void setAnyAdminFee(boolean value) { this.entries.put("anyAdminFee", value ? "1" : "0"); }
    /**
     * Only the stored string "1" reads as true; "0", any other value or an absent entry reads
     * false. equals is called on the literal, so a null entry does not throw.
     */
    public boolean isAnyAdminFee() { return "1".equals(this.entries.get("anyAdminFee")); }

    // --- Message / verification ---
    public void setMessage(String s) { this.message = s; }
    public String getMessage() { return message; }

    public void setPaid(boolean paid) { this.paid = paid; }
    public boolean isPaid() { return paid; }

    public void setConfirmed(boolean confirmed) { this.confirmed = confirmed; }
    public boolean isConfirmed() { return confirmed; }

    // --- Contact ---
    public void setEmail(String s) { this.email = s; }
    public String getEmail() { return email; }

    public void setPhone(String s) { this.phone = s; }
    public String getPhone() { return phone; }

    // --- Operator ---
    public void setOperator(String s) { this.operator = s; }
    public String getOperator() { return operator; }

    public void setOperatorName(String s) { this.operatorName = s; }
    public String getOperatorName() { return operatorName; }

    // --- Address ---
    public void setAddress(String s) { this.address = s; }
    public String getAddress() { return address; }

    public void setCardNumber(String s) { this.cardNumber = s; }
    public String getCardNumber() { return cardNumber; }

    // --- Promo ---
    public void setPromoCode(String s) { this.promoCode = s; }

    // --- Dates / Period ---
    public void setDueDate(String s) { this.dueDate = s; }
    public String getDueDate() { return dueDate; }

    /** The statement's period (AccountStatementScreen), as the gateway takes dates. */
    public String startDate;
    /**
     * startDate and endDate have setters but no getters, so their values are read through the
     * public fields.
     */
    public String endDate;
    public void setStartDate(String s) { this.startDate = s; }
    public void setEndDate(String s) { this.endDate = s; }

    public void setPeriod(String s) { this.period = s; }
    public String getPeriod() { return period; }

    public void setPeriodTitle(String s) { this.periodTitle = s; }
    public String getPeriodTitle() { return periodTitle; }

    public void setCount(int c) { this.count = c; }

    public void setToken(String t) { this.token = t; }
    public String getToken() { return token; }

    public void setNote(String n) { this.note = n; }

    public void setBalance(String balance) { this.balance = balance; }
    public String getBalance() { return balance; }

    public void setFine(String fine) { this.fine = fine; }
    public String getFine() { return fine; }

    public void setTimezone(String tz) { this.timezone = tz; }
    public String getTimezone() { return timezone; }

    public void setReceiptUrl(String url) { this.receiptUrl = url; }
    public String getReceiptUrl() { return receiptUrl; }

    public void setMaxRetries(int max) { this.maxRetries = max; }

    public void setAdminFee(String fee) { this.entries.put("adminFee", fee); }
    public String getAdminFee() { return (String) this.entries.get("adminFee"); }

    public void setAdminFeeTitle(String title) { this.entries.put("adminFeeTitle", title); }
    public String getAdminFeeTitle() { return (String) this.entries.get("adminFeeTitle"); }

    /**
     * Map keys are case-sensitive. The denomination ID lives under "denomID", as the bill ID does
     * under "billID", and only the matching getter finds it.
     */
    public void setDenomId(String id) { this.entries.put("denomID", id); }
    public String getDenomId() { return (String) this.entries.get("denomID"); }

    public void setDenomTitle(String title) { this.entries.put("denomTitle", title); }
    public String getDenomTitle() { return (String) this.entries.get("denomTitle"); }

    public void setAmount(String amount) { this.entries.put("amount", amount); }
    public String getAmount() { return (String) this.entries.get("amount"); }

    public void setBillId(String id) { this.entries.put("billID", id); }
    public String getBillId() { return (String) this.entries.get("billID"); }

    public void setCustomBillId(String customBillId) { this.customBillId = customBillId; }
    /**
     * A non-null customBillId takes precedence; otherwise the billID entry is used. For example,
     * billID "A1" with no custom ID gives "A1". After setCustomBillId("B2") the result is "B2",
     * and setting the custom ID back to null restores "A1".
     */
    public String getEffectiveBillId() { return customBillId != null ? customBillId : getBillId(); }

    public void setCustomerId(String id) { this.customerId = id; }
    public String getCustomerId() { return customerId; }

    /** The chosen row's label: the loan's account, which LoanInfoScreen sends as the reference. */
    public void setLabel(String label) {
        // A label is not stored separately; it overwrites the reference. A later setReference
        // replaces it, and getReference returns whichever value was written last.
        setReference(label);
    }

    /** The stored record the data stands for (handed on to the history list). */
    public String recordId;

    /**
     * recordId is not used anywhere else in this class; it is only carried along for callers.
     */
    public String getRecordId() { return recordId; }
    public void setRecordId(String id) { this.recordId = id; }
}
