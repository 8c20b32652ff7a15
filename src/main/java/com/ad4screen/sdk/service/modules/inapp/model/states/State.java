/*
 * The base of the state model: by default it never matches and has no type key. Its fromJSON acts
 * as a dispatcher that finds which concrete state a JSON object describes and hands the object to
 * the serializer with that type as the target.
 */
package com.ad4screen.sdk.service.modules.inapp.model.states;

import com.ad4screen.sdk.common.serialization.JSONDeserializable;
import com.ad4screen.sdk.common.serialization.JSONSerializable;
import com.ad4screen.sdk.common.serialization.JSONSerializer;
import com.ad4screen.sdk.service.modules.inapp.model.states.composites.AllState;
import com.ad4screen.sdk.service.modules.inapp.model.states.composites.AnyState;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for states.
 *
 */
public class State implements JSONSerializable, JSONDeserializable<State> {

    private JSONSerializer serializer = new JSONSerializer();

    public boolean matches2(Map<String, IdentifiedState> dictionary) {
        return false;
    }

    public String typeName() {
        return null;
    }

    @Override
    public State fromJSON(String data) throws JSONException {
        // Types are tried in this order, and the first whose typeName key is present and non-null
        // decides the target. An object with no known key comes back as this plain State, which
        // never matches.
        State[] types = {new RegexState(), new IdentifiedState(), new AllState(), new AnyState()};

        JSONObject json = new JSONObject(data);
        for (int i = 0; i < types.length; i++) {
            if (!json.isNull(types[i].typeName())) {
                return serializer.deserialize(json.toString(), types[i]);
            }
        }

        return this;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return null;
    }
}
