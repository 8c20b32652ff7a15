package loader;

/**
 * The hidden-name loader that CustomAnimation calls: write(key, ...) would decode the name of the
 * class that opens an animation asset. The first commit holds no such loader and no decoder is
 * written (house rule), so it resolves no name: it fails as a class that can't be found fails,
 * and CustomAnimation's own catch leaves the animation out.
 */
public final class AssetStreamLoader {

    private AssetStreamLoader() {
    }

    public static Object write(char key, int offset, int length) throws ClassNotFoundException {
        throw new ClassNotFoundException("loader.AssetStreamLoader: no name decoded");
    }
}
