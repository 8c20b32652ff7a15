package it.ixritia.doccapturesdk.userInterfaces;

/** The check of a captured document: the user retries the capture or goes back. */
interface DocCaptureCheck {
    void onRetryRequested();

    void onBackPressed();
}
