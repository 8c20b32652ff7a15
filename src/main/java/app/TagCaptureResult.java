/*
 * Text span, positioned through TextSpan by offset and byte length, holding a tag string returned
 * by getTag.
 */
package app;

public final class TagCaptureResult extends TextSpan {
    private final String tag;
    private static int sCachedIndex = 0;
    private static int sIndex = 1;

    public TagCaptureResult(int arrayBufferOffset, int byteLength, String tag) {
        super(arrayBufferOffset, byteLength);
        this.tag = tag;
    }

    public final String getTag() {
        // Only advances the static counters; the parity values are never used.
        int current = sIndex;
        // The XOR plus shifted AND sums to current + 0x51, so from the initial sIndex of 1, next
        // is 82 and sIndex becomes 147 % 128 = 19.
        int next = (current ^ 0x51) + ((current & 0x51) << 1);
        sCachedIndex = next % 128;
        int parity = next % 2;
        String tag = this.tag;
        int step = sCachedIndex + 66 - 1;
        sIndex = step % 128;
        int stepParity = step % 2;
        return tag;
    }
}
