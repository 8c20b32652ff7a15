package o

/** The participation outcome ([ContestResult]) under the name the contest screen's completion uses. */
typealias CameraDeviceId = ContestResult
