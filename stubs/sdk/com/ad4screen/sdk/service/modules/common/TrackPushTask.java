// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a push's display, click or close, sent to the push
// tracking web service (a ServiceTask: none is enabled, so nothing is sent).
package com.ad4screen.sdk.service.modules.common;

import android.content.Context;

import com.ad4screen.sdk.common.tasks.ServiceTask;
import com.ad4screen.sdk.systems.Environment;

public class TrackPushTask extends ServiceTask {
    public enum TrackPushType { DISPLAY, CLICK, CLOSE }

    public TrackPushTask(Context context, String pushId, TrackPushType pushType, String pushIdSentOrReceived) {
        super(context, Environment.Service.TrackPushWebservice, "id", pushId, "type", String.valueOf(pushType), "sentOrReceived", pushIdSentOrReceived);
    }
}
