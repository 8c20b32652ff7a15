/*
 * Serializable class with five nullable properties that all default to null when omitted.
 */
package o

import java.io.Serializable

class IxmetorFilter(var ixmetor: Double? = null, var aggioIxmetor: Double? = null, var instrument: InstrumentConfig.Instrument? = null, var salePoint: Double? = null, var type: Int? = null) : Serializable
