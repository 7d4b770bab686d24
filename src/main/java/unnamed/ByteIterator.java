/*
 * An Iterator that also yields the next element as a primitive byte.
 */
package unnamed;

import java.util.Iterator;

public interface ByteIterator extends Iterator {

    byte readByte();
}
