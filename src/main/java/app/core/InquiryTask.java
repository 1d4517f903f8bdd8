package app.core;

/**
 * A gateway request made by a screen, named by the transaction it carries ("Verify PIN",
 * "Info Bank" ...). The screen's request methods subclass it to handle the reply.
 */
public class InquiryTask extends SessionManagerBase {
    public final String taskName;
    public boolean reversal;
    public boolean receiptSuppressed;
    public Object reversalValues;

    public InquiryTask(FormScreen screen, String name) {
        super(screen);
        this.taskName = name;
    }

    @Override
    public String getName() {
        return taskName;
    }

    public void setReversal(boolean reversal) {
        this.reversal = reversal;
    }

    public void setReceiptSuppressed(boolean suppressed) {
        this.receiptSuppressed = suppressed;
    }

    /** The journaled request values: a reversal sends them in place of the session's. */
    public void setValues(Object values) {
        this.reversalValues = values;
        ((java.util.Map<String, String>) values).forEach(this::addParameter);
    }
}
