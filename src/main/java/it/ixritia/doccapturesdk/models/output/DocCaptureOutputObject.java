/*
 * Carries a capture session's outcome back to the caller in one of two shapes. OK has the captured
 * documents and a null error code; KO has an error code and an empty list. The constructor used
 * fixes the shape, and no field changes afterwards.
 */
package it.ixritia.doccapturesdk.models.output;

import it.ixritia.doccapturesdk.exception.DocCaptureErrorCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a capture session, returned to the calling activity as the
 * "docCaptureOutputObject" extra.
 */
public class DocCaptureOutputObject implements Serializable {

    private final DocCaptureOutputStatus outputStatus;
    private final DocCaptureErrorCode errorCode;
    private final ArrayList<DocCaptureDocument> docCaptureDocumentList;

    public DocCaptureOutputObject(List<DocCaptureDocument> documents) {
        this.outputStatus = DocCaptureOutputStatus.OK;
        this.errorCode = null;
        // Copies the list, so documents added later to the caller's list do not change this
        // result; a null list throws NullPointerException.
        this.docCaptureDocumentList = new ArrayList<>(documents);
    }

    public DocCaptureOutputObject(DocCaptureErrorCode errorCode) {
        this.outputStatus = DocCaptureOutputStatus.KO;
        this.errorCode = errorCode;
        this.docCaptureDocumentList = new ArrayList<>();
    }

    public DocCaptureOutputStatus getOutputStatus() {
        return outputStatus;
    }

    public DocCaptureErrorCode getErrorCode() {
        return errorCode;
    }

    public List<DocCaptureDocument> getDocCaptureDocumentList() {
        return docCaptureDocumentList;
    }
}
