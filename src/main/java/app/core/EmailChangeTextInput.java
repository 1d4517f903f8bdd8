package app.core;

/** The input of a new e-mail address. */
public class EmailChangeTextInput extends FormInput {
    public EmailChangeTextInput(FormScreen parent) {
        super(parent);
    }
}
