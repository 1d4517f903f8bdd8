package app.core;

/**
 * The system log page that the debug pages open: a log pager as the initialization log's, under
 * its own title. No file keeps log entries, so it opens empty.
 */
public class SystemLogView extends InitLogScreen {
    public SystemLogView(FormScreen form) {
        super(form);
        setLabelText("System Log");
    }
}
