// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the profile's update (its custom ids), sent to
// the device info web service (a ServiceTask: none is enabled, so nothing is sent).
package com.ad4screen.sdk.service.modules.profile;

import android.content.Context;
import android.os.Bundle;

import com.ad4screen.sdk.common.tasks.ServiceTask;
import com.ad4screen.sdk.systems.Environment;

public class ProfileUpdateTask extends ServiceTask {
    public ProfileUpdateTask(Context context, Bundle customIdMap) {
        super(context, Environment.Service.UpdateDeviceInfoWebservice, "customIds", String.valueOf(customIdMap));
    }
}
