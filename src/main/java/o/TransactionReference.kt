/*
 * Serializable reference made of a string-to-string code map and an integer type; the nested
 * Details carries id, text, flag, control, factory and callback.
 */
package o

import java.io.Serializable

class TransactionReference (
         var code: HashMap<String, String>? = null ,
         var type:Int? = null
) : Serializable {

    class Details (
             var id:Long? = null,
             var control: ControlData? = null,
             var flag:Boolean? = false,
             var text:String? = null,
             var factory: ConfigFactory? = null,
             var callback: ControlData.Callback? = null
    ) : Serializable
}
