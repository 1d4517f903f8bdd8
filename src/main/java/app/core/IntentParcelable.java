/*
 * Wraps one Intent so it can be written to a Parcel using the shared field-writer framing; CREATOR
 * rebuilds instances on the read side.
 */
package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentParcelable extends ParcelableBase2 {
    public Intent intent;
    public static final Parcelable.Creator<IntentParcelable> CREATOR = new IntentParcelableCreator();

    public IntentParcelable(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header start is kept so finishHeader can close the block after the fields; the
        // intent is written as field 1 and the final false is passed to writeParcelable.
        int beginObjectHeader = ParcelFieldWriter.beginHeader(dest);
        ParcelFieldWriter.writeParcelable(dest, 1, intent, flags, false);
        ParcelFieldWriter.finishHeader(dest, beginObjectHeader);
    }
}
