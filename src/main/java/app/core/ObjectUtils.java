package app.core;

public abstract class ObjectUtils extends BaseHelper
{
    public ObjectUtils()
    {
    }

    public static boolean isEqual(Object left, Object right)
    {
        // True when both are null or the same instance; otherwise defers to left.equals, so a null
        // left with a non-null right is false.
        return left == right || left != null && left.equals(right);
    }

}
