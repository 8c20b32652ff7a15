/*
 * Adapts one package fragment object to the jpegImageToJpegByteArray interface. toString prints
 * the fragment, then ": ", then the keys of its MediaDescriptionCompat() result, and the
 * source-file query returns a shared constant.
 */
package o;

public final class PackageFragmentWrapper implements jpegImageToJpegByteArray {
    private final _$$Lambda$PreviewView$1$8fsl_H5n3M3NX_CjCSjom_z63eo packageFragment;

    public PackageFragmentWrapper(_$$Lambda$PreviewView$1$8fsl_H5n3M3NX_CjCSjom_z63eo packageFragment) {
        setExposureTimeNanos.RemoteActionCompatParcelizer(packageFragment, "packageFragment");
        this.packageFragment = packageFragment;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(this.packageFragment).append(": ").append(
                this.packageFragment.MediaDescriptionCompat().keySet()).toString();
    }

    @Override
    public final min MediaBrowserCompat$CustomActionResultReceiver() {
        // Every call returns the same min.read instance, which the check labels NO_SOURCE_FILE.
        min noSourceFile =  min.read;
        setExposureTimeNanos.MediaBrowserCompat$CustomActionResultReceiver(noSourceFile, "NO_SOURCE_FILE");
        return noSourceFile;
    }
}
