/*
 * A state that holds when a dictionary of current states has an entry under this state's name
 * whose id equals this id regardless of case. It serializes as name and id nested under its
 * typeName key, and fromJSON fills this instance in place.
 */
package com.ad4screen.sdk.service.modules.inapp.model.states;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a state identified with a name and an id
 *
 */
public final class IdentifiedState extends State {

    public String name;

    public String id;

    /**
     * Constructor.
     */
    public IdentifiedState() {
    }

    /**
     * Constructor.
     *
     * @param name The name.
     * @param id The id.
     */
    public IdentifiedState(String name, String id) {
        super();
        this.name = name;
        this.id = id;
    }

    @Override
    public final String typeName() {
        // The JSON object is wrapped under this key, and State.fromJSON checks for it to pick this
        // class.
        return "com.ad4screen.sdk.service.modules.inapp.model.states.State";
    }
    @Override
    public final boolean matches2(Map<String, IdentifiedState> dictionary) {
        IdentifiedState value = dictionary.get(this.name);

        if (value == null)
            return false;

        if (name == null || id == null)
            return false;

        if (!name.equals(value.name))
            return false;

        // The name must match exactly but the id ignores case, so name "screen" with id "Home"
        // matches a dictionary entry whose id is "HOME".
        if (!id.equalsIgnoreCase(value.id))
            return false;

        return true;
    }

    @Override
    public IdentifiedState fromJSON(String json) throws JSONException {

        JSONObject data = new JSONObject(json);
        data = data.getJSONObject(this.typeName());
        name = data.getString("name");
        id = data.getString("id");

        return this;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("name", name);
        data.put("id", id);
        json.put(this.typeName(), data);
        return json;
    }
}
