/*
 * A constant holding an Int that stands for an unsigned value. write resolves its type from a
 * module through ImageWriterCompatApi26Impl.write with a fixed descriptor key, and falls back to
 * an error type when resolution fails. toString renders the value as source text.
 */
package o;

public final class UIntConstantValue extends surfaceChanged<Integer> {
    public UIntConstantValue(int value) {
        super(value);
    }

    @Override
    public final setPaddingBottom write(HuaweiMediaStoreLocationValidationQuirk module) {
        setExposureTimeNanos.RemoteActionCompatParcelizer(module, "module");
        $default$getBackgroundExecutor classDescriptor = ImageWriterCompatApi26Impl.write(module, generateCameraId.read.setCancelable);
        setVerticalGap type;
        if (classDescriptor == null) {
            type = null;
        } else {
            // A_() may itself return null, and the fallback below catches that case too.
            type = classDescriptor.A_();
        }
        // Falls back to an error type when the unsigned type cannot be resolved.
        if (type == null) {
            type = setHorizontalAlign.MediaBrowserCompat$CustomActionResultReceiver("Unsigned type UInt not found");
            setExposureTimeNanos.MediaBrowserCompat$CustomActionResultReceiver(type, "createErrorType(\"Unsigned type UInt not found\")");
        }
        return (setPaddingBottom) type;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // intValue is signed, so 5 prints "5.toUInt()" and -1 prints "-1.toUInt()".
        sb.append(MediaBrowserCompat$CustomActionResultReceiver().intValue());
        sb.append(".toUInt()");
        return sb.toString();
    }
}
