/*
 * Converts the "permissions" JSON array into a String array; the object overload delegates to the
 * array overload, which also stores each result in the public field, replacing any earlier one.
 */
package com.ad4screen.sdk.service.permissions.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class parses the permissions array of a JSON payload.
 */
public class PermissionParser {

    public String[] permissions;

    public String[] parsePermissions(JSONObject jsonObject) throws JSONException{

        String[] strings = parsePermissions(jsonObject.getJSONArray("permissions"));
        return strings;
    }

    public String[] parsePermissions(JSONArray jsonArray)throws JSONException{

        // A null array returns null and keeps the earlier field value.
        if(jsonArray == null)
            return null;

        permissions = new String[jsonArray.length()];


        for (int i = 0; i < permissions.length; i++){
            permissions[i] = jsonArray.getString(i);
        }
        return permissions;
    }



}
