/*
 * Builds a ClassData with the byte 0 from either an object or a ClassDescriptor, rejecting a null
 * argument through Checks.
 */
package common;

public class ClassDataValue extends ClassData {
    public ClassDataValue(Object value) {
        super((byte) 0);
        Checks.checkNotNullParameter(value, "value");
    }

    public ClassDataValue(ClassDescriptor descriptor) {
        super((byte) 0);
        Checks.checkNotNullParameter(descriptor, "descriptor");
    }
}
