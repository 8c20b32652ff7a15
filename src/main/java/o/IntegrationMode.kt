package o

/** How the host integrates the bill SDK: it pays through the bill app or web checkout, or only checks the installation. */
enum class IntegrationMode { PARTNER, MEDIATOR }
