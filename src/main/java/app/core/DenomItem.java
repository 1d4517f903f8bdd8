package app.core;

/**
 * A denomination of a product, as the pickers read it (BankItem): id, title (the label), value
 * (the code), its admin fee (the title), the fee's title (the subtitle) and whether a fee applies
 * (selected).
 */
public class DenomItem extends BankItem {

    @Override
    public void setTitle(String title) {
        setLabel(title);
    }

    public void setValue(String value) {
        setCode(value);
    }

    public void setAdminFee(String adminFee) {
        super.setTitle(adminFee);
    }

    public void setAdminFeeTitle(String adminFeeTitle) {
        setSubtitle(adminFeeTitle);
    }

    public void setAdminFeeFlag(boolean adminFeeFlag) {
        setSelected(adminFeeFlag);
    }
}
