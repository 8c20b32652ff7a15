package o

import java.io.Serializable

/** An error the backend puts inside an answer: its code, message and description. */
class ErrorDetail(val code: String? = null, val message: String? = null, val description: String? = null) : Serializable

/** The error of a SELLING/C answer (o/SellingCDeserializer.kt). */
typealias ResponseError = ErrorDetail
