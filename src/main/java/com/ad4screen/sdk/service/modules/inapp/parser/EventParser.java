/*
 * Builds a tree of Event objects from a JSON array in which each element carries a type. regex and
 * concrete become leaf events. all and any become composite events whose events array is parsed
 * recursively through parseEvents. A null or empty array yields null, and a nested group that
 * yields null is left out of its parent's list. Errors inside an element's type branch are logged
 * and skip that element, while a non-object element or a missing type aborts the whole call.
 */
package com.ad4screen.sdk.service.modules.inapp.parser;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.service.modules.inapp.model.events.Event;
import com.ad4screen.sdk.service.modules.inapp.model.events.composites.AllCompositeEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.composites.AnyCompositeEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.coded.ConcreteEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.coded.RegexEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventParser
{
    private AllCompositeEvent parseAllGroup(JSONArray dataGroup) throws JSONException
    {
        if(dataGroup == null || dataGroup.length() == 0)
        {
            return null;
        }

        // If every nested element fails or has an unknown type, parseEvents returns an empty list
        // and the composite is still built with it.
        return new AllCompositeEvent(this.parseEvents(dataGroup));
    }

    private AnyCompositeEvent parseAnyGroup(JSONArray dataGroup) throws JSONException
    {
        if(dataGroup == null || dataGroup.length() == 0)
        {
            return null;
        }

        return new AnyCompositeEvent(this.parseEvents(dataGroup));
    }

    private RegexEvent parseRegexEvent(JSONObject dataEvent) throws JSONException
    {
        // Both code and value are required; a missing key throws JSONException, which the
        // parseEvents loop catches for this element.
        long code = dataEvent.getLong("code");
        String regex = dataEvent.getString("value");

        return new RegexEvent(code, regex);
    }

    public List<Event> parseEvents(JSONArray data) throws JSONException
    {
        if(data == null || data.length() == 0)
        {
            return null;
        }

        List<Event> eventList = new ArrayList<Event>();

        for(int i = 0; i < data.length(); i++)
        {
            // Retrieve the iterating event
            JSONObject dataEvent = data.getJSONObject(i);
            // Read outside the try, so an element without a type throws out of parseEvents and
            // discards the events already parsed.
            String eventType = dataEvent.getString("type");

            Event event = null;
            try
            {
                // Create the event matching its type
                if("regex".equalsIgnoreCase(eventType))
                {
                    event = parseRegexEvent(dataEvent);
                }
                else if("concrete".equalsIgnoreCase(eventType))
                {
                    event = this.parseConcreteEvent(dataEvent);
                }
                else if("all".equalsIgnoreCase(eventType))
                {
                    event = parseAllEvent(dataEvent);
                }
                else if ("any".equalsIgnoreCase(eventType)) {
                    event = parseAnyEvent(dataEvent);
                }
                else
                {
                    // Unknown types are skipped without a log entry.
                    continue;
                }

                // Only an all or any group with a null or empty events array gives null here; the
                // leaf parsers always return an object.
                if(event != null)
                {
                    // Add the event to event list
                    eventList.add(event);
                }
            }
            catch(JSONException jsonException)
            {
                // Log the parse failure
                Log.internal("InAppEventParser|Impossible to parse Event", jsonException);
            }
        }

        return eventList;
    }

    private Event parseAnyEvent(JSONObject dataEvent) throws JSONException
    {
        // A missing events key throws JSONException, which the calling parseEvents loop catches
        // for this element.
        JSONArray eventsList = dataEvent.getJSONArray("events");

        return parseAnyGroup(eventsList);
    }

    private ConcreteEvent parseConcreteEvent(JSONObject dataEvent) throws JSONException
    {
        long code = dataEvent.getLong("code");

        String arg = null;
        // isNull is true both for an absent key and for JSON null, so either case leaves arg null.
        if(!dataEvent.isNull("value"))
        {
            arg = dataEvent.getString("value");
        }

        return new ConcreteEvent(code, arg);
    }

    private Event parseAllEvent(JSONObject dataEvent) throws JSONException
    {
        JSONArray eventsList = dataEvent.getJSONArray("events");
        return parseAllGroup(eventsList);
    }

}
