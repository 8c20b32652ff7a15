package app

import o.ApiConstants
import o.TokenStore

// The login's reading of the user classes.

/** The user token of the session is there. */
val UserData.isUserTokenReady: Boolean get() = TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN) != null

val UserData.isGdprCompleted: Boolean get() = isGDPRCompleted

val UserInfo.userId: Long? get() = id
