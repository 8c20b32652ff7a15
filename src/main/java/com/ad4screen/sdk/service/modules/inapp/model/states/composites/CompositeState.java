/*
 * Holds a list of child states and serializes them as a JSON array under the concrete subclass's
 * typeName. AllState and AnyState decide how the children combine when matching.
 */
package com.ad4screen.sdk.service.modules.inapp.model.states.composites;

import com.ad4screen.sdk.common.serialization.JSONSerializer;
import com.ad4screen.sdk.service.modules.inapp.model.states.State;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for state composition.
 *
 */
public class CompositeState extends State {

    public List<State> states = new ArrayList<State>();

    private JSONSerializer serializer2 = new JSONSerializer();

    @Override
    public State fromJSON(String data) throws JSONException {
        CompositeState[] types = {new AllState(), new AnyState()};

        JSONObject json = new JSONObject(data);
        for (int i = 0; i < types.length; i++) {
            // Either the all key or the any key is accepted, and its children are appended to the
            // existing list, so calling this twice duplicates them. Each child goes through a
            // plain State so that its own key picks its class.
            if (!json.isNull(types[i].typeName())) {
                JSONArray array = json.getJSONArray(types[i].typeName());
                for (int j = 0; j < array.length(); j++) {
                    JSONObject jo = array.getJSONObject(j);
                    State b = serializer2.deserialize(jo.toString(), new State());
                    states.add(b);
                }
            }
        }
        return this;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        for (State s : states) {
            array.put(serializer2.serialize(s));
        }
        json.put(typeName(), array);
        return json;
    }

    /**
     * toJSON reads this key, so serializing a CompositeState that is not a subclass fails with a
     * NullPointerException.
     */
    @Override
    public String typeName() {
        // To be overridden
        throw null;
    }
}
