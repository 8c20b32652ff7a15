/*
 * Declares an element that reports its containing file, and supplies NO_SOURCE, a shared instance
 * whose toString is "NO_SOURCE" and whose getContainingFile returns ContainingFile.NONE, throwing
 * IllegalStateException if that constant is null.
 */
package o;

public interface SourceElement {
    SourceElement NO_SOURCE = new SourceElement() {
        @Override
        public final String toString() {
            return "NO_SOURCE";
        }

        @Override
        public final ContainingFile getContainingFile() {
            ContainingFile file = ContainingFile.NONE;
            if (file == null) {
                Object[] objArr = {"kotlin/reflect/jvm/internal/impl/descriptors/SourceElement$1", "getContainingFile"};
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", objArr));
            }
            return file;
        }
    };

    ContainingFile getContainingFile();
}
