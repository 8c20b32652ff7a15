/*
 * Posts an inactivity-unlock request through the handler, using the first two items of the list
 * argument as auth code and session token, and reuses the auth code in the request config.
 */
package profile

import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda

class UnlockInactivityAction(
    private val handler: AuthRequestHandler
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(encryptedData: Any?): Any? {
        // Within apply, this is the handler, so the unlock callbacks are bound to it.
        handler.apply {
            post(
                ApiConstants.BEARER_USER_TOKEN,
                "/vertical/ixmetor/sm/user/inactivity/unlock/1.0.0",
                JsonObject().apply {
                    // first item is the auth code, second the auth session token
                    encryptedData as List<String>;
                    // A list with fewer than two items throws IndexOutOfBoundsException here,
                    // before any request is sent.
                    addProperty("authCode", encryptedData[0]);
                    addProperty("authSessionToken", encryptedData[1]);
                },
                ApiCallback(
                    UnlockInactivityResponse::class.java,
                    null,
                    UnlockSuccessCallback(this),
                    UnlockErrorCallback(this)
                ),
                RequestConfig(
                    true,
                    ImageFormatInfo(
                        true,
                        "",
                        (encryptedData as List<String>)[0],
                        null
                    ),
                    0
                )
            )
        }
        return Unit
    }
}
