/*
 * Reads bit fields most-significant-bit first from a byte array and decodes Exp-Golomb codes on
 * top of readBit and readBits. Whenever the cursor crosses a byte boundary, an
 * emulation-prevention byte (0x03 after two zero bytes) is stepped over. All reads share
 * bytePosition and bitPosition. After each step, checkInvariant asserts that the cursor lies below
 * limit, or exactly at limit on a byte boundary.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

public final class BitReader {

    public int bitPosition;
    public int bytePosition;
    public int limit;
    public byte[] data;

    public BitReader(byte[] array, int offset, int length) {
        data = array;
        bytePosition = offset;
        limit = length;
        bitPosition = 0;
        checkInvariant();
    }

    /**
     * Each whole byte crossed is shifted into place from the left, and the last partial byte is
     * shifted right; the mask then keeps only numBits low bits. For example, at bitPosition 6 with
     * numBits 4, the low 2 bits of the current byte become the top of the value and the top 2 bits
     * of the next byte fill the rest.
     */
    public final int readBits(int numBits) {
        int value = 0;
        bitPosition += numBits;

        while (bitPosition > 8) {
            bitPosition -= 8;
            int currentByte = data[bytePosition];
            value |= (currentByte & 0xFF) << bitPosition;

            bytePosition += isEmulationPreventionByte(bytePosition + 1) ? 2 : 1;
        }

        int currentByte = data[bytePosition];
        value |= (currentByte & 0xFF) >> (8 - bitPosition);
        value &= 0xFFFFFFFF >>> (32 - numBits);

        // A read ending exactly on a byte boundary moves to the next byte here, so bitPosition
        // stays in the range 0 to 7.
        if (bitPosition == 8) {
            bitPosition = 0;
            bytePosition += isEmulationPreventionByte(bytePosition + 1) ? 2 : 1;
        }
        checkInvariant();
        return value;
    }

    /**
     * Counts zero bits up to the first 1, then adds the next n bits to 2^n - 1; the bits 00101
     * give n = 2, then 3 + 1 = 4.
     */
    public final int readExpGolomb() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        int codeNum = (1 << leadingZeros) - 1;
        codeNum += leadingZeros > 0 ? readBits(leadingZeros) : 0;
        return codeNum;
    }

    public final int readUnsignedExpGolomb() {
        return readExpGolomb();
    }

    public final int readSignedExpGolomb() {
        int codeNum = readExpGolomb();
        // Maps code numbers 0, 1, 2, 3, 4 to 0, 1, -1, 2, -2: odd codes become positive and even
        // codes negative.
        return (codeNum % 2 == 0 ? -1 : 1) * ((codeNum + 1) / 2);
    }

    /**
     * Whole bytes and leftover bits are added separately, and a carry of 8 bits moves one byte.
     * The loop then checks each byte passed, and every emulation-prevention byte found pushes
     * bytePosition one byte further.
     */
    public final void skipBits(int numBits) {
        int oldPosition = bytePosition;
        bytePosition += numBits / 8;
        bitPosition += numBits - (numBits / 8) * 8;
        if (bitPosition > 7) {
            bytePosition++;
            bitPosition -= 8;
        }
        for (int i = oldPosition + 1; i <= this.bytePosition; i++) {
            if (isEmulationPreventionByte(i)) {
                bytePosition++;
                i += 2;
            }
        }
        checkInvariant();
    }

    public final boolean readBit() {
        boolean isBitSet = ((data[bytePosition] & 0xFF) & (0x80 >> bitPosition)) != 0;
        skipBit();
        return isBitSet;
    }

    public final void skipBit() {
        bitPosition++;
        if (bitPosition == 8) {
            bitPosition = 0;
            bytePosition += isEmulationPreventionByte(bytePosition + 1) ? 2 : 1;
        }
        checkInvariant();
    }

    /**
     * Assertions.checkState throws IllegalStateException when the cursor has run past limit.
     */
    public final void checkInvariant() {
        Assertions.checkState(bytePosition >= 0 && (bytePosition < limit || (bytePosition == limit && bitPosition == 0)));
    }

    /**
     * The position >= 2 check keeps the two look-behind reads inside the array, and position <
     * limit keeps the check inside the range.
     */
    public final boolean isEmulationPreventionByte(int position) {
        // A 0x03 byte that follows two zero bytes
        return position >= 2
                && position < limit
                && data[position] == 0x03
                && data[position - 2] == 0x00
                && data[position - 1] == 0x00;
    }
}
