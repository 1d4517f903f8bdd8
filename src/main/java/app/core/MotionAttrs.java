package app.core;

/**
 * Material's motion theme attributes.
 */
public abstract class MotionAttrs {
    public static final int motionEasing = R.attr.motionEasing;
    public static final int motionDurationLong = R.attr.motionDurationLong;
    public static final int motionDurationMedium = R.attr.motionDurationMedium;
    public static final int motionDurationShort = R.attr.motionDurationShort;
}
