/*
 * Static factories for Android PathInterpolator: a cubic Bézier curve from two control points, a
 * quadratic one from a single control point, or an arbitrary Path. The outer methods forward to
 * InterpolatorFactory.
 */
package app.core;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public abstract class Interpolators {
   public static Interpolator createCubic(float x1, float y1, float x2, float y2) {
      return InterpolatorFactory.createCubic(x1, y1, x2, y2);
   }

   public static Interpolator createPath(Path path) {
      return InterpolatorFactory.createPath(path);
   }

   public abstract static class InterpolatorFactory {
      public static Interpolator createCubic(float x1, float y1, float x2, float y2) {
         return new PathInterpolator(x1, y1, x2, y2);
      }

      public static Interpolator createPath(Path path) {
         return new PathInterpolator(path);
      }

      /**
       * Reachable only through InterpolatorFactory, since the outer class has no quadratic method.
       */
      public static Interpolator createQuadratic(float controlX, float controlY) {
         return new PathInterpolator(controlX, controlY);
      }
   }
}
