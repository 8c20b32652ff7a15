package o

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Class that contains callback data of an operation.
 */
class CaptureRequestTemplate @JvmOverloads constructor(
    /**
     * Result of the operation
     */
    @SerializedName("result")
    private var result: Int?,
    /**
     * Message of the operation
     */
    @SerializedName("message")
    var message: String?,
    /**
     * Status error code
     */
    @SerializedName("statusCode")
    var statusCode: String?,
    /**
     * Extra info type
     */
    @SerializedName("additionalInfoType")
    var additionalInfoType: String?,
    /**
     * Extra info
     */
    @SerializedName("additionalInfo")
    var additionalInfo: String?,
    /**
     * Status error
     */
    @SerializedName("error")
    var statusError: StatusError? = null,
) : Serializable
