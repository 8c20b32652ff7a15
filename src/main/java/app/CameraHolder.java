package app;

/**
 * Interface for objects which hold access to a {@link CameraHandle} instance.
 */
public interface CameraHolder extends CameraHolderBase, CameraHolderExtension, CameraHolderSupport {
    CameraHandle getCamera();
}
