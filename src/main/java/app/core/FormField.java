package app.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * A drop-down field: a Spinner showing the items the form gives it. A choice is passed to the
 * form through FormScreen.notifySpinnerChanged. Made without a form, it is a display item of a
 * transaction result instead: a label, a value and the value's style, with no view.
 */
public class FormField extends BaseField {
    public Spinner spinner;
    public Object[] items = new Object[0];
    public String label;
    public String value;
    public JsonObjectWrapper style;
    /** 0 hides the row of a receipt (ShareReceiptScreen). */
    public int visibility = 1;

    public int getVisibility() {
        return visibility;
    }
    /** The name of the value the field shows. */
    public String key;

    /** A display item (PaymentTransaction.getDisplayItems). */
    public FormField() {
    }

    public FormField(FormScreen screen) {
        super(screen);
        spinner = new Spinner(getContext(), Spinner.MODE_DROPDOWN);
        setView(spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getScreen().notifySpinnerChanged(FormField.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public Object[] getItems() {
        return items;
    }

    public void setItems(Object[] items) {
        this.items = items;
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items));
    }

    public int getSelectedIndex() {
        return spinner.getSelectedItemPosition();
    }

    /** The item chosen, null when there is none. */
    public Object getSelectedItem() {
        return spinner.getSelectedItem();
    }

    public void setSelectedIndex(int index) {
        spinner.setSelection(index);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setStyle(JsonObjectWrapper style) {
        this.style = style;
    }

    public String getKey() {
        return key;
    }

    public void setOptions(String[] options) {
        setItems(options);
    }

    /** The text of the chosen item, "" when nothing is chosen. */
    public String getSelectedText() {
        int index = getSelectedIndex();
        return items == null || index < 0 || index >= items.length ? "" : String.valueOf(items[index]);
    }

    /** The field's display attributes (its style: alignment and the like). */
    public JsonObjectWrapper getAttributes() {
        return style;
    }
}
