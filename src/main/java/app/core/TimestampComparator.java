/*
 * Orders VersionInfo objects by name with String.compareTo, and for equal names by version
 * ascending. INSTANCE is a shared instance, and any other argument type fails with
 * ClassCastException.
 */
package app.core;

import android.os.Parcelable;

import java.util.Comparator;

public final class TimestampComparator implements Comparator {
    public static final TimestampComparator INSTANCE = new TimestampComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        VersionInfo first = (VersionInfo) o1;
        VersionInfo second = (VersionInfo) o2;
        Parcelable.Creator<VersionInfo> creator = VersionInfo.CREATOR;
        if (!first.getName().equals(second.getName())) {
            return first.getName().compareTo(second.getName());
        }
        long firstVersion = first.getVersion();
        long secondVersion = second.getVersion();
        if (firstVersion < secondVersion) {
            return -1;
        }
        return firstVersion != secondVersion ? 1 : 0;
    }
}
