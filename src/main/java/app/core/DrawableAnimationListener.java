/*
 * Adapts Animatable2 animation callbacks to the overridable onStart and onEnd hooks. getCallback
 * creates one AnimationCallback lazily and returns that same instance on later calls, so it can be
 * registered and unregistered as one object. Both hooks do nothing by default.
 */
package app.core;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public abstract class DrawableAnimationListener {

  public Animatable2.AnimationCallback callback;

  public Animatable2.AnimationCallback getCallback() {
    if (callback == null) {
      callback =
          new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable drawable) {
              onStart(drawable);
            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
              onEnd(drawable);
            }
          };
    }
    return callback;
  }

  public void onStart(Drawable drawable) {}

  public void onEnd(Drawable drawable) {}
}
