/*
 * Wraps app-op calls that exist from API 23 (M) on and returns fixed fallbacks on older releases.
 */
package o;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

public final class AppOpsSupport {

    public static String getOpName(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Null when the permission has no app op, and always null before M.
            return AppOpsManager.permissionToOp(permission);
        }
        return null;
    }

    public static int noteProxyOp(Context context, String op, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            return appOpsManager.noteProxyOpNoThrow(op, packageName);
        } else {
            return 1;
        }
    }
}
