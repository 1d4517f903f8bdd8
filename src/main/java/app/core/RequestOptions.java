/*
 * Holds request options as public fields with plain setters. start, end, count and mode begin at
 * -1, type at 0 and enabled at false until set. No setter checks its value, so any number, null
 * string or null array is kept.
 */
package app.core;

public final class RequestOptions {
	public int type;
	public long start = -1L;
	public long end = -1L;
	public String title;
	public String hint;
	public String text;
	public int[] ids;
	public int count = -1;
	public int mode = -1;
    public String label;
    public boolean enabled;
    
	public void setType(int type) {
		this.type = type;
	}
	public void setStart(long start) {
		this.start = start;
	}
	public void setEnd(long end) {
		this.end = end;
	}
	public void setIds(int[] ids) {
		this.ids = ids;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
