/*
 * Drives a back-gesture effect on a view. The view shrinks toward the bottom as back progress
 * grows, and its children are counter-scaled vertically. Then the view either slides away or
 * scales back to full size. beginTransition stores a pending event, updateProgress applies
 * progress only while one is pending, and show scales back only if takePending returns one.
 * hideAnimated and showAnimated pick a duration between the long and medium durations from the
 * event's progress.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class ViewScaleAnimator extends AnimationHelper {
    /**
     * Shrink amounts in pixels at full reach, read once from dimension resources.
     */
    public final float targetWidth;
    public final float targetHeight;

    public ViewScaleAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        targetWidth = resources.getDimension(DimenRes.targetWidth);
        targetHeight = resources.getDimension(DimenRes.targetHeight);
    }

    /*
    Display the scaling animation
     */
    public void show() {
        // Returns without animating when no back event was pending.
        if (super.takePending() == null) {
            return;
        }
        Animator animator = createScaleAnimator();
        animator.setDuration(shortDuration);
        animator.start();
    }

    /*
    Perform navigate-back animation.
     */
    public void hideAnimated(BackProgressEvent backEvent, Animator.AnimatorListener animatorListener) {
        // Slides the view down by its currently scaled height; with height 1000 and scaleY 0.9 it
        // moves 900.
        float viewOffset = view.getHeight() * view.getScaleY();
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, viewOffset);
        animation.setInterpolator(new SmoothInterpolator());
        animation.setDuration(Interpolation.lerpDuration(longDuration, mediumDuration, backEvent.getProgress()));
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the slide ends, translation is reset and progress 0 is reapplied, so the
                // view can be reused.
                view.setTranslationY(0);
                setProgress(0);
            }
        });
        if (animatorListener != null) {
            animation.addListener(animatorListener);
        }
        animation.start();
    }

    /*
    Play the scaling animation back to full size.
     */
    public void showAnimated(BackProgressEvent backEvent, Animator.AnimatorListener animatorListener) {
        Animator scaleAnimator = createScaleAnimator();
        scaleAnimator.setDuration(Interpolation.lerpDuration(
                longDuration, mediumDuration, backEvent.getProgress()));
        if (animatorListener != null) {
            scaleAnimator.addListener(animatorListener);
        }
        scaleAnimator.start();
    }

    /**
     * Stores the back event as the pending one.
     */
    public void beginTransition(BackProgressEvent backEvent) {
        super.setPending(backEvent);
    }

    /**
     * Apply the scale depending on the BackEvent progress.
     */
    public void setProgress(float progress) {
        progress = interpolate(progress);
        float originalWidth = (float) view.getWidth();
        float originalHeight = (float) view.getHeight();
        // Before layout the size can be 0, so the method returns to avoid dividing by it.
        if (originalWidth <= 0 || originalHeight <= 0) {
            return;
        }
        // w is the fraction of width removed at full reach. Width 1000 with targetWidth 100 gives
        // w = 0.1, so scaleX runs from 1 toward 0.9.
        float w = (float) targetWidth / originalWidth;
        float h = (float) targetHeight / originalHeight;
        float scaleX = Interpolation.lerp(0, w, progress);
        float scaleY = Interpolation.lerp(0, h, progress);
        scaleX = 1 - scaleX;
        scaleY = 1 - scaleY;
        view.setScaleX(scaleX);
        // Pivot at the bottom edge makes the view shrink toward its bottom.
        view.setPivotY(originalHeight);
        view.setScaleY(scaleY);

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int childId = 0; childId < viewGroup.getChildCount(); childId++) {
                View childView = viewGroup.getChildAt(childId);
                int childViewTop = childView.getTop();
                childView.setPivotY(-childViewTop);
                // Child scaleY of scaleX/scaleY cancels the parent's extra vertical shrink, so
                // each child scales by scaleX both ways. Parent scales 0.95 and 0.9 give the child
                // 1.055. A zero scaleY falls back to 1.
                float counterScaleY = scaleY != 0 ? scaleX / scaleY : 1f;
                childView.setScaleY(counterScaleY);
            }
        }
    }

    /**
     * Update the progress depending on the back progress events.
     * Replaces the pending {@link BackProgressEvent} and applies its progress.
     */
    public void updateProgress(BackProgressEvent backEvent) {
        BackProgressEvent pendingBackEvent = super.replacePending(backEvent);
        // Progress is applied only when a transition was begun.
        if (pendingBackEvent == null) {
            return;
        }
        setProgress(backEvent.getProgress());
    }

    /**
     * Create the scaling animator for the view.
     */
    public final Animator createScaleAnimator() {
        float originalScaleX = 1;
        Animator scaleXAnimator = ObjectAnimator.ofFloat(
                view, View.SCALE_X, originalScaleX);
        float originalScaleY = 1;
        Animator scaleYAnimator = ObjectAnimator.ofFloat(
                view, View.SCALE_Y, originalScaleY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);

        // Each child's scaleY returns to 1 alongside the view, undoing setProgress's
        // counter-scaling.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int childId = 0; childId < viewGroup.getChildCount(); childId++) {
                View childView = viewGroup.getChildAt(childId);
                Animator childScaleAnimator = ObjectAnimator.ofFloat(
                        childView, View.SCALE_Y, originalScaleY);
                animatorSet.playTogether(childScaleAnimator);
            }
        }
        animatorSet.setInterpolator(new SmoothInterpolator());
        return animatorSet;
    }
}
