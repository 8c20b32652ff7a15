package it.ixritia.doccapturesdk.userInterfaces;

/** The screen that holds the capture's camera view. */
class CaptureHost {
    DocCaptureCameraView captureView;
}
