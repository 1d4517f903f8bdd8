/*
 * Screen that lists the session's local variables as rows of the form key="value". createLeftPanel
 * builds the rows with buildVariableRows and loads them into the inner CellFactory list, which
 * turns each stored InfoItem into a TextRow with the same text and colors.
 */
package app.core;

import java.util.AbstractList;

public class LocalVariablePanel extends NetworkScreen {
    public CellFactory cellFactory;
    /** Set by the constructor; nothing reads it. */
    public boolean autoLayout;

    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    public LocalVariablePanel(FormScreen ctx) {
        super(ctx);
        setHasNetworkIndicator(true);
        setShowHome(true);
        setAutoLayout(true);
        setLabelText("Current Local Variable");
    }

    /**
     * The base home-button update is replaced by completeOnUi().
     */
    @Override
    public void updateHomeButton() {
        completeOnUi();
    }

    @Override
    public Screen createLeftPanel() {
        Screen panel = super.createLeftPanel();
        if (null == panel) return null;
        panel.addSpacerFromValue(separatorHeightShort);
        panel.addSpacerFromValue(separatorHeightShort);
        cellFactory = new CellFactory(this);
        ItemList lst = buildVariableRows();
        cellFactory.loadItems(lst);
        panel.add(cellFactory);
        return panel;
    }

    @Override
    public LinearContainer createTitlePanel() {
        return super.createTitlePanel();
    }

    /**
     * The form activity opens only when the base state task succeeds.
     */
    @Override
    public boolean startStateTask(int state) {
        boolean v = super.startStateTask(state);
        if (!v) return false;
        openFormActivity();
        return v;
    }

    /**
     * Keys and values are read in parallel by index, up to the number of values. A null key skips
     * its row, but the color parity still follows i, so the rows on either side of a skipped key
     * share colors. A null value shows as "null" through String.valueOf.
     */
    public final ItemList buildVariableRows() {
        ItemList list = new ItemList();
        DictionaryMap hmap = getSession().getLocalVariables();
        AbstractList keys = hmap.keyList();
        LegacyVector values = hmap.valueList();
        for (int i = 0; i < values.size(); i++) {
            String key = (String) keys.get(i);
            if (key == null) {
                continue;
            }
            String value = String.valueOf(values.get(i));
            InfoItem cell = new InfoItem();
            // alternate the row colors
            if (i % 2 == 0) {
                // The two color values swap roles between background and text on odd rows.
                cell.setBackgroundColor(-0x1000000);
                cell.setTextColor(-1);
            } else {
                cell.setBackgroundColor(-1);
                cell.setTextColor(-0x1000000);
            }
            cell.setText(key + "=\"" + value + "\"");
            list.add(cell);
        }
        return list;
    }

    public class CellFactory extends ListViewScreen {
        public CellFactory(FormScreen ctx) {
            super(ctx);
        }

        /**
         * Builds a new TextRow for position index from the InfoItem stored there, copying its
         * text, background and text color.
         */
        @Override
        public Component createItem(int index, boolean selected) {
            super.createItem(index, selected);
            NetworkScreen s = (NetworkScreen) getScreen();
            InfoItem c = (InfoItem) getItems().get(index);
            TextRow cell = new TextRow(s);
            cell.setText(c.getText());
            cell.setBackgroundColor(c.getBackgroundColor());
            cell.setTextColor(c.getTextColor());
            return cell;
        }
    }
}
