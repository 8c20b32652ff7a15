// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the delete of a device tag, sent to the device
// tag web service (a ServiceTask: none is enabled, so nothing is sent).
package com.ad4screen.sdk.service.devicetag;

import android.content.Context;

import com.ad4screen.sdk.DeviceTag;
import com.ad4screen.sdk.common.tasks.ServiceTask;
import com.ad4screen.sdk.systems.Environment;

public class DeviceTagDeleteTask extends ServiceTask {
    public DeviceTagDeleteTask(Context context, DeviceTag tag) {
        super(context, Environment.Service.DeviceTagWebservice, "method", "DELETE", "category", tag.category, "values", tag.values);
    }
}
