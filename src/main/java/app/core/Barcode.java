package app.core;

import android.graphics.Point;
import android.os.Parcelable;

/**
 * A barcode found in a picture: its format (one bit of the detector's format mask), raw value,
 * value for display, kind of value, corner points and raw bytes; a barcode that the vision
 * module hands over as a parcel (BarcodeCreator, BarcodeParcelCreator) also carries its typed
 * value (e-mail, phone, SMS, Wi-Fi, URL, place, calendar event, contact or driver licence) and
 * the parcel's flag (id 17) and number (id 18, in the newer parcel).
 */
public class Barcode {
    public final int format;
    public final String value;
    public final String displayValue;
    public final int valueFormat;
    public final Point[] cornerPoints;
    public final byte[] rawBytes;
    public final Email email;
    public final StatusResult3 phone;
    public final Sms sms;
    public final ItemRecord wifi;
    public final Url url;
    public final GeoPoint geoPoint;
    public final ParcelableBillInfo calendarEvent;
    public final ContactInfo contactInfo;
    public final DriverLicense driverLicense;
    public final boolean flag;
    public final double number;

    public Barcode(int format, String value, String displayValue, int valueFormat, Point[] cornerPoints, byte[] rawBytes) {
        this(format, value, displayValue, valueFormat, cornerPoints, null, null, null, null, null, null, null, null, null, rawBytes, false, 0.0d);
    }

    public Barcode(int format, String value, String displayValue, int valueFormat, Point[] cornerPoints,
            Email email, StatusResult3 phone, Sms sms, ItemRecord wifi, Url url, GeoPoint geoPoint,
            ParcelableBillInfo calendarEvent, ContactInfo contactInfo, DriverLicense driverLicense, byte[] rawBytes, boolean flag) {
        this(format, value, displayValue, valueFormat, cornerPoints, email, phone, sms, wifi, url, geoPoint, calendarEvent, contactInfo, driverLicense, rawBytes, flag, 0.0d);
    }

    public Barcode(int format, String value, String displayValue, int valueFormat, Point[] cornerPoints,
            Email email, StatusResult3 phone, Sms sms, ItemRecord wifi, Url url, GeoPoint geoPoint,
            ParcelableBillInfo calendarEvent, ContactInfo contactInfo, DriverLicense driverLicense, byte[] rawBytes, boolean flag, double number) {
        this.format = format;
        this.value = value;
        this.displayValue = displayValue;
        this.valueFormat = valueFormat;
        this.cornerPoints = cornerPoints;
        this.rawBytes = rawBytes;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.wifi = wifi;
        this.url = url;
        this.geoPoint = geoPoint;
        this.calendarEvent = calendarEvent;
        this.contactInfo = contactInfo;
        this.driverLicense = driverLicense;
        this.flag = flag;
        this.number = number;
    }

    /** A barcode's e-mail value (parcel id 7); no file reads its fields. */
    public static final class Email extends EmptyRecord {
        public static final Parcelable.Creator<Email> CREATOR = EmptyRecord.creator(Email::new, Email[]::new);
    }

    /** A barcode's SMS value (parcel id 9); no file reads its fields. */
    public static final class Sms extends EmptyRecord {
        public static final Parcelable.Creator<Sms> CREATOR = EmptyRecord.creator(Sms::new, Sms[]::new);
    }

    /** A barcode's URL value (parcel id 11); no file reads its fields. */
    public static final class Url extends EmptyRecord {
        public static final Parcelable.Creator<Url> CREATOR = EmptyRecord.creator(Url::new, Url[]::new);
    }

    /** A barcode's geographic point (parcel id 12); no file reads its fields. */
    public static final class GeoPoint extends EmptyRecord {
        public static final Parcelable.Creator<GeoPoint> CREATOR = EmptyRecord.creator(GeoPoint::new, GeoPoint[]::new);
    }

    /** A barcode's contact value (parcel id 14); no file reads its fields. */
    public static final class ContactInfo extends EmptyRecord {
        public static final Parcelable.Creator<ContactInfo> CREATOR = EmptyRecord.creator(ContactInfo::new, ContactInfo[]::new);
    }

    /** A barcode's driver-licence value (parcel id 15); no file reads its fields. */
    public static final class DriverLicense extends EmptyRecord {
        public static final Parcelable.Creator<DriverLicense> CREATOR = EmptyRecord.creator(DriverLicense::new, DriverLicense[]::new);
    }
}
