/*
 * Text span, positioned by offset and byte length through TextSpan, that carries a string value
 * returned by getValue.
 */
package app;

public final class SynchronousTagCaptureResult extends TextSpan {
    private final String value;

    public SynchronousTagCaptureResult(int arrayBufferOffset, int byteLength, String value) {
        super(arrayBufferOffset, byteLength);
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
