package o;

/** The callback types' holder: its {@link Base} is what {@link ErrorCallbacks} extends. */
public class CallbackTypes {
    public static class Base {
    }
}
