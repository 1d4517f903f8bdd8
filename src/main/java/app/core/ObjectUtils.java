/*
 * Small helpers for null-tolerant equality, combined hashing, and building toString text of the
 * form Name{key=value, ...}.
 */
package app.core;

public abstract class ObjectUtils extends BaseHelper2
{
    public ObjectUtils()
    {
    }

    public static boolean isEqual(Object left, Object right)
    {
        // Same reference, including both null, is equal; otherwise equals is called only on a
        // non-null left. For example, isEqual(null, "a") is false.
        return left == right || left != null && left.equals(right);
    }


    /** Hash of the values together, as Arrays.hashCode gives it. */
    public static int hash(Object... values)
    {
        // Order matters, and a call with no values gives 1.
        return java.util.Arrays.hashCode(values);
    }

    public static boolean equal(Object left, Object right)
    {
        return isEqual(left, right);
    }

    public static ToStringHelper toStringHelper(Object value)
    {
        return new ToStringHelper(value);
    }

    /** Builds "Name{key=value, key=value}" for an object's toString. */
    public static final class ToStringHelper
    {
        public final StringBuilder text;
        public boolean empty = true;

        public ToStringHelper(Object value)
        {
            // Starts from the simple class name, so the value must not be null.
            text = new StringBuilder(value.getClass().getSimpleName()).append('{');
        }

        /**
         * A comma goes before every entry but the first. For example, add("a",1).add("b",null)
         * gives Name{a=1, b=null}.
         */
        public ToStringHelper add(String key, Object value)
        {
            if (!empty)
            {
                text.append(", ");
            }
            empty = false;
            text.append(key).append('=').append(value);
            return this;
        }

        @Override
        public String toString()
        {
            // The closing brace is added to a copy, so entries can still be added after toString.
            return text.toString() + '}';
        }
    }
}
