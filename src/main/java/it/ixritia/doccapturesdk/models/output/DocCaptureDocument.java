package it.ixritia.doccapturesdk.models.output;

import android.content.Context;

import it.ixritia.doccapturesdk.models.common.DocCaptureDocType;

import java.io.File;
import java.io.Serializable;

/**
 * One captured side of a document. The image lies in the app's private files under the name of
 * its document type and side (for example DocCaptureSDK_CIEPhotoFront.jpg), where the capture
 * saves it.
 */
public class DocCaptureDocument implements Serializable {

    private final DocCaptureDocType docCaptureDocType;

    public DocCaptureDocument(DocCaptureDocType docCaptureDocType) {
        this.docCaptureDocType = docCaptureDocType;
    }

    public DocCaptureDocType getDocCaptureDocType() {
        return docCaptureDocType;
    }

    public File getDocumentFileFront(Context context) {
        return context.getFileStreamPath(docCaptureDocType.getFilename() + DocCaptureDocType.DocSide.FRONT.getFileAppend());
    }

    public File getDocumentFileBack(Context context) {
        return context.getFileStreamPath(docCaptureDocType.getFilename() + DocCaptureDocType.DocSide.BACK.getFileAppend());
    }
}
