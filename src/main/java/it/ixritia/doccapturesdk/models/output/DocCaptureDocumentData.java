package it.ixritia.doccapturesdk.models.output;

/**
 * One piece of data read from a captured document, as {@code ResultCallback.onSuccess} hands it
 * on; no file reads a member of it.
 */
public class DocCaptureDocumentData {
}
