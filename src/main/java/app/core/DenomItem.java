package app.core;

/**
 * A denomination of a product: id, title, value and its admin fee.
 */
public class DenomItem {
    public String id;
    public String title;
    public String value;
    public String adminFee;
    public String adminFeeTitle;
    public boolean adminFeeFlag;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setAdminFee(String adminFee) {
        this.adminFee = adminFee;
    }

    public void setAdminFeeTitle(String adminFeeTitle) {
        this.adminFeeTitle = adminFeeTitle;
    }

    public void setAdminFeeFlag(boolean adminFeeFlag) {
        this.adminFeeFlag = adminFeeFlag;
    }
}
