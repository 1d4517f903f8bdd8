/*
 * Pairs value animators with index arrays and clears currentAnimator when the animator it points
 * to ends. track() adds one shared end listener to every animator it stores, so that reset happens
 * only for animators that went through track().
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimationTracker {
    public final ArrayList<TrackedAnimation> tracked = new ArrayList<>();
    public TrackedAnimation listener = null;
    public ValueAnimator currentAnimator = null;

    public final Animator.AnimatorListener endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            // Identity check, so an older animator ending does not clear a newer current one.
            if (AnimationTracker.this.currentAnimator == animator) {
                AnimationTracker.this.currentAnimator = null;
            }
        }
    };

    public void track(int[] indices, ValueAnimator animator) {
        TrackedAnimation trackedAnimation = new TrackedAnimation(indices, animator);
        animator.addListener(this.endListener);
        this.tracked.add(trackedAnimation);
    }

    public static class TrackedAnimation {
        public final int[] indices;
        public final ValueAnimator animator;

        public TrackedAnimation(int[] indices, ValueAnimator animator) {
            this.indices = indices;
            this.animator = animator;
        }
    }
}
