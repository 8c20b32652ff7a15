package o

/** The bill consumer SDK's errors: [shared.SdkError]. */
typealias ConsumerError = shared.SdkError
