/*
 * Models JVM types as three nested kinds: primitive types tagged by PrimitiveKind, arrays wrapping
 * an element type, and object types named by an internal name. Each of the eight primitive kinds
 * has one shared instance made at class initialisation, and the getters hand back that same
 * instance on every call. Subclasses reach the private no-argument constructor through the public
 * byte constructor, whose argument is ignored. Text output for every kind goes through
 * JvmTypeFormatter.
 */
package o;

public abstract class JvmType {
    public static final DefaultMarker marker = new DefaultMarker((byte) 0);
    /**
     * These are built once when the class loads, so getBoolean and the other getters return the
     * same object each time instead of allocating.
     */
    private static final PrimitiveType BOOLEAN = new PrimitiveType(PrimitiveKind.BOOLEAN);
    private static final PrimitiveType CHAR = new PrimitiveType(PrimitiveKind.CHAR);
    private static final PrimitiveType BYTE = new PrimitiveType(PrimitiveKind.BYTE);
    private static final PrimitiveType SHORT = new PrimitiveType(PrimitiveKind.SHORT);
    private static final PrimitiveType INT = new PrimitiveType(PrimitiveKind.INT);
    private static final PrimitiveType FLOAT = new PrimitiveType(PrimitiveKind.FLOAT);
    private static final PrimitiveType LONG = new PrimitiveType(PrimitiveKind.LONG);
    private static final PrimitiveType DOUBLE = new PrimitiveType(PrimitiveKind.DOUBLE);

    public static final class PrimitiveType extends JvmType {
        public final PrimitiveKind type;

        public PrimitiveType(PrimitiveKind kind) {
            // The byte value only selects the public constructor overload and is never stored.
            super((byte) 0);
            this.type = kind;
        }
    }

    public static final class ArrayType extends JvmType {
        final JvmType elementType;

        public ArrayType(JvmType elementType) {
            super((byte) 0);
            // A null element type fails here, before any field is set, and the error names the
            // parameter "elementType".
            RuntimeChecks.checkNotNullParameter(elementType, "elementType");
            this.elementType = elementType;
        }
    }

    public static final class ObjectType extends JvmType {
        public final String internalName;

        public ObjectType(String internalName) {
            super((byte) 0);
            // Rejects a null name up front, so internalName is never null after construction.
            RuntimeChecks.checkNotNullParameter(internalName, "internalName");
            this.internalName = internalName;
        }
    }

    public static final class DefaultMarker {
        private DefaultMarker() {
        }

        /**
         * The byte argument is discarded; this overload just forwards to the private constructor.
         */
        public DefaultMarker(byte b) {
            this();
        }
    }

    private JvmType() {
    }

    public static final PrimitiveType getBoolean() {
        return BOOLEAN;
    }

    public static final PrimitiveType getChar() {
        return CHAR;
    }

    public static final PrimitiveType getByte() {
        return BYTE;
    }

    public static final PrimitiveType getShort() {
        return SHORT;
    }

    public static final PrimitiveType getInt() {
        return INT;
    }

    public static final PrimitiveType getFloat() {
        return FLOAT;
    }

    public static final PrimitiveType getLong() {
        return LONG;
    }

    public static final PrimitiveType getDouble() {
        return DOUBLE;
    }

    @Override
    public String toString() {
        // Every subtype shares this formatter, so changing the text form of any kind is done in
        // JvmTypeFormatter rather than here.
        return JvmTypeFormatter.INSTANCE.format(this);
    }

    public JvmType(byte b) {
        this();
    }
}
