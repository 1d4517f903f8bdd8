package app.core;

/**
 * The confirmation of a vehicle tax asked by plate number (PlateRegistrationScreen): the bill id is
 * the plate's parts, region code, number and letters (the payment data's account name, service
 * name and service code), written together; then the bill is asked and paid as any other.
 */
public class PlateConfirmScreen extends PaymentConfirmScreen {

    public PlateConfirmScreen(FormScreen parent) {
        super(parent);
    }

    /** The bill id is made of the plate before the payment inquiry goes. */
    @Override
    public boolean allowFormAction(int state) {
        BillPaymentData data = getPaymentData();
        data.setBillId(data.getAccountName() + data.getServiceName() + data.getServiceCode());
        return super.allowFormAction(state);
    }
}
