/*
 * Adds two operations to org.json's JSONArray: finding the first object whose fields match a map
 * of expected strings, and replacing one object, found by identity, with another. JSONExceptions
 * in either method are swallowed.
 */
package o;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchableJsonArray extends JSONArray
{
    SearchableJsonArray() {
    }
    
    SearchableJsonArray(final String s) throws JSONException {
        super(s);
    }
    
    public final JSONObject findMatching(final HashMap<String, String> map, final String s) {
        try {
            for (int i = 0; i < this.length(); ++i) {
                final JSONObject jsonObject = this.getJSONObject(i);
                final Iterator<String> iterator = map.keySet().iterator();
                // An empty map never sets this, so no object matches and null is returned.
                // Example: with map {id: 7, type: x} and s equal to type, the object {id: 7}
                // matches because the key it lacks is s.
                boolean matches = false;
                while (iterator.hasNext()) {
                    final String key = iterator.next();
                    // A key matches when its value is equal, or when it is absent and is the given key.
                    if ((jsonObject.has(key) && jsonObject.getString(key).equals(map.get(key))) || (!jsonObject.has(key) && key.equals(s))) {
                        matches = true;
                    }
                    else {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    return jsonObject;
                }
            }
        }
        catch (JSONException ex) {}
        return null;
    }
    
    public final void replace(final JSONObject jsonObject, final JSONObject replacement) {
        try {
            for (int i = 0; i < this.length(); ++i) {
                if (this.getJSONObject(i) == jsonObject && replacement != null) {
                    this.remove(i);
                    // put appends, so the replacement ends up last rather than at index i.
                    this.put(replacement);
                    return;
                }
            }
        }
        catch (JSONException ex) {
            ex.getLocalizedMessage();
        }
    }
}
