// Stand-in for the native barcode detector of Play services' barcode module
// ("com.google.android.gms.vision.barcode", not on Maven Central). It reads the barcodes of a
// grey-scale picture with zxing core (the served library whose renamed copy the app carries; the
// app's own QR decoder is not in the build), for the formats of the detector's format mask.
package com.google.android.gms.vision.barcode.internal.client;

import android.graphics.Point;

import app.core.Barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class NativeBarcodeDetector {
    /** zxing's formats in the order of the bits of the format mask (1, 2, 4, ...). */
    public static final BarcodeFormat[] FORMATS = {
        BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
        BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
        BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
        BarcodeFormat.AZTEC};
    public static final int TEXT = 7;
    public static final int URL = 8;

    public final int formats;

    /** A mask of 0 reads every format. */
    public NativeBarcodeDetector(int formats) {
        this.formats = formats;
    }

    /** Reads the barcodes of a picture given as one luminance byte a pixel, row by row. */
    public Barcode[] detect(byte[] luminance, int width, int height) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            if (formats == 0 || (formats & (1 << i)) != 0) {
                wanted.add(FORMATS[i]);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
            new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)));
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints);
        } catch (NotFoundException e) {
            return new Barcode[0];
        }
        Barcode[] barcodes = new Barcode[results.length];
        for (int i = 0; i < results.length; i++) {
            Result result = results[i];
            String text = result.getText();
            ResultPoint[] found = result.getResultPoints();
            Point[] corners = new Point[found == null ? 0 : found.length];
            for (int j = 0; j < corners.length; j++) {
                corners[j] = new Point(Math.round(found[j].getX()), Math.round(found[j].getY()));
            }
            byte[] raw = result.getRawBytes() != null ? result.getRawBytes() : text.getBytes(StandardCharsets.UTF_8);
            int valueFormat = text.startsWith("http://") || text.startsWith("https://") ? URL : TEXT;
            barcodes[i] = new Barcode(1 << indexOf(result.getBarcodeFormat()), text, text, valueFormat, corners, raw);
        }
        return barcodes;
    }

    public static int indexOf(BarcodeFormat format) {
        for (int i = 0; i < FORMATS.length; i++) {
            if (FORMATS[i] == format) {
                return i;
            }
        }
        throw new IllegalArgumentException("Unknown format " + format);
    }
}
