package it.ixritia.doccapturesdk.userInterfaces;

import it.ixritia.doccapturesdk.camera.TapToFocusOverlay;

/** The document capture's camera screen: whether a capture is under way, its focus overlay and the document's contour. */
class DocCaptureCameraView {
    boolean captureLocked;
    TapToFocusOverlay overlay;
    ContourView contourView;
}
