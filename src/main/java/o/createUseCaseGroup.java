package o;

/**
 * Adds enabled, active and back-press dispatch state to the base interface.
 */
public interface createUseCaseGroup extends isVideoCaptureEnabledInternal {
    _$$Lambda$ExtensionsManager$MgRgdMn20RR60v8FfWWiEVW_uLk getCallbackLambda();

    boolean isEnabled();

    boolean isActive();

    boolean isOnBackPressedDispatcherEnabled();
}
