package app.core;

/**
 * A gateway request made by a screen, named by the transaction it carries ("Verify PIN",
 * "Info Bank" ...). The screen's request methods subclass it to handle the reply.
 */
public class InquiryTask extends SessionManagerBase {
    public final String name;
    public boolean reversal;
    public boolean receiptSuppressed;
    public Object values;

    public InquiryTask(FormScreen screen, String name) {
        super(screen);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setReversal(boolean reversal) {
        this.reversal = reversal;
    }

    public void setReceiptSuppressed(boolean suppressed) {
        this.receiptSuppressed = suppressed;
    }

    public void setValues(Object values) {
        this.values = values;
    }
}
