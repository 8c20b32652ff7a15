package o

/** A request of the bill consumer SDK ([MeteringRequestHandler]): its kind picks the endpoint, headers and body. */
class ConsumerRequest {
    enum class Type { APPLICATION_TOKEN, RETRIEVE_SHOPS, STARTUP, TRANSACTION_STATUS, PARTNER_STATE, OPEN_BILL_INTENT }
}
