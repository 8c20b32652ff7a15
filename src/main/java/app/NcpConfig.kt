package app

/** The prepaid-card (NCP) settings of the app's configuration: whether its users log in through the NCP login. */
class NcpConfig(val hasNCP: Boolean)
