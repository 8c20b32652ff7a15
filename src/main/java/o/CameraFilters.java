package o;

/** The element type of {@link CameraFilterListToken}'s list; no file reads a member of it. */
public class CameraFilters {
}
