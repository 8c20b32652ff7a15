package o

/** The office receipt's answer ([ReceiptResultWrapper]): the backend's transaction. */
typealias TransactionDetails = app.TransactionDetail

/** The receipt's deserializer, over the service categories [mapping] that the lookup is handed. */
fun MappingDeserializer(mapping: List<Any?>) = app.PaymentResultDeserializer(mapping.filterIsInstance<app.CategoryMapping>())

/** Starts a request; a failure while starting it is handed to the error callback. */
class AsyncLoader {
    fun load(start: () -> Unit, onError: (ImageProxy) -> Unit) =
        try { start() } catch (e: RuntimeException) { onError(ErrorResponse(errorMessage = e.message)) }
}
