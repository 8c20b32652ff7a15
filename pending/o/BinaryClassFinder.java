/*
 * Declares lookups that resolve a class source or a class key to a Result. A Result either wraps a
 * found BinaryClass or is a Bytes result that carries raw data in a public byte array.
 */
package o;

public interface BinaryClassFinder extends MetadataFinder {
    Result findBySource(ClassSource source);

    Result findByKey(ClassKey key);

    public static abstract class Result {
        private Result() {
        }

        /**
         * Returns the wrapped class when this is a BinaryClassResult. Any other result, such as
         * Bytes, gives null, so callers must check before use.
         */
        public final BinaryClass toBinaryClass() {
            BinaryClassResult binaryClassResult;
            if (this instanceof BinaryClassResult) {
                binaryClassResult = (BinaryClassResult) this;
            } else {
                binaryClassResult = null;
            }
            if (binaryClassResult != null) {
                return binaryClassResult.kotlinJvmBinaryClass;
            }
            return null;
        }

        public static final class BinaryClassResult extends Result {
            final BinaryClass kotlinJvmBinaryClass;

            public BinaryClassResult(BinaryClass kotlinJvmBinaryClass) {
                this(kotlinJvmBinaryClass, (byte) 0);
            }

            private BinaryClassResult(BinaryClass kotlinJvmBinaryClass, byte b) {
                super((byte) 0);
                // A null class is rejected here, so a BinaryClassResult always yields a non-null
                // class from toBinaryClass.
                NullChecks.checkNotNullParameter(kotlinJvmBinaryClass, "kotlinJvmBinaryClass");
                this.kotlinJvmBinaryClass = kotlinJvmBinaryClass;
            }
        }

        public Result(byte b) {
            this();
        }

        public static final class Bytes extends Result {
            public byte[] data;

            protected Bytes() {
                super((byte) 0);
            }
        }
    }
}
