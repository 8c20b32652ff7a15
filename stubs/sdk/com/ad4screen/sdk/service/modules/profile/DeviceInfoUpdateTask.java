// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the device information's update, sent to its
// web service (a ServiceTask: none is enabled, so nothing is sent).
package com.ad4screen.sdk.service.modules.profile;

import android.content.Context;

import com.ad4screen.sdk.common.tasks.ServiceTask;
import com.ad4screen.sdk.systems.Environment;

public class DeviceInfoUpdateTask extends ServiceTask {
    public DeviceInfoUpdateTask(Context context, DeviceInformation deviceInformation) {
        super(context, Environment.Service.UpdateDeviceInformationWebservice, "udi", deviceInformation.getUdiMap().keySet());
    }
}
