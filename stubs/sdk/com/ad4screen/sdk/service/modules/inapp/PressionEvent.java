// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): one display of a message
// (type PUSH, ALERT or INAPP) at a time, with the message tags it counts for.
package com.ad4screen.sdk.service.modules.inapp;

import java.util.Date;
import java.util.List;

public class PressionEvent {
    public PressionEvent(String messageTagId, Date date, String type) {
    }

    public void setMessageTags(List<String> messageTags) {
    }
}
