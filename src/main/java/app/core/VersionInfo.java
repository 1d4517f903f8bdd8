/*
 * Parcelable name and version pair in which a version of -1 falls back to fallbackVersion: version
 * -1 with fallback 7 gives an effective version of 7. Equality, hashing and toString use the name
 * and the effective version, and two null names count as equal.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionInfo
    extends ParcelableBase2
{

    public VersionInfo(String name, int fallbackVersion, long version)
    {
        this.name = name;
        this.fallbackVersion = fallbackVersion;
        this.version = version;
    }

    /**
     * Sets fallbackVersion to -1, so a version of -1 given here also gives an effective version of
     * -1.
     */
    public VersionInfo(String name, long version)
    {
        this.name = name;
        this.version = version;
        fallbackVersion = -1;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The name "n" with fallback 5 and version -1 equals "n" with fallback 3 and version 5,
     * because both have effective version 5.
     */
    public final boolean equals(Object obj)
    {
        if(obj instanceof VersionInfo)
        {
            VersionInfo component = (VersionInfo)obj;
            return ((getName() != null && getName().equals(component.getName())) || (getName() == null && component.getName() == null)) && getVersion() == component.getVersion();
        }
        return false;
    }

    public long getVersion()
    {
        return version != -1L ? version : (long) fallbackVersion;
    }

    public final int hashCode()
    {
        return ObjectUtils.hash(new Object[] {
            getName(), Long.valueOf(getVersion())
        });
    }

    public final String toString()
    {
        ObjectUtils.ToStringHelper helper = ObjectUtils.toStringHelper(this);
        helper.add("name", getName());
        helper.add("version", Long.valueOf(getVersion()));
        return helper.toString();
    }

    /**
     * Field 3 carries the effective version, not the stored one, so version -1 with fallback 7 is
     * written as 7 next to fallback 7 in field 2.
     */
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, getName(), false);
        ParcelWriter.writeInt(parcel, 2, fallbackVersion);
        ParcelWriter.writeLong(parcel, 3, getVersion());
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    public final String name;
    public final int fallbackVersion;
    public final long version;

    public static final Parcelable.Creator<VersionInfo> CREATOR = new VersionInfoCreator();
}
