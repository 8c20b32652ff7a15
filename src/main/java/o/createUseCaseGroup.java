/*
 * Adds a getter for a CallbackLambda and three boolean state flags.
 */
package o;

public interface createUseCaseGroup extends isVideoCaptureEnabledInternal {
    CallbackLambda getCallbackLambda();

    boolean isEnabled();

    boolean isActive();

    boolean isOnBackPressedDispatcherEnabled();
}
