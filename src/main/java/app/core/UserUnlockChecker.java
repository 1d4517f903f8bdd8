/*
 * Answers whether the device user is still locked, keeping the answer in static volatile fields
 * shared across calls. checkUserUnlocked returns a cached true at once; otherwise it fetches
 * UserManager once under the class lock with a second check inside, treats a missing service as
 * unlocked, and asks isUserUnlocked. isLocked negates that result while isSupported is true, which
 * it always is here.
 */
package app.core;

import android.content.Context;
import android.os.UserManager;

public abstract class UserUnlockChecker {
    /**
     * isSupported returns true, so this starts false and the first check queries the system.
     */
    public static volatile boolean userUnlocked = !isSupported();
    public static volatile UserManager userManagerCache;

    public static boolean isSupported() {
        return true;
    }

    public static boolean isLocked(Context context) {
        return isSupported() && !checkUserUnlocked(context);
    }

    public static boolean checkUserUnlocked(Context context) {
        if (userUnlocked) {
            return true;
        } else {
            UserManager cache = userManagerCache;
            if (cache == null) {
                synchronized (UserUnlockChecker.class) {
                    cache = userManagerCache;
                    if (cache == null) {
                        cache = context.getSystemService(UserManager.class);
                        userManagerCache = cache;
                        if (cache == null) {
                            userUnlocked = true;
                            return true;
                        }
                    }
                }
            }

            boolean unlocked = cache.isUserUnlocked();
            userUnlocked = unlocked;
            // Once unlocked the state can no longer change, so the manager is not needed anymore.
            if (unlocked) {
                userManagerCache = null;
            }
            return unlocked;
        }
    }
}
