// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): one of the checks that
// decide whether an in-app message's rule may be shown now.
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayEvent;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;

public interface Check {
    void initialize(Context context, InAppState ruleStore);

    void reset(Rule rule, MessageState session);

    boolean isValid(DisplayEvent displayEvent, Rule rule, MessageState session);

    String getName();
}
