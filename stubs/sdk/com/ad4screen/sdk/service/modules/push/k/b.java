// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the helper that
// turns a notification's push payload into the intent of the action tapped. The remote push
// service that sends such payloads is not rebuilt, so no payload carries an action: no intent.
package com.ad4screen.sdk.service.modules.push.k;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class b {
    private b() {
    }

    public static Intent c(Context context, Bundle payload) {
        return null;
    }
}
