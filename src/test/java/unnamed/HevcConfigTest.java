/*
 * Builds HEVC decoder configuration records bit by bit, checks what HevcConfig.parse reads from
 * them, and drives BitReader directly. ue and bytes turn bit strings into Exp-Golomb codes and
 * packed bytes, spsNal puts an SPS NAL header in front, and record wraps the fixed VPS and that
 * SPS in the record layout.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.NalUnitUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HevcConfigTest {

    // Exp-Golomb code of value: as many zeros as value + 1 has bits after its leading one.
    private static String ue(int value) {
        String bits = Integer.toBinaryString(value + 1);
        // Pads with leading zeros to twice the length less one: ue(3) is "100" padded to "00100".
        return String.format("%" + (2 * bits.length() - 1) + "s", bits).replace(' ', '0');
    }

    /**
     * Packs '0' and '1' characters most significant bit first and zero-fills the rest of the last
     * byte, so "101" gives 0xA0.
     */
    private static byte[] bytes(String bits) {
        byte[] out = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++) {
            out[i / 8] |= (bits.charAt(i) - '0') << (7 - i % 8);
        }
        return out;
    }

    // Main profile (compatible with 1 and 2), level 93, 64x36 cropped by 4 rows, up to the short-term reference picture sets.
    private static final String SPS_START = "0000" + "000" + "1" + "00" + "0" + "00001" + "0110" + "0".repeat(28) + "10110000"
            + "0".repeat(40) + "01011101" + ue(0) + ue(1) + ue(64) + ue(40) + "1" + ue(0) + ue(0) + ue(0)
            + ue(2) + ue(0) + ue(0) + ue(4) + "1" + ue(0) + ue(0) + ue(0) + "111111" + "0" + "00" + "0";

    /**
     * NAL header of type 32 (VPS) with no payload.
     */
    private static final byte[] VPS = {0x40, 0x01};

    private static byte[] spsNal(String sps) {
        byte[] spsNal = new byte[2 + bytes(sps).length];
        spsNal[0] = 0x42;
        spsNal[1] = 0x01;
        System.arraycopy(bytes(sps), 0, spsNal, 2, spsNal.length - 2);
        return spsNal;
    }

    private static byte[] record(byte[] spsNal) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[21], 0, 21);
        record.write(0xFF); // length size 4
        record.write(2);
        for (byte[] nal : new byte[][]{VPS, spsNal}) {
            // The top bit marks the array complete; the low six bits give NAL type 32 or 33.
            record.write(nal == VPS ? 0xA0 : 0xA1);
            // A NAL count of 1, then a two-byte length of which only the low byte is set, so each
            // NAL unit must stay under 256 bytes.
            record.write(new byte[]{0, 1, 0, (byte) nal.length}, 0, 4);
            record.write(nal, 0, nal.length);
        }
        return record.toByteArray();
    }

    @Test
    public void parseReadsSpsAndStartCodesNalUnits() throws Exception {
        // No short-term sets, aspect_ratio_idc 14 (4:3).
        byte[] spsNal = spsNal(SPS_START + ue(0) + "0" + "00" + "1" + "1" + "00001110" + "00000" + "1");
        byte[] data = record(spsNal);

        HevcConfig config = HevcConfig.parse(new ParsableByteArray(data));

        assertEquals("hvc1.1.6.L93.B0", config.codecs);
        assertEquals(4f / 3, config.pixelWidthHeightRatio, 1e-6);
        assertEquals(4, config.nalUnitLengthSize);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (byte[] nal : new byte[][]{VPS, spsNal}) {
            expected.write(NalUnitUtil.NAL_START_CODE, 0, 4);
            expected.write(nal, 0, nal.length);
        }
        assertEquals(1, config.nalUnits.size());
        assertArrayEquals(expected.toByteArray(), config.nalUnits.get(0));

        // Dropping the SPS NAL and the byte before it leaves the record short of its declared
        // data, which must throw ParserException.
        assertThrows(ParserException.class, () -> HevcConfig.parse(new ParsableByteArray(Arrays.copyOf(data, data.length - spsNal.length - 1))));
    }

    @Test
    public void predictedRefPicSetsBuildOnSignedDeltasOfTheFullyCodedSet() throws Exception {
        // Set 0 coded in full: one negative picture (delta_poc_s0_minus1 0, used). Sets 1 and 2 predicted from the one
        // before with delta_rps -1 and every used flag 1: set 1 holds -1 and -2, so set 2 reads three flag pairs.
        String refPicSets = ue(3) + ue(1) + ue(0) + ue(0) + "1" + "1" + "1" + ue(0) + "11" + "1" + "1" + ue(0) + "111";
        // aspect_ratio_idc 16 (2:1) after the sets is read right only if every set, predicted ones
        // included, consumed exactly its own bits.
        byte[] data = record(spsNal(SPS_START + refPicSets + "0" + "00" + "1" + "1" + "00010000" + "00000" + "1"));

        assertEquals(2f, HevcConfig.parse(new ParsableByteArray(data)).pixelWidthHeightRatio, 1e-6);
    }

    @Test
    public void bitReaderSkipsEmulationPreventionAndReadsSignedExpGolomb() {
        // 00101 = -2, 011 = -1, 010 = 1
        BitReader reader = new BitReader(new byte[]{0, 0, 3, 1, 0x2B, 0x40}, 0, 6);
        assertEquals(0, reader.readBits(16));
        assertEquals(1, reader.readBits(8));
        // 00101, 011 and 010 are codes 4, 2 and 1; even codes map to -code/2 and odd ones to
        // (code+1)/2.
        assertEquals(-2, reader.readSignedExpGolomb());
        assertEquals(-1, reader.readSignedExpGolomb());
        assertEquals(1, reader.readSignedExpGolomb());
    }
}
