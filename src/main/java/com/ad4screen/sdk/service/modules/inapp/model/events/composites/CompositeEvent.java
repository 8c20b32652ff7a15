/*
 * A group of events kept as a list and written as a JSON array under the subclass's typeName, with
 * each member serialized on its own by JSONSerializer. Reading back accepts either the all key or
 * the any key and collects the members from whichever is present into a fresh list.
 */
package com.ad4screen.sdk.service.modules.inapp.model.events.composites;

import com.ad4screen.sdk.common.serialization.JSONSerializer;
import com.ad4screen.sdk.service.modules.inapp.model.events.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract class representing a group of events
 *
 */
public abstract class CompositeEvent extends Event {

    /**
     * Stays null until the list constructor or fromJSON sets it. toJSON iterates it, so it must be
     * set before serializing.
     */
    protected List<Event> events;

    /**
     * Constructor.
     */
    public CompositeEvent() {
        super();
    }

    /**
     * Constructor.
     *
     * @param events the list of events.
     */
    public CompositeEvent(List<Event> events) {
        super();
        this.events = events;
    }

    /**
     * Get the list of events.
     *
     * @return A list of events.
     */
    public List<Event> getEvents() {
        return events;
    }

    @Override
    public CompositeEvent fromJSON(String data) throws JSONException {
        JSONSerializer serializer = new JSONSerializer();
        CompositeEvent[] types = {new AllCompositeEvent(), new AnyCompositeEvent()};
        JSONObject json = new JSONObject(data);
        // Replaces any previous members. If both the all and the any keys are present, members of
        // both arrays are appended in that order.
        events = new ArrayList<Event>();

        for (int i = 0; i < types.length; i++) {
            if (!json.isNull(types[i].typeName())) {
                JSONArray array = json.getJSONArray(types[i].typeName());
                for (int j = 0; j < array.length(); j++) {
                    JSONObject jo = array.getJSONObject(j);
                    Event b = serializer.deserialize(jo.toString(), new Event());
                    events.add(b);
                }
            }
        }
        return this;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONSerializer serializer = new JSONSerializer();
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        for (Event event : events) {
            array.put(serializer.serialize(event));
        }
        json.put(typeName(), array);
        return json;
    }

}
