package app.core;

/** The settings record that SettingsCreator reads from a parcel: fields 1 to 8 in order. */
public final class Settings3 {
    public final int field1;
    public final int field2;
    public final int field3;
    public final int field4;
    public final int field5;
    public final int field6;
    public final boolean flag;
    public final String text;

    public Settings3(int field1, int field2, int field3, int field4, int field5, int field6,
            boolean flag, String text) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.flag = flag;
        this.text = text;
    }
}
