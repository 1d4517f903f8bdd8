/*
 * Plain holder for a title, subtitle, detail and a vector of items, each read and replaced through
 * its own getter and setter; setItems keeps the vector passed in.
 */
package app.core;

public class ListSection {

	public String title, subtitle, detail;
	public LegacyVector items;

	public LegacyVector getItems() {
		return items;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getDetail() {
		return detail;
	}

	public String getTitle() {
		return title;
	}

	public void setItems(LegacyVector vector) {
		items = vector;
	}

	public void setSubtitle(String str) {
		subtitle = str;
	}

	public void setDetail(String str) {
		detail = str;
	}

	public void setTitle(String str) {
		title = str;
	}

}
