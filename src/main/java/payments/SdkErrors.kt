package payments

/** The bill SDK's errors. */
class SdkErrors {
    class InvalidParametersError(message: String) : Exception(message)
}
