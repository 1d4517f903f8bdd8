/*
 * Carries an integer code and a string array across a Parcel. writeToParcel writes the code as
 * field 1 and the array as field 2 inside one object header, and CREATOR supplies the matching
 * creator.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class CodeValuesParcel extends ParcelableBase2
{


    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The start position returned here goes back to finishObjectHeader after both fields are
        // written, so the header spans them.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, code);
        SafeParcelWriter.writeStringArray(parcel, 2, values, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public static final Parcelable.Creator<CodeValuesParcel> CREATOR = new ArrayDataCreator();
    public final int code;
    public final String values[];

    public CodeValuesParcel(int code, String values[])
    {
        this.code = code;
        this.values = values;
    }
}
