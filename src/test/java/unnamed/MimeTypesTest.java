/*
 * Checks that MimeTypes takes the type as the text before the slash, that isAudio and isVideo test
 * it, that null gives null or false, and that a string without a slash throws
 * IllegalArgumentException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MimeTypesTest {

    @Test
    public void typeIsThePartBeforeTheSlash() {
        assertEquals("video", MimeTypes.getType("video/hevc"));
        assertTrue(MimeTypes.isAudio("audio/mp4a-latm"));
        assertFalse(MimeTypes.isAudio("video/mp4"));
        assertTrue(MimeTypes.isVideo("video/avc"));
        assertFalse(MimeTypes.isVideo(null));
        assertNull(MimeTypes.getType(null));
        assertThrows(IllegalArgumentException.class, () -> MimeTypes.getType("text"));
    }
}
