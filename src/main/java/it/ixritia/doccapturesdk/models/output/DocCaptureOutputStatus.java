package it.ixritia.doccapturesdk.models.output;

/**
 * Outcome of a capture session: OK with the captured documents, KO with an error code.
 */
public enum DocCaptureOutputStatus {
    OK,
    KO
}
