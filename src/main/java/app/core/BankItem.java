/*
 * Mutable bank entry holding an id, title, subtitle, label, code and selection flag, used as one
 * row of a bank list.
 */
package app.core;

public class BankItem {

	public String getTitle() {
		return title;
	}

	public boolean isSelected() {
		return selected;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public String getId() {
		return id;
	}
	
	public String getLabel() {
		return label;
	}

	public String getCode() {
		return code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}

	/** A bank's name (the title), as the bank list calls it. */
	public String getName() {
		return title;
	}

	/**
	 * Writes the title field, so setName and setTitle overwrite each other and getTitle returns
	 * the name.
	 */
	public void setName(String name) {
		this.title = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The fields are public, so direct writes skip the setters and the name alias.
	 */
	public String id;
	public String title;
	public String subtitle;
	public String label;
	public String code;
	public boolean selected;
	
}
