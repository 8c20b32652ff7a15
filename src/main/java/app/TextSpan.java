package app;

/**
 * A stretch of text in a buffer: where it starts and how many bytes it takes
 * ({@link TagCaptureResult}, {@link SynchronousTagCaptureResult}).
 */
public abstract class TextSpan {
    public final int arrayBufferOffset;
    public final int byteLength;

    protected TextSpan(int arrayBufferOffset, int byteLength) {
        this.arrayBufferOffset = arrayBufferOffset;
        this.byteLength = byteLength;
    }
}
