/*
 * Serializable holder of an id, factory, entry list, callback and private control, all defaulting
 * to null.
 */
package o

import java.io.Serializable
import java.util.ArrayList

class ConfigInfo (
     var id: Int? = null,
     var factory: ConfigFactory? = null,
     var list: ArrayList<InfoEntries.Entry>? = null,
     var callback: ControlData.Callback? = null,
    private var control: ControlData? = null
) : Serializable
