/*
 * The base type for in-app event conditions, which also acts as a factory. fromJSON parses the
 * text, then tries prototypes in a fixed order (regex, concrete, all, any) and deserializes the
 * whole object into the first one whose key holds a non-null entry. If no key is found, this
 * instance itself is returned. The base typeName and toJSON return null.
 */
package com.ad4screen.sdk.service.modules.inapp.model.events;

import com.ad4screen.sdk.common.serialization.ObjectDeserializer;
import com.ad4screen.sdk.common.serialization.JsonSerializable;
import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.ad4screen.sdk.service.modules.inapp.model.events.coded.ConcreteEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.coded.RegexEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.composites.AllCompositeEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.composites.AnyCompositeEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements JsonSerializable, ObjectDeserializer<Event>
{
    @Override
    public Event fromJSON(String serializedEvent) throws JSONException
    {
        ObjectSerializer s = new ObjectSerializer();
        // Checked from primitive events to composite ones
        Event[] events = {
            new RegexEvent(),
            new ConcreteEvent(),
            new AllCompositeEvent(),
            new AnyCompositeEvent() };

        JSONObject jsonEvent = new JSONObject(serializedEvent);
        for(Event e : events)
        {
            // isNull is true for a key that is missing or holds JSON null, so either case moves on
            // to the next prototype.
            if(!jsonEvent.isNull(e.getJsonKey()))
            {
                return s.deserialize(jsonEvent.toString(), e);
                
            }
        }
        return this;
    }

    /**
     * The key defaults to the type name, so a prototype's typeName decides which JSON entry
     * selects it.
     */
    public String getJsonKey()
    {
        return typeName();
    }

    public String typeName()
    {
        return null;
    }

    @Override
    public JSONObject toJSON() throws JSONException
    {
        return null;
    }
}
