/*
 * The two outcomes of a session; ERROR requires an error code in AssistedSelfieOutputObject.
 */
package it.ixritia.assistedSelfieSDK.models.output;

public enum AssistedSelfieOutputStatus {
    OK, ERROR;
}
