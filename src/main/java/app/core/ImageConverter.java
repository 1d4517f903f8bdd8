/*
 * Turns camera or bitmap frames into NV21 bytes: a full-size luma plane followed by interleaved V
 * and U bytes for each 2x2 pixel block. convertFrame chooses the path by the frame's format. NV21
 * passes through, YV12 chroma is re-interleaved by packYuv420, YUV_420_888 planes are assembled by
 * convertYuv420ToNv21 (with copyPlane for strided planes), and bitmaps have YUV computed from
 * their pixels. On the NV21, YV12 and bitmap paths the isCpu flag picks a heap buffer with a
 * backing array over a direct buffer. The planes path always returns a wrapped heap array.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public class ImageConverter
{
    /**
     * Returns the buffer itself if it is backed by an array, otherwise a heap copy of its contents.
     */
    public static ByteBuffer toArrayBuffer(ByteBuffer buffer)
    {
        if (buffer.hasArray()) return buffer;

        // A direct buffer has no array to hand out, so its bytes from index 0 up to limit are
        // copied; rewind makes the copy start at 0 whatever the current position was.
        buffer.rewind();
        byte[] byteArray = new byte[buffer.limit()];
        buffer.get(byteArray);
        // The wrapped buffer starts at position 0 with limit equal to the copied length.
        return ByteBuffer.wrap(byteArray);
    }
    
    /** Singleton instance. */
    public static final ImageConverter instance = new ImageConverter();
    
    /** Gets Image Converter instance. */
    public static ImageConverter getInstance() 
    {
        return instance;
    }

    /**
     * Copies a plane row by row into the output array, writing one byte every
     * {@code pixelStride} positions starting at {@code pos}.
     */
    public static final void copyPlane(Image.Plane plane, int w, int h, byte[] nv21, int pos, int pixelStride)
    {
        ByteBuffer buffer = plane.getBuffer();
        // Reads below use absolute get(offset), so rewinding only matters for code that later
        // reads this plane relatively.
        buffer.rewind();

        // Number of rows in the current plane.
        int planeHeight = ((buffer.limit() + plane.getRowStride() - 1) / plane.getRowStride());
        // Rows are counted by ceiling division because the last row may lack trailing padding:
        // rowStride 128 with limit 504 gives (504+127)/128 = 4 rows. An empty buffer gives 0 and
        // returns here, before planeHeight is used as a divisor.
        if (planeHeight == 0) return;

        // Width shrinks by the plane's vertical subsampling factor: with w=640 and h=480, a chroma
        // plane of 240 rows gives 480/240 = 2, so 320 samples per row, while the luma plane gives
        // factor 1 and 640.
        int planeWidth = w / (h / planeHeight);
        int rowStart = 0;

        for (int y = 0; y < planeHeight; y++)
        {
            int offset = rowStart;
            for (int x = 0; x < planeWidth; x++)
            {
                nv21[pos] = buffer.get(offset);
                pos += pixelStride;
                // The source moves by the plane's own pixel stride, while the destination moves by
                // the caller's pixelStride, which lets two chroma planes be written into
                // alternating bytes.
                offset += plane.getPixelStride();
            }
            // Each row starts a full rowStride after the previous one, skipping any padding bytes
            // past the last sample.
            rowStart += plane.getRowStride();
        }
    }

    /**
     * Converts an image frame to a byte buffer in NV21 format.
     */
    public ByteBuffer convertFrame(ImageFrame imageFrame, boolean isCpu) throws CodedException
    {
        switch (imageFrame.getFormat())
        {
        case ImageFormat.NV21:
            // When isCpu is set the caller gets a buffer with a backing array, copied if the
            // frame's buffer is direct; otherwise the frame's own buffer is returned unchanged.
            return isCpu ? toArrayBuffer((ByteBuffer) Preconditions3.requireNotNull(imageFrame.getByteBuffer())) 
                       : (ByteBuffer) Preconditions3.requireNotNull(imageFrame.getByteBuffer());
            
        case ImageFormat.YV12:
            return packYuv420((ByteBuffer) Preconditions3.requireNotNull(imageFrame.getByteBuffer()), isCpu);
            
        case ImageFormat.YUV_420_888:
            // This path ignores isCpu and always yields a heap-backed buffer.
            return convertYuv420ToNv21((Image.Plane[]) Preconditions3.requireNotNull(imageFrame.getPlanes()),
                                        imageFrame.getWidth(), imageFrame.getHeight());
            
        // Format -1 leaves the switch and takes the bitmap path below; any other unlisted format
        // throws with code 13.
        case -1:
            break;
        default:
            throw new CodedException("Unsupported image format", 13);
        }
        
        Bitmap bitmap = (Bitmap) Preconditions3.requireNotNull(imageFrame.getBitmap());
        // Hardware bitmaps do not support getPixels, so a software ARGB_8888 copy is made first.
        if (bitmap.getConfig() == Bitmap.Config.HARDWARE)
        {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        
        // Fills argb row by row with stride width, so pixel (row i, column j) sits at i*width + j.
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);

        // Luma takes one byte per pixel, and chroma takes a V and U pair for each 2x2 block,
        // rounding odd sizes up: a 5x3 bitmap needs 15 + 2*2*3 = 27 bytes.
        int requiredSize = width * height + 2 * ((int) Math.ceil(height/2.0)) * ((int) Math.ceil(width/2.0));
        ByteBuffer yuv;
        if (isCpu) {
            yuv = ByteBuffer.allocate(requiredSize);
        }
        else {
            yuv = ByteBuffer.allocateDirect(requiredSize);
        }
        int y_index = 0;
        // Interleaved chroma starts right after the luma bytes.
        int uv_index = width * height;
        int pixel, R, G, B, Y, U, V;
        int index = 0;
        
        for (int i = 0; i < height; i++) 
        {
            for (int j = 0; j < width; j++) 
            {
                pixel = argb[index];
                // Alpha in the top byte is dropped.
                B = pixel & 0xff;
                G = (pixel >> 8) & 0xff;
                R = (pixel >> 16) & 0xff;
                
                // Fixed-point BT.601 limited-range coefficients scaled by 256: pure white gives Y
                // = ((220*255 + 128) >> 8) + 16 = 235, and U = V = 128.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                
                // Absolute puts leave the buffer position at 0, so the returned buffer reads from
                // the start.
                yuv.put(y_index++, (byte) Math.min(255, Y));
                
                // Chroma comes from the top-left pixel of each 2x2 block. On even rows, i*width is
                // even, so index parity equals column parity. V is written before U, as NV21
                // requires.
                if (i % 2 == 0 && index % 2 == 0) 
                {
                    yuv.put(uv_index++, (byte) Math.min(255, V));
                    yuv.put(uv_index++, (byte) Math.min(255, U));
                }
                index++;
            }
        }
        
        return yuv;
    }
    
    /**
     * Re-interleaves a YV12 buffer, which is a luma plane followed by a V plane and then a U
     * plane, into NV21 order. It assumes the buffer holds exactly 1.5 bytes per pixel with no row
     * padding.
     */
    public static ByteBuffer packYuv420(ByteBuffer frameData, boolean isCpu)
    {
        frameData.rewind();
        int length = frameData.limit();
        // A 4:2:0 frame is 6 quarters of the luma size: a 4x4 frame has length 24 and quarter 4,
        // so luma is 16 bytes and each chroma plane is 4.
        int quarter = length / 6;

        ByteBuffer yuv;
        if (isCpu) {
            yuv = ByteBuffer.allocate(length);
        }
        else {
            yuv = ByteBuffer.allocateDirect(length);
        }
        
        for (int i = 0; i < quarter * 4; i++) {
            yuv.put(i, frameData.get(i));
        }
        // Interleave the two chroma planes.
        for (int i = 0; i < quarter + quarter; i++) {
            // Even i reads the V plane at 4q + i/2, and odd i reads the U plane one quarter
            // further. With q=4, outputs 16, 17 and 18 take inputs 16, 20 and 17.
            yuv.put(4 * quarter + i, frameData.get(4 * quarter + i/2 + (i%2) * quarter));
        }

        return yuv;
    }
    
    public ByteBuffer convertYuv420ToNv21(Image.Plane[] planes, int w, int h)
    {
        int ySize = w * h;
        // Each chroma plane of a 4:2:0 frame holds a quarter of the luma samples.
        int uvSize = ySize / 4;

        byte[] nv21 = new byte[uvSize + uvSize + ySize];

        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();

        int vBufPos = vBuffer.position();
        int uBufLimit = uBuffer.limit();

        // Skip the first byte of v and drop the last byte of u to compare them.
        vBuffer.position(vBufPos + 1);
        uBuffer.limit(uBufLimit - 1);

        int uvLength = (ySize + ySize) / 4;
        // If the U and V planes are views of one VU-interleaved block, then V shifted by one byte
        // equals U without its last byte. The check also requires V to hold uvLength - 1 bytes,
        // which is what remains here as uvLength - 2. compareTo compares only the remaining bytes.
        boolean areInterleaved = vBuffer.remaining() == uvLength - 2 && vBuffer.compareTo(uBuffer) == 0;

        // Restore them
        vBuffer.position(vBufPos);
        // Position and limit go back to their original values so the copies below see whole
        // planes.
        uBuffer.limit(uBufLimit);

        if (areInterleaved) 
        {
            // U and V share one interleaved buffer: copy the first byte of v,
            // then the u buffer right after it.
            planes[0].getBuffer().get(nv21, 0, ySize);
            // In the shared block the first V byte comes just before U's first byte, so one V byte
            // followed by uvLength - 1 bytes read through U rebuilds the whole VUVU run. These
            // relative gets advance the planes' buffer positions.
            planes[2].getBuffer().get(nv21, ySize, 1);
            uBuffer = planes[1].getBuffer();
            uBuffer.get(nv21, ySize + 1, uvLength - 1);
        } 
        else 
        {
            copyPlane(planes[0], w, h, nv21, 0, 1);             // Copy the Y plane.
            // U fills the odd chroma offsets from ySize+1, and V fills the even ones from ySize,
            // giving NV21's V-then-U order. The writes do not overlap, so call order does not
            // matter.
            copyPlane(planes[1], w, h, nv21, ySize + 1, 2);     // Copy the U plane.
            copyPlane(planes[2], w, h, nv21, ySize, 2);         // Copy the V plane.
        }

        return ByteBuffer.wrap(nv21);
    }
}
