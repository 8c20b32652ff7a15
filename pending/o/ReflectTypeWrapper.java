/*
 * Wraps a java.lang.reflect.Type and gives value semantics to it through the abstract
 * getReflectType. Factory.create chooses the subclass by kind of type. A primitive Class becomes
 * PreviewExtender. An array Class or GenericArrayType becomes HdrPreviewExtender. A WildcardType
 * becomes VendorNightPreviewExtender. Anything else becomes ImageCaptureAdapter. equals, hashCode
 * and toString all delegate to the wrapped type. The lookup method treats this as an isRecording
 * and scans the elements returned by j_() for a matching name.
 */
package o;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Iterator;

public abstract class ReflectTypeWrapper implements isImageCaptureEnabled {
    /**
     * create is static, so callers can use Factory.create directly; this instance is not needed to
     * call it.
     */
    public static final Factory FACTORY = new Factory((byte) 0);

    // Returns the first element whose name equals fqName, or null if there is none.
    @Override
    public _$$Lambda$TextureViewImplementation$TN2DsX1LtlBEjHQV_rjslz8g8c4 MediaBrowserCompat$CustomActionResultReceiver(rebindToLifecycle fqName) {
        // The cast succeeds only when the concrete subclass also implements isRecording; otherwise
        // it throws ClassCastException.
        isRecording owner = (isRecording) (isImageCaptureEnabled) this;
        setExposureTimeNanos.RemoteActionCompatParcelizer(owner, "this");
        setExposureTimeNanos.RemoteActionCompatParcelizer(fqName, "fqName");
        Iterator iterator = ((Iterable) owner.j_()).iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            updateViewInfo info = ((_$$Lambda$TextureViewImplementation$TN2DsX1LtlBEjHQV_rjslz8g8c4) next).read();
            // An element whose read() returns null is compared using a null name.
            Object name = null;
            if (info != null) {
                name = info.write();
            }
            if (setExposureTimeNanos.write(name, fqName)) {
                return (_$$Lambda$TextureViewImplementation$TN2DsX1LtlBEjHQV_rjslz8g8c4) next;
            }
        }
        return null;
    }

    protected abstract Type getReflectType();

    public static final class Factory {
        private Factory() {
        }

        public static ReflectTypeWrapper create(Type type) {
            setExposureTimeNanos.RemoteActionCompatParcelizer(type, "type");
            // The primitive check runs before the array check, and both run before the wildcard
            // check. Parameterized types and type variables match none of them and fall through to
            // ImageCaptureAdapter.
            if ((type instanceof Class) && ((Class) type).isPrimitive()) {
                return new PreviewExtender((Class) type);
            }
            if ((type instanceof GenericArrayType) || ((type instanceof Class) && ((Class) type).isArray())) {
                return new HdrPreviewExtender(type);
            }
            if (type instanceof WildcardType) {
                return new NightPreviewExtender.VendorNightPreviewExtender((WildcardType) type);
            }
            return new ImageCaptureExtender.ImageCaptureAdapter(type);
        }

        public Factory(byte b) {
            this();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Only the wrapped types are compared, not the wrapper classes, so two different
        // subclasses wrapping equal types count as equal.
        return (obj instanceof ReflectTypeWrapper) && setExposureTimeNanos.write(getReflectType(), ((ReflectTypeWrapper) obj).getReflectType());
    }

    @Override
    public int hashCode() {
        // Hashes the same wrapped type that equals compares.
        return getReflectType().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName());
        sb.append(": ");
        // For the primitive int, this yields the wrapper class name, then ": ", then "int".
        sb.append(getReflectType());
        return sb.toString();
    }
}
