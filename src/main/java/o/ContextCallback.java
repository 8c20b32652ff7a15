/*
 * Callback contract for events, logs, and start and stop notifications, the last three receiving a
 * Context.
 */
package o;

import android.content.Context;

import java.util.List;

public interface ContextCallback {
    void onEvent(int i, long j, List<String> list, String str);

    void onLog(Context context, String str, String str2, int i);

    void onStart(Context context);

    void onStop(Context context);

}
