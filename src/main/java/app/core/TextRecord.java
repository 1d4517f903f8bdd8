/*
 * Holds fourteen immutable strings and writes them to a Parcel in the safe-parcel layout, where
 * field ID n carries the constructor's nth argument. Reading back goes through the
 * TextRecordCreator stored in CREATOR. Each field has a getter, and nothing checks for null
 * values.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextRecord extends ParcelableBase2 {
    public final static Parcelable.Creator<TextRecord> CREATOR = new TextRecordCreator();
    /**
     * Fields are declared out of numeric order; the number in each name, not its position here,
     * matches the constructor argument and the parcel field ID.
     */
    public final String text11;
    public final String text5;
    public final String text2;
    public final String text12;
    public final String text14;
    public final String text1;
    public final String text13;
    public final String text9;
    public final String text6;
    public final String text8;
    public final String text7;
    public final String text10;
    public final String text4;
    public final String text3;

    /**
     * Arguments are taken by position only, so swapping two strings in a call swaps the stored
     * fields without any error.
     */
    public TextRecord(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14) {
        this.text1 = value1;
        this.text2  = value2;
        this.text3 = value3;
        this.text4  = value4;
        this.text5 = value5;
        this.text6  = value6;
        this.text7 = value7;
        this.text8  = value8;
        this.text9 = value9;
        this.text10  = value10;
        this.text11 = value11;
        this.text12  = value12;
        this.text13 = value13;
        this.text14  = value14;
    }

    public final String getText7() {
        return this.text7;
    }

    public final String getText8() {
        return this.text8;
    }

    public final String getText6() {
        return this.text6;
    }

    public final String getText9() {
        return this.text9;
    }

    public final String getText13() {
        return this.text13;
    }

    public final String getText1() {
        return this.text1;
    }

    public final String getText12() {
        return this.text12;
    }

    public final String getText2() {
        return this.text2;
    }

    public final String getText5() {
        return this.text5;
    }

    public final String getText11() {
        return this.text11;
    }

    public final String getText14() {
        return this.text14;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        String value1 = this.text1;
        // The returned position is passed to finishObjectHeader after all fourteen fields are
        // written, which encloses them in one object.
        int position = SafeParcelWriter.beginObjectHeader(dest);
        // IDs are written from 1 to 14 in order; the hex literals 0x1 to 0x9 are the same values
        // as 1 to 9, and decimal is used from 10 on.
        SafeParcelWriter.writeString(dest, 0x1, value1, false);
        SafeParcelWriter.writeString(dest, 0x2, this.text2, false);
        SafeParcelWriter.writeString(dest, 0x3, this.text3, false);
        SafeParcelWriter.writeString(dest, 0x4, this.text4, false);
        SafeParcelWriter.writeString(dest, 0x5, this.text5, false);
        SafeParcelWriter.writeString(dest, 0x6, this.text6, false);
        SafeParcelWriter.writeString(dest, 0x7, this.text7, false);
        SafeParcelWriter.writeString(dest, 0x8, this.text8, false);
        SafeParcelWriter.writeString(dest, 0x9, this.text9, false);
        SafeParcelWriter.writeString(dest, 10, this.text10, false);
        SafeParcelWriter.writeString(dest, 11, this.text11, false);
        SafeParcelWriter.writeString(dest, 12, this.text12, false);
        SafeParcelWriter.writeString(dest, 13, this.text13, false);
        SafeParcelWriter.writeString(dest, 14, this.text14, false);
        // This must come after the last field so the object's recorded length covers all fourteen
        // strings.
        SafeParcelWriter.finishObjectHeader(dest, position);
    }

    public final String getText4() {
        return this.text4;
    }

    public final String getText10() {
        return this.text10;
    }

    public final String getText3() {
        return this.text3;
    }
}
