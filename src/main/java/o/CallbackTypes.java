package o;

/** The callback types' holder: its {@link Base} is what {@link ErrorCallbacks} extends; no file names a member of either. */
public class CallbackTypes {
    public static class Base {
    }
}
