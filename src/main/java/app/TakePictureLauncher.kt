package app

/**
 * Loads the analysis defaults for a partner list just read; the partner parsers hand it the
 * registry through [PartnerResultCallback]. The parsers run without one (null) at the app's start.
 */
interface TakePictureLauncher {
    fun load(defaults: AnalysisDefaults, callback: PartnerResultCallback)
}
