/*
 * Each method is a stateless switch from one enum type to another, covering modality, class kind,
 * variance and projection. The two methods that accept null map null and unlisted cases to a
 * default. The two variance methods instead throw on any case they do not map.
 */
package o;

import kotlin.NoWhenBranchMatchedException;

public final class VarianceMapper {
    /**
     * Shared instance; every method is static, so it holds no state.
     */
    public static final VarianceMapper INSTANCE = new VarianceMapper();

    private VarianceMapper() {
    }

    /**
     * Null maps to FINAL, as does any constant other than OPEN, ABSTRACT or SEALED.
     */
    public static YuvToJpegProcessor.ByteBufferOutputStream toModality(
            CameraView.CaptureMode.SearchResultReceiver value) {
        // Checked before the switch because switching on a null enum would throw
        // NullPointerException.
        if (value == null) {
            return YuvToJpegProcessor.ByteBufferOutputStream.FINAL;
        }
        switch (value) {
            case OPEN:
                return YuvToJpegProcessor.ByteBufferOutputStream.OPEN;
            case ABSTRACT:
                return YuvToJpegProcessor.ByteBufferOutputStream.ABSTRACT;
            case SEALED:
                return YuvToJpegProcessor.ByteBufferOutputStream.SEALED;
            default:
                return YuvToJpegProcessor.ByteBufferOutputStream.FINAL;
        }
    }

    /**
     * Null and unlisted constants both become CLASS.
     */
    public static ThreadConfig$_CC toClassKind(
            CameraView.CaptureMode.RemoteActionCompatParcelizer.CustomActionResultReceiver value) {
        ThreadConfig$_CC classKind;
        if (value == null) {
            return ThreadConfig$_CC.CLASS;
        }
        switch (value) {
           case CLASS:
                classKind = ThreadConfig$_CC.CLASS;
                break;
            case INTERFACE:
                classKind = ThreadConfig$_CC.INTERFACE;
                break;
            case ENUM_CLASS:
                classKind = ThreadConfig$_CC.ENUM_CLASS;
                break;
            case ENUM_ENTRY:
                classKind = ThreadConfig$_CC.ENUM_ENTRY;
                break;
            case ANNOTATION_CLASS:
                classKind = ThreadConfig$_CC.ANNOTATION_CLASS;
                break;
            // OBJECT and COMPANION_OBJECT both map to OBJECT, so the result no longer tells a
            // companion apart from a plain object.
            case OBJECT:
            case COMPANION_OBJECT:
                classKind = ThreadConfig$_CC.OBJECT;
                break;
            default:
                classKind = ThreadConfig$_CC.CLASS;
                break;
        }
        return classKind;
    }

    /**
     * Unlike the two methods above, a constant outside IN, OUT and INV throws
     * NoWhenBranchMatchedException instead of falling back to a default.
     */
    public static setElevation toVariance(CameraView.CaptureMode
        ._001.RemoteActionCompatParcelizer variance) {
        setExposureTimeNanos.RemoteActionCompatParcelizer(variance, "variance");
        switch (variance) {
            case IN:
                return setElevation.IN_VARIANCE;
            case OUT:
                return setElevation.OUT_VARIANCE;
            case INV:
                return setElevation.INVARIANT;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Uses the same mapping as toVariance, but STAR has no variance form and raises
     * IllegalArgumentException, with the projection added to the message through read.
     */
    public static setElevation toProjection(CameraView.CaptureMode
        .getDefaultViewModelProviderFactory.CustomActionResultReceiver.IconCompatParcelizer projection) {
        setExposureTimeNanos.RemoteActionCompatParcelizer(projection, "projection");
        switch (projection) {
            case IN:
                return setElevation.IN_VARIANCE;
            case OUT:
                return setElevation.OUT_VARIANCE;
            case INV:
                return setElevation.INVARIANT;
            case STAR:
                throw new IllegalArgumentException(
                        setExposureTimeNanos.read("Only IN, OUT and INV are supported. Actual argument: ", projection));
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
