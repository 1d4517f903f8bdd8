/*
 * Wraps an AutoFocusView as this component's view, with autofocus on and both minimum sizes at
 * zero. The setters raise those minimums. The host field keeps the owning form.
 */
package app.core;

public class InputScreen extends Component {
    public FormScreen host;
    public AutoFocusView input;

    public InputScreen(FormScreen form) {
        super(form);
        this.host = form;
        this.input = new AutoFocusView(getContext());
        this.input.setAutoFocus(true);
        this.input.setMinimumHeight(0);
        this.input.setMinimumWidth(0);
        setView(this.input);
    }

    public AutoFocusView getInput() {
        return this.input;
    }

    public void setInputMinHeight(int minHeight) {
        this.input.setMinimumHeight(minHeight);
    }

    public void setInputMinWidth(int minWidth) {
        this.input.setMinimumWidth(minWidth);
    }
}
