/*
 * Carries a bill's name, address, phone, email, website and two EightFieldRecord dates across a
 * Parcel. writeToParcel frames the fields with an object header and tags each with an id from 2
 * through 8. CREATOR supplies the reverse path, so its reader must expect the same ids.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBillInfo
        extends ParcelableBase2
{
    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ParcelableBillInfo> CREATOR = new ParcelableBillInfoCreator();

    public String name;
    public String address;
    public String phone;
    public String email;
    public String website;
    public EightFieldRecord startDate;
    public EightFieldRecord endDate;

    public ParcelableBillInfo(String name, String address, String phone, String email, String website, EightFieldRecord startDate, EightFieldRecord endDate)
    {
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // The start position returned here must be passed to finishObjectHeader, which completes
        // the header once all fields are written.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, this.name, false);
        SafeParcelWriter.writeString(dest, 3, this.address, false);
        SafeParcelWriter.writeString(dest, 4, this.phone, false);
        SafeParcelWriter.writeString(dest, 5, this.email, false);
        SafeParcelWriter.writeString(dest, 6, this.website, false);
        // Nested records are written with the caller's flags, so the two date values follow the
        // same parcel flags as this object.
        SafeParcelWriter.writeParcelable(dest, 7, this.startDate, flags, false);
        SafeParcelWriter.writeParcelable(dest, 8, this.endDate, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
