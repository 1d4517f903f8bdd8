package app.core;

public abstract class BaseDataScreen extends AccountFormScreen {
    public PinInputField dataStore;
    public String enteredValue;

    public BaseDataScreen(FormScreen formScreen) {
        super(formScreen);
    }

    @Override
    public LinearContainer getContainer() {
        return super.getContainer();
    }

    @Override
    public void resetForm() {
        this.dataStore.setText("");
    }

    @Override
    public boolean validate() {
        boolean valid = super.validate();
        if (valid) {
            String value = this.dataStore.getText();
            this.enteredValue = value;
            if (value.equals("")) {
                showError(requiredMessage);
                return false;
            }
        }
        return valid;
    }

    public PinInputField getDataStore() {
        return this.dataStore;
    }

    public void setDataStore(PinInputField pinInputField) {
        this.dataStore = pinInputField;
    }

    @Override
    public void onClick(Component component) {
        if (component == cancelButton) {
            close();
        } else {
            super.onClick(component);
        }
    }

    @Override
    public void onConfigure() {
        submit(this.enteredValue);
    }
}
