package o;

/**
 * Empty class with no members or behaviour. Has no declared constructor, so Java supplies a
 * public no-argument one. Open with no members, so it does nothing unless a subclass adds
 * behaviour.
 */
public class Placeholder {
}
