/*
 * Keeps a message as raw data until it is first read, then parses it with the default instance's
 * parser and caches the result in a volatile field using double-checked locking.
 */
package o;

import java.io.IOException;

public class LazyMessageField
{
    volatile boolean modified;
    volatile MessageValue value;
    ByteData data;
    private ParseOptions options;
    
    public final MessageValue getValue(final MessageValue defaultInstance) {
        if (this.value == null) {
            synchronized (this) {
                // Rechecked under the lock so that threads which passed the first check together
                // do not both parse.
                if (this.value == null) {
                    try {
                        if (this.data != null) {
                            this.value = (MessageValue) defaultInstance.parser().parse(this.data, this.options);
                        } else {
                            this.value = defaultInstance;
                        }
                    } catch (IOException ex) { this.value = defaultInstance; }
                }
            }
        }
        return this.value;
    }
}
