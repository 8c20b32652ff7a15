package o;

/** The base of {@link createUseCaseGroup}. */
public interface isVideoCaptureEnabledInternal {
}
