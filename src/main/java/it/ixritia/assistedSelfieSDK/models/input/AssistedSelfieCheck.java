/*
 * Liveness gestures the user can be asked to perform, in turn, during capture.
 */
package it.ixritia.assistedSelfieSDK.models.input;

public enum AssistedSelfieCheck {

    TURN_RIGHT_CONTROL,

    TURN_LEFT_CONTROL,

    CLOSE_EYES_CONTROL,

    SMILING_CONTROL,

    TILT_RIGHT_CONTROL,
    TILT_LEFT_CONTROL

}
