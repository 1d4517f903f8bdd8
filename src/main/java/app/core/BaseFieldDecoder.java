package app.core;

/** Turns the data bits of an RSS Expanded code into its text, with the AIs in parentheses. */
public abstract class BaseFieldDecoder {
    public final BitRow information;
    public final BitFieldReader decoder;

    public BaseFieldDecoder(BitRow information) {
        this.information = information;
        this.decoder = new BitFieldReader(information);
    }

    public BitRow getBits() {
        return information;
    }

    public BitFieldReader getDecoder() {
        return decoder;
    }

    /** The code's text; PreallocatedException when the bits don't have this decoder's size. */
    public abstract String decode() throws FormatException, PreallocatedException;
}
