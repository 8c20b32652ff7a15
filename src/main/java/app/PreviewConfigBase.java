package app;

/** {@link o.PreviewConfigBase} for the option holders of package app ({@link DefaultColorConfig}). */
public abstract class PreviewConfigBase extends o.PreviewConfigBase {

    /** Fills the public fields from their source; no file names one, so they keep their defaults. */
    protected void read() {
    }
}
