package o;

/** A provider that hands out its base provider ({@link CameraListProvider}). */
public interface BaseProvider {
    BaseProvider getBaseProvider();
}
