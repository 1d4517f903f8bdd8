/*
 * A parcelable record of five strings and two EightFieldRecord values, all final. writeToParcel
 * writes them in the safe-parcel layout: an object header, then fields numbered 1 to 7 in
 * declaration order, then finishObjectHeader closes the object.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class LinkedPayload extends ParcelableBase2 {
  /**
   * Reading goes through PaymentDataCreator, which has to use the same field numbers that
   * writeToParcel writes.
   */
  public static final Parcelable.Creator<LinkedPayload> CREATOR = new PaymentDataCreator();
  public final String name;
  public final String value;
  public final String url;
  public final String token;
  public final String label;
  public final EightFieldRecord primary;

  public final EightFieldRecord secondary;

  public LinkedPayload(String name, String value, String url, String token, String label, EightFieldRecord primary, EightFieldRecord secondary) {
    this.name = name;
    this.value = value;
    this.url = url;
    this.token = token;
    this.label = label;
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    String name = this.name;
    // start keeps the header's position, so finishObjectHeader can complete the header after every
    // field has been written.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, name, false);
    SafeParcelWriter.writeString(parcel, 2, this.value, false);
    SafeParcelWriter.writeString(parcel, 3, this.url, false);
    SafeParcelWriter.writeString(parcel, 4, this.token, false);
    SafeParcelWriter.writeString(parcel, 5, this.label, false);
    SafeParcelWriter.writeParcelable(parcel, 6, this.primary, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 7, this.secondary, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
