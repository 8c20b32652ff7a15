package it.ixritia.doccapturesdk.callbacks;

import it.ixritia.doccapturesdk.exception.DocCaptureErrorCode;
import it.ixritia.doccapturesdk.models.output.DocCaptureDocumentData;
import it.ixritia.doccapturesdk.models.output.DocCaptureDocumentMRZ;

import java.util.ArrayList;

/**
 * This interface defines the normal flow callbacks.
 */
public interface ResultCallback {
    /**
     * On success callback
     * @param extractedData Arraylist of DocCaptureDocumentData extracted
     * @param mrz object containing MRZ data
     */
    void onSuccess(ArrayList<DocCaptureDocumentData> extractedData, DocCaptureDocumentMRZ mrz);

    /**
     * On error callback
     * @param errorCode error code
     */
    void onFailure(DocCaptureErrorCode errorCode);
}
