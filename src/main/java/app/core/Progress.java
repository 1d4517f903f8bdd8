package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Five progress numbers, written as fields 2 to 6 (at, a long, is field 5). */
public final class Progress extends ParcelableBase2 {
    public static final Parcelable.Creator<Progress> CREATOR = new ProgressCreator();
    public final int rm;
    public final int bll;
    public final int rc;
    public final long at;
    public final int tpb;

    public Progress(int rm, int bll, int rc, long at, int tpb) {
        this.rm = rm;
        this.bll = bll;
        this.rc = rc;
        this.at = at;
        this.tpb = tpb;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 2, rm);
        SafeParcelWriter.writeInt(dest, 3, bll);
        SafeParcelWriter.writeInt(dest, 4, rc);
        SafeParcelWriter.writeLong(dest, 5, at);
        SafeParcelWriter.writeInt(dest, 6, tpb);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
