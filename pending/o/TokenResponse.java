/*
 * Turns a parsed JSON reply into callbacks, with all the work done in the constructors. The
 * three-argument constructor reads an access token and its lifetime and hands back an application
 * token. The two-argument constructor reads an application status. Both first give the JSON and
 * callback to the base class. Every missing or invalid field on either path is reported as the
 * same generic SDK error.
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenResponse extends BaseResponse {
    TokenResponse(ResponseCallback callback, JSONObject json, TokenRequest.TokenType requestedType) {
        super(json, callback);
        int i;
        String accessToken = readString(json, "access_token");
        String scope = readString(json, "scope");
        String tokenType = readString(json, "token_type");
        if (json.has("expires_in")) {
            try {
                i = json.getInt("expires_in");
            } catch (JSONException unused) {
                // A non-integer "expires_in" counts as a lifetime of 0, which the check below
                // reports once.
                i = 0;
            }
            // Reporting an error stops parsing; no token is built or delivered afterwards.
            if (accessToken == null || scope == null || tokenType == null || i <= 0) {
                callback.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
                return;
            }
            readString(json, "grant_type");
            readString(json, "tenantDomain");
            AccessToken token = new AccessToken(accessToken, i);
            // Only APPLICATION_TOKEN is handed back as a token; any other requested type goes to
            // onUnsupportedTokenType and the built token is dropped.
            switch (requestedType) {
                case APPLICATION_TOKEN:
                    callback.onApplicationToken(token);
                    return;
                default:
                    callback.onUnsupportedTokenType(requestedType);
                    return;
            }
        } else {
            // Without expires_in the lifetime is fixed at 0. For example, access_token, scope and
            // token_type can all be present with no expires_in, and the i == 0 check below still
            // calls onError.
            i = 0;
            if (accessToken == null || scope == null || tokenType == null || i == 0) {
                callback.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
                return;
            }
            readString(json, "grant_type");
            readString(json, "tenantDomain");
            AccessToken token = new AccessToken(accessToken, i);
            switch (requestedType) {
                case APPLICATION_TOKEN:
                    callback.onApplicationToken(token);
                    return;
                default:
                    callback.onUnsupportedTokenType(requestedType);
                    return;
            }
        }
    }

    TokenResponse(ResponseCallback callback, JSONObject json) {
        super(json, callback);
        // An error read by the base class takes priority over any result. Both error-code branches
        // end in the same generic error.
        if (getError() != null) {
            if (getError().code.equals("DP_ECG.00.000.001")) {
                callback.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
            } else {
                callback.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
            }
        } else if (json.has("result")) {
            try {
                JSONObject result = json.getJSONObject("result");
                String partnerStatus = readString(result, "partnerStatus");
                String applicationStatus = readString(result, "applicationStatus");
                // applicationType must match an ApplicationType constant name exactly. An unknown
                // name throws IllegalArgumentException and a null one throws NullPointerException,
                // and both are caught below.
                callback.onApplicationStatus(new ApplicationStatus(partnerStatus, applicationStatus, ApplicationType.valueOf(readString(result, "applicationType"))));
            } catch (JSONException | IllegalArgumentException | NullPointerException unused) {
                callback.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
            }
        } else {
            // A reply with neither an error nor a result object also ends in the generic error.
            callback.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
        }
    }
}
