/*
 * Holds a status code, a result code and an Intent. It reports a Status chosen by the result code
 * and writes the three values to a safe parcel under ids 1, 2 and 3.
 */
package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class SignInResult extends ParcelableBase2 implements StatusResult {

    public static final Parcelable.Creator<SignInResult> CREATOR = new ParcelIntentCreator();
    public final int statusCode;
    public int resultCode;
    public Intent data;

    public SignInResult(int statusCode, int resultCode, Intent data) {
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        // Only resultCode decides the Status: 0 gives Status.h and any other value gives Status.l.
        // statusCode plays no part.
        if (resultCode == 0) {
            return Status.h;
        }
        return Status.l;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int statusCode = this.statusCode;
        // The mark returned here is what finishObjectHeader needs to close this object, so every
        // field write must come between the two calls.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, statusCode);
        SafeParcelWriter.writeInt(dest, 2, resultCode);
        SafeParcelWriter.writeParcelable(dest, 3, data, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }
}
