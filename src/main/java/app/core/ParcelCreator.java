package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ix;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ix.y(parcel);
        String appId = null;
        String appVersion = null;
        String osVersion = null;
        String deviceModel = null;
        String sessionId = null;
        String language = null;
        String deviceId = null;
        // Fields are read until the data position reaches end. Ids 2 to 8 fill the DeviceInfo
        // arguments in order, any other id goes to the default branch, and absent fields stay
        // null.
        while (parcel.dataPosition() < end) {
            int header = ix.s(parcel);
            switch (ix.m(header)) {
                case 2:
                    appId = ix.g(parcel, header);
                    break;
                case 3:
                    appVersion = ix.g(parcel, header);
                    break;
                case 4:
                    osVersion = ix.g(parcel, header);
                    break;
                case 5:
                    deviceModel = ix.g(parcel, header);
                    break;
                case 6:
                    sessionId = ix.g(parcel, header);
                    break;
                case 7:
                    language = ix.g(parcel, header);
                    break;
                case 8:
                    deviceId = ix.g(parcel, header);
                    break;
                default:
                    ix.x(parcel, header);
                    break;
            }
        }
        ix.l(parcel, end);
        return new DeviceInfo(appId, appVersion, osVersion, deviceModel, sessionId, language, deviceId);
    }

    /**
     * Array slots stay null until filled.
     */
    @Override
    public final Object[] newArray(int size) {
        return new DeviceInfo[size];
    }
}
