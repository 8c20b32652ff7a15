package app

/** The names that MessagesPayloadAdapter reads its payload with. */
typealias GeneratedAdapter = o.GeneratedAdapter
typealias AdapterHelper = o.AdapterLookup
typealias FieldIdReader = FieldKeyReader
typealias FieldIdWriter = FieldKeyWriter

/** A payload of messages: its settings, callback and control, the messages and their count. */
class MessagesPayload {
    var config: PayloadConfig? = null
    var callback: PayloadCallback? = null
    var control: PayloadControl? = null
    var messages: ArrayList<PayloadMessages.Message>? = null
    var count: Int? = null
}

class PayloadConfig

class PayloadCallback

class PayloadControl
