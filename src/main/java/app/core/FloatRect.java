/*
 * Stores a rectangle as four float edges, built either from explicit edges or from a center point
 * and a size. equals, hashCode and toString all read the same four fields, so two rectangles are
 * equal exactly when their edges match bit for bit.
 */
package app.core;

public class FloatRect {
    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * Splits the width and height evenly around the center. For example, center (10,4) with width
     * 6 and height 2 gives left 7, top 3, right 13, bottom 5.
     */
    public FloatRect(Point2F center, float width, float height) {
        this(
                center.posX - width / 2,
                center.posY - height / 2,
                center.posX + width / 2,
                center.posY + height / 2
        );
    }


    public FloatRect(float left,
                     float top,
                     float right,
                     float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }


    /**
     * Compares raw float bits instead of using ==, so NaN equals NaN while 0.0f and -0.0f are
     * unequal. This keeps equals consistent with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so an instance of a subclass never equals a FloatRect.
        if (getClass() != obj.getClass()) {
            return false;
        }
        FloatRect other = (FloatRect) obj;
        if (Float.floatToIntBits(bottom) != Float
                .floatToIntBits(other.bottom)) {
            return false;
        }
        if (Float.floatToIntBits(left) != Float
                .floatToIntBits(other.left)) {
            return false;
        }
        if (Float.floatToIntBits(right) != Float
                .floatToIntBits(other.right)) {
            return false;
        }
        if (Float.floatToIntBits(top) != Float
                .floatToIntBits(other.top)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the fields in the same order that equals checks them, multiplying by 31 at each
        // step. All-zero edges, for example, give 31, then 961, then 29791, then 923521.
        int result = 31 + Float.floatToIntBits(bottom);
        result = 31 * result + Float.floatToIntBits(left);
        result = 31 * result + Float.floatToIntBits(right);
        result = 31 * result + Float.floatToIntBits(top);
        return result;
    }

    @Override
    public String toString() {
        return "Rect [bottom=" + bottom + ", left=" + left
                + ", right=" + right + ", top=" + top + "]";
    }


}
