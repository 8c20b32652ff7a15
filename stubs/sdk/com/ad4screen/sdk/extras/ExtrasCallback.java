// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a callback given
// the extras (the Bundle) of a push or in-app message.
package com.ad4screen.sdk.extras;

import android.os.Bundle;

public interface ExtrasCallback {
    void onExtras(Bundle bundle);
}
