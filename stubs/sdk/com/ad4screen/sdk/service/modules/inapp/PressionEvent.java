// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): one display of a message
// (type PUSH, ALERT or INAPP) at a time, with the message tags it counts for.
package com.ad4screen.sdk.service.modules.inapp;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PressionEvent {
    private final Date date;
    private final String type;
    private List<String> messageTags;

    public PressionEvent(String messageTagId, Date date, String type) {
        this.date = date;
        this.type = type;
        this.messageTags = Collections.singletonList(messageTagId);
    }

    public Date getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public List<String> getMessageTags() {
        return messageTags;
    }

    public void setMessageTags(List<String> messageTags) {
        this.messageTags = messageTags;
    }
}
