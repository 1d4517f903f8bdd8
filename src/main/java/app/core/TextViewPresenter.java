package app.core;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewPresenter extends BaseField {
	
	public TextView textView;
	
	public ClickAction style;
	
	/**
	 * Constructor to initialize object of TextViewPresenter
	 * @param parent
	 */
	public TextViewPresenter(FormScreen parent) {
		super(parent);
		this.textView = new TextView(getContext());
		setView(this.textView);
	}
	
	/**
	 * Constructor to initialize object of TextViewPresenter
	 * @param parent
	 * @param nativeControl
	 */
	public TextViewPresenter(FormScreen parent, TextView nativeControl) {
		super(parent);
		this.textView = nativeControl;
	}

	public void setMaxLines(int lines) {
		this.textView.setMaxLines(lines);
	}

	/** The text's colour (a setting's value); the second value is not used by a plain label. */
	public void setColorValue(BoxedInt color, int unused) {
		this.textView.setTextColor(color.getValue2());
	}

	@Override
	public void setAlignment(int alignment) {
		super.setAlignment(alignment);
		this.textView.setGravity(alignment);
	}

	@Override
	public void setBackgroundColor(int color) {
		this.textView.setBackgroundColor(color);
	}

	public void setTypeface(android.graphics.Typeface typeface, int style) {
		this.textView.setTypeface(typeface, style);
	}

	/**
	 * Calculate the bounds of the current text with the current paint
	 * @return bounds of the current text
	 */
	public Rect measureText() {
		Rect i = new Rect();
		Paint p = this.textView.getPaint();
		String str = this.getText();
		p.getTextBounds(str, 0, str.length(), i);
		return i;
	}

	public String getText() {
		return (String) this.textView.getText();
	}

	/**
	 * Set foreground color of this control
	 * @param color 
	 */
	public void setTextColor(int color) {
		this.textView.setTextColor(color);
	}
	
	public void applyStyle(ClickAction style) {
		this.textView.setTypeface(Typeface.create(style.getFontFamily(), style.getFontStyle()), style.getFontStyle());
		this.textView.setTextSize(style.getTextSize());
		this.textView.setTextColor(style.getTextColor());
		this.textView.setJustificationMode(style.getJustificationMode());
		this.style = style;
	}
	
	/**
	 * Set text of this control
	 * @param text 
	 */
	public void setText(String text) {
		this.textView.setText(text);
	}

	/** The text's description, which the view gives to accessibility services. */
	public void setDescription(String description) {
		this.textView.setContentDescription(description);
	}
	
	public void bindText(FormatText text) {
		this.setText(text.getText());
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		if (width != 0) {
			this.textView.setWidth(width);
		}
		if (height != 0) {
			this.textView.setHeight(height);
		}
	}

	@Override
	public void setPadding(int l, int r, int t, int b) {
		this.textView.setPadding(l, r, t, b);
	}

	/** The same padding on the left and right, and on the top and bottom. */
	public void setPadding(int horizontal, int vertical) {
		this.textView.setPadding(horizontal, vertical, horizontal, vertical);
	}

	/** The space around the text, as settings hold it: left, top, right, bottom. */
	public void setMargins(BoxedInt left, BoxedInt top, BoxedInt right, BoxedInt bottom) {
		android.view.ViewGroup.LayoutParams params = getView().getLayoutParams();
		android.widget.LinearLayout.LayoutParams margins = params == null
				? new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
				: new android.widget.LinearLayout.LayoutParams(params);
		margins.setMargins(left.getValue2(), top.getValue2(), right.getValue2(), bottom.getValue2());
		getView().setLayoutParams(margins);
	}

	/** Sets the text's width and height (0: the text's own height). */
	public void initLayout(int height, int width) {
		setSize(width, height);
	}

	/** The text's font face, style, size and colour. */
	public void setTextStyle(ClickAction style) {
		applyStyle(style);
	}

	public void setDimensions(BoxedInt width, int height) {
		setDimensions(width.getValue2(), height);
	}

	/** The text size (the second value is unused, as in setColorValue). */
	public void setTextSize(BoxedInt size, int unused) {
		this.textView.setTextSize(size.getValue2());
	}

	/** The label's lines (setMaxLines). */
	public void setColumns(int lines) {
		setMaxLines(lines);
	}
}
