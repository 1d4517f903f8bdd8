package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 */
public final class DataMatrixReader implements ResultProvider2 {

	public static final PointF2[] NO_POINTS = new PointF2[0];

	public final DataMatrixDecoder decoder = new DataMatrixDecoder();

	/**
	 * Locates and decodes a Data Matrix code in an image.
	 */
	@Override
	public ScanResult resolve(BinaryBitmap image, Map hints)
			throws FormatException, PreallocatedException, ChecksumException {
		DecodeResult decoderResult;
		PointF2[] points;
		// With the pure-barcode hint, detection is skipped and bits are sampled straight from the
		// image, so the result carries no points.
		if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
			BitMatrix bits = extractPureBits(image.getBlackMatrix());
			decoderResult = decoder.decode(bits);
			points = NO_POINTS;
		} else {
			SegmentBase detectorResult = new DataMatrixDetector(image.getBlackMatrix()).detect();
			decoderResult = decoder.decode(detectorResult.getBits());
			points = detectorResult.getPoints();
		}
		ScanResult result = new ScanResult(
				decoderResult.getText(),
				decoderResult.getRawBytes(),
				points,
				BarcodeFormat.DATA_MATRIX);
		List<byte[]> byteSegments = decoderResult.getByteSegments();
		// Metadata entries are added only when the decoder supplied them.
		if (byteSegments != null) {
			result.putMetadataEntry(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
		}
		String ecLevel = decoderResult.getEcLevel();
		if (ecLevel != null) {
			result.putMetadataEntry(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}
		return result;
	}

	@Override
	public void reset() {
		// do nothing
	}

	/**
	 * This method detects a code in a "pure" image -- that is, pure monochrome image
	 * which contains only an unrotated, unskewed, image of a code, with some white border
	 * around it. This is a specialized method that works exceptionally fast in this special
	 * case.
	 */
	public static BitMatrix extractPureBits(BitMatrix image) throws PreallocatedException {

		// Throws when the image has no black pixel.
		int[] leftTopBlack = image.getTopLeftOnBit();
		int[] rightBottomBlack = image.getBottomRightOnBit();
		if (leftTopBlack == null || rightBottomBlack == null) {
			throw PreallocatedException.getInstance();
		}

		int moduleSize = computeModuleSize(leftTopBlack, image);

		int top = leftTopBlack[1];
		int bottom = rightBottomBlack[1];
		int left = leftTopBlack[0];
		int right = rightBottomBlack[0];

		// Gives the code's size in modules, truncated. For example, left 10, right 49 and module
		// size 4 give 40 / 4 = 10.
		int matrixWidth = (right - left + 1) / moduleSize;
		int matrixHeight = (bottom - top + 1) / moduleSize;
		if (matrixWidth <= 0 || matrixHeight <= 0) {
			throw PreallocatedException.getInstance();
		}

		// Push in the "border" by half the module width so that we start
		// sampling in the middle of the module. Just in case the image is a
		// little off, this will help recover.
		int nudge = moduleSize / 2;
		// For example, module size 4 moves each sample 2 pixels in, to the middle of the module.
		top += nudge;
		left += nudge;

		// Now just read off the bits
		BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
		for (int y = 0; y < matrixHeight; y++) {
			int iOffset = top + y * moduleSize;
			for (int x = 0; x < matrixWidth; x++) {
				if (image.get(left + x * moduleSize, iOffset)) {
					bits.set(x, y);
				}
			}
		}
		return bits;
	}

	/**
	 * Takes the module size as the run of black pixels going right from the top-left black pixel.
	 */
	public static int computeModuleSize(int[] leftTopBlack, BitMatrix image) throws PreallocatedException {
		int width = image.getWidth();
		int x = leftTopBlack[0];
		int y = leftTopBlack[1];
		// Walk right along the top edge of the top-left black module
		while (x < width && image.get(x, y)) {
			x++;
		}
		// A run that reaches the image edge has no end, so no size can be measured.
		if (x == width) {
			throw PreallocatedException.getInstance();
		}
		int moduleSize = x - leftTopBlack[0];
		if (moduleSize == 0) {
			throw PreallocatedException.getInstance();
		}
		return moduleSize;
	}
}
