/*
 * Contract for decoding a BinaryBitmap with hints into a ScanResult, with reset between uses.
 */
package app.core;

import java.util.Map;

public interface ResultProvider2 {
    void reset();

    ScanResult resolve(BinaryBitmap source, Map hints) throws ChecksumException, PreallocatedException, FormatException;
}
