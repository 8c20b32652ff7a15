package o;

/** One entry of a {@link ListState} list, as Gson reads it ({@link UnwrapListToken}); its callers read no field of it. */
public class ListEntry {
}
