// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a component told
// the extras (the Bundle) of a push or in-app message.
package com.ad4screen.sdk.extras;

import android.os.Bundle;

public interface ExtrasListener {
    void onExtras(Bundle bundle);
}
