/*
 * Distinguishes four member kinds: functions, properties, and property getters and setters.
 */
package o;

public enum MemberKind {

    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER
}
