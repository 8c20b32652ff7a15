package o

import java.io.Serializable

/** The factory of a reference detail's configuration. */
class ConfigFactory : Serializable
