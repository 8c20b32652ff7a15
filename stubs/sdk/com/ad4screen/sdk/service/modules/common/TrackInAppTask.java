// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): an in-app message's (or one of its items') display,
// click or close, sent to the in-app tracking web service (a ServiceTask: none is enabled, so nothing is sent).
package com.ad4screen.sdk.service.modules.common;

import android.content.Context;
import android.os.Bundle;

import com.ad4screen.sdk.common.tasks.ServiceTask;
import com.ad4screen.sdk.systems.Environment;

public class TrackInAppTask extends ServiceTask {
    public enum TrackInAppType { DISPLAY, CLICK, CLOSE }

    public TrackInAppTask(Context context, String inAppId, TrackInAppType type, Bundle parameters, String inAppIdSentOrReceived) {
        this(context, inAppId, null, type, parameters, inAppIdSentOrReceived);
    }

    public TrackInAppTask(Context context, String inAppId, String itemId, TrackInAppType type, Bundle parameters, String inAppIdSentOrReceived) {
        super(context, Environment.Service.TrackInAppWebservice, "id", inAppId, "item", itemId, "type", String.valueOf(type),
                "params", String.valueOf(parameters), "sentOrReceived", inAppIdSentOrReceived);
    }
}
