/*
 * Exposes a Google Play services Status through a single getter.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public interface StatusResult {
    Status getStatus();
}
