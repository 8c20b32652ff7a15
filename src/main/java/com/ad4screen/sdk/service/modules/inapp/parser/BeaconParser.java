/*
 * Turns a JSON array of beacon objects into InAppMessage instances, one per element and in array
 * order. A null or empty array gives null rather than an empty list.
 */
package com.ad4screen.sdk.service.modules.inapp.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.ad4screen.sdk.service.modules.inapp.model.InAppMessage;
import com.ad4screen.sdk.service.modules.inapp.model.JsonFields;

public class BeaconParser
{
    public List<InAppMessage> parseBeacons(JSONArray dataBeacons) throws JSONException
    {
        if(dataBeacons == null || dataBeacons.length() == 0)
        {
            return null;
        }

        List<InAppMessage> beaconList = new ArrayList<InAppMessage>();

        for(int i = 0; i < dataBeacons.length(); i++)
        {
            // Retrieve the iterating beacon
            InAppMessage beacon = new InAppMessage();
            // Each parse call reads its own fields from the same element. A non-object element
            // makes getJSONObject throw JSONException, which ends the whole parse with no partial
            // list.
            beacon.parseId(dataBeacons.getJSONObject(i));
            beacon.parseName(dataBeacons.getJSONObject(i));
            beacon.parsePosition(dataBeacons.getJSONObject(i));
            beacon.parseRange(dataBeacons.getJSONObject(i));
            beacon.parseDetails(dataBeacons.getJSONObject(i));
            // transition and acc are read by key through JsonFields.getNumber, not through parse
            // methods on the message.
            beacon.setTransition(JsonFields.getNumber("transition", dataBeacons.getJSONObject(i)));
            beacon.setAccuracy(JsonFields.getNumber("acc", dataBeacons.getJSONObject(i)));
            beaconList.add(beacon);
        }

        return beaconList;
    }
}
