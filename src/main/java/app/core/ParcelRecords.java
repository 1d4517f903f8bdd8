package app.core;

/** Records read from parcels by the creators. */
public final class ParcelRecords {

    /** Seven strings: parcel fields 2 to 8 in order (TextHolderCreator). */
    public static final class TextHolder {
        public final String[] texts;

        public TextHolder(String text2, String text3, String text4, String text5, String text6,
                String text7, String text8) {
            this.texts = new String[] {text2, text3, text4, text5, text6, text7, text8};
        }
    }
}
