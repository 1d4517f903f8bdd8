/*
 * Wraps a horizontal scroll view around one inner panel, content, and sends every child added
 * later into that panel. Size, gravity, title and minimum sizes are forwarded to the panel, and
 * scroll width and height are reduced by the stored padding. Calls that set the background color
 * or corner radius do nothing here.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ScrollContainer extends Component {
    public LayoutPanel content;
    /**
     * Padding is kept only in these fields; setScrollWidth and setScrollHeight subtract it.
     */
    public int left;
    public int right;
    public int top;
    public int bottom;
    /**
     * Last width given to setSize or setScrollWidth, reused when a padding change triggers a
     * relayout.
     */
    public int width;


    public ScrollContainer(FormScreen screen) {
        super(screen);
        View scrollView = new HorizontalScrollView(this.getContext());
        this.setView(scrollView);
        scrollView.setOnTouchListener(new TouchInterceptor());
        // The panel exists before addChild is called, so addChild can recognise it and attach its
        // view straight to the scroll view.
        if (this.content == null) {
            this.content = new LayoutPanel(this.getScreen());
        }
        this.addChild(this.content);
    }

    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void setPaddingAndRadius(int cornerRadius) {
    }

    @Override
    public void setPadding2(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        boolean relayout = false;
        // A relayout happens only when the total horizontal or vertical padding changes; moving 4
        // from left to right keeps the sum and skips it.
        if (this.left + this.right != paddingLeft + paddingRight) {
            relayout = true;
        }
        if (this.top + this.bottom != paddingTop + paddingBottom) {
            relayout = true;
        }
        this.left = paddingLeft;
        this.top = paddingTop;
        this.right = paddingRight;
        this.bottom = paddingBottom;
        if (relayout) {
            this.relayout(this.width, this.right);
        }
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        HorizontalScrollView scrollView = (HorizontalScrollView) this.getView();
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        scrollView.setLayoutParams(params);
        this.content.setMinWidth(width);
        this.content.setMinHeight(height);
    }



    @Override
    public void setGravity(int gravity) {
        this.content.setGravity(gravity);
    }


    public void setTitle(String title) {
        this.content.setLabel(title);
    }

    public void setScrollHeight(int height) {
        ((HorizontalScrollView) this.getView()).setMinimumHeight(height - this.top - this.bottom);
        this.content.setMinHeight(height - this.top - this.bottom);
    }

    public void setScrollWidth(int width) {
        this.width = width;
        ((HorizontalScrollView) this.getView()).setMinimumWidth(width - this.left - this.right);
        this.content.setMinWidth(width - this.left - this.right);
    }

    @Override
    public void addChild(Component component) {
        super.addChild(component);
        // Any component other than content is also placed in the panel after the base call; only
        // content's view is attached to the scroll view itself.
        if (component != this.content) {
            this.content.addChild(component);
            return;
        }
        ((HorizontalScrollView) this.getView()).addView((View) component.getView());
        component.setParent(this);
    }

    // Keeps parent views from taking over touch events while scrolling
    public class TouchInterceptor implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the scroll view still handles it
            // itself.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    }
}
