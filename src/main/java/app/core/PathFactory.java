/*
 * Abstract factory producing an Android Path from a width and height plus two further values.
 */
package app.core;

import android.graphics.Path;

public abstract class PathFactory {
  public abstract Path createPath(float width, float height, float agg, float power);
}
