/*
 * Mutable holder of five public string fields describing a transaction; all start null, and only
 * the product code and bill id have getters, so the others can be read only through the public
 * fields.
 */
package app.core;

public class TransactionFields
{
    public String tokenId, productCode, productName, billId, amount ;

    public String getProductCode() {
        return productCode;
    }

    public String getBillId() {
        return billId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
