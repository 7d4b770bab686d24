/*
 * Parses an HEVC decoder configuration record (the hvcC layout of ISO/IEC 14496-15) into
 * codec-specific data and video properties. parse walks the parameter-set arrays twice: the first
 * pass totals their sizes, and the second copies every NAL unit into one buffer, each prefixed
 * with a four-byte start code. The first NAL unit of each sequence parameter set array is also
 * decoded bit by bit, which yields the codecs string, the cropped dimensions and the pixel aspect
 * ratio. Bounds errors anywhere in the walk become a malformed-container ParserException.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.CodecSpecificDataUtil;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.NalUnitUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class HevcConfig {

    /**
     * Empty when the record holds no NAL units; otherwise a single buffer with all of them in
     * Annex B form, start codes included.
     */
    public final List<byte[]> nalUnits;
    /**
     * Size in bytes of the length prefix on each NAL unit in samples, from 1 to 4.
     */
    public final int nalUnitLengthSize;
    /**
     * Width and height stay -1 when no sequence parameter set was parsed. Otherwise they are the
     * dimensions after conformance-window cropping, with height doubled for field-coded streams.
     */
    public final int width;
    public final int height;
    /**
     * Stays 1 when no VUI aspect ratio is signalled or when the signalled value is unusable.
     */
    public final float pixelWidthHeightRatio;

    /**
     * Built from the SPS profile fields; null when no sequence parameter set was parsed.
     */
    @Nullable
    public final String codecs;

    public HevcConfig(List nalUnits, int nalUnitLengthSize, int width, int height, float pixelWidthHeightRatio, @Nullable String codecs) {
        this.nalUnits = nalUnits;
        this.nalUnitLengthSize = nalUnitLengthSize;
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    /**
     * Reads from the current position of data and leaves it just after the last NAL unit; the
     * position is rewound once, between the two passes.
     */
    public static HevcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            // Skips the fixed-size fields ahead of the length-size byte, of which only the low two
            // bits are kept.
            data.skipBytes(21);
            int lengthSizeMinusOne = data.readUnsignedByte() & 3;
            int numberOfArrays = data.readUnsignedByte();
            // Remembered so that the second pass can rewind to the first array header.
            int csdStartPosition = data.getPosition();
            int csdLength = 0;
            for (int arrayIndex = 0; arrayIndex < numberOfArrays; arrayIndex++) {
                // Skips the array header byte, since the NAL unit type is not needed to size the
                // buffer.
                data.skipBytes(1);
                int nalUnitCount = data.readUnsignedShort();
                for (int nalUnitIndex = 0; nalUnitIndex < nalUnitCount; nalUnitIndex++) {
                    int nalUnitLength = data.readUnsignedShort();
                    // Each unit takes its payload plus four start-code bytes; for example, units
                    // of 24 and 40 bytes give a csdLength of 72.
                    csdLength += nalUnitLength + 4;
                    data.skipBytes(nalUnitLength);
                }
            }
            data.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdLength];
            String codecs = null;
            int bufferPosition = 0;
            int width = -1;
            int height = -1;
            float pixelWidthHeightRatio = 1.0f;
            for (int arrayIndex = 0; arrayIndex < numberOfArrays; arrayIndex++) {
                // The low six bits of the array header give the NAL unit type shared by every unit
                // in that array.
                int nalUnitType = data.readUnsignedByte() & 63;
                int nalUnitCount = data.readUnsignedShort();
                for (int nalUnitIndex = 0; nalUnitIndex < nalUnitCount; nalUnitIndex++) {
                    int nalUnitLength = data.readUnsignedShort();
                    // Writes the start code and then the payload right after it, while data is not
                    // yet advanced, so the SPS can be decoded from buffer.
                    System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, buffer, bufferPosition, 4);
                    bufferPosition += 4;
                    System.arraycopy(data.getData(), data.getPosition(), buffer, bufferPosition, nalUnitLength);
                    // NAL unit type 33 carries the sequence parameter set.
                    if (nalUnitType == 33 && nalUnitIndex == 0) {
                        // Starts after the two-byte NAL unit header and stops at the end of this
                        // unit. The reads that follow walk the SPS fields in bitstream order, and
                        // unneeded values are read only to advance, so dropping or reordering any
                        // read shifts every later field.
                        BitReader reader = new BitReader(buffer, bufferPosition + 2, bufferPosition + nalUnitLength);
                        // Skips the 4-bit video parameter set ID.
                        reader.skipBits(4);
                        int maxSubLayersMinusOne = reader.readBits(3);
                        reader.skipBit();
                        int profileSpace = reader.readBits(2);
                        boolean tierFlag = reader.readBit();
                        int profileIdc = reader.readBits(5);
                        // Bit i holds the i-th flag read, so the first flag in the stream lands in
                        // bit 0.
                        int profileCompatibilityFlags = 0;
                        for (int bit = 0; bit < 32; bit++) {
                            if (reader.readBit()) {
                                profileCompatibilityFlags |= 1 << bit;
                            }
                        }
                        // Six bytes of constraint flags, passed on to the codecs string.
                        int[] constraintBytes = new int[6];
                        for (int byteIndex = 0; byteIndex < 6; byteIndex++) {
                            constraintBytes[byteIndex] = reader.readBits(8);
                        }
                        int levelIdc = reader.readBits(8);
                        // For each sub-layer, a set profile-present flag adds 89 bits and a set
                        // level-present flag adds 8; for example, one sub-layer with both flags
                        // set skips 97 bits.
                        int bitsToSkip = 0;
                        for (int subLayer = 0; subLayer < maxSubLayersMinusOne; subLayer++) {
                            if (reader.readBit()) {
                                bitsToSkip += 89;
                            }
                            if (reader.readBit()) {
                                bitsToSkip += 8;
                            }
                        }
                        reader.skipBits(bitsToSkip);
                        // With n sub-layers beyond the first, 2 * (8 - n) padding bits are
                        // skipped, for example 12 bits for n = 2.
                        if (maxSubLayersMinusOne > 0) {
                            reader.skipBits((8 - maxSubLayersMinusOne) * 2);
                        }
                        // Skips the SPS ID.
                        reader.readUnsignedExpGolomb();
                        int chromaFormatIdc = reader.readUnsignedExpGolomb();
                        // A 4:4:4 stream carries one extra flag here.
                        if (chromaFormatIdc == 3) {
                            reader.skipBit();
                        }
                        // Coded luma dimensions, before cropping.
                        width = reader.readUnsignedExpGolomb();
                        height = reader.readUnsignedExpGolomb();
                        // Conformance window. Crop offsets are counted in chroma units: doubled
                        // horizontally for 4:2:0 and 4:2:2, and vertically only for 4:2:0. For
                        // example, 1920x1088 with cropBottom 4 in 4:2:0 becomes 1920x1080.
                        if (reader.readBit()) {
                            int cropLeft = reader.readUnsignedExpGolomb();
                            int cropRight = reader.readUnsignedExpGolomb();
                            int cropTop = reader.readUnsignedExpGolomb();
                            int cropBottom = reader.readUnsignedExpGolomb();
                            int widthUnit = chromaFormatIdc == 1 ? 2 : chromaFormatIdc == 2 ? 2 : 1;
                            width -= (cropLeft + cropRight) * widthUnit;
                            height -= (chromaFormatIdc == 1 ? 2 : 1) * (cropTop + cropBottom);
                        }
                        // Skips the luma and chroma bit depths.
                        reader.readUnsignedExpGolomb();
                        reader.readUnsignedExpGolomb();
                        // Kept to size the long-term reference entries read further on.
                        int log2MaxPicOrderCntLsbMinus4 = reader.readUnsignedExpGolomb();
                        // When the ordering-info flag is set, every sub-layer carries three
                        // values; otherwise only the highest sub-layer does.
                        for (int subLayer = reader.readBit() ? 0 : maxSubLayersMinusOne; subLayer <= maxSubLayersMinusOne; subLayer++) {
                            reader.readUnsignedExpGolomb();
                            reader.readUnsignedExpGolomb();
                            reader.readUnsignedExpGolomb();
                        }
                        // Six coding block and transform size fields, read only to advance.
                        reader.readUnsignedExpGolomb();
                        reader.readUnsignedExpGolomb();
                        reader.readUnsignedExpGolomb();
                        reader.readUnsignedExpGolomb();
                        reader.readUnsignedExpGolomb();
                        reader.readUnsignedExpGolomb();
                        // Skips the scaling list data when present.
                        if (reader.readBit() && reader.readBit()) {
                            // Walks four size IDs, with only two matrices at size ID 3 (matrixId 0
                            // and 3). Each matrix is either a single prediction delta or a list of
                            // explicit coefficients.
                            for (int sizeId = 0; sizeId < 4; sizeId++) {
                                for (int matrixId = 0; matrixId < 6; matrixId += sizeId == 3 ? 3 : 1) {
                                    if (!reader.readBit()) {
                                        reader.readUnsignedExpGolomb();
                                    } else {
                                        // The count is 16 for size ID 0 and capped at 64 above
                                        // that; size IDs 2 and 3 also carry a DC coefficient
                                        // first.
                                        int coefficientCount = Math.min(64, 1 << ((sizeId << 1) + 4));
                                        if (sizeId > 1) {
                                            reader.readSignedExpGolomb();
                                        }
                                        for (int coefficient = 0; coefficient < coefficientCount; coefficient++) {
                                            reader.readSignedExpGolomb();
                                        }
                                    }
                                }
                            }
                        }
                        // Skips the AMP and sample adaptive offset flags.
                        reader.skipBits(2);
                        // When PCM is enabled, skips its two 4-bit bit depths, two size fields and
                        // the loop-filter flag.
                        if (reader.readBit()) {
                            reader.skipBits(8);
                            reader.readUnsignedExpGolomb();
                            reader.readUnsignedExpGolomb();
                            reader.skipBit();
                        }
                        // Short-term reference picture sets have to be parsed rather than skipped,
                        // because a predicted set's length depends on the set before it. Only the
                        // previous set's deltas are kept.
                        int shortTermRefPicSetCount = reader.readUnsignedExpGolomb();
                        int[] negativeDeltas = new int[0];
                        int[] positiveDeltas = new int[0];
                        // Set 0 is never predicted, so it always assigns real counts before the
                        // prediction branch can read them.
                        int negativeCount = -1;
                        int positiveCount = -1;
                        for (int setIndex = 0; setIndex < shortTermRefPicSetCount; setIndex++) {
                            // Set 0 has no prediction flag; for later sets, a clear flag means the
                            // deltas are sent explicitly.
                            if (setIndex == 0 || !reader.readBit()) {
                                negativeCount = reader.readUnsignedExpGolomb();
                                positiveCount = reader.readUnsignedExpGolomb();
                                // Each delta takes at least two bits, so neither count can exceed the bits in the NAL unit.
                                int maxDeltaCount = nalUnitLength * 8;
                                // Out-of-range counts are thrown as an array bounds error, so the
                                // catch below reports them as a malformed container.
                                if (negativeCount < 0 || positiveCount < 0 || negativeCount > maxDeltaCount || positiveCount > maxDeltaCount) {
                                    throw new ArrayIndexOutOfBoundsException("Invalid reference picture count: " + negativeCount + ", " + positiveCount);
                                }
                                negativeDeltas = new int[negativeCount];
                                for (int j = 0; j < negativeCount; j++) {
                                    // Deltas accumulate: each is the previous delta minus (code +
                                    // 1), so codes 0 and 1 give -1 and -3. The used flag after
                                    // each delta is skipped.
                                    negativeDeltas[j] = (j > 0 ? negativeDeltas[j - 1] : 0) - (reader.readUnsignedExpGolomb() + 1);
                                    reader.skipBit();
                                }
                                positiveDeltas = new int[positiveCount];
                                for (int j = 0; j < positiveCount; j++) {
                                    // Mirrors the negative side: codes 0 and 2 give +1 and +4.
                                    positiveDeltas[j] = (j > 0 ? positiveDeltas[j - 1] : 0) + reader.readUnsignedExpGolomb() + 1;
                                    reader.skipBit();
                                }
                            } else {
                                // Set predicted from the previous one.
                                int refCount = negativeCount + positiveCount;
                                // A sign bit of 1 makes deltaRps negative; for example, sign 1
                                // with code 0 gives -1.
                                int deltaSign = reader.readBit() ? 1 : 0;
                                int deltaRps = (1 - deltaSign * 2) * (reader.readUnsignedExpGolomb() + 1);
                                int flagCount = refCount + 1;
                                boolean[] usedFlags = new boolean[flagCount];
                                // One flag per previous entry plus one for deltaRps itself. A
                                // clear first bit is followed by a second bit that decides whether
                                // the entry is kept.
                                for (int j = 0; j <= refCount; j++) {
                                    if (!reader.readBit()) {
                                        usedFlags[j] = reader.readBit();
                                    } else {
                                        usedFlags[j] = true;
                                    }
                                }
                                // Both arrays are sized refCount + 1, the most entries that one
                                // prediction can produce.
                                int[] newNegativeDeltas = new int[flagCount];
                                int[] newPositiveDeltas = new int[flagCount];
                                int newNegativeCount = 0;
                                // New negatives are gathered nearest zero first: the shifted
                                // positives from last to first, then deltaRps, then the shifted
                                // negatives. For example, a previous set of [-1] with deltaRps -1
                                // and all flags set gives [-1, -2].
                                for (int j = positiveCount - 1; j >= 0; j--) {
                                    int delta = positiveDeltas[j] + deltaRps;
                                    if (delta < 0 && usedFlags[negativeCount + j]) {
                                        newNegativeDeltas[newNegativeCount] = delta;
                                        newNegativeCount++;
                                    }
                                }
                                if (deltaRps < 0 && usedFlags[refCount]) {
                                    newNegativeDeltas[newNegativeCount] = deltaRps;
                                    newNegativeCount++;
                                }
                                for (int j = 0; j < negativeCount; j++) {
                                    int delta = negativeDeltas[j] + deltaRps;
                                    if (delta < 0 && usedFlags[j]) {
                                        newNegativeDeltas[newNegativeCount] = delta;
                                        newNegativeCount++;
                                    }
                                }
                                int[] trimmedNegativeDeltas = Arrays.copyOf(newNegativeDeltas, newNegativeCount);
                                int newPositiveCount = 0;
                                // Positives are gathered the same way, nearest zero first: the
                                // shifted negatives from last to first, then deltaRps, then the
                                // shifted positives.
                                for (int j = negativeCount - 1; j >= 0; j--) {
                                    int delta = negativeDeltas[j] + deltaRps;
                                    if (delta > 0 && usedFlags[j]) {
                                        newPositiveDeltas[newPositiveCount] = delta;
                                        newPositiveCount++;
                                    }
                                }
                                if (deltaRps > 0 && usedFlags[refCount]) {
                                    newPositiveDeltas[newPositiveCount] = deltaRps;
                                    newPositiveCount++;
                                }
                                for (int j = 0; j < positiveCount; j++) {
                                    int delta = positiveDeltas[j] + deltaRps;
                                    if (delta > 0 && usedFlags[negativeCount + j]) {
                                        newPositiveDeltas[newPositiveCount] = delta;
                                        newPositiveCount++;
                                    }
                                }
                                // The derived lists become the previous set for the next
                                // prediction.
                                negativeCount = trimmedNegativeDeltas.length;
                                positiveDeltas = Arrays.copyOf(newPositiveDeltas, newPositiveCount);
                                positiveCount = newPositiveCount;
                                negativeDeltas = trimmedNegativeDeltas;
                            }
                        }
                        // Each long-term entry is a POC LSB field of log2MaxPicOrderCntLsbMinus4 +
                        // 4 bits plus one flag, hence the + 5; for example, each entry is 9 bits
                        // when the stored value is 4.
                        if (reader.readBit()) {
                            int longTermRefPicCount = reader.readUnsignedExpGolomb();
                            for (int j = 0; j < longTermRefPicCount; j++) {
                                reader.skipBits(log2MaxPicOrderCntLsbMinus4 + 5);
                            }
                        }
                        // Skips the temporal MVP and strong intra smoothing flags.
                        reader.skipBits(2);
                        // When VUI is present, only the aspect ratio and the field flag are kept;
                        // the other fields up to the field flag are read only to advance.
                        if (reader.readBit()) {
                            if (reader.readBit()) {
                                int aspectRatioIdc = reader.readBits(8);
                                // Extended SAR sends explicit 16-bit width and height, and a zero
                                // in either falls back to 1; for example, 4 and 3 give about
                                // 1.333.
                                if (aspectRatioIdc == NalUnitUtil.EXTENDED_SAR) {
                                    int sarWidth = reader.readBits(16);
                                    int sarHeight = reader.readBits(16);
                                    pixelWidthHeightRatio = (sarWidth == 0 || sarHeight == 0) ? 1.0f : (float) sarWidth / sarHeight;
                                } else if (aspectRatioIdc < 17) {
                                    // Indexes the predefined ratio table; codes from 17 upward,
                                    // other than extended SAR, are logged and treated as 1.
                                    pixelWidthHeightRatio = NalUnitUtil.ASPECT_RATIO_IDC_VALUES[aspectRatioIdc];
                                } else {
                                    Log.w("NalUnitUtil", "Unexpected aspect_ratio_idc value: " + aspectRatioIdc);
                                    pixelWidthHeightRatio = 1.0f;
                                }
                            } else {
                                pixelWidthHeightRatio = 1.0f;
                            }
                            // Overscan info adds one more flag when present.
                            if (reader.readBit()) {
                                reader.skipBit();
                            }
                            // Video signal type: 4 bits of format and range, plus 24 bits of
                            // colour description when that is flagged.
                            if (reader.readBit()) {
                                reader.skipBits(4);
                                if (reader.readBit()) {
                                    reader.skipBits(24);
                                }
                            }
                            // Chroma location info: two values.
                            if (reader.readBit()) {
                                reader.readUnsignedExpGolomb();
                                reader.readUnsignedExpGolomb();
                            }
                            // Skips the neutral chroma flag. The next bit marks field-coded video,
                            // where each picture is one field, so height is doubled, for example
                            // from 540 to 1080.
                            reader.skipBit();
                            if (reader.readBit()) {
                                height *= 2;
                            }
                        } else {
                            pixelWidthHeightRatio = 1.0f;
                        }
                        // Built from the general profile fields read at the start of the SPS.
                        codecs = CodecSpecificDataUtil.buildHevcCodecString(profileSpace, tierFlag, profileIdc, profileCompatibilityFlags, constraintBytes, levelIdc);
                        nalUnitIndex = 0;
                    }
                    // Advances both the output buffer and data past this unit's payload.
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }
            // A record with no NAL units yields an empty list rather than an empty buffer.
            List<byte[]> nalUnits = csdLength == 0 ? Collections.emptyList() : Collections.singletonList(buffer);
            // The length size is the two low bits plus one, so it ranges from 1 to 4 bytes.
            return new HevcConfig(nalUnits, lengthSizeMinusOne + 1, width, height, pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Covers reads past the end of the data as well as the invalid reference count thrown
            // above.
            throw ParserException.createForMalformedContainer("Error parsing HEVC config", e);
        }
    }
}
