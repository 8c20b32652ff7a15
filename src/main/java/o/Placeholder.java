package o;

/**
 * Has no members and no declared constructor, so Java supplies a public no-argument one.
 */
public final class Placeholder {
}
