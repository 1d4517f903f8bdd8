package app.core;

/** A stored transaction receipt (HistoryListScreen's tapped row): its displays, one "label: value" line each. */
public class HistoryDetailScreen extends BaseScreen2 {
    public HistoryDetailScreen(FormScreen parent) {
        super(parent);
    }

    /** The stored receipt (its "displays" rows). */
    public void setDetailData(String data) {
        lastResponse = data;
        updateResult();
    }

    @Override
    public Screen createContent() {
        Screen content = super.createContent();
        if (content != null) {
            addReceiptDetails(content);
        }
        return content;
    }
}
