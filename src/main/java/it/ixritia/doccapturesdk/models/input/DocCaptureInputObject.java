/*
 * Carries one capture session's options from the caller to the capture screens as a serializable
 * object. Every option is final and fixed by the constructor; only the current document type
 * changes afterwards, set by DocCaptureSelection each time it moves to the next step.
 */
package it.ixritia.doccapturesdk.models.input;

import it.ixritia.doccapturesdk.models.common.DocCaptureDocType;

import java.io.Serializable;
import java.util.List;

/**
 * The options of one capture session, handed to the capture screens as the "InputObject" extra.
 */
public class DocCaptureInputObject implements Serializable {

    private final boolean enableShootButtonOnNoDetection;
    private final int timeBeforeEnableShootButtonOnNoDetection;
    private final int backgroundTransparency;
    private final DocCaptureCameraViewOrientation cameraViewOrientation;
    /**
     * May be null, in which case DocCaptureSelection lets the user choose a document; otherwise
     * its order is the order in which the sides are captured.
     */
    private final List<DocCaptureDocType> docTypeList;
    private final int documentImageOverlayAlpha;
    private final boolean enableInstructions;
    private final boolean showRectBorder;
    /**
     * DocCaptureSelection subtracts this from 100 to get the JPEG quality, so 0 keeps quality 100
     * and 20 saves at 80.
     */
    private final int compressionLevel;
    private final DocCaptureLanguage language;
    // The document the current screen captures, one of docTypeList.
    private DocCaptureDocType docCaptureDocType;

    public DocCaptureInputObject(boolean enableShootButtonOnNoDetection,
                                 int timeBeforeEnableShootButtonOnNoDetection,
                                 int backgroundTransparency,
                                 DocCaptureCameraViewOrientation cameraViewOrientation,
                                 List<DocCaptureDocType> docTypeList,
                                 int documentImageOverlayAlpha,
                                 boolean enableInstructions,
                                 boolean showRectBorder,
                                 int compressionLevel,
                                 DocCaptureLanguage language) {
        this.enableShootButtonOnNoDetection = enableShootButtonOnNoDetection;
        this.timeBeforeEnableShootButtonOnNoDetection = timeBeforeEnableShootButtonOnNoDetection;
        this.backgroundTransparency = backgroundTransparency;
        this.cameraViewOrientation = cameraViewOrientation;
        this.docTypeList = docTypeList;
        this.documentImageOverlayAlpha = documentImageOverlayAlpha;
        this.enableInstructions = enableInstructions;
        this.showRectBorder = showRectBorder;
        this.compressionLevel = compressionLevel;
        this.language = language;
    }

    public List<DocCaptureDocType> getDocTypeList() {
        return docTypeList;
    }

    public int getCompressionLevel() {
        return compressionLevel;
    }

    public DocCaptureDocType getDocCaptureDocType() {
        return docCaptureDocType;
    }

    /**
     * Being an ordinary field, the current type is serialized with the rest of the object whenever
     * it is put into an Intent extra.
     */
    public void setDocCaptureDocType(DocCaptureDocType docCaptureDocType) {
        this.docCaptureDocType = docCaptureDocType;
    }
}
