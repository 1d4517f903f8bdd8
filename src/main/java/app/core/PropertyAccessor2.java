/*
 * Drives one animated property. It keeps the property's keyframes and writes computed values into
 * a target object, either through a PropertyAccessor or through reflected set and get methods
 * found from the property name. Reflected lookups are cached per class and property name in static
 * maps shared by every instance. The expected sequence is: set the values, fill keyframes that
 * have no value from the target with propagateValue, then for each frame call
 * calculateValue(fraction) followed by setAnimatedValue(target). FloatAccessor is the float
 * implementation.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class PropertyAccessor2 implements Cloneable {
    public static final FractionEvaluator INT_CONVERTER = new IntegerValueEvaluator();
    public static final FractionEvaluator FLOAT_CONVERTER = new FloatValueEvaluator();
    /**
     * Parameter types to try, in order, when valueType is the boxed Float, Integer or Double; they
     * are filled in the static block.
     */
    public static Class[] FLOAT_TYPES;
    public static Class[] INT_TYPES;
    public static Class[] DOUBLE_TYPES;
    public Class valueType;
    public KeyframeList valueHolder;
    /**
     * Maps each class to a map from property name to Method. A null Method is stored too, so a
     * failed lookup is not repeated.
     */
    public static final HashMap setterCache;
    public static final HashMap getterCache;
    /**
     * Reused single-slot argument array for reflected setter calls.
     */
    public final Object[] invokeArgs;
    public String propertyName;
    public PropertyAccessor target;
    public FractionEvaluator converter;
    public Method setter;
    public Method getter;
    /**
     * Per-instance lock taken around cache access, together with a monitor on the shared cache
     * map.
     */
    public final ReentrantReadWriteLock lock;

    /**
     * Builds an accessor name, so "set" plus "alpha" gives "setAlpha"; a null or empty name yields
     * the prefix alone.
     */
    public static String combineName(String prefix, String propertyName) {
        if (propertyName != null && propertyName.length() != 0) {
            char firstChar = Character.toUpperCase(propertyName.charAt(0));
            String remainder = propertyName.substring(1);
            return prefix + firstChar + remainder;
        } else {
            return prefix;
        }
    }

    public static PropertyAccessor2 ofFloat(String propertyName, float... values) {
        return new FloatAccessor(propertyName, values);
    }

    public static PropertyAccessor2 ofFloatTarget(PropertyAccessor target, float... values) {
        return new FloatAccessor(target, values);
    }

    public PropertyAccessor2(String propertyName) {
        this.setter = null;
        this.getter = null;
        this.valueHolder = null;
        this.lock = new ReentrantReadWriteLock();
        this.invokeArgs = new Object[1];
        this.propertyName = propertyName;
    }

    /**
     * The property name is taken from the target when one is given; a null target leaves the name
     * null.
     */
    public PropertyAccessor2(PropertyAccessor target) {
        this.setter = null;
        this.getter = null;
        this.valueHolder = null;
        this.lock = new ReentrantReadWriteLock();
        this.invokeArgs = new Object[1];
        this.target = target;
        if (target != null) {
            this.propertyName = target.getName();
        }

    }

    /**
     * Stores the primitive float type, not Float.class, and that choice decides the branches taken
     * in findMethod and setupConverter.
     */
    public void setFloatValues(float... values) {
        this.valueType = Float.TYPE;
        this.valueHolder = KeyframeList.ofFloat(values);
    }

    public abstract void calculateValue(float fraction);

    /**
     * Object.clone makes a shallow copy, and only the keyframes are copied anew. The lock,
     * invokeArgs and any resolved setter and getter stay shared with the original.
     */
    public PropertyAccessor2 copy() {
        try {
            PropertyAccessor2 clone = (PropertyAccessor2)super.clone();
            clone.propertyName = this.propertyName;
            clone.target = this.target;
            clone.valueHolder = this.valueHolder.copy();
            clone.converter = this.converter;
            return clone;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void setTarget(PropertyAccessor target) {
        this.target = target;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * With no parameter type it looks for a no-argument method, public first, then declared and
     * made accessible. Otherwise it tries each candidate type and, on a match, records that type
     * as valueType. Returns null when nothing matches.
     */
    public final Method findMethod(Class targetType, String prefix, Class paramType) {
        String methodName = combineName(prefix, this.propertyName);
        Method m;
        if (paramType == null) {
            try {
                return targetType.getMethod(methodName, null);
            } catch (NoSuchMethodException e) {
                try {
                    m = targetType.getDeclaredMethod(methodName, null);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException e1) {
                    e.toString();
                    return null;
                }
            }
        } else {
            // try the boxed and primitive variants of the value type in order
            Class[] typesToTry;
            if (this.valueType.equals(Float.class)) {
                typesToTry = FLOAT_TYPES;
            } else if (this.valueType.equals(Integer.class)) {
                typesToTry = INT_TYPES;
            } else if (this.valueType.equals(Double.class)) {
                typesToTry = DOUBLE_TYPES;
            } else {
                // Any other type, including the primitive float set by setFloatValues, is tried on
                // its own.
                typesToTry = new Class[]{this.valueType};
            }

            int length = typesToTry.length;

            for(int index = 0; index < length; ++index) {
                Class type = typesToTry[index];

                try {
                    m = targetType.getMethod(methodName, type);
                    this.valueType = type;
                    return m;
                } catch (NoSuchMethodException e) {
                    try {
                        m = targetType.getDeclaredMethod(methodName, type);
                        m.setAccessible(true);
                        this.valueType = type;
                        return m;
                    } catch (NoSuchMethodException ignored) {
                    }
                }
            }

            Objects.toString(this.valueType);
            return null;
        }
    }

    /**
     * The cache key is the class and property name only, so a hit ignores the requested parameter
     * type. On a miss it searches with findMethod and stores the result, null included.
     */
    public final Method cachedMethod(Class targetType, HashMap cache, String prefix, Class propertyType) {
        Method method = null;

        synchronized (cache) {
        try {
            this.lock.writeLock().lock();
            HashMap classCache = (HashMap)cache.get(targetType);
            if (classCache != null) {
                method = (Method)classCache.get(this.propertyName);
            }

            if (method == null) {
                method = this.findMethod(targetType, prefix, propertyType);
                if (classCache == null) {
                    classCache = new HashMap();
                    cache.put(targetType, classCache);
                }

                classCache.put(this.propertyName, method);
            }
        } finally {
            this.lock.writeLock().unlock();
        }
        }

        return method;
    }

    /**
     * An existing converter is kept. Otherwise one is chosen only for boxed Integer or Float, so a
     * primitive valueType leaves the converter unset and the keyframes' evaluator unchanged.
     */
    public void setupConverter() {
        Class converterType = this.valueType;
        if (this.converter == null) {
            if (converterType == Integer.class) {
                this.converter = INT_CONVERTER;
            } else if (converterType == Float.class) {
                this.converter = FLOAT_CONVERTER;
            }
        }

        if (this.converter != null) {
            this.valueHolder.setEvaluator(this.converter);
        }

    }

    /**
     * Looks up "set" plus the property name, taking valueType as its parameter.
     */
    public void setupSetter(Class targetClass) {
        this.setter = this.cachedMethod(targetClass, setterCache, "set", this.valueType);
    }

    public final void setupGetter(Class targetClass) {
        this.getter = this.cachedMethod(targetClass, getterCache, "get", null);
    }

    public abstract void setAnimatedValue(Object target);

    /**
     * Fills each keyframe that has no value with the target's current value. With a
     * PropertyAccessor it reads through that accessor. A ClassCastException drops the accessor and
     * falls through to reflection.
     */
    public void propagateValue(Object target) {
        if (this.target != null) {
            try {
                this.target.get(target);
                Iterator iterator = this.valueHolder.keyframes.iterator();

                while(iterator.hasNext()) {
                    KeyframeEntry px = (KeyframeEntry)iterator.next();
                    if (!px.hasValue()) {
                        px.setValue(this.target.get(target));
                    }
                }

                return;
            } catch (ClassCastException e) {
                // the property does not fit the target; fall back to reflection
                this.target.getName();
                Objects.toString(target);
                this.target = null;
            }
        }

        // The setter is resolved here, before the first frame; the getter is resolved only when a
        // keyframe needs a value.
        Class targetClass = target.getClass();
        if (this.setter == null) {
            this.setupSetter(targetClass);
        }

        Iterator iterator = this.valueHolder.keyframes.iterator();

        while(iterator.hasNext()) {
            KeyframeEntry px = (KeyframeEntry)iterator.next();
            if (!px.hasValue()) {
                if (this.getter == null) {
                    this.setupGetter(targetClass);
                }

                // Without a getter, the remaining keyframes stay without values.
                if (this.getter == null) {
                    return;
                }

                // An invocation failure leaves that keyframe empty, and the loop moves on.
                try {
                    Object value = this.getter.invoke(target);
                    px.setValue(value);
                } catch (InvocationTargetException e) {
                    e.toString();
                } catch (IllegalAccessException e) {
                    e.toString();
                }
            }
        }

    }

    @Override
    public String toString() {
        return this.propertyName + ": " + this.valueHolder.toString();
    }

    static {
        // Each list tries the exact primitive first, then its box, then the other numeric kinds.
        FLOAT_TYPES = new Class[]{Float.TYPE, Float.class, Double.TYPE, Integer.TYPE, Double.class, Integer.class};
        INT_TYPES = new Class[]{Integer.TYPE, Integer.class, Float.TYPE, Double.TYPE, Float.class, Double.class};
        DOUBLE_TYPES = new Class[]{Double.TYPE, Double.class, Float.TYPE, Integer.TYPE, Float.class, Integer.class};
        setterCache = new HashMap();
        getterCache = new HashMap();
    }

    /**
     * Float implementation: keeps the float keyframe list typed, holds the last computed value and
     * writes it into a target.
     */
    public static class FloatAccessor extends PropertyAccessor2 {
        /**
         * Typed view of valueHolder; setFloatValues and copy reassign it so that both fields point
         * at the same list afterwards.
         */
        public FloatKeyframeList keyframeSet;
        public FloatPropertyAccessor floatTarget;
        public float currentValue;

        public FloatAccessor(String propertyName, float... values) {
            super(propertyName);
            this.setFloatValues(values);
        }

        /**
         * A FloatPropertyAccessor target is also kept as floatTarget, so values can be written as
         * plain floats.
         */
        public FloatAccessor(PropertyAccessor target, float... values) {
            super(target);
            this.setFloatValues(values);
            if (target instanceof FloatPropertyAccessor) {
                this.floatTarget = (FloatPropertyAccessor)this.target;
            }

        }

        @Override
        public void setFloatValues(float... values) {
            super.setFloatValues(values);
            this.keyframeSet = (FloatKeyframeList)this.valueHolder;
        }

        @Override
        public void calculateValue(float fraction) {
            // Only computes and stores the value; setAnimatedValue writes it.
            this.currentValue = this.keyframeSet.getFloatValue(fraction);
        }

        /**
         * When a target accessor is present, no reflected setter is looked up.
         */
        @Override
        public void setupSetter(Class targetClass) {
            if (this.target == null) {
                super.setupSetter(targetClass);
            }

        }

        /**
         * Writes currentValue through the first route available: floatTarget, then the boxed
         * PropertyAccessor, then the reflected setter. With none of them, nothing is written.
         * Setter failures are swallowed.
         */
        @Override
        public void setAnimatedValue(Object target) {
            if (this.floatTarget != null) {
                this.floatTarget.setValue(target, this.currentValue);
            } else if (this.target != null) {
                Float floatValue = this.currentValue;
                this.target.set(target, floatValue);
            } else if (this.setter != null) {
                try {
                    this.invokeArgs[0] = this.currentValue;
                    this.setter.invoke(target, this.invokeArgs);
                } catch (InvocationTargetException e) {
                    e.toString();
                } catch (IllegalAccessException e) {
                    e.toString();
                }
            }

        }

        @Override
        public FloatAccessor copy() {
            // Points keyframeSet at the clone's copied keyframes, not the original's.
            FloatAccessor clone = (FloatAccessor)super.copy();
            clone.keyframeSet = (FloatKeyframeList)clone.valueHolder;
            return clone;
        }

        /**
         * Returns the same copy as copy(), with its own keyframes.
         */
        @Override
        public Object clone() {
            return this.copy();
        }
    }
}
