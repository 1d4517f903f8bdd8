package app.core;

/**
 * The op codes that PaymentTransaction.dispatchAction matches, ignoring case, against the code a
 * response reports.
 */
public class OpCodes {
    public static final String REFUND = "REFUND";
    public static final String PAYMENT = "PAYMENT";
    public static final String ALTERNATE_PAYMENT = "ALTERNATE_PAYMENT";
}
