package app.core;

import android.os.Parcelable;

/**
 * 实现了{@link android.os.Parcelable}接口的抽象类.
 *
 */

public abstract class ParcelableBase implements Parcelable {

}
