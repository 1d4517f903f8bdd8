/*
 * Builds a screen titled "Initialization Log", with a network indicator and a home button.
 * createLeftPanel adds two short spacers and a LogPager list. Each list row is a TextViewPresenter
 * filled with an InfoItem's text, description and text color. The list is loaded from
 * createLogList, which gives an empty LegacyVector, so the pager starts with no rows.
 * startStateTask opens the form activity only when the base screen handled the action.
 */
package app.core;

public class InitLogScreen extends NetworkScreen {

    public class LogPager extends ListViewScreen {

        public LogPager(FormScreen form) {
            super(form);
        }

        @Override
        public Component createItem(int i, boolean activated) {
            super.createItem(i, activated);
            // Rows are built against the owning screen, cast to NetworkScreen, and read their
            // InfoItem by position i.
            NetworkScreen form = (NetworkScreen) getScreen();
            InfoItem item = (InfoItem) getItems().get(i);
            TextViewPresenter presenter = new TextViewPresenter(form);
            presenter.setText(item.getText());
            presenter.setDescription(item.getDescription());
            presenter.setTextColor(item.getTextColor());
            return presenter;
        }
    }

    public LogPager logPages;

    public InitLogScreen(FormScreen form) {
        super(form);
        setHasNetworkIndicator(true);
        setShowHome(true);
        setLabelText("Initialization Log");
    }

    private LegacyVector createLogList() {
        return new LegacyVector();
    }

    @Override
    public void updateHomeButton() {
        completeOnUi();
    }

    @Override
    public Screen createLeftPanel() {
        Screen panel = super.createLeftPanel();
        // A missing base panel is passed on unchanged, so no pager is built and logPages stays
        // unset.
        if (panel == null) {
            return null;
        }
        panel.addSpacerFromValue(this.separatorHeightShort);
        panel.addSpacerFromValue(this.separatorHeightShort);
        this.logPages = new LogPager(this);
        LegacyVector logItems = createLogList();
        this.logPages.loadItems(logItems);
        panel.addChild(this.logPages);
        return panel;
    }

    @Override
    public boolean startStateTask(int actionId) {
        boolean handled = super.startStateTask(actionId);
        if (!handled) {
            return false;
        }
        openFormActivity();
        return handled;
    }

    @Override
    public LinearContainer createTitlePanel() {
        return super.createTitlePanel();
    }
}
