package o;

/** The data a {@link CameraListProvider} gives access to. */
public interface ProviderData {
}
