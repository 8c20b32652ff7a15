package shared

/** The bill consumer SDK's errors, as its host receives them (o.ConsumerError). */
enum class SdkError {
    SDK_CONSUMER_GENERIC_ERROR,
    SDK_CONSUMER_BILL_INSTALLATION_NOT_VALID,
    SDK_CONSUMER_GENERIC_STATUS_ERROR,
    SDK_CONSUMER_GENERIC_SHOP_ERROR,
}
