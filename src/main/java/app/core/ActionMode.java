package app.core;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Abstract contextual mode interface
 */
public abstract class ActionMode {
    /**
     * Free-form object for callers. This class never reads it itself.
     */
    public Object tag;
    /**
     * Only stored here. What it means for the title is left to subclasses and callers.
     */
    public boolean titleOptional;

    /**
     * Set the title of the action mode.
     * @param title Title text
     */
    public abstract void setTitle(CharSequence title);

    /**
     * Set the title of the action mode.
     * @param resId Title text resource
     */
    public abstract void setTitleRes(int resId);

    /**
     * Set the subtitle of the action mode.
     * @param subtitle Subtitle text
     */
    public abstract void setSubtitle(CharSequence subtitle);

    /**
     * Set the subtitle of the action mode.
     * @param resId Subtitle text resource
     */
    public abstract void setSubtitleRes(int resId);

    /**
     * Set a custom view for this action mode
     * @param view View to set
     */
    public abstract void setCustomView(View view);

    /**
     * Invalidate the action mode.
     */
    public abstract void invalidate();

    /**
     * Dismiss the action mode.
     */
    public abstract void finish();

    /**
     * @return Menu of action items for this action mode.
     */
    public abstract Menu getMenu();

    /**
     * @return the title for this {@link ActionMode}.
     */
    public abstract CharSequence getTitle();

    /**
     * @return the subtitle for this {@link ActionMode}.
     */
    public abstract CharSequence getSubtitle();

    /**
     * @return the custom view for this {@link ActionMode}.
     */
    public abstract View getCustomView();

    /**
     * @return a {@link MenuInflater} for this {@link ActionMode}.
     */
    public abstract MenuInflater getMenuInflater();

    /**
     * @return whether this {@link ActionMode} is active.
     */
    public abstract boolean isActive();

    /**
     * Set an arbitrary object associated with this mode.
     *
     * @param tag Tag to associate with this mode
     */
    public void setTag(Object tag) {
        // Stores the reference as given, replacing any previous tag. null is accepted.
        this.tag = tag;
    }

    /**
     * @return Any arbitrary object associated with this mode.
     */
    public Object getTag() {
        return tag;
    }

    /**
     * @param optional value to store
     */
    public void setTitleOptional(boolean optional) {
        // Has no effect on the title by itself. It only records the value for isTitleOptional.
        titleOptional = optional;
    }

    /**
     * @return the value stored by {@link #setTitleOptional(boolean)}
     */
    public boolean isTitleOptional() {
        return titleOptional;
    }

    /**
     * Callback interface for action modes.
     */
    public interface ActionModeCallback {
        /**
         * Implementations receive the mode together with its menu, so they can change items in the
         * create and prepare steps.
         */
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
