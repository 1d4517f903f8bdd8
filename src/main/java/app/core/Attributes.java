package app.core;

/**
 * The styleable attributes that the Material helpers read: the arrays and their indexes.
 */
public abstract class Attributes {
    public static final int[] MaterialButton = R.styleable.MaterialButton;
    public static final int buttonInsetLeft = R.styleable.MaterialButton_android_insetLeft;
    public static final int buttonInsetRight = R.styleable.MaterialButton_android_insetRight;
    public static final int buttonInsetTop = R.styleable.MaterialButton_android_insetTop;
    public static final int buttonInsetBottom = R.styleable.MaterialButton_android_insetBottom;
    public static final int buttonBackground = R.styleable.MaterialButton_android_background;
    public static final int buttonBackgroundTint = R.styleable.MaterialButton_android_backgroundTint;
    public static final int buttonBackgroundTintMode = R.styleable.MaterialButton_android_backgroundTintMode;
    public static final int buttonCheckable = R.styleable.MaterialButton_android_checkable;
    public static final int buttonElevation = R.styleable.MaterialButton_android_elevation;
    public static final int buttonCornerRadius = R.styleable.MaterialButton_cornerRadius;
    public static final int buttonStrokeWidth = R.styleable.MaterialButton_strokeWidth;
    public static final int buttonStrokeColor = R.styleable.MaterialButton_strokeColor;
    public static final int buttonRippleColor = R.styleable.MaterialButton_rippleColor;
    public static final int buttonToggleable = R.styleable.MaterialButton_toggleCheckedState;

    public static final int[] CalendarItem = R.styleable.CalendarItem;
    public static final int CalendarItem_insetStart = R.styleable.CalendarItem_android_insetLeft;
    public static final int CalendarItem_insetTop = R.styleable.CalendarItem_android_insetTop;
    public static final int CalendarItem_insetEnd = R.styleable.CalendarItem_android_insetRight;
    public static final int CalendarItem_insetBottom = R.styleable.CalendarItem_android_insetBottom;
    public static final int CalendarItem_backgroundColor = R.styleable.CalendarItem_itemFillColor;
    public static final int CalendarItem_textColor = R.styleable.CalendarItem_itemTextColor;
    public static final int CalendarItem_strokeColor = R.styleable.CalendarItem_itemStrokeColor;
    public static final int CalendarItem_strokeWidth = R.styleable.CalendarItem_itemStrokeWidth;
    public static final int CalendarItem_shapeAppearance = R.styleable.CalendarItem_itemShapeAppearance;
    public static final int CalendarItem_shapeAppearanceOverlay = R.styleable.CalendarItem_itemShapeAppearanceOverlay;

    public static final int[] ShapeAppearance = R.styleable.ShapeAppearance;
    public static final int ShapeAppearance_cornerFamily = R.styleable.ShapeAppearance_cornerFamily;
    public static final int ShapeAppearance_cornerSize = R.styleable.ShapeAppearance_cornerSize;
}
