package app.core;

/**
 * An account of the customer as the account screens list it: its position, number and name; the
 * picker shows its number.
 */
public class AccountItem {
    public String id;
    public String number;
    public String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getLabel() {
        return number;
    }

    public void setKey(String key) {
        setId(key);
    }

    public void setLabel(String label) {
        setNumber(label);
    }
}
