package app.core;

/**
 * The value that ScannerOptionsBuilder builds, read from the builder once; unset values stay
 * null.
 */
public final class ScannerOptions {
    public final Format format;
    public final Size size;
    public final Size limit;
    public final SessionSettings analyzer;
    public final Listener listener;

    /** The second argument is unused; build passes null. */
    public ScannerOptions(ScannerOptionsBuilder builder, Object unused) {
        this.format = ScannerOptionsBuilder.getFormat(builder);
        this.size = ScannerOptionsBuilder.getSize(builder);
        this.limit = ScannerOptionsBuilder.getLimit(builder);
        this.analyzer = ScannerOptionsBuilder.getAnalyzer(builder);
        this.listener = ScannerOptionsBuilder.getListener(builder);
    }
}
