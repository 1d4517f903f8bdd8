/*
 * Keeps transform properties for one View and draws the view with them by acting as a zero-length
 * Animation that stays applied after it ends, so each frame gets the stored alpha and a matrix
 * built from rotation, scale and translation. getOrCreate keeps at most one live instance per view
 * in a weak map. Each geometry setter snapshots the old on-screen bounds, changes its field, then
 * invalidates the parent over the union of old and new bounds so both regions redraw. The view is
 * held weakly; methods that need it do nothing or return zero once it has been collected.
 */
package app.core;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TransformAnimation extends Animation
{
  /**
   * Parses the SDK version string; the result is true below API level 11.
   */
  public static final boolean legacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
  /**
   * Weak keys let an entry disappear once its view is no longer referenced elsewhere.
   */
  public static final WeakHashMap<View, TransformAnimation> animations;
  public float scaleY;
  public float scaleX;
  public float rotationZ;
  public float rotationY;
  public float rotationX;
  public final Camera camera = new Camera();
  public float pivotY;
  public float pivotX;
  /**
   * Until either pivot setter runs, computeMatrix uses the view centre for both axes.
   */
  public boolean pivotSet;
  public final Matrix matrix = new Matrix();
  /**
   * oldBounds is captured before a change and newBounds after it, both in parent coordinates.
   */
  public final RectF oldBounds;
  public final RectF newBounds;
  public float translationY;
  public float translationX;
  public final WeakReference<View> viewRef;
  public float alpha;

  static
  {
    animations = new WeakHashMap<>();
  }

  /**
   * Starts at identity: alpha and both scales are 1, rotations and translations 0. Zero duration
   * with fill-after keeps the transformation in effect, and setAnimation attaches this instance to
   * the view.
   */
  public TransformAnimation(View paramView)
  {
    float f1 = 1.0F;
    this.oldBounds = new RectF();
    this.newBounds = new RectF();
    this.alpha = f1;
    this.scaleX = f1;
    this.scaleY = f1;
    setDuration(0L);
    setFillAfter(true);
    paramView.setAnimation(this);
    this.viewRef = new WeakReference<>(paramView);
  }

  /**
   * Reuses the mapped instance only while the view still has it as its current animation.
   * Otherwise a fresh identity instance replaces it in the map and on the view, so values set on
   * the old instance stop showing.
   */
  public static TransformAnimation getOrCreate(View paramView)
  {
    WeakHashMap<View, TransformAnimation> localWeakHashMap = animations;
    TransformAnimation localTransformAnimation1 = localWeakHashMap.get(paramView);
    if ((localTransformAnimation1 != null) && (localTransformAnimation1 == paramView.getAnimation()))
      return localTransformAnimation1;
    TransformAnimation localTransformAnimation2 = new TransformAnimation(paramView);
    localWeakHashMap.put(paramView, localTransformAnimation2);
    return localTransformAnimation2;
  }

  /**
   * Each geometry setter ignores an unchanged value, avoiding a redraw. Otherwise it snapshots
   * bounds before the change and invalidates after it, which is the order that makes the vacated
   * area repaint.
   */
  public void setRotationZ(float paramFloat)
  {
    if (this.rotationZ != paramFloat)
    {
      snapshotBounds();
      this.rotationZ = paramFloat;
      invalidateBounds();
    }
  }

  public void setRotationX(float paramFloat)
  {
    if (this.rotationX != paramFloat)
    {
      snapshotBounds();
      this.rotationX = paramFloat;
      invalidateBounds();
    }
  }

  public void setRotationY(float paramFloat)
  {
    if (this.rotationY != paramFloat)
    {
      snapshotBounds();
      this.rotationY = paramFloat;
      invalidateBounds();
    }
  }

  public void setScaleX(float paramFloat)
  {
    if (this.scaleX != paramFloat)
    {
      snapshotBounds();
      this.scaleX = paramFloat;
      invalidateBounds();
    }
  }

  public void setScaleY(float paramFloat)
  {
    if (this.scaleY != paramFloat)
    {
      snapshotBounds();
      this.scaleY = paramFloat;
      invalidateBounds();
    }
  }

  public void setTranslationX(float paramFloat)
  {
    if (this.translationX != paramFloat)
    {
      snapshotBounds();
      this.translationX = paramFloat;
      invalidateBounds();
    }
  }

  public void setTranslationY(float paramFloat)
  {
    if (this.translationY != paramFloat)
    {
      snapshotBounds();
      this.translationY = paramFloat;
      invalidateBounds();
    }
  }

  /**
   * Converts an absolute position into a translation from the layout left; for example, left 100
   * and x 150 give translationX 50. getX reverses this.
   */
  public void setX(float paramFloat)
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
    {
      float f = paramFloat - localView.getLeft();
      setTranslationX(f);
    }
  }

  public void setY(float paramFloat)
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
    {
      float f = paramFloat - localView.getTop();
      setTranslationY(f);
    }
  }

  public final void computeMatrix(Matrix paramMatrix, View paramView)
  {
    float f1 = paramView.getWidth();
    float f2 = paramView.getHeight();
    boolean bool = this.pivotSet;
    float f7;
    if (bool)
      f7 = this.pivotX;
    else
      f7 = f1 / 2.0F;
    float f5;
    if (bool)
      f5 = this.pivotY;
    else
      f5 = f2 / 2.0F;
    float f3 = this.rotationX;
    float f4 = this.rotationY;
    float f6 = this.rotationZ;
    // Only this branch overwrites paramMatrix, through getMatrix. Without rotation the later steps
    // post onto whatever the matrix already holds, so computeBounds resets its matrix first. The
    // Camera rotates about the origin, so the pre and post translations move the rotation onto the
    // pivot.
    if ((f3 != 0.0F) || (f4 != 0.0F) || (f6 != 0.0F))
    {
      Camera localCamera = this.camera;
      localCamera.save();
      localCamera.rotateX(f3);
      localCamera.rotateY(f4);
      localCamera.rotateZ(-f6);
      localCamera.getMatrix(paramMatrix);
      localCamera.restore();
      paramMatrix.preTranslate(-f7, -f5);
      paramMatrix.postTranslate(f7, f5);
    }
    float f9 = this.scaleX;
    float f10 = this.scaleY;
    if ((f9 != 1.0F) || (f10 != 1.0F))
    {
      paramMatrix.postScale(f9, f10);
      float f11 = f5 / f2;
      // Moves the scaled view back so the pivot stays fixed: the shift is
      // -(pivot/size)*(scale*size - size). For example, width 200, pivot 100 and scale 2 give
      // -0.5*200 = -100, which returns the pivot point from 200 back to 100.
      float f12 = -(f7 / f1) * (f9 * f1 - f1);
      float f13 = -f11 * (f10 * f2 - f2);
      paramMatrix.postTranslate(f12, f13);
    }
    // Translation is applied last, so it is not affected by scale or rotation.
    float f14 = this.translationX;
    float f15 = this.translationY;
    paramMatrix.postTranslate(f14, f15);
  }

  /**
   * Maps the view's own rectangle through the current transform, then offsets it by left and top
   * into parent coordinates. The swaps keep left <= right and top <= bottom.
   */
  public final void computeBounds(RectF paramRectF, View paramView)
  {
    float f1 = 0.0F;
    float f2 = paramView.getWidth();
    float f3 = paramView.getHeight();
    paramRectF.set(f1, f1, f2, f3);
    Matrix localMatrix = this.matrix;
    localMatrix.reset();
    computeMatrix(localMatrix, paramView);
    this.matrix.mapRect(paramRectF);
    float f4 = paramView.getLeft();
    float f5 = paramView.getTop();
    paramRectF.offset(f4, f5);
    float f6 = paramRectF.right;
    float f7 = paramRectF.left;
    if (f6 < f7)
    {
      paramRectF.right = f7;
      paramRectF.left = f6;
    }
    float f10 = paramRectF.bottom;
    float f11 = paramRectF.top;
    if (f10 < f11)
    {
      paramRectF.top = f10;
      paramRectF.bottom = f11;
    }
  }

  /**
   * Ignores the interpolated time, so every frame applies the same stored alpha and matrix.
   */
  @Override
  public void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
    {
      float f = this.alpha;
      paramTransformation.setAlpha(f);
      Matrix localMatrix = paramTransformation.getMatrix();
      computeMatrix(localMatrix, localView);
    }
  }

  public float getAlpha()
  {
    return this.alpha;
  }

  public float getPivotX()
  {
    return this.pivotX;
  }

  public float getPivotY()
  {
    return this.pivotY;
  }

  public float getRotationZ()
  {
    return this.rotationZ;
  }

  public float getRotationX()
  {
    return this.rotationX;
  }

  public float getRotationY()
  {
    return this.rotationY;
  }

  public float getScaleX()
  {
    return this.scaleX;
  }

  public float getScaleY()
  {
    return this.scaleY;
  }

  /**
   * Scroll offsets come straight from the view, or 0 once the view is gone.
   */
  public int getScrollX()
  {
    View localView = (View)this.viewRef.get();
    if (localView == null)
      return 0;
    return localView.getScrollX();
  }

  public int getScrollY()
  {
    View localView = (View)this.viewRef.get();
    if (localView == null)
      return 0;
    return localView.getScrollY();
  }

  public float getTranslationX()
  {
    return this.translationX;
  }

  public float getTranslationY()
  {
    return this.translationY;
  }

  /**
   * Layout left plus translation, or 0 when the view is gone.
   */
  public float getX()
  {
    View localView = (View)this.viewRef.get();
    if (localView == null)
      return 0.0F;
    return localView.getLeft() + this.translationX;
  }

  public float getY()
  {
    View localView = (View)this.viewRef.get();
    if (localView == null)
      return 0.0F;
    return localView.getTop() + this.translationY;
  }

  /**
   * Needs the view to still have a parent. The union with oldBounds repaints both where the view
   * was and where it is now. floor and ceil widen fractional edges outward; for example, left 10.4
   * becomes 10 and right 50.2 becomes 51.
   */
  public final void invalidateBounds()
  {
    View localView1 = (View)this.viewRef.get();
    if ((localView1 != null) && (localView1.getParent() != null))
    {
      RectF localRectF = this.newBounds;
      computeBounds(localRectF, localView1);
      localRectF.union(this.oldBounds);
      View localView2 = (View)localView1.getParent();
      float f1 = localRectF.left;
      double d1 = Math.floor(f1);
      int i = (int)d1;
      float f2 = localRectF.top;
      double d2 = Math.floor(f2);
      int j = (int)d2;
      float f3 = localRectF.right;
      double d3 = Math.ceil(f3);
      int k = (int)d3;
      float f4 = localRectF.bottom;
      double d4 = Math.ceil(f4);
      int m = (int)d4;
      localView2.invalidate(i, j, k, m);
    }
  }

  /**
   * Captures the current bounds into oldBounds; it must be called before the field changes.
   */
  public final void snapshotBounds()
  {
    View localView = (View)this.viewRef.get();
    if (localView != null)
    {
      RectF localRectF = this.oldBounds;
      computeBounds(localRectF, localView);
    }
  }

  /**
   * Alpha does not move the view, so this setter skips the bounds snapshot and invalidates the
   * whole view.
   */
  public void setAlpha(float paramFloat)
  {
    if (this.alpha != paramFloat)
    {
      this.alpha = paramFloat;
      View localView = (View)this.viewRef.get();
      if (localView != null)
        localView.invalidate();
    }
  }

  /**
   * The first call to either pivot setter always runs, since pivotSet starts false. Setting one
   * pivot sets pivotSet for both axes, so the other axis then uses its stored field (0 unless set)
   * instead of the centre.
   */
  public void setPivotX(float paramFloat)
  {
    if ((this.pivotSet) && (this.pivotX == paramFloat))
      return;
    snapshotBounds();
    this.pivotSet = true;
    this.pivotX = paramFloat;
    invalidateBounds();
  }

  public void setPivotY(float paramFloat)
  {
    if ((this.pivotSet) && (this.pivotY == paramFloat))
      return;
    snapshotBounds();
    this.pivotSet = true;
    this.pivotY = paramFloat;
    invalidateBounds();
  }
}
