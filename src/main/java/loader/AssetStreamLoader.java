package loader;

/**
 * The hidden-name loader that CustomAnimation calls: write(key, ...) would decode the name of the
 * class that opens an animation asset. It resolves no name (hidden names stay encoded): it fails as
 * a class that can't be found fails,
 * and CustomAnimation's own catch leaves the animation out.
 */
public final class AssetStreamLoader {

    private AssetStreamLoader() {
    }

    public static Object write(char key, int offset, int length) throws ClassNotFoundException {
        throw new ClassNotFoundException("loader.AssetStreamLoader: no name decoded");
    }
}
