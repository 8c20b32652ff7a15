package com.ad4screen.sdk.service.modules.inapp.model.events.composites;

import com.ad4screen.sdk.service.modules.inapp.model.events.Event;

import java.util.List;

/**
 * This class represents an "all" composition of events.
 *
 */
public class AllCompositeEvent extends CompositeEvent {

    /**
     * Constructor.
     */
    public AllCompositeEvent() {
        super();
    }

    /**
     * Constructor.
     *
     * @param events the list of events.
     */
    public AllCompositeEvent(List<Event> events) {
        super(events);
    }

    /**
     * This string is the JSON key for the serialized children, so changing it stops existing data
     * from being read back.
     */
    @Override
    public String typeName() {
        return "com.ad4screen.sdk.service.modules.inapp.model.events.AllCompositeEvent";
    }
}
