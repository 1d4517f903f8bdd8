/*
 * Builds 3x3 projective transforms between quadrilaterals and applies them to point arrays.
 * quadToSquare gives the transform from the unit square to four given corners, and squareToQuad
 * inverts it. mapQuadToQuad chains both, so source corners pass through the unit square to
 * destination corners. Instances are immutable; points act as row vectors (x, y, 1) and are
 * divided by the resulting w.
 */
package app.core;

public final class Matrix3 {
    public final float m00;
    public final float m01;
    public final float m02;
    public final float m10;
    public final float m11;
    public final float m12;
    public final float m20;
    public final float m21;
    public final float m22;

    /**
     * Arguments come with the first index varying fastest. m00, m10 and m20 are the x, y and
     * constant coefficients of the new x, then m01, m11 and m21 give the new y, and m02, m12 and
     * m22 give w.
     */
    public Matrix3(float m00, float m10, float m20, float m01, float m11, float m21, float m02, float m12, float m22) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
        this.m20 = m20;
        this.m21 = m21;
        this.m22 = m22;
    }

    public static Matrix3 mapQuadToQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float x0p, float y0p, float x1p, float y1p, float x2p, float y2p, float x3p, float y3p) {
        // a.multiply(b) applies b first, so the source quad goes to the unit square, then the unit
        // square to the destination quad.
        return quadToSquare(x0p, y0p, x1p, y1p, x2p, y2p, x3p, y3p).multiply(squareToQuad(x0, y0, x1, y1, x2, y2, x3, y3));
    }

    public static Matrix3 squareToQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        return quadToSquare(x0, y0, x1, y1, x2, y2, x3, y3).invert();
    }

    public static Matrix3 quadToSquare(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        // Both sums are zero exactly when the corners form a parallelogram (x0 + x2 equals x1 +
        // x3, and likewise for y), where the map needs no perspective.
        float sumX = x0 - x1 + x2 - x3;
        float sumY = y0 - y1 + y2 - y3;
        // affine case: no perspective terms needed
        if (sumX == 0.0f && sumY == 0.0f) {
            // For example, corners (0,0),(1,0),(1,1),(0,1) give identity coefficients, so the unit
            // square maps onto itself.
            return new Matrix3(x1 - x0, x2 - x1, x0, y1 - y0, y2 - y1, y0, 0.0f, 0.0f, 1.0f);
        }
        float dx1 = x1 - x2;
        float dx2 = x3 - x2;
        float dy1 = y1 - y2;
        float dy2 = y3 - y2;
        // This is zero when corners 1, 2 and 3 are collinear, which makes both perspective terms
        // infinite or NaN.
        float denominator = (dx1 * dy2) - (dx2 * dy1);
        float a13 = ((dy2 * sumX) - (dx2 * sumY)) / denominator;
        float a23 = ((dx1 * sumY) - (dy1 * sumX)) / denominator;
        // The result carries the unit square corners (0,0),(1,0),(1,1),(0,1) onto corners 0 to 3
        // in that order, with a13 and a23 as the w coefficients.
        return new Matrix3((x1 - x0) + (a13 * x1), (x3 - x0) + (a23 * x3), x0, (y1 - y0) + (a13 * y1), (y3 - y0) + (a23 * y3), y0, a13, a23, 1.0f);
    }

    // adjoint of this matrix, which serves as its inverse for a projective transform
    public Matrix3 invert() {
        float m11 = this.m11;
        float m22 = this.m22;
        float m12 = this.m12;
        float m21 = this.m21;
        float adj00 = (m11 * m22) - (m12 * m21);
        float m10 = this.m10;
        float m20 = this.m20;
        float adj10 = (m12 * m20) - (m10 * m22);
        float adj20 = (m10 * m21) - (m11 * m20);
        float m02 = this.m02;
        float m01 = this.m01;
        float adj01 = (m02 * m21) - (m01 * m22);
        float m00 = this.m00;
        // No division by the determinant takes place, so a singular matrix raises no error here.
        return new Matrix3(adj00, adj10, adj20, adj01, (m22 * m00) - (m02 * m20), (m20 * m01) - (m21 * m00), (m01 * m12) - (m02 * m11), (m02 * m10) - (m12 * m00), (m00 * m11) - (m01 * m10));
    }

    public Matrix3 multiply(Matrix3 other) {
        float a00 = this.m00;
        float b00 = other.m00;
        float a10 = this.m10;
        float b01 = other.m01;
        float a20 = this.m20;
        float b02 = other.m02;
        float b10 = other.m10;
        float b11 = other.m11;
        float b12 = other.m12;
        float b20 = other.m20;
        float b21 = other.m21;
        float b22 = other.m22;
        float a01 = this.m01;
        float a11 = this.m11;
        float a21 = this.m21;
        float a02 = this.m02;
        float a12 = this.m12;
        float a22 = this.m22;
        // Entry (i, j) is row i of other times column j of this matrix, which under the row-vector
        // use in mapPoints means other acts first.
        return new Matrix3((a00 * b00) + (a10 * b01) + (a20 * b02), (a00 * b10) + (a10 * b11) + (a20 * b12), (a00 * b20) + (a10 * b21) + (a20 * b22), (a01 * b00) + (a11 * b01) + (a21 * b02), (a01 * b10) + (a11 * b11) + (a21 * b12), (a01 * b20) + (a11 * b21) + (a21 * b22), (b00 * a02) + (b01 * a12) + (b02 * a22), (b10 * a02) + (b11 * a12) + (b12 * a22), (b20 * a02) + (b21 * a12) + (b22 * a22));
    }

    // points holds x,y pairs and is transformed in place
    public void mapPoints(float[] points) {
        int length = points.length;
        float m00 = this.m00;
        float m01 = this.m01;
        float m02 = this.m02;
        float m10 = this.m10;
        float m11 = this.m11;
        float m12 = this.m12;
        float m20 = this.m20;
        float m21 = this.m21;
        float m22 = this.m22;
        // Points must come as x,y pairs, since an odd length reads past the end and throws. A
        // point where w is zero maps to infinite or NaN coordinates.
        for (int i = 0; i < length; i += 2) {
            float x = points[i];
            float y = points[i + 1];
            float w = (m02 * x) + (m12 * y) + m22;
            points[i] = ((x * m00) + (y * m10) + m20) / w;
            points[i + 1] = ((x * m01) + (y * m11) + m21) / w;
        }
    }
}
