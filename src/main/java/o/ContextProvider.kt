package o

/** The holder of the front screen's context under the name the statistics rows use. */
typealias ContextProvider = AppContextHolder
