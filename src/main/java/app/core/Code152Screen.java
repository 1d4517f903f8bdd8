package app.core;

/**
 * Node type 152: no file holds more of it than its name, so it is the screen of type 138, the line below it in the registry (999 above is the debug group, which 152 is not in).
 */
public class Code152Screen extends PaymentEducationPage {

    public Code152Screen(FormScreen parent) {
        super(parent);
    }
}
