/*
 * Rebuilds a Barcode from a safe-parcel stream. It reads the object header to learn where this
 * object's fields end, then reads one field header at a time and dispatches on its id. Each id
 * fills one local value, and the locals start at 0, false or null. Ids 2 to 17 carry the type, the
 * text and display text, the value type, the points, the nested parcelables, the raw bytes and the
 * flag, and all other ids are skipped. The collected values then go to the Barcode constructor.
 */
package app.core;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class BarcodeCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end is the absolute data position where this object's fields stop, and the loop reads
      // until the parcel position reaches it.
      int end = SafeParcelReader.readHeader(parcel);
      int type = 0;
      int valueType = 0;
      boolean flag = false;
      String text = null;
      String displayText = null;
      Point[] points = null;
      Barcode.Email email = null;
      StatusResult3 phone = null;
      Barcode.Sms sms = null;
      ItemRecord wifi = null;
      Barcode.Url url = null;
      Barcode.GeoPoint geoPoint = null;
      ParcelableBillInfo calendarEvent = null;
      Barcode.ContactInfo contactInfo = null;
      Barcode.DriverLicense driverLicense = null;
      byte[] bytes = null;

      // Fields may come in any order. A repeated id overwrites the earlier value, and an id that
      // never appears keeps its default.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readFieldHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 2:
            type = SafeParcelReader.readInt(parcel, header);
            break;
         case 3:
            text = SafeParcelReader.createString(parcel, header);
            break;
         case 4:
            displayText = SafeParcelReader.createString(parcel, header);
            break;
         case 5:
            valueType = SafeParcelReader.readInt(parcel, header);
            break;
         case 6:
            // Each nested value is built by the CREATOR of its own type, so the parcel must hold
            // exactly the layout that CREATOR expects.
            points = (Point[])SafeParcelReader.createTypedArray(parcel, header, Point.CREATOR);
            break;
         case 7:
            email = (Barcode.Email)SafeParcelReader.createParcelable(parcel, header, Barcode.Email.CREATOR);
            break;
         case 8:
            phone = (StatusResult3)SafeParcelReader.createParcelable(parcel, header, StatusResult3.CREATOR);
            break;
         case 9:
            sms = (Barcode.Sms)SafeParcelReader.createParcelable(parcel, header, Barcode.Sms.CREATOR);
            break;
         case 10:
            wifi = (ItemRecord)SafeParcelReader.createParcelable(parcel, header, ItemRecord.CREATOR);
            break;
         case 11:
            url = (Barcode.Url)SafeParcelReader.createParcelable(parcel, header, Barcode.Url.CREATOR);
            break;
         case 12:
            geoPoint = (Barcode.GeoPoint)SafeParcelReader.createParcelable(parcel, header, Barcode.GeoPoint.CREATOR);
            break;
         case 13:
            calendarEvent = (ParcelableBillInfo)SafeParcelReader.createParcelable(parcel, header, ParcelableBillInfo.CREATOR);
            break;
         case 14:
            contactInfo = (Barcode.ContactInfo)SafeParcelReader.createParcelable(parcel, header, Barcode.ContactInfo.CREATOR);
            break;
         case 15:
            driverLicense = (Barcode.DriverLicense)SafeParcelReader.createParcelable(parcel, header, Barcode.DriverLicense.CREATOR);
            break;
         case 16:
            bytes = SafeParcelReader.createByteArray(parcel, header);
            break;
         case 17:
            flag = SafeParcelReader.readBoolean(parcel, header);
            break;
         default:
            // An unknown id is skipped by its size, so parcels that carry extra fields are still
            // read.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // The constructor takes the values in its own order, not field-id order: valueType (id 5)
      // comes after both texts, and the flag (id 17) comes last.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new Barcode(type, text, displayText, valueType, points, email, phone, sms, wifi, url, geoPoint, calendarEvent, contactInfo, driverLicense, bytes, flag);
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns a Barcode array of the given length, with every slot null.
      return new Barcode[size];
   }
}
