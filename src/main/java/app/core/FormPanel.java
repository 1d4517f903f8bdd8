/*
 * Wraps a LinearLayout in a Component and keeps the component's child list and the layout's views
 * in step. addChild appends to both and sets the parent, and the remove methods take from both.
 * The content helpers build a child and route it through addChild. Size, padding and focus setters
 * act on the LinearLayout directly. The GradientDrawable background holds the color and corner
 * radius, and refreshStyle reinstalls it.
 */
package app.core;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public abstract class FormPanel extends Component {
	public FormPanel(FormScreen context) {
		super(context);

	}

	@Override
	public int getChildCount() {
		return super.getChildCount();
	}



	/**
	 * The component entry is removed first. An exception from removing the layout view at that
	 * index is caught and does not reach the caller.
	 */
	@Override
	public void removeChildAt(int index) {
		super.removeChildAt(index);
		try {
			((LinearLayout) getView()).removeViewAt(index);
		} catch(Exception ex) {
			SessionManager.isDebugBuild();
		}
	}


	@Override
	public void removeChild(Component child) {
		super.removeChild(child);
		((LinearLayout) getView()).removeView((View) child.getView());
	}

	/**
	 * The text is loaded as HTML data into a WebViewContainer, which is returned for further
	 * changes.
	 */
	public WebViewContainer addText(String text) {
		WebViewContainer webViewContainer;
		webViewContainer = new WebViewContainer(getScreen());
		webViewContainer.loadHtmlData(text);
		this.addChild(webViewContainer);
		return webViewContainer;
	}

	/**
	 * The image view is added through addChild, so it enters both the component list and the
	 * layout.
	 */
	public void addLabel(String imageId) {
		ImageLoaderView imageLoaderView = new ImageLoaderView(getScreen());
		imageLoaderView.setGravity2(Gravity.CENTER);
		imageLoaderView.load(imageId);
		this.addChild(imageLoaderView);
	}

	/** A line of text in the given style (addButton). */
	public TextViewPresenter addText(String text, ClickAction style) {
		return addButton(text, style);
	}

	public TextViewPresenter addButton(String text, ClickAction clickedAction) {
		TextViewPresenter button = new TextViewPresenter(getScreen());
		button.setText(text);
		button.applyStyle(clickedAction);
		this.addChild(button);
		return button;
	}

	public void setBackgroundImage(BitmapDrawable bitmapDrawable) {
		((LinearLayout) getView()).setBackgroundDrawable(bitmapDrawable);
	}

	public void setBackgroundShape(GradientDrawable gradientDrawable) {
		((LinearLayout) getView()).setBackgroundDrawable(gradientDrawable);
	}

	public void setBackgroundState(StateListDrawable stateListDrawable) {
		((LinearLayout) getView()).setBackgroundDrawable(stateListDrawable);
	}

	public void setBackgroundResourceId(Integer drawableResId) {
		((LinearLayout) getView()).setBackgroundResource(drawableResId);
	}

	public void makeFocusable() {
		LinearLayout panel = (LinearLayout) getView();
		panel.setFocusable(true);
		panel.setFocusableInTouchMode(true);
	}

	public void setMinHeight(int minHeight) {
		((LinearLayout) getView()).setMinimumHeight(minHeight);
	}

	@Override
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
		background.setColor(color);
	}

	public void setMinWidth(int minWidth) {
		((LinearLayout) getView()).setMinimumWidth(minWidth);
	}

	/**
	 * A zero dimension means wrap content: setSize(0, 120) gives a width of WRAP_CONTENT and a
	 * height of 120.
	 */
	@Override
	public void setSize(int w, int h) {
		LinearLayout.LayoutParams params;

		if (w == 0) {//wrap content
			w = LinearLayout.LayoutParams.WRAP_CONTENT;
		}

		if (h == 0) {//wrap content
			h = LinearLayout.LayoutParams.WRAP_CONTENT;
		}

		params = new LinearLayout.LayoutParams(w, h);
		((LinearLayout) getView()).setLayoutParams(params);
	}

	@Override
	public void setPadding2(int left, int top, int right, int bottom) {
		// each side is at least the panel padding
		int padTop, padBottom, padRight, padLeft;
		// With padding 8, setPadding2(4, 12, 8, 0) sets left 8, top 12, right 8 and bottom 8. A
		// side equal to the padding is kept as given.
		padLeft = padding;
		padTop = padding;
		padRight = padding;
		padBottom = padding;

		if (top >= padding)
			padTop = top;
		if (left >= padding)
			padLeft = left;
		if (right >= padding)
			padRight = right;
		if (bottom >= padding)
			padBottom = bottom;


		((LinearLayout) getView()).setPadding(padLeft, padTop, padRight, padBottom);
	}

	@Override
	public void setPaddingAndRadius(int padding) {
		this.padding = padding;

		applyPadding(padding, padding, padding, padding);
		background.setCornerRadius(padding);
	}

	@Override
	public void setGravity2(int gravity) {
		super.setGravity2(gravity);
		((LinearLayout) getView()).setGravity(gravity);
	}

	public void setVisibility2(int visibility) {
		((LinearLayout) getView()).setVisibility(visibility);
	}

	@Override
	public void refreshStyle(Object holder) {
		super.refreshStyle(holder);
		setBackgroundShape(background);
		applyBackgroundColor(backgroundColor);
	}

	@Override
	public void addChild(Component child) {
		super.addChild(child);
		View view = (View) child.getView();
		((LinearLayout) getView()).addView(view);
		child.setParent(this);
	}

	public int padding;
	public int backgroundColor;
	/**
	 * One drawable per panel. It is attached to the view only by setBackgroundShape or
	 * refreshStyle.
	 */
	public GradientDrawable background = new GradientDrawable();


	/** A line of text in the given style (addButton). */
	public TextViewPresenter addLabel(String text, ClickAction style) {
		return addButton(text, style);
	}
}
