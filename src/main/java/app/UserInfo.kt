/*
 * Holds user data that Gson maps from claim-style JSON keys, plus two unserialized-name fields for
 * token readiness and an error code.
 */
package app

import com.google.gson.annotations.SerializedName

class UserInfo {

    @JvmField
    @SerializedName("http://wso2.org/oidc/claim/otherIpPhone")
    var id: Long? = null

    @JvmField
    @SerializedName("userType")
    var userType: UserType? = null

    @JvmField
    @SerializedName("http://wso2.org/oidc/claim/personalTitle")
    var ivrCode: String? = null

    @JvmField
    @SerializedName("gdprCompleted")
    var isGdprCompleted = false

    @JvmField
    var isUserTokenReady = false

    @JvmField
    var errorCode: String? = null

    /**
     * Leaves isUserTokenReady false and errorCode null.
     */
    constructor(
        id: Long?,
        userType: UserType,
        ivrCode: String?,
        gdprCompleted: Boolean
    ) {
        this.id = id
        this.userType = userType
        this.ivrCode = ivrCode
        isGdprCompleted = gdprCompleted
    }

    /**
     * Leaves every field at null or false, which gives Gson a no-arg constructor to use.
     */
    constructor()
}
