/*
 * Exposes an ImageView's image matrix as a Matrix-typed Property. get copies the view's matrix
 * into one shared instance and returns it, so each read overwrites what earlier reads returned;
 * set hands the given matrix straight to the view.
 */
package app.core;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property {
  public final Matrix matrix = new Matrix();

  public ImageMatrixProperty() {
    super(Matrix.class, "imageMatrixProperty");
  }

  public Matrix getMatrix(ImageView imageView) {
    this.matrix.set(imageView.getImageMatrix());
    return this.matrix;
  }

  public void setMatrix(ImageView imageView, Matrix matrix) {
    imageView.setImageMatrix(matrix);
  }

  @Override
  public Object get(Object object) {
    return getMatrix((ImageView) object);
  }

  @Override
  public void set(Object object, Object value) {
    setMatrix((ImageView) object, (Matrix) value);
  }
}
