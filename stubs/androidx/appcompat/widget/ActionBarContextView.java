// Stand-in for androidx.appcompat.widget.ActionBarContextView (AndroidX appcompat, not on Maven
// Central): the bar an action mode shows, with the members the app calls, under the short names
// it calls them by.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row holding the action mode's title and subtitle, or the custom view set in their place.
 */
public class ActionBarContextView extends LinearLayout {
    public final TextView titleView;
    public final TextView subtitleView;
    public View customView;
    public boolean titleOptional;

    public ActionBarContextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        addView(titleView);
        addView(subtitleView);
        subtitleView.setVisibility(GONE);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getSubtitle() {
        return subtitleView.getText();
    }

    /** An empty subtitle is not shown. */
    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
    }

    /** The view shown in place of the title and subtitle; null shows them again. */
    public void setCustomView(View view) {
        if (customView != null) {
            removeView(customView);
        }
        customView = view;
        titleView.setVisibility(view == null ? VISIBLE : GONE);
        subtitleView.setVisibility(view == null && subtitleView.length() > 0 ? VISIBLE : GONE);
        if (view != null) {
            addView(view);
        }
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
        requestLayout();
    }

    /** Whether the bar is shown. */
    public boolean j() {
        return getVisibility() == VISIBLE;
    }

    /** The menu changed: the bar is laid out again. */
    public void l() {
        requestLayout();
    }
}
