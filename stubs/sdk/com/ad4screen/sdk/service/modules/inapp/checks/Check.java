// Stand-in for a missing part of the vendored ad4screen SDK: an in-app message's display check.
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayEvent;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;

public interface Check {
    void initialize(Context context, InAppState state);

    void reset(Rule rule, MessageState session);

    boolean isValid(DisplayEvent displayEvent, Rule rule, MessageState session);

    String getName();
}
