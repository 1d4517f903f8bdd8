/*
 * Abstract Activity base that only joins LifecycleProvider and ActivityCallbacks.Callback, adding
 * no members.
 */
package app.core;

import android.app.Activity;

public abstract class BaseActivity extends Activity implements LifecycleProvider, ActivityCallbacks.Callback {
}
