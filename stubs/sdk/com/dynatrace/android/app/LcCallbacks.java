// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the activity lifecycle
// callbacks that LcContext hands out (for LcContext, which nothing creates).
package com.dynatrace.android.app;

public final class LcCallbacks {
}
