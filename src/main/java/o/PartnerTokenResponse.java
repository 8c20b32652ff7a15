/*
 * Parses a partner-token response and reports the outcome through the callback, directly from the
 * constructor. The superclass parses the response first. If it finds an error, every error code
 * ends in the generic status error. Otherwise the "result" object must give a positive amount, a
 * non-ERROR status, an expiration date and a partner name. Only then does onTransaction receive a
 * TransactionUpdate carrying the status. Every other path ends in the generic error.
 */
package o;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import shared.ResponseParser;
import shared.SdkError;

final class PartnerTokenResponse extends ResponseParser {
    PartnerTokenResponse(FocusMeteringCallback callback, JSONObject response) {
        super(response, callback);
        if (getError() != null) {
            String errorCode = getError().code;
            int match = -1;
            // The switch matches on the hash code and then confirms with equals, because different
            // strings can share a hash.
            switch (errorCode.hashCode()) {
                case -1930793918:
                    if (errorCode.equals("DP_ECG.01.004.001")) {
                        match = 0;
                    }
                    break;
                case -1930793917:
                    if (errorCode.equals("DP_ECG.01.004.002")) {
                        match = 1;
                    }
                    break;
                case -123339455:
                    if (errorCode.equals("DP_ECG.00.004.001")) {
                        match = 2;
                    }
                    break;
                case 1236777285:
                    if (errorCode.equals("DP_ECG.04.004.001")) {
                        match = 3;
                    }
                    break;
                default:
                    break;
            }
            // Known and unknown error codes are reported the same way.
            if (match != 0 && match != 1 && match != 2 && match != 3) {
                callback.onError(SdkError.SDK_CONSUMER_GENERIC_STATUS_ERROR);
                return;
            }
            callback.onError(SdkError.SDK_CONSUMER_GENERIC_STATUS_ERROR);
            return;
        }
        if (response.has("result")) {
            try {
                // org.json's getJSONObject throws JSONException when "result" is not an object.
                // That path lands in the final generic error.
                JSONObject result = response.getJSONObject("result");
                float amount = getFloat(result, "amount");
                // valueOf throws IllegalArgumentException for a name outside the enum and
                // NullPointerException for a missing one; both give the generic error.
                RequestStatus status;
                try {
                    status = RequestStatus.valueOf(getString(result, "status"));
                } catch (IllegalArgumentException | NullPointerException e) {
                    callback.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
                    return;
                }
                Calendar tokenExpirationDate = getDate(result, "tokenExpirationDate");
                String partnerName = getString(result, "partnerName");
                getString(result, "partnerImage");
                // All four checks must pass. For example, amount 0.0 with a valid status still
                // gives the generic error.
                if (amount > 0.0f && status != RequestStatus.ERROR && tokenExpirationDate != null && partnerName != null) {
                    callback.onTransaction(new TransactionUpdate(status));
                    return;
                }
                callback.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
                return;
            } catch (JSONException e) {
            }
        }
        // Reached when the response has no "result" key, or after a JSONException inside the try
        // block.
        callback.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
    }
}
