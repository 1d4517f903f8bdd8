package app.core;

/** Records read from parcels by the creators. */
public final class ParcelModels {

    /** Two strings and a tag number: parcel fields 2, 3 and 4 (TaggedValueCreator). */
    public static final class TaggedValue {
        public final String first;
        public final String second;
        public final int tag;

        public TaggedValue(String first, String second, int tag) {
            this.first = first;
            this.second = second;
            this.tag = tag;
        }
    }
}
