/*
 * Mutable holder pairing a public count with a growable text buffer.
 */
package unnamed;

public final class Accumulator {
    public int count;
    public StringBuffer text;
}
