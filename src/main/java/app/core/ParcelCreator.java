/*
 * Rebuilds a DeviceInfo from a parcel in SafeParcelReader layout: readHeader yields the end
 * offset, and tagged fields follow in any order until that offset. Field ids 2 through 8 each fill
 * one of seven string locals, which are passed positionally to the DeviceInfo constructor. Any
 * field that never appears stays null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;


public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readHeader(parcel);
        String appId = null;
        String appVersion = null;
        String osVersion = null;
        String deviceModel = null;
        String sessionId = null;
        String language = null;
        String deviceId = null;
        // If a field id repeats, the later value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readFieldHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    appId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    appVersion = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    osVersion = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    deviceModel = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    sessionId = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    language = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    deviceId = SafeParcelReader.createString(parcel, header);
                    break;
                // Unrecognised ids are skipped rather than rejected, so parcels carrying extra
                // fields still load.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DeviceInfo(appId, appVersion, osVersion, deviceModel, sessionId, language, deviceId);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array type matches the DeviceInfo objects that createFromParcel returns.
        return new DeviceInfo[size];
    }
}
