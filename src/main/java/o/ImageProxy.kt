package o

/**
 * The error that the receipt request's callbacks forward (`o/ReceiptResultWrapper.kt` hands its
 * [ResponseParser] error on as one): the backend call's [ErrorResponse].
 */
typealias ImageProxy = ErrorResponse
