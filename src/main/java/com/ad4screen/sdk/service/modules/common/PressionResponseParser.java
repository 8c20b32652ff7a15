/*
 * Reads a JSON object keyed by message tag id and, for each tag, builds a PressionCounter from its
 * "outapp" and "inapp" sections plus one PUSH PressionEvent per entry in the out-app push list.
 * Each tag's events are inserted into PressionDatabase before its counter is saved. A malformed
 * value throws JSONException out of the loop, so tags stored before it stay stored and later tags
 * are skipped.
 */
package com.ad4screen.sdk.service.modules.common;

import com.ad4screen.sdk.provider.PressionDatabase;
import com.ad4screen.sdk.service.modules.inapp.PressionCounter;
import com.ad4screen.sdk.service.modules.inapp.PressionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses message tag pression data from the server response:
 *
 * <pre>
 * - Per message tag, out-app pressure, pressure period and total
 * - Per message tag, in-app pressure and pressure period
 * - Per message tag, list of push events
 * </pre>
 */
public class PressionResponseParser {

    public PressionResponseParser() {
    }

    public void parsePressionData(PressionDatabase pressionDB, JSONObject data) throws JSONException {
        JSONObject dataEntry;
        List<PressionEvent> events;
        Iterator<String> keys = data.keys();

        String messageTagId;

        // Iterating message tags
        while(keys.hasNext()) {
            messageTagId = keys.next();
            // getJSONObject throws if a tag's value is not an object, which ends parsing for all
            // remaining tags.
            dataEntry = data.getJSONObject(messageTagId);
            events = new ArrayList<PressionEvent>();
            PressionCounter counter = new PressionCounter(messageTagId);

            if (!dataEntry.isNull("outapp")) {
                JSONObject valuesEntry = dataEntry.getJSONObject("outapp");
                if (!valuesEntry.isNull("pressure")) {
                    // Pression for out-app
                    long lastPressure = valuesEntry.getLong("pressure");
                    // Pressure is stored only when pressurePeriod is also present; a pressure
                    // without a period sets neither value.
                    if (!valuesEntry.isNull("pressurePeriod")) {
                        counter.setOutAppPressure(lastPressure);
                        counter.setOutAppPressurePeriod(valuesEntry.getLong("pressurePeriod"));
                    }
                }

                // A missing total counts as 0.
                long lastTotal = 0;
                if (!valuesEntry.isNull("total")) {
                    lastTotal = valuesEntry.getLong("total");
                }
                if (!valuesEntry.isNull("push")) {
                    JSONObject pushEntry = valuesEntry.getJSONObject("push");
                    if (!pushEntry.isNull("start")) {
                        long dayTimestamp = pushEntry.getLong("start");
                        if (!pushEntry.isNull("list")) {
                            // Array of relative timestamp in sec
                            JSONArray list = pushEntry.getJSONArray("list");
                            // The stored total is reduced by the number of listed pushes: total 5
                            // with 3 list entries gives 2, and a missing total with 3 entries
                            // gives -3.
                            lastTotal -= list.length();

                            for (int count = 0; count < list.length(); ++count) {
                                long timestamp = list.getLong(count);

                                // Start and list entries are seconds, so their sum is scaled to
                                // milliseconds: start 1000 and entry 60 give Date(1060000).
                                Date eventDate = new Date((dayTimestamp + timestamp) * 1000);

                                PressionEvent event = new PressionEvent(messageTagId, eventDate, "PUSH");
                                event.setMessageTags(Arrays.asList(messageTagId));
                                // Add it to batch list
                                events.add(event);
                            }
                        }
                    }
                }
                // Set whenever "outapp" exists, even with no push section, so a bare total is
                // still recorded.
                counter.setOutAppTotal(lastTotal);
            }

            // The in-app section follows the same pressure and period rule but carries no total or
            // push list.
            if (!dataEntry.isNull("inapp")) {
                JSONObject valuesEntry = dataEntry.getJSONObject("inapp");
                if (!valuesEntry.isNull("pressure")) {
                    // Pression for in-app
                    long lastPressure = valuesEntry.getLong("pressure");
                    if (!valuesEntry.isNull("pressurePeriod")) {
                        counter.setInAppPressure(lastPressure);
                        counter.setInAppPressurePeriod(valuesEntry.getLong("pressurePeriod"));
                    }
                }
            }

            // Save pression events in database
            if (!events.isEmpty()) {
                // Skipped when the tag had no push list, so only tags with pushes insert events.
                pressionDB.insertEvents(events);
            }
            // Saved for every tag, even one with neither section.
            pressionDB.saveCounter(counter);
        }
    }

}
