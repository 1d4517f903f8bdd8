/*
 * A non-persistent, auto-fit screen that opens its form activity when its task starts and, on
 * continue, launches a ListMenuScreen that copies its title, name, id, parent form and data
 * source.
 */
package app.core;

public class PreviewScreen extends BaseFormScreen {

    public PreviewScreen(FormScreen formScreen) {
        super(formScreen);
        setAutoFit(true);
        setPersistent(false);
    }

    @Override
    public boolean startStateTask(int taskId) {
        boolean result = super.startStateTask(taskId);
        // The activity opens even when the base start returns false, and that result is still
        // returned.
        openFormActivity();
        return result;
    }

    @Override
    public boolean onContinue() {
        // Once the screen shows, the saved receipts open over it (as ConfigScreen's history).
        boolean shown = super.onContinue();
        ListMenuScreen listMenuForm = new ListMenuScreen(this);
        listMenuForm.setScreenTitle(getScreenTitle());
        listMenuForm.setScreenName(getScreenName());
        listMenuForm.setScreenId(getScreenId());
        listMenuForm.setParentForm(getParentForm());
        listMenuForm.setDataSource(getDataSource());
        listMenuForm.setCancelBehavior(1);
        // Width comes from the parent form while height comes from this screen.
        listMenuForm.setContentWidth(getParentForm().getContentWidth());
        listMenuForm.setContentHeight(getContentHeight());
        listMenuForm.display(3);
        return shown;
    }

}
