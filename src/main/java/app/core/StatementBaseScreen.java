package app.core;

/**
 * The statement screen that ChoiceScreen opens once the kind is chosen (AccountStatementScreen,
 * or ForwardScreen for a screen with a parent): the chooser's settings are handed on to it.
 */
public interface StatementBaseScreen {
    void setType(int type);

    void setHeaderTitle(String title);

    void setLabelText(String label);

    void setMenuItems(LegacyVector items);

    void setDisplayMode(Integer displayMode);

    void setFormId(String id);

    void setResultCode(Integer code);

    void setConfig(NodeData node);

    void setEbState(BillPaymentData data);

    void addChild(Component child);

    boolean beginForm(int state);
}
