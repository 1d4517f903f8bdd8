/*
 * Mutable holder of four strings (label, name, value and type), each with a plain getter and
 * setter and no checks, so any of them may stay null.
 */
package app.core;

public class LabelSet {
    public String label;
    public String name;
    public String value;
    public String type;

    public LabelSet() {
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }

}
