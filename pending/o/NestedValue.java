/*
 * Holds one value of type T; with a positive depth, setValue stores the formatter's result for
 * depth "[" characters combined with the formatted input, so depth 2 uses "[[".
 */
package o;

public final class NestedValue<T> {
    private final setMaxVideoDuration<T> formatter;
    public int depth;
    public T value;

    public NestedValue(setMaxVideoDuration<T> formatter) {
        this.formatter = formatter;
    }

    public void setValue(T input) {
        setExposureTimeNanos.RemoteActionCompatParcelizer(input, "type");
        // Only the first call stores a value; later calls leave it unchanged.
        if (value == null) {
            int localDepth = depth;
            value = localDepth > 0 ? formatter.MediaBrowserCompat$CustomActionResultReceiver(
                setExposureTimeNanos.read(kotlin.text.StringsKt.repeat((CharSequence) "[", localDepth), (Object) formatter.MediaBrowserCompat$CustomActionResultReceiver(input))) : input;
        }
    }
}
