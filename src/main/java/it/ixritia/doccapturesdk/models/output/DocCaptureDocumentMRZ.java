package it.ixritia.doccapturesdk.models.output;

/**
 * A captured document's machine-readable zone, as {@code ResultCallback.onSuccess} hands it on; no
 * file reads a member of it.
 */
public class DocCaptureDocumentMRZ {
}
