package app.core;

public class ConfigScreen extends MenuScreen {
    public ConfigScreen(FormScreen formScreen) {
        super(formScreen);
        setModal(true);
        setCancelable(false);
    }

    @Override
    public boolean onOptionSelected(int option) {
        boolean handled = super.onOptionSelected(option);
        refresh();
        return handled;
    }

    @Override
    public void onConfigure() {
        HistoryListScreen historyListScreen = new HistoryListScreen(this);
        historyListScreen.setScreenTitle(getScreenTitle());
        historyListScreen.setScreenId(getScreenId());
        historyListScreen.setScreenGroup(getScreenGroup());
        historyListScreen.setDataSource(getDataSource());
        historyListScreen.setFilter(getFilter());
        historyListScreen.setMode(1);
        historyListScreen.setRecordId(getDataSource().getRecordId());
        historyListScreen.setSelection(getSelection());
        historyListScreen.open(3);
    }
}
