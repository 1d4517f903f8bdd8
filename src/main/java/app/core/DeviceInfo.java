package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Seven texts about the app and the device, written as numbered fields 2 to 8 (ParcelCreator
 * reads them back).
 */
public final class DeviceInfo extends ParcelableBase2 {
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new ParcelCreator();
    public final String appId;
    public final String appVersion;
    public final String osVersion;
    public final String deviceModel;
    public final String sessionId;
    public final String language;
    public final String deviceId;

    public DeviceInfo(String appId, String appVersion, String osVersion, String deviceModel, String sessionId, String language, String deviceId) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.sessionId = sessionId;
        this.language = language;
        this.deviceId = deviceId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, appId, false);
        SafeParcelWriter.writeString(parcel, 3, appVersion, false);
        SafeParcelWriter.writeString(parcel, 4, osVersion, false);
        SafeParcelWriter.writeString(parcel, 5, deviceModel, false);
        SafeParcelWriter.writeString(parcel, 6, sessionId, false);
        SafeParcelWriter.writeString(parcel, 7, language, false);
        SafeParcelWriter.writeString(parcel, 8, deviceId, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
