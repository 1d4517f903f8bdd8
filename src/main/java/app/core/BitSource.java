/*
 * Reads values of 1 to 32 bits from a byte array, most significant bit first, tracking the
 * position as a byte index plus a bit index within that byte. readBits first takes the rest of a
 * partly read byte, then whole bytes, then the high bits of one more byte, and advances both
 * offsets as it goes.
 */
package app.core;

public final class BitSource {
    public final byte[] bytes;
    public int byteOffset;
    public int bitOffset;

    public BitSource(byte[] bytes){
        this.bytes = bytes;
    }

    //number of bits yet to be read
    public int available(){
        // Example: 4 bytes with byteOffset 1 and bitOffset 3 leave 8 * 3 - 3 = 21 bits.
        return 8 * (bytes.length - byteOffset) - bitOffset;
    }

    public int getBitOffset(){
        return bitOffset;
    }

    public int getByteOffset(){
        return byteOffset;
    }

    /**
     * Example: at bitOffset 3, reading 10 bits takes the low 5 bits of the current byte, moves to
     * the next byte, then appends that byte's top 5 bits, leaving bitOffset at 5. A count outside
     * 1..32 or above available() throws, with the count as the message.
     */
    public int readBits(int numBits){
        if (numBits < 1 || numBits > 32 || numBits > available()){
            throw new IllegalArgumentException(String.valueOf(numBits));
        }
        int result = 0;

        // First, read remainder from current byte
        if (bitOffset > 0){
            int bitsLeft = 8 - bitOffset;
            int toRead = numBits < bitsLeft ? numBits : bitsLeft;
            int bitsToNotRead = bitsLeft - toRead;
            // Selects the toRead bits just after the consumed ones; for example, bitOffset 3 and
            // toRead 5 give the mask 0x1F.
            int mask = (0xFF >> (8 - toRead)) << bitsToNotRead;
            result = (bytes[byteOffset] & mask) >> bitsToNotRead;
            numBits -= toRead;
            bitOffset += toRead;
            if (bitOffset == 8) {
                bitOffset = 0;
                byteOffset++;
            }
        }
        // Next read whole bytes
        if (numBits > 0) {
            while (numBits >= 8) {
                result = (result << 8) | (bytes[byteOffset] & 0xFF);
                byteOffset++;
                numBits -= 8;
            }
            // Finally read a partial byte
            if (numBits > 0) {
                int bitsToNotRead = 8 - numBits;
                // Keeps the high numBits bits of the byte. bitOffset is 0 at this point, so adding
                // numBits sets it directly.
                int mask = (0xFF >> bitsToNotRead) << bitsToNotRead;
                result = (result << numBits) | ((bytes[byteOffset] & mask) >> bitsToNotRead);
                bitOffset += numBits;
            }
        }
        return result;
    }
}
