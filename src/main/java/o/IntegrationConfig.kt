package o

/** The host's integration of the bill SDK ([MeteringRequestHandler.checkAndRun]). */
class IntegrationConfig(val mode: IntegrationMode)
