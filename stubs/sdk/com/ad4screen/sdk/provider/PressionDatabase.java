// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the local store of message
// tag caps and of message displays, for the pression parser and task and the tag frequency check (which
// nothing creates): it keeps nothing.
package com.ad4screen.sdk.provider;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.PressionEvent;
import com.ad4screen.sdk.service.modules.inapp.TagLimits;

import java.util.Date;
import java.util.List;

public class PressionDatabase {
    public PressionDatabase(Context context) {
    }

    public void insertEvents(List<PressionEvent> events) {
    }

    public void saveCounter(TagLimits counter) {
    }

    public void deleteEventsBefore(Date date, String type) {
    }

    public int getTagCount(String tag) {
        return 0;
    }

    public TagLimits getTagLimits(String tag) {
        return new TagLimits(tag);
    }

    public int countDisplays(Date from, Date to, String type, String tag) {
        return 0;
    }
}
