// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a push token registered or
// refreshed, sent to the push token web service (a ServiceTask: none is enabled, so nothing is sent).
package com.ad4screen.sdk.service.modules.push;

import android.content.Context;

import com.ad4screen.sdk.common.tasks.ServiceTask;
import com.ad4screen.sdk.systems.Environment;

public class PushTokenUpdateTask extends ServiceTask {
    public enum PushType { GCM, FCM, ADM }

    public PushTokenUpdateTask(Context context, String token, PushType type, boolean refresh) {
        super(context, Environment.Service.PushTokenWebservice, "token", token, "type", type.name(), "refresh", refresh);
    }
}
