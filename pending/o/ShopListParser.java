/*
 * Interprets a shop-list JSON response and reports it to the callback passed in. With no error
 * from the base parser, the entries under result.shopList become PaymentItem objects built from
 * their shop ids and are delivered through onShops. With an error, the error code is matched and
 * onError is called. When there is no error and no result key, no callback is made.
 */
package o;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class ShopListParser extends ResponseParser {
    ShopListParser(ShopListCallback xmlNamespaceProvider, JSONObject jsonObject) {
        super(jsonObject, xmlNamespaceProvider);
        ResponseParser.ResponseError error = getError();
        // Index of the matched error code; -1 means none matched.
        int i = -1;
        if (error == null) {
            if (jsonObject.has("result")) {
                try {
                    // A missing result object or shopList array throws here and ends in the
                    // generic consumer error below.
                    JSONArray shops = jsonObject.getJSONObject("result").getJSONArray("shopList");
                    ArrayList<PaymentItem> arrayList = new ArrayList<>();
                    for (int i2 = 0; i2 < shops.length(); i2++) {
                        JSONObject shop = shops.getJSONObject(i2);
                        String shopName = readString(shop, "shopName");
                        int shopId = readInt(shop, "shopId");
                        readString(shop, "shopAddress");
                        readString(shop, "shopCity");
                        readString(shop, "shopProvince");
                        readString(shop, "shopZipCode");
                        // One entry with a null name or an id of -1 throws, so the whole list is
                        // discarded rather than delivering the valid entries.
                        if (shopName == null || shopId == -1) {
                            throw new Exception();
                        }
                        arrayList.add(new PaymentItem(shopId));
                    }
                    // A well-formed but empty array is reported as no shop, not as success.
                    if (!arrayList.isEmpty()) {
                        xmlNamespaceProvider.onShops(arrayList);
                    } else {
                        xmlNamespaceProvider.onError(SdkError.SDK_CONSUMER_NO_SHOP);
                    }
                } catch (Exception e) {
                    xmlNamespaceProvider.onError(SdkError.SDK_CONSUMER_GENERIC_ERROR);
                }
            }
        } else {
            String code = getError().code;
            // Switching on hashCode and then confirming with equals guards against two codes
            // sharing a hash.
            switch (code.hashCode()) {
                case -1929870397:
                    if (code.equals("DP_ECG.01.005.001")) {
                        i = 0;
                        break;
                    }
                    break;
                case -122415934:
                    if (code.equals("DP_ECG.00.005.001")) {
                        i = 1;
                        break;
                    }
                    break;
                case 1237700806:
                    if (code.equals("DP_ECG.04.005.001")) {
                        i = 2;
                        break;
                    }
                    break;
                case 1237700807:
                    if (code.equals("DP_ECG.04.005.002")) {
                        i = 3;
                        break;
                    }
                    break;
            }
            // Known and unknown error codes both end in the generic shop error.
            if (i == 0 || i == 1 || i == 2 || i == 3) {
                xmlNamespaceProvider.onError(SdkError.SDK_CONSUMER_GENERIC_SHOP_ERROR);
            } else {
                xmlNamespaceProvider.onError(SdkError.SDK_CONSUMER_GENERIC_SHOP_ERROR);
            }
        }
    }
}
