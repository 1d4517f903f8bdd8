package app.core;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** Geometry helpers for views. */
public abstract class ViewGeometry {
  public static final ThreadLocal matrixCache = new ThreadLocal();
  public static final ThreadLocal rectFCache = new ThreadLocal();

  /**
   * Computes the bounds of a descendant view in the coordinate space of the given group.
   */
  public static void computeDescendantRect(ViewGroup parentViewGroup, View descendantView, Rect rect) {
    rect.set(0, 0, descendantView.getWidth(), descendantView.getHeight());
    transformRect(parentViewGroup, descendantView, rect);
  }

  /** Prepends the transforms of the view and its ancestors up to the given parent. */
  public static void prependParentMatrix(ViewParent viewParent, View view, Matrix outMatrix) {
    ViewParent parent = view.getParent();
    if (parent instanceof View && parent != viewParent) {
      View parentView = (View) parent;
      prependParentMatrix(viewParent, parentView, outMatrix);
      outMatrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
    }
    outMatrix.preTranslate(view.getLeft(), view.getTop());
    if (!view.getMatrix().isIdentity()) {
      outMatrix.preConcat(view.getMatrix());
    }
  }

  /**
   * Transform the provided {@link Rect} for a view using only its parent's matrix and no other
   * special treatments.
   */
  public static void transformRect(ViewGroup parentViewGroup, View descendantView, Rect rect) {
    Matrix matrix = (Matrix) matrixCache.get();
    if (matrix == null) {
      matrix = new Matrix();
      matrixCache.set(matrix);
    } else {
      matrix.reset();
    }
    prependParentMatrix(parentViewGroup, descendantView, matrix);
    RectF rectF = (RectF) rectFCache.get();
    if (rectF == null) {
      rectF = new RectF();
      rectFCache.set(rectF);
    }
    rectF.set(rect);
    matrix.mapRect(rectF);
    rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f),
      (int) (rectF.bottom + 0.5f));
  }
}
