package app.core;

import android.os.IInterface;

/**
 * The binder that the integrity service answers a request on; IntegrityServiceProxy sends it
 * as the binder itself.
 */
public interface IIntegrityCallback extends IInterface {
}
