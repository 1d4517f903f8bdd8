/*
 * Resolves motion settings for a view from its theme and holds at most one pending back-progress
 * event. The constructor reads an easing interpolator and long, medium and short durations,
 * falling back to a cubic with control values 0, 0, 0, 1 and to 300, 150 and 100. The pending slot
 * is filled by setPending, cleared and returned by takePending or removePending, and swapped by
 * replacePending.
 */
package app.core;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

public abstract class AnimationHelper {
    public final View view;
    public final int longDuration;
    public final int shortDuration;
    public final TimeInterpolator interpolator;
    public BackProgressEvent pending;
    public final int mediumDuration;

    public AnimationHelper(View view) {
        this.view = view;
        Context context = view.getContext();
        this.interpolator = ThemeResolver.resolveInterpolator(context, MotionAttrs.motionEasing, Interpolators.createCubic(0.0f, 0.0f, 0.0f, 1.0f));
        this.longDuration = ThemeResolver.resolveDuration(context, MotionAttrs.motionDurationLong, 300);
        this.mediumDuration = ThemeResolver.resolveDuration(context, MotionAttrs.motionDurationMedium, 150);
        this.shortDuration = ThemeResolver.resolveDuration(context, MotionAttrs.motionDurationShort, 100);
    }

    /**
     * Maps a progress fraction through the theme-resolved interpolator.
     */
    public float interpolate(float f) {
        return this.interpolator.getInterpolation(f);
    }

    /**
     * Returns the stored event and leaves the slot null, so a second call returns null until
     * setPending runs again; removePending behaves the same way.
     */
    public BackProgressEvent takePending() {
        BackProgressEvent pending2 = this.pending;
        this.pending = null;
        return pending2;
    }

    public BackProgressEvent removePending() {
        BackProgressEvent pending2 = this.pending;
        this.pending = null;
        return pending2;
    }

    public void setPending(BackProgressEvent backEvent) {
        this.pending = backEvent;
    }

    /**
     * Stores the new event and returns the one it replaced, which may be null.
     */
    public BackProgressEvent replacePending(BackProgressEvent backEvent) {
        BackProgressEvent pending2 = this.pending;
        this.pending = backEvent;
        return pending2;
    }
}
