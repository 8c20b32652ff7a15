/*
 * Decides whether an event condition is met by a list of triggered events. matches dispatches on
 * the condition's runtime type, and composite conditions recurse back through matches for each
 * child: All needs every child to match, Any needs just one. Leaf matches finish in
 * checkFrequency, which reads the caller's previousEvents map from event code to count and rejects
 * a trigger already seen that many times. When record is true it writes the new count into that
 * map, so a map shared across calls changes later results.
 */
package com.ad4screen.sdk.service.modules.inapp.model.events;

import android.text.TextUtils;

import com.ad4screen.sdk.service.modules.inapp.model.events.coded.ConcreteEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.coded.RegexEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.composites.AllCompositeEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.composites.AnyCompositeEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ConditionMatcher
{
    /**
     * Any type other than the four handled here never matches.
     */
    public boolean matches(Event e, List<ConcreteEvent> triggeredEvents, HashMap<Long, Integer> previousEvents,
            boolean record)
    {
        if (e instanceof ConcreteEvent)
        {
            return matchesConcrete((ConcreteEvent)e, triggeredEvents, previousEvents, record);
        }
        if (e instanceof RegexEvent)
        {
            return matchesRegex((RegexEvent)e, triggeredEvents, previousEvents, record);
        }
        if (e instanceof AllCompositeEvent)
        {
            return matchesAll((AllCompositeEvent)e, triggeredEvents, previousEvents, record);
        }
        if (e instanceof AnyCompositeEvent)
        {
            return matchesAny((AnyCompositeEvent)e, triggeredEvents, previousEvents, record);
        }
        return false;
    }
    
    protected boolean matchesConcrete(ConcreteEvent e, List<ConcreteEvent> triggeredEvents, HashMap<Long, Integer> previousEvents,
            boolean record)
    {
        if (triggeredEvents != null)
        {
            for (ConcreteEvent te : triggeredEvents)
            {
                Long id = te.getCode();
                // Only the first triggered event with the condition's code is checked; a value
                // mismatch there returns false without looking at later events with the same code.
                if (id != null && id.equals(e.getCode()))
                {
                    // A null condition value accepts any triggered value.
                    if ((e.getValue() == null || e.getValue().equals(te.getValue())))
                    {
                        return checkFrequency(triggeredEvents, previousEvents, record, te, id);
                    }
                    else
                    {
                        return false;
                    }
                }
            }
        }
        return false;
    }
    
    protected boolean matchesRegex(RegexEvent e, List<ConcreteEvent> triggeredEvents, HashMap<Long, Integer> previousEvents,
            boolean record)
    {
        if (triggeredEvents != null)
        {
            for (ConcreteEvent te : triggeredEvents)
            {
                Long id = te.getCode();
                if (id != null && id.equals(e.getCode()))
                {
                    // An empty condition value accepts any triggered value, even null; otherwise
                    // the triggered value must be non-null and the pattern must match all of it.
                    if (TextUtils.isEmpty(e.getValue()) || (te.getValue() != null && e.getPattern().matcher(te.getValue()).matches()))
                    {
                        return checkFrequency(triggeredEvents, previousEvents, record, te, id);
                    }
                    else
                    {
                        return false;
                    }
                }
            }
        }
        return false;
    }
    
    protected boolean matchesAll(AllCompositeEvent e, List<ConcreteEvent> triggeredEvents, HashMap<Long, Integer> previousEvents,
            boolean record)
    {
        // An All condition with no children, or a null triggered list, never matches.
        if (e.getEvents() == null || e.getEvents().isEmpty() || triggeredEvents == null)
        {
            return false;
        }
        else
        {
            for (Event currEvent : e.getEvents())
            {
                // Children that matched before a failing child may already have recorded counts in
                // previousEvents, since record is passed to each.
                if (!matches(currEvent, triggeredEvents, previousEvents, record))
                {
                    return false;
                }
            }
        }
        return true;
    }
    
    protected boolean matchesAny(AnyCompositeEvent e, List<ConcreteEvent> triggeredEvents, HashMap<Long, Integer> previousEvents,
            boolean record)
    {
        // Null or empty children give false.
        if (e.getEvents() != null)
        {
            for (Event currEvent : e.getEvents())
            {
                if (matches(currEvent, triggeredEvents, previousEvents, record))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Returns true when previousEvents is null; otherwise it counts the entries in triggeredEvents
     * equal to te and fails when the stored count for the code is at least that. Example: stored 2
     * and te appears three times, so 2 < 3 gives true and, with record, stores 3; the same list
     * checked again then sees 3 >= 3 and returns false.
     */
    private boolean checkFrequency(List<ConcreteEvent> triggeredEvents, HashMap<Long, Integer> previousEvents, boolean record, ConcreteEvent te, Long id)
    {
        if (previousEvents != null)
        {
            Integer count = Collections.frequency(triggeredEvents, te);
            Integer previousCount = previousEvents.get(id);
            // A code with no stored count always passes.
            if (previousCount != null && previousCount >= count)
            {
                return false;
            }
            else if (record)
            {
                previousEvents.put(id, count);
            }
        }
        return true;
    }
}
