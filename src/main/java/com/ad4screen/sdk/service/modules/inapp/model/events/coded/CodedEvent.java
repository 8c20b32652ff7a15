/*
 * An event with a numeric code and a text value. It is compared by those two fields and stored as
 * JSON wrapped under the subclass's typeName key, so the pair can be read back into the right
 * subclass. Subclasses supply only typeName, while equality, hashing and both JSON directions live
 * here. fromJSON fills this instance in place and returns it.
 */
package com.ad4screen.sdk.service.modules.inapp.model.events.coded;

import com.ad4screen.sdk.service.modules.inapp.model.events.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract class representing a coded event
 *
 */
public abstract class CodedEvent extends Event {

    /**
     * Event code.
     */
    protected Long code;

    /**
     * Event value.
     */
    protected String value;

    /**
     * Constructor.
     */
    protected CodedEvent() {
        super();
    }

    /**
     * Constructor.
     *
     * @param code code.
     * @param value value.
     */
    protected CodedEvent(Long code, String value) {
        super();
        this.code = code;
        this.value = value;
    }

    /**
     * Get the code.
     *
     * @return A code.
     */
    public Long getCode() {
        return code;
    }

    /**
     * Get the value.
     *
     * @return A value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Two events are equal only when they are the same concrete class and both code and value
     * match, with null equal to null. A ConcreteEvent and a RegexEvent with identical fields are
     * therefore not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CodedEvent other = (CodedEvent) obj;
        if (code == null) {
            if (other.code != null)
                return false;
        } else if (!code.equals(other.code))
            return false;
        if (value == null) {
            if (other.value != null)
                return false;
        } else if (!value.equals(other.value))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal events hash alike. For code
        // 5 and a null value the result is 31 * (31 * 1 + 5) + 0 = 1116.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((code == null) ? 0 : code.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        // org.json drops a key put with a null value, so a null value is absent from the output,
        // and fromJSON allows for that through its isNull check.
        data.put("code", code);
        data.put("value", value);
        json.put(typeName(), data);
        return json;
    }

    @Override
    public CodedEvent fromJSON(String data) throws JSONException {
        JSONObject json = new JSONObject(data).getJSONObject(typeName());
        // getLong throws JSONException when code is missing. A missing or null value leaves the
        // field as it was, which is null on a fresh instance.
        code = json.getLong("code");
        if (!json.isNull("value"))
            value = json.getString("value");

        return this;
    }
}
