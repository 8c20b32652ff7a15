package app

import java.io.Serializable

/** The defaults that a [TakePictureLauncher] loads for a partner list. */
class AnalysisDefaults : Serializable
