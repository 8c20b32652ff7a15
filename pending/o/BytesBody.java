/*
 * Request body backed by a slice of a byte array: it reports the slice length as its content
 * length and writes exactly that slice to the sink.
 */
package o;

import java.io.IOException;

import javax.annotation.Nullable;

final class BytesBody extends RequestBody {
    private ContentType contentType;
    private int offset;
    private byte[] content;
    private int byteCount;

    /**
     * Argument order is type, count, array, offset; both factories in RequestBody pass the full
     * array length and offset 0.
     */
    BytesBody(ContentType contentType, int i, byte[] bArr, int i2) {
        this.contentType = contentType;
        this.byteCount = i;
        this.content = bArr;
        this.offset = i2;
    }

    @Override
    @Nullable
    public final ContentType contentType() {
        return this.contentType;
    }

    @Override
    public final long contentLength() {
        return (long) this.byteCount;
    }

    @Override
    public final void writeTo(ByteSink sink) throws IOException {
        sink.write(this.content, this.offset, this.byteCount);
    }
}
