/*
 * Gson deserializer that turns a JSON array of card objects into a CreditCard array. deserialize
 * hands the element to parseCards, which reads each object's fields through JsonReaders, splits
 * the expiry date into month and year, looks up the vendor in ReferenceData and picks a
 * payment-method type id. The Vendor returned by the lookup gets its Ixmetor flag set from the
 * card before it is stored in the CreditCard.
 */
package o;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class CreditCardDeserializer implements JsonDeserializer<CreditCard[]> {
    private static CreditCard[] parseCards(JsonElement element) throws JsonParseException {
        List<CreditCard> arrayList = new ArrayList<>();
        // An element that is not a JSON array makes this cast throw ClassCastException, not
        // JsonParseException.
        JsonArray array = (JsonArray) element;
        // An empty array skips the loop and yields an empty CreditCard array.
        if (!array.isJsonNull() && array.size() > 0) {
            Iterator<JsonElement> it = array.iterator();
            while (it.hasNext()) {
                JsonElement cardElement = it.next();
                String payInstrId = JsonReaders.getString(cardElement.getAsJsonObject(), "payInstrId", "");
                String vendorCode = JsonReaders.getString(cardElement.getAsJsonObject(), "vendor", "");
                boolean ixmetorCard = JsonReaders.getBoolean(cardElement, "ixmetorCard");
                String cardHolder = JsonReaders.getString(cardElement.getAsJsonObject(), "cardHolder", "");
                String maskedIdentifier = JsonReaders.getString(cardElement.getAsJsonObject(), "maskedIdentifier", "");
                boolean favourite = JsonReaders.getBoolean(cardElement, "favourite");
                String expiryDate = JsonReaders.getString(cardElement.getAsJsonObject(), "expiryDate", "");
                // Brand defaults to null rather than "", so the type choice below must handle a
                // missing brand.
                String brand = JsonReaders.getString(cardElement.getAsJsonObject(), "brand", null);
                int month = 0;
                int year = 0;
                // A missing or empty expiryDate leaves month and year at 0.
                if (expiryDate.length() > 0) {
                    try {
                        Date parse = new SimpleDateFormat("yyyy/MM", Locale.ITALY).parse(expiryDate);
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(parse);
                        year = instance.get(Calendar.YEAR);
                        // Calendar.MONTH counts from 0, so a month field of 03 reads back as 2 and
                        // becomes 3 here.
                        month = instance.get(Calendar.MONTH) + 1;
                    } catch (ParseException e) {
                        // An unparseable expiry date leaves month and year at 0
                        month = 0;
                    }
                }
                Vendor vendor = ReferenceData.getInstance().vendors.getVendor(vendorCode);
                vendor.isIxmetorCard = ixmetorCard;
                // The Ixmetor card flag takes precedence, and a brand of "ncp" in any letter case
                // selects NCP, while a missing or other brand falls back to CARD.
                int type = ixmetorCard ? PaymentMethod.IXMETOR_CARD.getId() : (brand == null || !brand.equalsIgnoreCase("ncp")) ? PaymentMethod.CARD.getId() : PaymentMethod.NCP.getId();
                arrayList.add(new CreditCard(payInstrId, maskedIdentifier, month, year, vendor, cardHolder, favourite, type, brand));
            }
        }
        // Returns the cards in the same order as the JSON array.
        return arrayList.toArray(new CreditCard[arrayList.size()]);
    }

    @Override
    public final CreditCard[] deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return parseCards(jsonElement);
    }
}
