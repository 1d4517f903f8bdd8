/*
 * Immutable barcode result that Android can pass through a Parcel. The constructor stores all
 * fifteen values, a few getters expose them, and writeToParcel writes each one as a numbered field
 * for the CREATOR to read back.
 */
package app.core;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBarcode extends ParcelableBase2 {

  /**
   * Android rebuilds instances through this creator, so its reading side must use the same field
   * numbers that writeToParcel assigns.
   */
  public static final Parcelable.Creator<ParcelableBarcode> CREATOR = new ResultParcelCreator();
  public final int formatVersion;
  public final String rawValue;
  public final String displayValue;
  public final byte[] rawBytes;
  public final Point[] cornerPoints;
  public final int format;
  public final StatusInfo calendarEvent;
  public final ContactInfo contactInfo;
  public final StringPairParcelable driverLicense;
  public final EmailInfo email;
  public final GeoPoint geoPoint;
  public final PhoneInfo phone;
  public final SmsInfo sms;
  public final ReceiptData url;
  public final TextRecord wifi;

  public ParcelableBarcode(int formatVersion, String rawValue, String displayValue, byte[] rawBytes,
      Point[] cornerPoints, int format, StatusInfo calendarEvent, ContactInfo contactInfo,
      StringPairParcelable driverLicense, EmailInfo email, GeoPoint geoPoint, PhoneInfo phone,
      SmsInfo sms, ReceiptData url, TextRecord wifi) {
    this.formatVersion = formatVersion;
    this.rawValue = rawValue;
    this.displayValue = displayValue;
    this.rawBytes = rawBytes;
    this.cornerPoints = cornerPoints;
    this.format = format;
    this.calendarEvent = calendarEvent;
    this.contactInfo = contactInfo;
    this.driverLicense = driverLicense;
    this.email = email;
    this.geoPoint = geoPoint;
    this.phone = phone;
    this.sms = sms;
    this.url = url;
    this.wifi = wifi;
  }

  public final int getFormatVersion() {
    return this.formatVersion;
  }

  public final int getFormat() {
    return this.format;
  }

  public final TextRecord getWifi() {
    return this.wifi;
  }

  public final String getRawValue() {
    return this.rawValue;
  }

  /**
   * Returns the stored array itself rather than a copy.
   */
  public final Point[] getCornerPoints() {
    return this.cornerPoints;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The value from beginObjectHeader is handed to finishObjectHeader at the end, so every field
    // written in between belongs to this object.
    int header = SafeParcelWriter.beginObjectHeader(parcel);
    // Field numbers 1 to 15 follow the constructor's parameter order. Changing a number or the
    // order here without matching the creator's reader breaks round-trips.
    SafeParcelWriter.writeInt(parcel, 1, this.formatVersion);
    SafeParcelWriter.writeString(parcel, 2, this.rawValue, false);
    SafeParcelWriter.writeString(parcel, 3, this.displayValue, false);
    SafeParcelWriter.writeByteArray(parcel, 4, this.rawBytes, false);
    // flags are passed on to the Point array and to every nested parcelable below, as
    // Parcelable.writeToParcel expects.
    SafeParcelWriter.writeTypedArray(parcel, 5, this.cornerPoints, flags, false);
    SafeParcelWriter.writeInt(parcel, 6, this.format);
    SafeParcelWriter.writeParcelable(
        parcel, 7, this.calendarEvent, flags, false);
    SafeParcelWriter.writeParcelable(
        parcel, 8, this.contactInfo, flags, false);
    SafeParcelWriter.writeParcelable(
        parcel, 9, this.driverLicense, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 10,
        this.email, flags, false);
    SafeParcelWriter.writeParcelable(
        parcel, 11, this.geoPoint, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 12,
        this.phone, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 13, this.sms, flags, false);
    SafeParcelWriter.writeParcelable(
        parcel, 14, this.url, flags, false);
    SafeParcelWriter.writeParcelable(
        parcel, 15, this.wifi, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, header);
  }
}
