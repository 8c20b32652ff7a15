// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the inbox's (or one of its messages') display or
// click, sent to the inbox tracking web service (a ServiceTask: none is enabled, so nothing is sent).
package com.ad4screen.sdk.service.modules.common;

import android.content.Context;

import com.ad4screen.sdk.common.tasks.ServiceTask;
import com.ad4screen.sdk.systems.Environment;

public class TrackInboxTask extends ServiceTask {
    public enum TrackInboxType { DISPLAY, CLICK, CLOSE }

    public TrackInboxTask(Context context, String title, TrackInboxType type) {
        this(context, null, title, type);
    }

    public TrackInboxTask(Context context, String itemId, String title, TrackInboxType type) {
        super(context, Environment.Service.TrackInboxWebservice, "id", itemId, "title", title, "type", String.valueOf(type));
    }
}
