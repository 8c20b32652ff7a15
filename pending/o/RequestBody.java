/*
 * Base for request bodies: subclasses report a content type and a length and stream their bytes
 * into a ByteSink. Factory methods build bodies from a string, a file, a byte array or a
 * ByteBlock. String and array bodies become BytesBody instances over the whole array. File and
 * ByteBlock bodies are anonymous subclasses that read their source only when asked for length or
 * contents.
 */
package o;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.annotation.Nullable;

public abstract class RequestBody {

    @Nullable
    public abstract ContentType contentType();

    public abstract void writeTo(ByteSink sink) throws IOException;

    /**
     * -1 means the length is unknown; subclasses that know their size override this.
     */
    public long contentLength() throws IOException {
        return -1;
    }

    /**
     * Charset choice: with no content type the text is encoded as UTF-8 and the body has no type.
     * A type that names a charset uses it. A type without one gets UTF-8 and is re-parsed with ";
     * charset=utf-8" appended, so "text/plain" becomes "text/plain; charset=utf-8" and the header
     * matches the bytes sent.
     */
    public static RequestBody createFromString(@Nullable ContentType contentType, String str) {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            charset = contentType.charset(null);
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                contentType = ContentType.parse(new StringBuilder().append(contentType).append("; charset=utf-8").toString());
            }
        }
        byte[] bytes = str.getBytes(charset);
        int length = bytes.length;
        Objects.requireNonNull(bytes, "content == null");
        BoundsChecks.checkOffsetAndCount(bytes.length, 0L, length);
        return new BytesBody(contentType, length, bytes, 0);
    }

    public static RequestBody createFromFile(@Nullable ContentType contentType, File file) {
        Objects.requireNonNull(file, "file == null");
        final File file2 = file;
        final ContentType contentType2 = contentType;
        return new RequestBody() {
            @Override
            @Nullable
            public final ContentType contentType() {
                return contentType2;
            }

            @Override
            public final long contentLength() {
                // The size is read from the file on each call, so it reflects the file at that
                // moment, not when the body was created.
                return file2.length();
            }

            @Override
            public final void writeTo(ByteSink sink) throws IOException {
                // The source is closed on both paths; if writing fails, a failure while closing is
                // attached as suppressed so the write error is the one that propagates.
                ByteSource source = ByteSources.fromFile(file2);
                try {
                    sink.writeAll(source);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        if (source != null) {
                            try {
                                source.close();
                            } catch (Throwable e1) {
                                e.addSuppressed(e1);
                            }
                        }
                    }
                }
                if (source != null) {
                    source.close();
                }
            }
        };
    }

    /**
     * The caller's array is stored by reference here, so changing it before the body is written
     * changes what is sent.
     */
    public static RequestBody createFromBytes(@Nullable ContentType contentType, byte[] bArr) {
        Objects.requireNonNull(bArr, "content == null");
        BoundsChecks.checkOffsetAndCount(bArr.length, 0L, bArr.length);
        return new BytesBody(contentType, bArr.length, bArr, 0);
    }

    /**
     * Size and contents are taken from the ByteBlock each time they are requested.
     */
    public static RequestBody createFromByteBlock(@Nullable ContentType contentType, ByteBlock byteBlock) {
        final ByteBlock byteBlock2 = byteBlock;
        final ContentType contentType2 = contentType;
        return new RequestBody() {
            @Override
            @Nullable
            public final ContentType contentType() {
                return contentType2;
            }

            @Override
            public final long contentLength() throws IOException {
                return byteBlock2.size();
            }

            @Override
            public final void writeTo(ByteSink sink) throws IOException {
                sink.writeByteString(byteBlock2);
            }
        };
    }
}
