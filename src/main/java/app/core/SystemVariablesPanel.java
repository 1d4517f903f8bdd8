/*
 * Shows the preferences returned by getAllPreferences as name="value" lines in a table whose row
 * colors alternate. createLeftPanel reads EncryptedPreferences through the activity held by
 * ServiceLocator, builds InfoItem rows, loads them into a VariableTable and adds the table to the
 * screen. The table turns each InfoItem into a TextRow that copies its text and colors. An
 * activity must be registered with ServiceLocator before the panel is built.
 */
package app.core;

import java.util.AbstractList;

public class SystemVariablesPanel extends NetworkScreen {
    public SystemVariablesPanel(FormScreen formScreen) {
        super(formScreen);

        setHasNetworkIndicator(true);
        setShowHome(true);
        setLabelText("Current System Variable");
    }

    private LegacyVector buildRows() {
        LegacyVector rows = new LegacyVector();

        DictionaryMap properties = new EncryptedPreferences(ServiceLocator.resolve()).getAllPreferences("");
        AbstractList<?> names = properties.keyList();
        LegacyVector values = properties.valueList();
        // Loops over the values while reading the name at the same index, so both lists must have
        // the same length and order. A null name is skipped but still advances i.
        for (int i = 0; i < values.size(); i++) {
            String name = (String) names.get(i);
            if (name == null) {
                continue;
            }

            // Alternate black and white rows.
            InfoItem row = new InfoItem();
            // Color follows the source index, so skipping a null name can give two neighboring
            // rows the same color. For example, with index 1 skipped, rows 0 and 2 are both black.
            if (i % 2 == 0) {
                row.setBackgroundColor(0xff000000);
                row.setTextColor(0xffffffff);
            } else {
                row.setBackgroundColor(0xffffffff);
                row.setTextColor(0xff000000);
            }
            // Builds a line such as name="value". Because the value is joined by string
            // concatenation, a null value prints as null.
            row.setText(
                    name + "=\"" + values.get(i) + "\""
            );

            rows.add(row);
        }

        return rows;
    }

    public VariableTable variableTable;

    @Override
    public Screen createLeftPanel() {
        Screen screen = super.createLeftPanel();
        if (screen == null) {
            return null;
        }

        // Two short spacers sit above the table.
        screen.addSpacerFromValue(separatorHeightShort);

        screen.addSpacerFromValue(separatorHeightShort);
        variableTable = new VariableTable(this);
        LegacyVector items = buildRows();
        variableTable.loadItems(items);
        screen.addChild(variableTable);

        return screen;
    }

    /**
     * Replaces the home-button update with completeOnUi.
     */
    @Override
    public void updateHomeButton() {
        completeOnUi();
    }

    @Override
    public boolean startStateTask(int index) {
        boolean success = super.startStateTask(index);
        if (!success) {
            return false;
        }

        // Opens the form activity only after the base task reports success.
        openFormActivity();

        return success;
    }

    @Override
    public LinearContainer createTitlePanel() {
        return super.createTitlePanel();
    }

    public class VariableTable extends ListViewScreen {
        public VariableTable(FormScreen formScreen) {
            super(formScreen);
        }

        @Override
        public Component createItem(int i, boolean b) {
            // The base result is discarded, and each row is rebuilt from the item at index i. That
            // item must be an InfoItem, as buildRows produces, or the cast throws.
            super.createItem(i, b);

            NetworkScreen screen = (NetworkScreen) getScreen();
            InfoItem item = (InfoItem) getItems().get(i);

            TextRow textField = new TextRow(screen);
            textField.setText(item.getText());
            textField.setBackgroundColor(item.getBackgroundColor());
            textField.setTextColor(item.getTextColor());
            return textField;
        }
    }

}
