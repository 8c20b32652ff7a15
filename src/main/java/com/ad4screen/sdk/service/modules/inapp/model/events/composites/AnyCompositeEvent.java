package com.ad4screen.sdk.service.modules.inapp.model.events.composites;

import com.ad4screen.sdk.service.modules.inapp.model.events.Event;

import java.util.List;

/**
 * This class represents an "any" composition of events.
 *
 */
public class AnyCompositeEvent extends CompositeEvent {

    /**
     * Constructor.
     */
    public AnyCompositeEvent() {
        super();
    }

    /**
     * Constructor.
     *
     * @param events the list of events.
     */
    public AnyCompositeEvent(List<Event> events) {
        super(events);
    }

    /**
     * This string is the JSON key for the serialized children, so changing it stops existing data
     * from being read back.
     */
    @Override
    public String typeName() {
        return "com.ad4screen.sdk.service.modules.inapp.model.events.AnyCompositeEvent";
    }
}
