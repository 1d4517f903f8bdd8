/*
 * Mutable 2D point of floats, read from a JSON object's "x" and "y" and compared by exact float
 * bits.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class Point2F {
    public float posX = 0.0F;
    public float posY = 0.0F;

    /**
     * Returns null for a null object; a missing or non-numeric key throws JSONException.
     */
    public static Point2F fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            Point2F pointF = new Point2F();
            pointF.posX = (float) jsonObject.getDouble("x");
            pointF.posY = (float) jsonObject.getDouble("y");
            return pointF;
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (Point2F.class != obj.getClass()) {
            return false;
        }
        Point2F pointF = (Point2F) obj;
        // Comparing bits makes NaN equal NaN and 0.0 differ from -0.0, matching hashCode.
        if (Float.floatToIntBits(this.posX) != Float.floatToIntBits(pointF.posX)) {
            return false;
        }
        return Float.floatToIntBits(this.posY) == Float.floatToIntBits(pointF.posY);
    }

    @Override
    public int hashCode() {
        // Equals the usual 31-based hash seeded with 1: (31 + bits(x)) * 31 + bits(y).
        return ((Float.floatToIntBits(this.posX) + 31) * 31) + Float.floatToIntBits(this.posY);
    }

    @Override
    public final String toString() {
        return "(" + this.posX + ", " + this.posY + ")";
    }
}
