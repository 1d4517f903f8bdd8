/*
 * An immutable width and height pair that parses from "WxH" or "W*H" text and prints as "WxH", so
 * parse(toString()) returns an equal Size.
 */
package app.core;

public final class Size {
    public final int width;
    public final int height;

    public Size(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public static Size parse(String str) {
        if (str == null) {
            throw new IllegalArgumentException("string must not be null");
        }
        // '*' or 'x' separates width and height
        int index;
        // '*' wins when present, so "3*4x5" splits at the '*' and its "4x5" part fails to parse.
        if ((index = str.indexOf(42)) < 0) {
            index = str.indexOf(120);
        }
        if (index < 0) {
            throw invalidSizeException(str);
        }
        try {
            // "640x480" gives width 640 and height 480. A missing part or non-numeric text such as
            // "x480" ends in a NumberFormatException naming the input.
            return new Size(Integer.parseInt(str.substring(0, index)),
                    Integer.parseInt(str.substring(index + 1)));
        } catch (NumberFormatException ex) {
            throw invalidSizeException(str);
        }
    }

    public static NumberFormatException invalidSizeException(String str) {
        throw new NumberFormatException("Invalid Size: \"" + str + "\"");
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Size) {
            final Size other = (Size) o;
            return this.width == other.width && this.height == other.height;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Width is rotated by 16 bits before the XOR, so swapped sizes differ: width 1 with height
        // 2 gives 65536 ^ 2 = 65538, while width 2 with height 1 gives 131072 ^ 1 = 131073.
        return (this.width >>> 16 | this.width << 16) ^ this.height;
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }

}
