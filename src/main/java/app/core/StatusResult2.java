package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusResult2 extends ParcelableBase2 {
    public final int errorCode;
    public final boolean enabled;

    public StatusResult2(int errorCode, boolean enabled) {
        this.errorCode = errorCode;
        this.enabled = enabled;
    }

    public static final Parcelable.Creator<StatusResult2> CREATOR = new ParcelCreator3();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int i = errorCode;
        int c = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, i);
        SafeParcelWriter.writeBoolean(dest, 2, enabled);
        SafeParcelWriter.finishObjectHeader(dest, c);
    }
}
