package app.core;

/**
 * A receipt-style screen where the customer chooses the kind of statement (ChoiceScreen): it
 * keeps the settings that the statement screen it opens next is given (StatementBaseScreen).
 */
public class BaseChoiceScreen extends ShareReceiptScreen {
    public String formId;
    public LegacyVector menuItems;
    public Integer resultCode;
    public int type;

    /** The menu node's values that the statement screen hands on (as BaseScreen's of the same names). */
    public Integer menuId;
    public Integer menuName;
    public Integer menuPath;
    public String screenId;
    public FallbackHandler origin;

    public BaseChoiceScreen(FormScreen parent) {
        super(parent);
    }

    /** onResult(int) is the start of the screen with its state, as on BaseScreen. */
    @Override
    public boolean beginForm(int state) {
        return onResult(state);
    }

    public boolean onResult(int state) {
        return super.beginForm(state);
    }

    public void setMenuId(Integer id) {
        menuId = id;
    }

    public void setMenuName(Integer type) {
        menuName = type;
    }

    public void setMenuPath(Integer type) {
        menuPath = type;
    }

    public void setScreenId(String id) {
        screenId = id;
    }

    public void setOrigin(FallbackHandler origin) {
        this.origin = origin;
    }

    public void setPaymentData(BillPaymentData data) {
        setDataSource(data);
    }

    public void setPreviousScreen(FormScreen previous) {
        setParentScreen(previous);
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String id) {
        formId = id;
    }

    public LegacyVector getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(LegacyVector items) {
        menuItems = items;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(Integer code) {
        resultCode = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEbState(BillPaymentData data) {
        setDataSource(data);
    }
}
