/*
 * A state that holds when the dictionary entry stored under this name has an id fully matched by a
 * case-insensitive pattern. The pattern is compiled once in the constructor, and the JSON stores
 * only its source text.
 */
package com.ad4screen.sdk.service.modules.inapp.model.states;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a state identified by its name and a value specified by a regex
 *
 */
public final class RegexState extends State {

    public String name;

    public Pattern regex;

    /**
     * Constructor.
     */
    public RegexState() {
    }

    /**
     * Constructor.
     *
     * @param name The name.
     * @param regex The regex.
     */
    public RegexState(String name, String regex) {
        super();
        this.name = name;
        // Compiled case-insensitively, so the pattern "home.*" accepts the id "HomeScreen".
        this.regex = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public final String typeName() {
        return "com.ad4screen.sdk.service.modules.inapp.model.states.RegexState";
    }

    @Override
    public final boolean matches2(Map<String, IdentifiedState> dictionary) {
        IdentifiedState value = dictionary.get(this.name);
        if (value == null)
            return false;

        if (name == null)
            return false;

        if (!name.equals(value.name))
            return false;

        // matches() requires the whole id to fit the pattern, not just part of it, so the pattern
        // "home" alone would not accept "HomeScreen".
        if (regex != null)
            return regex.matcher(value.id).matches();

        return false;
    }

    @Override
    public RegexState fromJSON(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        data = data.getJSONObject(this.typeName());
        // Unlike the other states, this builds and returns a new instance rather than filling this
        // one, so callers must use the returned object.
        return new RegexState(data.getString("name"), data.getString("regex"));
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("name", name);
        data.put("regex", regex.pattern());
        json.put(this.typeName(), data);
        return json;
    }
}
