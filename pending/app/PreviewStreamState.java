/*
 * Contract for a message that reports its size, can be written to a coded output stream, yields
 * its parser, and converts to a builder that merges input with a context and builds.
 */
package app;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;

public interface PreviewStreamState extends MessageBase {

    public interface Builder extends Cloneable, MessageBase {
        Builder mergeFrom(MessageInput input, MergeContext context) throws IOException;

        PreviewStreamState build();
    }

    Builder newBuilderForType();

    int getSize();

    Builder toBuilder();

    MessageParser<? extends PreviewStreamState> getParserForType();

    void writeTo(CodedOutputStream output) throws IOException;
    
}
