package app.core;

/**
 * Plain holder of three string fields. All of them start null and accept any value, including
 * null.
 */
public class KeyValueEntry {
	public String key;
	public String value;
	public String label;

	public String getLabel() {
		return this.label;
	}

	public String getKey() {
		return this.key;
	}

	public String getValue() {
		return this.value;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** A loan's amount owed (its key). */
	public void setAmount(String amount) {
		this.key = amount;
	}

	/** A loan's product (its value). */
	public void setProductName(String productName) {
		this.value = productName;
	}

	/** A loan's account (its label). */
	public void setAccount(String account) {
		this.label = account;
	}
}
