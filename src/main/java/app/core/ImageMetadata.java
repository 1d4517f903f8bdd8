package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Size and rotation (in degrees) of an image passed as raw bytes; as a parcel (the barcode
 * scanner's calls) the numbered fields width (1), height (2) and rotation (3).
 */
public class ImageMetadata extends ParcelableBase2 {
    public static final Parcelable.Creator<ImageMetadata> CREATOR = new Parcelable.Creator<ImageMetadata>() {
        @Override
        public ImageMetadata createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int[] values = new int[4];
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int id = SafeParcelReader.getFieldId(header);
                if (id >= 1 && id <= 3) {
                    values[id] = SafeParcelReader.readInt(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ImageMetadata(values[1], values[2], values[3]);
        }

        @Override
        public ImageMetadata[] newArray(int size) {
            return new ImageMetadata[size];
        }
    };

    public final int width;
    public final int height;
    public final int rotation;

    public ImageMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, width);
        SafeParcelWriter.writeInt(parcel, 2, height);
        SafeParcelWriter.writeInt(parcel, 3, rotation);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
