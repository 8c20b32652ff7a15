package o;

/** The base of the option holders whose values are public fields ({@link PreviewConfigOptions}). */
public abstract class PreviewConfigBase {
}
