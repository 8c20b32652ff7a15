package com.ad4screen.sdk.service.modules.inapp.model.events.coded;

/**
 * This class represents an event identified by its code and value
 *
 */
public class ConcreteEvent extends CodedEvent {

    /**
     * Constructor.
     */
    public ConcreteEvent() {
        super();
    }

    /**
     * Constructor.
     *
     * @param value the value.
     * @param code the code.
     */
    public ConcreteEvent(Long code, String value) {
        super(code, value);
    }

    /**
     * This string is the JSON key wrapping code and value, so it must stay stable for stored data.
     */
    @Override
    public String typeName() {
        return "com.ad4screen.sdk.service.modules.inapp.model.events.ConcreteEvent";
    }
}
