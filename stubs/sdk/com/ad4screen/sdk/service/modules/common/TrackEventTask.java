// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): an event tracked with its parameters, sent to the
// event web service (a ServiceTask: none is enabled, so nothing is sent).
package com.ad4screen.sdk.service.modules.common;

import android.content.Context;

import com.ad4screen.sdk.common.ExtraParam;
import com.ad4screen.sdk.common.tasks.ServiceTask;
import com.ad4screen.sdk.systems.Environment;

public class TrackEventTask extends ServiceTask {
    public TrackEventTask(Context context, String eventName, ExtraParam... extraParams) {
        super(context, Environment.Service.EventWebservice, "name", eventName, "params", params(extraParams));
    }

    static java.util.Map<String, String> params(ExtraParam... extraParams) {
        java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
        for (ExtraParam param : extraParams) params.put(param.key, param.value);
        return params;
    }
}
