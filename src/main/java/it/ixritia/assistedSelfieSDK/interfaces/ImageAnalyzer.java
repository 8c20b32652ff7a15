/*
 * Contract for a per-frame camera analyzer that draws onto an overlay, can fail with an SDK
 * exception, and can be stopped.
 */
package it.ixritia.assistedSelfieSDK.interfaces;

import androidx.camera.core.ImageProxy;

import it.ixritia.assistedSelfieSDK.coreCommon.GraphicOverlay;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;

public interface ImageAnalyzer {

    /**
     * Declared to throw AssistedSelfieException, so a caller driving the camera frames must handle
     * a failure on any single frame.
     */
    void analyzeImage(final ImageProxy imageProxy, final GraphicOverlay graphicOverlay) throws AssistedSelfieException;

    void stop();
}
