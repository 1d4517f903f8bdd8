/*
 * Parcelable status code and message. writeToParcel opens an object header and writes the code as
 * int field 2 and the message as string field 3. It then closes the header from its start
 * position. CodeMessageCreator reads the object back.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusResult3 extends ParcelableBase2 {

	public StatusResult3(int statusCode, String statusMessage) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	public final void writeToParcel(Parcel parcel, int flags) {
		int start = ParcelWriter.beginObjectHeader(parcel);
		ParcelWriter.writeInt(parcel, 2, statusCode);
		ParcelWriter.writeString(parcel, 3, statusMessage, false);
		ParcelWriter.finishObjectHeader(parcel, start);
	}

	public int statusCode;
	public String statusMessage;

	public static final Parcelable.Creator<StatusResult3> CREATOR = new CodeMessageCreator();

}
