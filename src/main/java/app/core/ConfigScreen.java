/*
 * A form screen that sizes itself to its content and cannot be cancelled. After the parent's state
 * step it opens the form activity. Once it shows, it opens a history list over itself with the
 * same title, id, group, data source, filter and selection.
 */
package app.core;

public class ConfigScreen extends BaseFormScreen {
    public ConfigScreen(FormScreen formScreen) {
        super(formScreen);
        setAutoFit(true);
        setCancelable(false);
    }

    @Override
    public boolean startStateTask(int option) {
        boolean handled = super.startStateTask(option);
        // This runs whatever the parent returned, and the parent's result is passed back
        // unchanged.
        openFormActivity();
        return handled;
    }

    @Override
    public boolean onContinue() {
        // Once the screen shows, the history opens over it.
        boolean shown = super.onContinue();
        HistoryListScreen historyListScreen = new HistoryListScreen(this);
        historyListScreen.setScreenTitle(getScreenTitle());
        historyListScreen.setScreenId(getScreenId());
        historyListScreen.setScreenGroup(getScreenGroup());
        historyListScreen.setDataSource(getDataSource());
        historyListScreen.setFilter(getFilter());
        historyListScreen.setMode(1);
        // The record id comes from obtainDataSource, while the data source itself comes from
        // getDataSource.
        historyListScreen.setRecordId(obtainDataSource().getRecordId());
        historyListScreen.setSelection(getSelection());
        historyListScreen.open(3);
        return shown;
    }
}
