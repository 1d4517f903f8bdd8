/*
 * Fluent builder for ScannerOptions: each setter stores one value and returns the same builder,
 * and values never set stay null. build passes the builder itself to the ScannerOptions
 * constructor. The static getters read the fields from a given builder instance.
 */
package app.core;

public final class ScannerOptionsBuilder {
    public Format format = null;
    /**
     * setSize and getSize use size2, while setLimit and getLimit use size1.
     */
    public Size size2;
    public Size size1;
    public SessionSettings analyzer = null;
    public Listener listener = null;


    public static Size getSize(ScannerOptionsBuilder builder) {
        return builder.size2;
    }

    public static Size getLimit(ScannerOptionsBuilder builder) {
        return builder.size1;
    }


    public static Format getFormat(ScannerOptionsBuilder builder) {
        return builder.format;
    }

    public static SessionSettings getAnalyzer(ScannerOptionsBuilder builder) {
        return builder.analyzer;
    }

    public static Listener getListener(ScannerOptionsBuilder builder) {
        return builder.listener;
    }

    public final ScannerOptionsBuilder setSize(Size size) {

        this.size2 = size;
        return this;
    }

    public final ScannerOptionsBuilder setLimit(Size size) {

        this.size1 = size;
        return this;
    }


    public final ScannerOptionsBuilder setFormat(Format format) {
        this.format = format;
        return this;
    }

    public final ScannerOptionsBuilder setAnalyzer(SessionSettings sessionSettings) {
        this.analyzer = sessionSettings;
        return this;
    }

    public final ScannerOptionsBuilder setListener(Listener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Each call constructs a new ScannerOptions from this builder, passing null as the second
     * argument.
     */
    public final ScannerOptions build() {
        return new ScannerOptions(this, null);
    }
}
